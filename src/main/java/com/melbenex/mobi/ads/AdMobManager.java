/*
 * Loads AdMob native ads and keeps at most one per string key in an in-memory cache, deciding when
 * a cached ad is stale or a new one may be requested. loadAdIntoCache gates each request through
 * shouldBeLoaded, which compares the current time with a terms-of-use acceptance time, a per-key
 * presentation time and a per-key loading time checked against a TTL, all read from
 * SharedPreferences. loadNativeAd builds the AdLoader, and successful results reach the cache
 * through putAdIntoCache. Callers read ads with getAd and record presentations with
 * saveAdPresentationTime. On a skin change that alters the channel id, every cached ad is
 * destroyed.
 */
package com.melbenex.mobi.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.utils.SystemUtils;
import com.welrelor.ad.AdHelper;
import com.welrelor.analytics.Analytics;
import com.welrelor.brands.BrandManager;
import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.SkinDescriptor;
import com.welrelor.containers.skins.SkinUtils;
import com.welrelor.core.R;

import java.util.ArrayList;
import java.util.Map;

/******************************************************************************
 * Manager which responsible for AdMob ads receiving, caching and clearing
 * *****************************************************************************
 */
public class AdMobManager
        implements ContainerManager.SkinListener {

    protected static final String LOG_TAG = "AdMobManager";

    private static final String PREFS = "9e6c67a2";

    private static AdMobManager instance;

    private AdLoader adLoader;

    /**
     * Lazily creates the single instance with the context from StaticContext; the class lock keeps
     * two first callers from each creating one.
     */
    public static AdMobManager getInstance() {
        if (instance == null) {
            synchronized (AdMobManager.class) {
                if (instance == null) {
                    instance = new AdMobManager(StaticContext.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Chooses the app id passed to MobileAds.initialize: the debug resource when AdHelper reports
     * debug ads, the release resource otherwise.
     */
    private String getAppId() {
        if (AdHelper.showDebugAd(context)) {
            return context.getString(R.string.admob_app_id_debug);
        } else {
            return context.getString(R.string.admob_app_id_release);
        }
    }

    /**
     * In release mode the brand's native unit id is used, and the release resource only when the
     * brand supplies null or an empty string.
     */
    private String getAdUnitId() {
        String adUnitId;
        if (AdHelper.showDebugAd(context)) {
            adUnitId = context.getString(R.string.admob_ad_unit_id_debug);
        } else {
            adUnitId = BrandManager.getInstance().getAdmobNativeUnitId();
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = context.getString(R.string.admob_ad_unit_id_release);
            }
        }
        return adUnitId;
    }


    /**
     * Callback for loadNativeAd; onAdLoaded receives an app-install or a content ad, depending on
     * which formats were requested.
     */
    public interface OnAdLoadedListener {
        void onAdLoaded(NativeAd ad);
        void onAdLoadingError(int errorCode);
    }

    private static final String PREF_AD_LOADING_TIMESTAMP = "pref_native_ad_timestamp";
    private static final String PREF_ADMOB_TTL = "pref_admob_ttl";
    private static final String PREF_AD_PRESENTATION_TIMESTAMP = "pref_ad_presentation_timestamp";

    /**
     * Default cache lifetime of 2 h = 7,200,000 ms, used until setTTL stores another value.
     */
    private static final long DEFAULT_TTL = 2 * 60 * 60 * 1000;

    // first presentation interval after TOS acceptance
    private static final long FIRST_PRESENTATION_INTERVAL_RELEASE = 0;
    private static final long FIRST_PRESENTATION_INTERVAL_DEBUG = 0;
    private static final long PRESENTATION_INTERVAL_RELEASE = 0;
    private static final long PRESENTATION_INTERVAL_DEBUG = 0;

    private SharedPreferences prefs;
    protected Context context;

    /**
     * Keyed by the caller's placement key, such as KEY_FEED or KEY_MESSENGER; a replaced or
     * cleared ad is destroyed.
     */
    private Map<String , NativeAd> cache;

    public static final String KEY_FEED     = "feed";
    public static final String KEY_MESSENGER = "messenger";

    private AdMobManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.cache = new ArrayMap<>();
        MobileAds.initialize(context, getAppId());
    }

    private void clearAd(String key) {
        NativeAd ad = cache.get(key);
        if (ad != null) {
            destroyAd(ad);
            cache.remove(key);
        }
    }

    /**
     * If key is cached, the cached ad is destroyed and removed and the passed ad is left as is;
     * otherwise the passed ad is destroyed, so an ad obtained from loadNativeAd without caching
     * can be released through the same call.
     */
    public void clearAd(String key, NativeAd ad){
        if (cache.containsKey(key)){
          clearAd(key);
        }else{
            destroyAd(ad);
        }
    }

    /**
     * Only the two native formats this class requests are destroyed; any other NativeAd type is
     * left untouched.
     */
    private void destroyAd(NativeAd ad){
        if (ad instanceof NativeAppInstallAd) {
            ((NativeAppInstallAd) ad).destroy();
        } else if (ad instanceof NativeContentAd) {
            ((NativeContentAd) ad).destroy();
        }
    }

    /**
     * Requesting neither format returns without a request and without notifying the listener. The
     * loader is kept in adLoader, replacing any previous one; each loaded ad goes to listener, and
     * a failure is both reported to listener and logged as an analytics error event that carries
     * the error code.
     */
    public void loadNativeAd(boolean appInstall, boolean contentAd, String myAdUnitId, final OnAdLoadedListener listener) {
        if (!appInstall && !contentAd) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, myAdUnitId);

        if (appInstall) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    if (listener != null) {
                        listener.onAdLoaded(ad);
                    }
                }
            });
        }

        if (contentAd) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd ad) {
                    if (listener != null) {
                        listener.onAdLoaded(ad);
                    }
                }
            });
        }

        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    listener.onAdLoadingError(errorCode);
                }
                Analytics.getInstance(AdMobManager.this.context).logEvent(
                        "error",
                        new String[]{"failed_to_load_ad_native_" + errorCode}
                );
            }
        }).withNativeAdOptions(
                new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
                        .build()
        )
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads a fresh ad for key only when shouldBeLoaded allows it. The old ad is destroyed before
     * the request starts, so getAd returns null for this key until the new ad arrives; on success
     * the ad is cached and its loading time saved for the TTL check, while a failed load leaves
     * the key empty.
     */
    public void loadAdIntoCache(final String key, boolean appInstall, boolean contentAd, String myAdUnitId) {
        if (!shouldBeLoaded(key)) {
            return;
        }

        clearAd(key);

        loadNativeAd(appInstall, contentAd, myAdUnitId, new OnAdLoadedListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                putAdIntoCache(key, ad);
                saveAdLoadingTime(key, System.currentTimeMillis());
            }

            @Override
            public void onAdLoadingError(int errorCode) {
                return;
            }
        });
    }

    private void putAdIntoCache(String key, NativeAd ad){
        NativeAd previous = cache.put(key, ad);
        if (previous != null && previous != ad) {
            destroyAd(previous);
        }
    }

    /**
     * Checks run in order: too soon after terms acceptance, too soon after the last presentation
     * for this key, no cached ad, then TTL expiry. With the default TTL, an ad cached at time T is
     * reloaded when checked after T + 7,200,000 ms and kept before that. A missing terms timestamp
     * reads as 0, so the first check passes.
     */
    private boolean shouldBeLoaded(String key) {
        long termsOfUseAccepted = SystemUtils.getKiboPrefferencesParam(
                "kibo_terms_of_use_accepted_state", 0L
        );
        long currentTimestamp = System.currentTimeMillis();

        if (currentTimestamp - termsOfUseAccepted < firstPresentationInterval()) {
            return false;
        }

        if ((currentTimestamp - getAdPresentationTime(key) < presentationInterval())) {
            return false;
        }

        NativeAd adFromPreviousOpenning = cache.get(key);
        if (adFromPreviousOpenning == null) {
            //do load ad
            return true;
        }
        long cachedAdLoadingTime = getAdLoadingTime(key);
        if ((currentTimestamp - cachedAdLoadingTime > getTTL())) {
            //reload ad
            return true;
        }


        return false;
    }

    /**
     * Persists the TTL in milliseconds; it applies to every key from the next shouldBeLoaded call.
     */
    public void setTTL(long ttl) {
        prefs.edit().putLong(PREF_ADMOB_TTL, ttl).apply();
    }

    private long getTTL() {
        return prefs.getLong(PREF_ADMOB_TTL, DEFAULT_TTL);
    }

    private long getAdLoadingTime(String key) {
        return prefs.getLong(adLoadingTimeKey(key), 0);
    }

    private void saveAdLoadingTime(String key, long loadingTime) {
        prefs.edit().putLong(adLoadingTimeKey(key), loadingTime).apply();
    }

    private long getAdPresentationTime(String key) {
        return prefs.getLong(adPresentationTimeKey(key), 0);
    }

    /**
     * Records the caller's timestamp as the presentation time for key; shouldBeLoaded measures the
     * presentation interval from this value.
     */
    public void saveAdPresentationTime(String key, long loadingTime) {
        prefs.edit().putLong(adPresentationTimeKey(key), loadingTime).apply();
    }

    /**
     * Per-key preference names; for example, key "feed" gives "pref_native_ad_timestamp_feed".
     */
    private String adLoadingTimeKey(String key) {
        return PREF_AD_LOADING_TIMESTAMP + "_" +key;
    }

    private String adPresentationTimeKey(String key) {
        return PREF_AD_PRESENTATION_TIMESTAMP + "_" +key;
    }

    public NativeAd getAd(String key){
         return cache.get(key);
    }

    @Override
    public void onAttached(SkinDescriptor skinDescriptor) {

    }

    @Override
    public void onSkinInitialized(SkinDescriptor skinDescriptor) {

    }

    /**
     * Cached ads survive a skin change only when both skins have the same channel id metadata;
     * otherwise every cached ad is destroyed and removed.
     */
    @Override
    public void onSkinChanged(SkinDescriptor oldSkinDescriptor, SkinDescriptor newSkinDescriptor) {
        if (SkinUtils.parameterValuesEqual(oldSkinDescriptor, newSkinDescriptor,
                R.string.metadata_channel_id)) {
            return;
        }

        // iterate over a copy, clearAd removes entries from the cache
        for (String key : new ArrayList<>(cache.keySet())){
           clearAd(key);
        }
    }

    private long firstPresentationInterval() {
        return FIRST_PRESENTATION_INTERVAL_RELEASE;
    }

    private long presentationInterval() {
        return PRESENTATION_INTERVAL_RELEASE;
    }
}
