/*
 * Decides which discovery notification, if any, may be shown now. It tests candidate IDs in the
 * caller's order and returns the first one whose condition holds, or -1. A flag computed once from
 * the manager's last open time holds back most conditions for five minutes. Each condition then
 * reads sticker store state, import state, storage or purchase status.
 */
package com.melbenex.mobi.discovery;

import android.content.Context;
import android.text.TextUtils;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.billing.BillingManager;
import com.welrelor.stickers.StickerStoreHelper;
import com.welrelor.stickers.StickersImporter;
import com.welrelor.storage.Storage;

public class DiscoveryNotificationChecker {

    private static final long FIRST_TIME_STICKERS_STORE_DELAY_DEBUG = 60000L;
    private static final long FIRST_TIME_STICKERS_STORE_DELAY_RELEASE = 28800000L;

    private static final long REWARD_INTERVAL_DEBUG = 60000L;
    private static final long REWARD_INTERVAL_RELEASE = 86400000L;

    private static final long MINIMAL_INTERVAL = 300000L;

    public static int check(LatinIME latinIME, BillingManager billingManager, int... notifications) {
        long lastOpenTime = new DiscoveryNotificationManager(latinIME).getLastOpenTime();
        long timePassed = System.currentTimeMillis() - lastOpenTime;
        // True while fewer than 300000 ms have passed since the last open. For example, an open
        // 120000 ms ago makes it true, and every condition except the new-reward one then returns
        // false.
        boolean minIntervalPassed = timePassed < MINIMAL_INTERVAL;

        // Order matters: given (ID_NEW_STICKER_PACK, ID_NEW_REWARD_STICKER) with both conditions
        // true, 4 is returned and the reward check never runs.
        for (int notification : notifications) {
            if (check(latinIME, billingManager, notification, minIntervalPassed)) {
                return notification;
            }
        }
        return -1;
    }

    /**
     * Dispatches on the ID constants from DiscoveryNotificationHelper; an unknown ID yields false.
     */
    public static boolean check(LatinIME latinIME, BillingManager billingManager, int notification, boolean minIntervalPassed) {
        switch (notification) {
            case DiscoveryNotificationHelper.ID_FIRST_TIME_STICKER_STORE:
                return firstTimeStickersStore(latinIME, minIntervalPassed);
            case DiscoveryNotificationHelper.ID_NEW_REWARD_STICKER:
                return newRewardSticker(latinIME, minIntervalPassed);
            case DiscoveryNotificationHelper.ID_COME_BACK_TO_GET_REWARD_STICKER:
                return comeBackToGetRewardSticker(latinIME, billingManager, minIntervalPassed);
            case DiscoveryNotificationHelper.ID_NEW_STICKER_PACK:
                return newStickerPack(latinIME, minIntervalPassed);
        }
        return false;
    }

    /**
     * True when the stickers importer reports a newly imported SKU that is neither null nor empty.
     */
    private static boolean newStickerPack(Context context, boolean minIntervalPassed) {
        if (minIntervalPassed) {
            return false;
        }

        StickersImporter stickersImporter = new StickersImporter(context);
        return !TextUtils.isEmpty(stickersImporter.getNewImportedSku());
    }

    private static boolean comeBackToGetRewardSticker(LatinIME latinIME, BillingManager billingManager, boolean minIntervalPassed) {
        // The reminder needs all of these: a last SKU, a remaining count other than zero, no
        // recorded cancel time, a full reward interval of waiting and an unpurchased pack.
        if (minIntervalPassed) {
            return false;
        }

        StickerStoreHelper stickerStoreHelper = new StickerStoreHelper((latinIME));
        String sku = stickerStoreHelper.getLastSku();
        if (TextUtils.isEmpty(sku)) {
            return false;
        }

        if (stickerStoreHelper.getRemainCount() == 0) {
            return false;
        }

        if (stickerStoreHelper.getComeBackNotificationCancelTime() > 0) {
            return false;
        }

        // Measures the wait from the later of the reward time and the time the user went to the
        // pack. A reward at time T and a pack visit at T plus two hours means the 24-hour interval
        // ends at T plus 26 hours.
        long activityTime = Math.max(stickerStoreHelper.getRewardTime(), stickerStoreHelper.getGoToPackTime(sku));
        long timePassed = System.currentTimeMillis() - activityTime;
        if (timePassed < getRewardInterval()) {
            return false;
        }

        // Only a purchase status of exactly NO qualifies; any other status holds the reminder
        // back.
        return BillingManager.PurchaseStatus.NO == billingManager.getPurchaseStatus(sku);
    }

    /**
     * True when both the pending reward SKU and its item are non-empty.
     */
    private static boolean newRewardSticker(Context context, boolean minIntervalPassed) {
        StickerStoreHelper stickerStoreHelper = new StickerStoreHelper(context);
        String sku = stickerStoreHelper.getSku();
        String item = stickerStoreHelper.getItem();
        return !TextUtils.isEmpty(sku) && !TextUtils.isEmpty(item);
    }

    private static boolean firstTimeStickersStore(LatinIME latinIME, boolean minIntervalPassed) {
        if (minIntervalPassed) {
            return false;
        }

        // Requires the creation time to be at least 28800000 ms (eight hours) ago, the store never
        // opened, and at least one item stored under "stickers".
        long creationTime = new DiscoveryNotificationManager(latinIME).getCreationTime();
        long timePassed = System.currentTimeMillis() - creationTime;
        if (timePassed < getFirstTimeStickersStoreDelay()) {
            return false;
        }

        StickerStoreHelper stickerStoreHelper = new StickerStoreHelper(latinIME);
        long lastOpenTime = stickerStoreHelper.getStoreOpenTime();
        // Any recorded store open time above zero means the user has already opened the store.
        if (lastOpenTime > 0) {
            return false;
        }

        Storage storage = Storage.getInstance(latinIME);
        return storage.hasItems("stickers");
    }

    private static long getFirstTimeStickersStoreDelay() {
        return FIRST_TIME_STICKERS_STORE_DELAY_RELEASE;
    }

    /**
     * Public, so other code can use the same 86400000 ms (24-hour) reward interval.
     */
    public static long getRewardInterval() {
        return REWARD_INTERVAL_RELEASE;
    }

}
