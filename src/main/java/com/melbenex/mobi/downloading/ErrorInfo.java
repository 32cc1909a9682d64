/*
 * Mutable error record with a code, message and sub-code. Access goes through its own monitor so
 * the download thread and the main thread can share it.
 */
package com.melbenex.mobi.downloading;

public class ErrorInfo
{
	public static final int OK                          = 0;
	public static final int ERR_INVALID_INPUT_SOURCE_URL= 1;
	public static final int ERR_PROTOCOL_EXCEPTION      = 2;
	public static final int ERR_IO                      = 3;
	public static final int ERR_FILE_NOT_FOUND          = 4;
	public static final int ERR_AVAILABLE_SPACE         = 5;
	public static final int ERR_MAX_COUNT               = 6;
	public static final int ERR_VALIDATION              = 7;

	/**
	 * Also the default sub-code; Downloader stores the HTTP status there after a connection, or -1
	 * before one.
	 */
	public static final int UNKNOWN					    = -1;

	private int mCode;
	private String mMessage;
	private int mSubCode;

	public ErrorInfo(final int aCode)
	{
		this();
		mCode = aCode;
	}

	public ErrorInfo(final int aCode, final String aMessage)
	{
		this();
		mCode = aCode;
		mMessage = aMessage;
	}

	/**
	 * Starts as OK with an empty message.
	 */
	public ErrorInfo()
	{
		mCode = 0;
		mMessage = "";
		mSubCode = UNKNOWN;
	}

	public int getCode()
	{
		synchronized (this)
		{
			return mCode;
		}
	}

	public void set(final int aCode)
	{
		set(aCode, "");
	}

	/**
	 * Leaves the sub-code unchanged.
	 */
	public void set(final int aCode, final String aMessage)
	{
		synchronized (this)
		{
			mCode = aCode;
			mMessage = aMessage;
		}
	}

	public String getMessage()
	{
		synchronized (this)
		{
			return mMessage;
		}
	}

	public int getSubCode()
	{
		synchronized (this)
		{
			return mSubCode;
		}
	}

	public void setSubCode(final int aSubCode)
	{
		synchronized (this)
		{
			mSubCode = aSubCode;
		}
	}

	/**
	 * Only the available-space and max-count codes are treated as precondition failures.
	 */
	public boolean isPreconditionError()
	{
		return mCode == ERR_AVAILABLE_SPACE || mCode == ERR_MAX_COUNT;
	}
}
