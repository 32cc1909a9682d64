/*
 * Last post-processing step for a language pack. It invalidates and re-validates the freshly
 * unpacked pack on the main thread, while the calling thread blocks until the result arrives. A
 * failed validation or an interrupted wait records ERR_VALIDATION on the request, which stops the
 * chain. A separate main-thread task then sets up model loading, installs magic words and
 * refreshes the candidate view.
 */
package com.melbenex.mobi.downloading;

import android.os.Handler;
import android.os.Looper;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.classes.magicwords.MagicWordDictionary;
import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melrizo.textinput.Language;
import com.melrizo.textinput.TextInputAPI;

import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class LanguageValidationProcessor extends PostProcessor
{
	public LanguageValidationProcessor(int aId, IExceptionEventSender aSender) {
		super(aId, aSender);
	}
	
	@Override
	public void __process(final Downloader.DownloadingRequest aRequest)
	{
		// Waits for the validation, so a failed one leaves its error on the request and the targets
		// get onError instead of onDone.
		final CountDownLatch lFinished = new CountDownLatch(1);
		// The caller must not be on the main thread: the wait below would block the very task it
		// is waiting for.
		Handler lMainThread = new Handler(Looper.getMainLooper());
		lMainThread.post(new Runnable() {
			@Override
			public void run() {
				final TextInputAPI tiAPI = KiboTextInputAPI.getInstance();
				// The pack was just unpacked: an earlier result does not hold for it.
				tiAPI.invalidateLanguagePack(Language.fromString(aRequest.getId()));
				tiAPI.validateLanguagePack(Language.fromString(aRequest.getId()), new TextInputAPI.ValidationResultListener() {
					@Override
					public void validationFinished(final Language aLanguage, final boolean aIsValidated)
					{
						if (!aIsValidated)
							aRequest.setError(DownloadingErrorStep.POST_PROCESSING, ErrorInfo.ERR_VALIDATION);
						// The latch is released only after any error is set, so the waiting thread
						// sees it. The follow-up work is posted separately so that it does not
						// hold up the download thread.
						lFinished.countDown();
						Handler lMainThread = new Handler(Looper.getMainLooper());
						lMainThread.post(new Runnable() {
							@Override
							public void run() {
								LanguageValidationProcessor.this.onValidationFinished(aLanguage, aIsValidated, aRequest, tiAPI);
							}							
						});
					}					
				});
			}			
		});
		try {
			// Waits with no timeout until validationFinished counts down.
			lFinished.await();
		} catch (InterruptedException e) {
			aRequest.setError(DownloadingErrorStep.POST_PROCESSING, ErrorInfo.ERR_VALIDATION);
		}
	}

	/**
	 * Runs on the main thread after the request has been released. It can switch the load mode
	 * even when validation failed. It installs magic words and posts the candidate view only if
	 * the pack is valid and the model has predictions.
	 */
	protected void onValidationFinished(Language aLanguage, boolean aIsValidated, Downloader.DownloadingRequest aRequest, TextInputAPI tiAPI) {
		if (LatinIME.isHasModelLanguageStatus(aRequest.getId())) {
			tiAPI.setLoadMode(aLanguage, TextInputAPI.LoadMode.WITH_MODEL);
		}
		if (aIsValidated && tiAPI.makeSureModelIsLoadedAndHasPredictions(aLanguage)) {
			Set<String> lWords = MagicWordDictionary.getInstance().getWords(aLanguage.code);
			KiboTextInputAPI.getInstance().setMagicWords(Language.fromString(aLanguage.code), lWords.toArray(new String[lWords.size()]));
			LatinIME lApp = LatinIME.getInstance();
			if (lApp != null) {
				lApp.postCandidateView(aLanguage);
			}
		}
	}
}
