/*
 * Decides when a native ad panel opens over a messaging app. shouldShow needs the host package in
 * a fixed list and at least a day since the stored open time, and showAd adds an AdPanel and
 * stamps that time. isEnable separately checks the skin brand's remote config flag and the
 * messenger AdInfo. The last panel is held by a weak reference, so closePanel can remove it
 * without keeping it alive.
 */
package com.melbenex.mobi.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.formats.NativeAd;
import com.melbenex.mobi.LatinIME;
import com.welrelor.containers.ContainerManager;
import com.welrelor.core.R;
import com.welrelor.panels.ImPanelManager;
import com.welrelor.remoteconfig.RemoteConfig;

import java.lang.ref.WeakReference;

public class MessengerAdHelper {
    /**
     * Host package names that isMessengerApp compares by exact equality.
     */
    private static final String[] PCKGS = {
            "com.whatsapp",
            "com.facebook.orca",
            "com.facebook.mlite",
            "org.telegram.messenger",
            "com.tencent.mm",
            "jp.naver.line.android",
            "com.viber.voip",
            "com.bbm",
            "com.kakao.talk",
            "com.imo.android.imoim",
            "com.skype.raider",
            "kik.android",
            "com.snapchat.android",
            "com.discord",
            "com.google.android.talk",
            "com.samsung.android.messaging",
            "com.google.android.apps.messaging"
    };
    private static final String PREF_MSGR_AD_OPEN_TIME = "msgr_ad_open_time";
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long OPEN_INTERVAL_RELEASE = 24 * 60 * 60 * 1000;
    private static final long OPEN_INTERVAL_DEBUG = 5 * 60 * 1000; //5 mins
    private static final String PREFS = "b176f892";
    private WeakReference<AdPanel> panelRef;
    private Context context;
    private SharedPreferences prefs;

    public MessengerAdHelper(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // On first run nothing is stored (0), so the current time is saved and the first ad waits
        // a full interval instead of showing at once.
        long time = getOpenTime();
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        saveOpenTime(time);
    }

    private long getOpenTime() {
        return prefs.getLong(PREF_MSGR_AD_OPEN_TIME, 0L);
    }

    public void saveOpenTime(long time) {
        prefs.edit().putLong(PREF_MSGR_AD_OPEN_TIME, time).apply();
    }

    public boolean shouldShow(String hostingPackageName) {
        long now = System.currentTimeMillis();
        long openTime = getOpenTime();
        long openInterval = getOpenInterval();
        // E.g. last open at 10:00 and now 09:59 the next day gives 86,340,000 ms, under
        // 86,400,000, so the result is false even inside a messenger.
        return (now - openTime) >= openInterval && isMessengerApp(hostingPackageName);
    }

    /**
     * A null or unlisted name returns false, because equals on a listed string with null is false.
     */
    public boolean isMessengerApp(String hostingPackageName) {
        boolean found = false;
        for (String messenger : PCKGS) {
            if (messenger.equals(hostingPackageName)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public void showAd(ImPanelManager<LatinIME> pm) {
        NativeAd ad = AdMobManager.getInstance().getAd("messenger");
        // The open time is stamped only when an ad was available, so a miss leaves shouldShow true
        // for the next attempt.
        if (ad != null) {
            AdPanel panel = new AdPanel(ad);
            panelRef = new WeakReference<>(panel);
            pm.beginTransaction().add(panel).commit();
            saveOpenTime(System.currentTimeMillis());
        }
    }

    /**
     * Does nothing when no panel was shown or it has been collected; AdPanel.close also ignores a
     * panel that is no longer attached.
     */
    public void closePanel() {
        if (panelRef != null) {
            AdPanel panel = panelRef.get();
            if (panel != null) {
                panel.close();
            }
        }
    }

    private long getOpenInterval() {
        return OPEN_INTERVAL_RELEASE;
    }

    /**
     * The lower-cased brand category maps to one remote config key; an unknown brand gives an
     * empty key and returns false before remote config is read. The messenger AdInfo must also be
     * enabled and allow content or app install ads.
     */
    public boolean isEnable(MessengerAdConfig msgrAdsConfig) {
        String variationName = ContainerManager.getInstance().getActiveSkinMetadata(R.string.metadata_brand_category, "brand");
        String preference;
        switch (variationName.toLowerCase()) {
            case "welrelor":
                preference = "core_kbd_ad_enabled";
                break;
            case "lab":
                preference = "lab_kbd_ad_enabled";
                break;
            case "brand":
                preference = "brands_kbd_ad_enabled";
                break;
            default:
                preference = "";
                break;
        }

        return !preference.isEmpty()
                && RemoteConfig.getInstance(context).getBoolean(preference, false)
                && msgrAdsConfig.getAd().isEnable()
                && (msgrAdsConfig.getAd().isContent() || msgrAdsConfig.getAd().isApp());
    }
}
