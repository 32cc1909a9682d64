/*
 * Decides, per placement, whether a native ad may be shown, which native formats are allowed and
 * which ad unit id to request. Each WhereToShow constant holds one unit id per brand category and
 * picks one from the brand category in the active skin's metadata. The AdInfo constructor first
 * checks whether ads are enabled for the active brand, then reads its flags from an optional JSON
 * object, and captures the unit id once.
 */
package com.melbenex.mobi.ads;

import android.content.Context;

import com.welrelor.ad.AdHelper;
import com.welrelor.containers.ContainerManager;
import com.welrelor.core.R;

import org.json.JSONObject;

/******************************************************************************
 * Class responsible for providing information(in every moment when it is
 * needed)about whether ad should be shown or not and also and which unit id
 * should be used
 * *****************************************************************************
 */
public class AdInfo {

    /**
     * Brand category values matched against the lowercased skin metadata in WhereToShow.getUnitId;
     * they must stay lowercase or no case could match.
     */
    public static final String BRAND_CATEGORY_BRAND = "brand";
    public static final String BRAND_CATEGORY_LAB = "lab";
    public static final String BRAND_CATEGORY_WELRELOR = "welrelor";
    
    private static final String UNIT_ID_DEBUG = "ca-app-pub-3940256099942544/2247696110";
    private static final String UNIT_ID_REWARDED_VIDEO_DEBUG = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Unit ids grouped by brand category, with one per placement; each one is passed to the
     * WhereToShow constant of the same placement.
     */
    private static final String UNIT_ID_WELRELOR_REWARDED_VIDEO = "ca-app-pub-0000000000000000/0000000001";
    private static final String UNIT_ID_WELRELOR_MAGIC_WORDS = "ca-app-pub-0000000000000000/0000000002";
    private static final String UNIT_ID_WELRELOR_MESSANGER = "ca-app-pub-0000000000000000/0000000003";
    private static final String UNIT_ID_WELRELOR_SKINS_CAROUSEL = "ca-app-pub-0000000000000000/0000000004";
    private static final String UNIT_ID_WELRELOR_GIF = "ca-app-pub-0000000000000000/0000000005";
    private static final String UNIT_ID_WELRELOR_FEED = "ca-app-pub-0000000000000000/0000000006";

    private static final String UNIT_ID_BRAND_REWARDED_VIDEO = "ca-app-pub-0000000000000000/0000000007";
    private static final String UNIT_ID_BRAND_MAGIC_WORDS = "ca-app-pub-0000000000000000/0000000008";
    private static final String UNIT_ID_BRAND_MESSANGER = "ca-app-pub-0000000000000000/0000000009";
    private static final String UNIT_ID_BRAND_SKINS_CAROUSEL = "ca-app-pub-0000000000000000/0000000010";
    private static final String UNIT_ID_BRAND_GIF = "ca-app-pub-0000000000000000/0000000011";
    private static final String UNIT_ID_BRAND_FEED = "ca-app-pub-0000000000000000/0000000012";

    private static final String UNIT_ID_LAB_REWARDED_VIDEO = "ca-app-pub-0000000000000000/0000000013";
    private static final String UNIT_ID_LAB_MAGIC_WORDS = "ca-app-pub-0000000000000000/0000000014";
    private static final String UNIT_ID_LAB_MESSANGER = "ca-app-pub-0000000000000000/0000000015";
    private static final String UNIT_ID_LAB_SKINS_CAROUSEL = "ca-app-pub-0000000000000000/0000000016";
    private static final String UNIT_ID_LAB_GIF = "ca-app-pub-0000000000000000/0000000017";
    private static final String UNIT_ID_LAB_FEED = "ca-app-pub-0000000000000000/0000000018";

    /**
     * Placements where an ad can appear; each constant passes its unit ids in the order welrelor,
     * brand, lab, matching the constructor parameters.
     */
    public enum WhereToShow {

        GIF(
                UNIT_ID_WELRELOR_GIF,
                UNIT_ID_BRAND_GIF,
                UNIT_ID_LAB_GIF
        ),
        SKINS_CAROUSEL(
                UNIT_ID_WELRELOR_SKINS_CAROUSEL,
                UNIT_ID_BRAND_SKINS_CAROUSEL,
                UNIT_ID_LAB_SKINS_CAROUSEL
        ),
        FEED(
                UNIT_ID_WELRELOR_FEED,
                UNIT_ID_BRAND_FEED,
                UNIT_ID_LAB_FEED
        ),
        MAGIC_WORDS(
                UNIT_ID_WELRELOR_MAGIC_WORDS,
                UNIT_ID_BRAND_MAGIC_WORDS,
                UNIT_ID_LAB_MAGIC_WORDS
        ),
        MESSANGER(
                UNIT_ID_WELRELOR_MESSANGER,
                UNIT_ID_BRAND_MESSANGER,
                UNIT_ID_LAB_MESSANGER
        ),
        REWARDED_VIDEO(
                UNIT_ID_WELRELOR_REWARDED_VIDEO,
                UNIT_ID_BRAND_REWARDED_VIDEO,
                UNIT_ID_LAB_REWARDED_VIDEO
        );

        private String welrelorUnitId;
        private String brandUnitId;
        private String labUnitId;

        WhereToShow(String welrelorUnitId, String brandUnitId, String labUnitId) {
            this.welrelorUnitId = welrelorUnitId;
            this.brandUnitId = brandUnitId;
            this.labUnitId = labUnitId;
        }

        /**
         * Resolves the unit id from the skin that is active at call time. The category is
         * lowercased first, so "LAB" and "lab" both select labUnitId; an empty or unrecognized
         * category falls out of the switch to brandUnitId, the same value the "brand" case
         * returns.
         */
        public String getUnitId() {
            String brandCategory = ContainerManager.getInstance().getActiveSkinMetadata(
                    R.string.metadata_brand_category, ""
            ).toLowerCase();

            switch (brandCategory) {
                case BRAND_CATEGORY_WELRELOR:
                    return welrelorUnitId;
                case BRAND_CATEGORY_BRAND:
                    return brandUnitId;
                case BRAND_CATEGORY_LAB:
                    return labUnitId;
            }
            return brandUnitId;
        }
    }

    /**
     * These values are set once in the constructor and never updated afterwards.
     */
    private final boolean enable;
    private final String unitId;

    private final boolean content;
    private final boolean app;

    public AdInfo(Context context,
                  JSONObject json,
                  WhereToShow whereToShow,
                  boolean defaultContent,
                  boolean defaultApp) {
        // When the active brand has ads disabled, every flag is false regardless of the JSON or
        // the defaults.
        if (!AdHelper.isAdEnableForActiveBrand(context)) {
            this.enable = false;
            this.content = false;
            this.app = false;
        } else {
            // With no JSON configuration the ad is enabled and both formats fall back to the
            // caller's defaults.
            if (null == json) {
                this.enable = true;
                this.content = defaultContent;
                this.app = defaultApp;
            } else {
                // Each missing key falls back on its own, so {"content": false} yields enable
                // true, content false and app equal to defaultApp.
                this.enable = json.optBoolean("enable", true);
                this.content = json.optBoolean("content", defaultContent);
                this.app = json.optBoolean("app", defaultApp);
            }
        }

        // The unit id is resolved even when ads are disabled, from the skin active at this moment;
        // a later skin change does not update an existing AdInfo.
        this.unitId = whereToShow.getUnitId();
    }

    public boolean isEnable() {
        return enable;
    }

    public String getUnitId() {
        return unitId;
    }

    public boolean isContent() {
        return content;
    }

    public boolean isApp() {
        return app;
    }
}
