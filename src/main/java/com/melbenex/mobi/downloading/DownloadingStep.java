/*
 * Lifecycle of a request. Its groupings decide whether fetch restarts a request, joins it or
 * reports it as finished, and whether cancel applies.
 */
package com.melbenex.mobi.downloading;

public enum DownloadingStep
{
	// Errors
	PRECONDITION_ERROR,
	// Before download
	NOT_DOWNLOADED,
	// Downloading process
	DOWNLOADING,
	DOWNLOADED,
	DOWNLOADING_ERROR,
	// Post processing process
	POST_PROCESSING,
	POST_PROCESSING_DONE,
	POST_PROCESSING_ERROR,

	// Cancel case
	CANCELLING,
	// Finish
	DONE;

	/**
	 * Same mapping DownloadingState.setError uses, except that there PRECONDITION keeps the
	 * current step.
	 */
	public static DownloadingStep get(final DownloadingErrorStep aStep)
	{
		switch (aStep)
		{
			case PRECONDITION:
				return PRECONDITION_ERROR;
			case DOWNLOADING:
				return DOWNLOADING_ERROR;
			case POST_PROCESSING:
				return POST_PROCESSING_ERROR;
			default:
				return null;
		}
	}

	public boolean isError()
	{
		return this == PRECONDITION_ERROR || this == DOWNLOADING_ERROR ||
				this == POST_PROCESSING_ERROR;
	}

	public boolean isFinished()
	{
		return isFinishedOK() || isError();
	}

	public boolean isFinishedOK()
	{
		return this == DONE;
	}

	public boolean isNotStarted()
	{
		return this == NOT_DOWNLOADED;
	}

	/**
	 * CANCELLING and DONE are not in process, so cancel ignores them and fetch reports them
	 * through onFinished.
	 */
	public boolean isInProcess()
	{
		return this == DOWNLOADING || this == DOWNLOADED || this == POST_PROCESSING ||
				this == POST_PROCESSING_DONE;
	}
}
