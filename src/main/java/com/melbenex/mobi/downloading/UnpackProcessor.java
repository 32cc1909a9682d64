/*
 * First post-processing step. It opens the downloaded file at the request's path and file name and
 * unzips it into the same directory, passing the unzip callbacks on to every target of the
 * request. Progress goes to onProgress, and completion goes to onFinished with a final 100. A
 * failure sets a POST_PROCESSING error on the request and calls each target's onError, which also
 * stops the chain in PostProcessor.process. Parameters are looked up from the downloader by this
 * processor's id; without them, size and start progress default to 0.
 */
package com.melbenex.mobi.downloading;

import com.melbenex.mobi.utils.FileUtils;
import com.melbenex.mobi.utils.ILongOperationListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class UnpackProcessor extends PostProcessor
{
	private static final int LISTENER_STEP = 25;
	
	public UnpackProcessor(int aId, IExceptionEventSender aSender)
	{
		super(aId, aSender);
	}
	
	@Override
	public void __process( final Downloader.DownloadingRequest aRequest )
	{
		// May be null, in which case both values stay 0.
		UnpackParams lParams = aRequest.getDownloader().getProcessorParams(getId(), aRequest);
		int lUnpackSize = 0;
		int lStartProgressFrom = 0;
		
		if ( lParams != null )
		{
			lUnpackSize = lParams.getUnpackSize();
			lStartProgressFrom = lParams.getStartProgressFrom();
		}
		
		FileInputStream lInputStream = null;
		try
		{
			File lFile = new File(aRequest.getPath(), aRequest.getFileName());
			lInputStream = new FileInputStream(lFile);
		}
		catch (Exception e)
		{
			// If the archive cannot be opened, the targets are told of the error and unzip is
			// skipped.
			onException(e, aRequest);
			return;
		}
		
		FileUtils.unzip(lInputStream, aRequest.getPath(), lUnpackSize, lStartProgressFrom, LISTENER_STEP, new ILongOperationListener() {

			@Override
			public void onProgress(int aProgress) {
				UnpackProcessor.this.onProgress(aRequest, aProgress);
			}

			@Override
			public void onDone() {
				UnpackProcessor.this.onFinished(aRequest);
			}

			@Override
			public void onException(Exception aException) {
				UnpackProcessor.this.onException(aException, aRequest);
			}
			
		});
	}

	void onProgress(final Downloader.DownloadingRequest aRequest, final int aProgress)
	{
		aRequest.forAllTargets( new ITargetHandler() {
			@Override
			public void handle(IDownloadingTarget aTarget) {
				// -1 means the progress is unknown
				if ( aProgress == -1 )
				{
					aTarget.onUnknownProgress(getId(), aRequest.getId());
				}
				else
				{
					// Only known progress values are stored on the request state.
					aRequest.getState().setProgress(aProgress);
					aTarget.onProgress(getId(), aRequest.getId(), aProgress);
				}
			}
		});
	}
	
	void onFinished(final Downloader.DownloadingRequest aRequest)
	{
		aRequest.forAllTargets( new ITargetHandler() {
			@Override
			public void handle(IDownloadingTarget aTarget) {
				// Targets always receive 100 before onFinished, whatever progress was last
				// reported.
				aTarget.onProgress(getId(), aRequest.getId(), 100);
				aTarget.onFinished(getId(), aRequest.getId(), aRequest.getPath());
			}
		});
	}
	
	void onException(Exception aException, final Downloader.DownloadingRequest aRequest)
	{
		if ( aException instanceof FileNotFoundException )
		{
			// Codes are ERR_FILE_NOT_FOUND for file not found, ERR_IO for other I/O errors and
			// UNKNOWN for anything else.
			// FileNotFoundException is tested first because it is an IOException.
			aRequest.setError(DownloadingErrorStep.POST_PROCESSING, ErrorInfo.ERR_FILE_NOT_FOUND);
			sendExceptionEvent(aException.getMessage());
		}
		else if ( aException instanceof IOException )
		{
			aRequest.setError(DownloadingErrorStep.POST_PROCESSING, ErrorInfo.ERR_IO);
			sendExceptionEvent(aException.getMessage());
		}
		else
		{
			aRequest.setError(DownloadingErrorStep.POST_PROCESSING, ErrorInfo.UNKNOWN);
			sendExceptionEvent(aException.getMessage());
		}
		
		// Every target receives the same ErrorInfo that was just set; for language downloads this
		// moves the retry ladder one step.
		aRequest.forAllTargets( new ITargetHandler() {
			@Override
			public void handle(IDownloadingTarget aTarget) {
				aTarget.onError(getId(), aRequest.getId(), aRequest.getError());
			}
		});
	}

}
