/*
 * Listener for one request's events. Downloader passes DOWNLOADER_PROCESSOR as aCode and delivers
 * callbacks through the main-thread handler.
 */
package com.melbenex.mobi.downloading;

public interface IDownloadingTarget
{
	void onProgress(final int aCode, String aId, final int aProgress);

	void onUnknownProgress(final int aCode, String aId);

	void onFinished(final int aCode, String aId, final String aPath);

	void onDone(String aId, String aPath);

	void onCancel(String aId);

	void onError(final int aCode, final String aId,
				final ErrorInfo aError);

}
