/*
 * Holds one request's step, progress and error, shared between the download thread and the main
 * thread. Step changes go through a private lock and keep the three consistent. A non-error step
 * clears the error, an error sets the matching error step, and progress marks downloading only
 * while no error is set.
 */
package com.melbenex.mobi.downloading;

public class DownloadingState
{
	private DownloadingStep mStep;    // current step of downloading
	private final Object mStepLock;    // lock for sync access to step

	private int mProgress; // downloading progress

	private ErrorInfo mError;

	public DownloadingState(final boolean aIsDone)
	{
		mError = new ErrorInfo();
		mStepLock = new Object();
		synchronized (mStepLock)
		{
			mStep = aIsDone ? DownloadingStep.DONE :
					DownloadingStep.NOT_DOWNLOADED;
		}
	}

	public DownloadingStep getStep()
	{
		synchronized (mStepLock)
		{
			return mStep;
		}
	}

	public void setStep(final DownloadingStep aStep)
	{
		synchronized (mStepLock)
		{
			mStep = aStep;
			// Passing a null phase is allowed here, because the switch below runs only for non-OK
			// codes.
			if (!aStep.isError())
				setError(null, ErrorInfo.OK, "");
		}
	}

	public ErrorInfo getError()
	{
		return mError;
	}

	public void setError(final DownloadingErrorStep aErrorStep, final int aCode)
	{
		setError(aErrorStep, aCode, "");
	}

	public void setError(final DownloadingErrorStep aErrorStep, final int aCode, final String aMessage)
	{
		mError.set(aCode, aMessage);
		if (aCode != ErrorInfo.OK)
			synchronized (mStepLock)
			{
				switch (aErrorStep)
				{
					// A precondition error keeps the current step.
					case PRECONDITION:
						break;
					case DOWNLOADING:
						mStep = DownloadingStep.DOWNLOADING_ERROR;
						break;
					case POST_PROCESSING:
						mStep = DownloadingStep.POST_PROCESSING_ERROR;
						break;
				}
			}
	}

	public int getProgress()
	{
		return mProgress;
	}

	public void setProgress(final int aProgress)
	{
		mProgress = aProgress;
		synchronized (mStepLock)
		{
			if (mError.getCode() == ErrorInfo.OK)
				mStep = DownloadingStep.DOWNLOADING;
		}
	}
}
