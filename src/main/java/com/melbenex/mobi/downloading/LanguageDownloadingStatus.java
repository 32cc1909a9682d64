/*
 * Immutable snapshot of one language's download state: its retry code, which is one of the
 * LanguageDownloadRetry constants, and whether a download is currently running.
 */
package com.melbenex.mobi.downloading;

public class LanguageDownloadingStatus {
	private int mRetryCode;
	private boolean  mDownloading;
	private String mLanguageCode;
	
	public LanguageDownloadingStatus(String aLanguageCode, int aRetryCode, boolean aDownoading) {
		mLanguageCode = aLanguageCode;
		mRetryCode = aRetryCode;
		mDownloading = aDownoading;
	}
	
	public String getLanguageCode() {
		return mLanguageCode;
	}
	
	public int getRetryCode() {
		return mRetryCode;
	}
	
	public boolean isDownloading() {
		return mDownloading;
	}
}
