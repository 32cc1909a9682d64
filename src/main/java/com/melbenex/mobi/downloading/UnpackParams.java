/*
 * Holds how a downloader wants a pack unpacked: the unpack size and the progress value to start
 * reporting from, both passed on to FileUtils.unzip.
 */
package com.melbenex.mobi.downloading;

public class UnpackParams
{
	private int mUnpackSize;
	private int mStartProgressFrom;
	
	public UnpackParams(int aUnpackSize, int aStartProgressFrom)
	{
		mUnpackSize = aUnpackSize;
		mStartProgressFrom = aStartProgressFrom;
	}

	public int getUnpackSize()
	{
		return mUnpackSize;
	}

	public int getStartProgressFrom()
	{
		return mStartProgressFrom;
	}
	
}
