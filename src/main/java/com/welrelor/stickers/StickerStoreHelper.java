/*
 * Keeps sticker store state in private SharedPreferences. This covers the pending reward SKU, item
 * and remaining count, several timestamps, and one timestamp for each SKU for going to a pack.
 * Writes use apply, and getters return an empty string or 0 when nothing was saved.
 */
package com.welrelor.stickers;

import android.content.Context;
import android.content.SharedPreferences;

public class StickerStoreHelper {

    private static final String PREFS = "e37061c0";

    private static final String PREF_LAST_SKU = "62a7aceb";

    private static final String PREF_SKU = "ba68d9ac";
    private static final String PREF_ITEM = "7eacaaf9";

    private static final String PREF_REMAIN_STICKERS_TO_REWARD = "74119ac7";

    private static final String PREF_SHOW_REWARD_TIME = "7590a398";
    /**
     * Template for the key; the %s is replaced by the SKU, so each pack keeps its own timestamp.
     */
    private static final String PREF_GO_TO_PACK_TIME = "14d3764b_%s";
    private static final String PREF_COME_BACK_NOTIFICATION_CANCEL_TIME = "09cd370c";
    private static final String PREF_STORE_OPEN_TIME = "80408003";

    private SharedPreferences prefs;

    public StickerStoreHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The SKU is written to both the current and the last-SKU keys. clearRewardDetails later
     * removes only the current one, so getLastSku still reports it afterwards.
     */
    public void saveRewardDetails(final String sku, final String item, final int remain) {
        prefs.edit()
                .putString(PREF_SKU, sku)
                .putString(PREF_LAST_SKU, sku)
                .putString(PREF_ITEM, item)
                .putInt(PREF_REMAIN_STICKERS_TO_REWARD, remain)
                .apply();
    }

    /**
     * Removes the pending SKU and item, but keeps the remaining count, and stamps the reward time
     * with the current clock.
     */
    public void clearRewardDetails() {
        prefs.edit()
                .remove(PREF_SKU)
                .remove(PREF_ITEM)
                .putLong(PREF_SHOW_REWARD_TIME, System.currentTimeMillis())
                .apply();
    }

    /**
     * Returns an empty string, not null, when no reward is pending.
     */
    public String getSku() {
        return prefs.getString(PREF_SKU, "");
    }

    public String getItem() {
        return prefs.getString(PREF_ITEM, "");
    }

    public String getLastSku() {
        return prefs.getString(PREF_LAST_SKU, "");
    }

    public void saveStoreOpenTime(long timeMills) {
        prefs.edit().putLong(PREF_STORE_OPEN_TIME, timeMills).apply();
    }

    public long getStoreOpenTime() {
        return prefs.getLong(PREF_STORE_OPEN_TIME, 0L);
    }

    public long getRewardTime() {
        return prefs.getLong(PREF_SHOW_REWARD_TIME, 0L);
    }

    public int getRemainCount(){
        return prefs.getInt(PREF_REMAIN_STICKERS_TO_REWARD, 0);
    }

    public void saveGoToPackTime(String sku, long timeMills) {
        prefs.edit().putLong(goToPackTimeKey(sku), timeMills).apply();
    }

    public long getGoToPackTime(String sku) {
        return prefs.getLong(goToPackTimeKey(sku), 0L);
    }

    /**
     * Example: SKU "abc" gives the template prefix followed by "_abc".
     */
    private String goToPackTimeKey(String sku) {
        return String.format(PREF_GO_TO_PACK_TIME, sku);
    }

    public void saveComeBackNotificationCancelTime(long timeMills) {
        prefs.edit().putLong(PREF_COME_BACK_NOTIFICATION_CANCEL_TIME, timeMills).apply();
    }

    public long getComeBackNotificationCancelTime() {
        return prefs.getLong(PREF_COME_BACK_NOTIFICATION_CANCEL_TIME, 0L);
    }
}
