/*
 * Tracks a retry code per language in the database, which moves a failed dictionary download
 * through a fixed ladder of delayed retries. toNextStep runs on each download error: it advances
 * the stored code and schedules an alarm with that step's delay, or, past the last step, stores
 * LDR_FAULT and shows a notification. If the first failure happens while offline, it stores
 * LDR_ON_RECONNECT instead, and onNetworkAvailable later schedules immediate retries for those
 * languages. downloadingIsDone resets the code to LDR_NOTHING, and isDone reads the stored state
 * back.
 */
package com.melbenex.mobi.downloading;

import android.content.res.Resources;
import android.os.Bundle;

import com.melbenex.mobi.activities.MainActivity;
import com.melbenex.mobi.bus.BusEventLanguageDownloading;
import com.melbenex.mobi.bus.BusProvider;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.notifications.KiboNotificationManager;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.networking.ConnectivityHelper;
import com.welrelor.core.R;
import com.melrizo.textinput.Language;

public class LanguageDownloadRetry {
	public static final int LDR_NOTHING = 0;
	public static final int LDR_ON_RECONNECT = 1;
	public static final int LDR_STEP1 = 2;
	public static final int LDR_STEP2 = 3;
	public static final int LDR_STEP3 = 4;
	public static final int LDR_STEP4 = 5;
	public static final int LDR_STEP5 = 6;
	
	public static final int LDR_STEP_MAX = LDR_STEP5;
	
	// LDR_FAULT is greater then any real step
	public static final int LDR_FAULT = 1024;
	
	// returns the new retry code stored for the language
	public static int toNextStep(String aLanguageCode) {
		// This is the default for a first failure while offline: the language then waits for the
		// network instead of a timer.
		int lNext = LDR_ON_RECONNECT;
		int lCurrent = MainDBAPI.getInstance().getLanguageRetryCode(aLanguageCode);
		
		// if connection is lost - let net state detector make this thing
		if (ConnectivityHelper.isNetworkStateConnected() || lCurrent != LDR_NOTHING) {
			if (lCurrent == LDR_NOTHING) {
				lNext = LDR_STEP1;
			} else {
				// For example, LDR_ON_RECONNECT (1) becomes LDR_STEP1 (2), and LDR_STEP5 (6)
				// becomes 7, which is past the maximum. A stored LDR_FAULT (1024) gives 1025, so
				// it goes back to LDR_FAULT and notifies again.
				lNext = lCurrent + 1;
			}
			
			if (lNext > LDR_STEP_MAX) {
				lNext = LDR_FAULT;
				// all steps failed - error notification
				dropNotification(aLanguageCode);
			} else {
				long lDelay = stepDelayMS(lNext);
				
				// stepDelayMS returns -1 for codes that have no scheduled delay, so no alarm is
				// set for them.
				if (lDelay >= 0) {
					SystemUtils.setAlarmRetryDownloadLanguage(aLanguageCode, lDelay);
				}
			}
		}
		
		// The code is stored and an ERROR event is posted in every branch, including the offline
		// one.
		MainDBAPI.getInstance().setLanguageRetryCode(aLanguageCode, lNext); 
		BusProvider.getInstance().post(new BusEventLanguageDownloading(aLanguageCode, BusEventLanguageDownloading.State.ERROR));
		return lNext;
	}
	
	/**
	 * The notification names the language, and its extras ask MainActivity to open the language
	 * settings.
	 */
	private static void dropNotification(String aLanguageCode) {
		Language lLang = Language.fromString(aLanguageCode);
		Resources lRes = StaticContext.getContext().getResources();
		Bundle lExtra = new Bundle();
		lExtra.putBoolean("open_languages", true);
		KiboNotificationManager.getInstance().setNotification(getNotificationId(),
				String.format(lRes.getString(R.string.language_dictionary_download_failed), lLang.name),
				lRes.getString(R.string.touch_to_open_settings),
				R.drawable.icon_settings_about, MainActivity.class, lExtra);
	}
	
	private static int getNotificationId() {
		// Takes the low 24 bits of the current time, so successive notifications usually get
		// different ids instead of replacing one another.
		return (int)(System.currentTimeMillis() & 0xFFFFFFL);
	}
	
	public static void onNetworkAvailable() {
		// Only languages parked at LDR_ON_RECONNECT get a zero-delay alarm here; languages already
		// on the ladder keep their timed alarms.
		for (String lLangCode : MainDBAPI.getInstance().getLanguagesToRetry(LDR_ON_RECONNECT)) {
			SystemUtils.setAlarmRetryDownloadLanguage(lLangCode, 0);
		}
	}
	
	public static void downloadingIsDone(String aLanguage) {
		// Copies the server's last-update value into the local one so the language counts as
		// current, then clears the retry state.
		MainDBAPI.getInstance().setLanguageLastUpdateLocal(aLanguage, MainDBAPI.getInstance().getLanguageLastUpdateServer(aLanguage));
		MainDBAPI.getInstance().setLanguageRetryCode(aLanguage, LanguageDownloadRetry.LDR_NOTHING); 
		BusProvider.getInstance().post(new BusEventLanguageDownloading(aLanguage, BusEventLanguageDownloading.State.DONE));
	}
	
	public static boolean isDone(String aLanguage) {
		boolean lResult = false;
		LanguageDownloadingStatus lState = MainDBAPI.getInstance().getLanguageDownloadingStatus(aLanguage); 
		
		// Done when no status exists, or when no retry is pending and no download is running. A
		// language at LDR_FAULT therefore counts as not done.
		if (lState == null || (lState.getRetryCode() == LDR_NOTHING && !lState.isDownloading()) )
			lResult= true;
		
		return lResult;
	}
	
	private static long stepDelayMS(int aStep) {
		// The ladder is 5 s, 10 s, 30 s, 1 min, then 1 h. LDR_NOTHING, LDR_ON_RECONNECT and any
		// other code fall through to -1.
		long lResult = -1;
		
		switch (aStep) {
			case LDR_ON_RECONNECT:
			case LDR_NOTHING:
				break;
				
			case LDR_STEP1:
				lResult = 5 * 1000;
				break;
				
			case LDR_STEP2:
				lResult = 10 * 1000;
				break;
				
			case LDR_STEP3:
				lResult = 30 * 1000;
				break;
				
			case LDR_STEP4:
				lResult = 1 * 60 * 1000;
				break;
				
			case LDR_STEP5:
				lResult = 60 * 60 * 1000;
				break;
		}
			
		return lResult;
	}


}
