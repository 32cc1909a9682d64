/*
 * Singleton Downloader for language packs. The base class handles requests, and this subclass
 * supplies the URL from the database, the shared language data directory as the destination, and a
 * post-processing chain that unpacks first and validates second. A language counts as already done
 * when the text input API reports it validated. Its first target turns each reported error into a
 * retry step through LanguageDownloadRetry, and turns a completed download into a reset of the
 * retry state.
 */
package com.melbenex.mobi.downloading;

import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.crashreporter.CrashReporter;
import com.melrizo.textinput.Language;

public class LanguageDownloader extends Downloader
{
	public static final int UNPACK_PROCESSOR = 1;
	public static final int VALIDATION_PROCESSOR = 2;
	
	protected final static String LOG_TAG = "LanguageDownloader"; 
	
	private final static LanguageDownloader INSTANCE = new LanguageDownloader();
	
	public static LanguageDownloader getInstance()
	{
		return INSTANCE;
	}
	
	private LanguageRetryTarget mLanguageRetryTarget = new LanguageRetryTarget(); 
	/**
	 * Unpack failures are logged to the crash reporter; String.valueOf turns a null message into
	 * the text "null".
	 */
	private UnpackProcessor mUnpackProcessor = new UnpackProcessor(UNPACK_PROCESSOR, new IExceptionEventSender() {
		@Override
		public void sendExceptionEvent(String aMessage) {
			CrashReporter.logEvent(String.valueOf(aMessage));
		}
	});
	
	private LanguageDownloader()
	{
		// Validation is chained after unpacking, so it only runs when unpacking left no error on
		// the request. The validation step gets no exception sender.
		mUnpackProcessor.next(new LanguageValidationProcessor(VALIDATION_PROCESSOR, null));
	}
	
	@Override
	protected boolean isDone(DownloadingRequest aRequest)
	{
		return KiboTextInputAPI.getInstance().isLanguageValidated(Language.fromString(aRequest.getId()));
	}
	
	@Override
	protected String defaultUrl(String aId)
	{
		return MainDBAPI.getInstance().getLanguageUrl(aId);
	}
	
	@Override
	protected String defaultPath(String aId) {
		// Every language unpacks into the same directory; aId is not used.
		return SystemUtils.getPathDataLanguage(StaticContext.getContext());
	}
	
	@Override
	protected PostProcessor defaultPostProcessor(String aId) {
		return mUnpackProcessor;
	}
	
	@Override
	protected IDownloadingTarget firstTarget()
	{
		return mLanguageRetryTarget;
	}
	
	private class LanguageRetryTarget implements IDownloadingTarget {
		@Override
		public void onProgress(int aProcessorId, String aId, int aPercent) {}

		@Override
		public void onUnknownProgress(int aProcessorId, String aId) {}
		
		@Override
		public void onError(int aProcessorId, String aId, ErrorInfo aError) {
			// Each error reported to this target advances the language's retry ladder and posts an
			// ERROR event.
			LanguageDownloadRetry.toNextStep(aId);
		}
		
		@Override
		public void onFinished(int aProcessorId, String aId, String aPath) {}
		
		@Override
		public void onDone(String aId, String aPath) {
			LanguageDownloadRetry.downloadingIsDone(aId);
		}

		@Override
		public void onCancel(String aId) {} 
	}

}
