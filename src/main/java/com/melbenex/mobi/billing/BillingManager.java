package com.melbenex.mobi.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's side of in-app billing. It connects to the store's billing service, tells which SKUs
 * the user owns, and keeps the sub-items of a SKU (single stickers of a pack) the user got without
 * buying the whole SKU, as rewards.
 */
public class BillingManager implements com.android.billingclient.api.PurchasesUpdatedListener {

    private static final String PREFS = "billing_bought_subitems";

    public enum PurchaseStatus {
        YES,
        NO,
        /**
         * Not connected, or the service did not answer.
         */
        UNKNOWN
    }

    public interface ConnectionStateListener {
        void onBillingConnectionSuccess();

        void onBillingConnectionError(int responseCode);

        void onBillingDisconnected();
    }

    /**
     * Told when the user's purchases change while connected.
     */
    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List purchases);
    }

    /**
     * What the user has of one SKU. Each getDefault/getPaid call returns a new instance, since
     * addBoughtSubitem changes it.
     */
    public static class StatusInfo {
        public enum Status {
            /**
             * Not sold: everything is available.
             */
            FREE,
            /**
             * Bought as a whole.
             */
            BOUGHT,
            /**
             * Sold and not bought.
             */
            PAID,
            /**
             * Sold, not bought, but some sub-items were got.
             */
            BOUGHT_SUBITEMS
        }

        private Status status;
        private final Set<String> boughtSubitems;

        private StatusInfo(Status status, Set<String> boughtSubitems) {
            this.status = status;
            this.boughtSubitems = boughtSubitems;
        }

        public static StatusInfo getDefault() {
            return new StatusInfo(Status.FREE, new HashSet<String>());
        }

        public static StatusInfo getPaid() {
            return new StatusInfo(Status.PAID, new HashSet<String>());
        }

        public Status getStatus() {
            return status;
        }

        public Set<String> getBoughtSubitems() {
            return boughtSubitems;
        }

        /**
         * A SKU still to pay becomes partly bought; a free or bought one stays as it is.
         */
        public void addBoughtSubitem(String item) {
            boughtSubitems.add(item);
            if (status == Status.PAID) {
                status = Status.BOUGHT_SUBITEMS;
            }
        }
    }

    private final Context context;
    private final BillingClient billingClient;
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    /**
     * purchasesUpdatedListener may be null.
     */
    public BillingManager(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context.getApplicationContext();
        this.purchasesUpdatedListener = purchasesUpdatedListener;
        billingClient = BillingClient.newBuilder(this.context).setListener(this).build();
    }

    /**
     * The listener hears later, on the main thread, whether the connection succeeded, and when it
     * is lost.
     */
    public void startConnection(final ConnectionStateListener listener) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    listener.onBillingConnectionSuccess();
                } else {
                    listener.onBillingConnectionError(responseCode);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                listener.onBillingDisconnected();
            }
        });
    }

    public void endConnection() {
        billingClient.endConnection();
    }

    public boolean isReady() {
        return billingClient.isReady();
    }

    /**
     * The status of every item that has a SKU, keyed by SKU; null while not connected or when the
     * service does not answer.
     */
    public Map<String, StatusInfo> getStatuses(List<? extends SkuItem> items) {
        Set<String> owned = queryOwnedSkus();
        if (owned == null) {
            return null;
        }

        Map<String, StatusInfo> statuses = new HashMap<>();
        for (SkuItem item : items) {
            String sku = item.getSku();
            if (TextUtils.isEmpty(sku)) {
                continue;
            }
            StatusInfo statusInfo;
            if (owned.contains(sku)) {
                statusInfo = new StatusInfo(StatusInfo.Status.BOUGHT, new HashSet<String>());
            } else {
                statusInfo = StatusInfo.getPaid();
                for (String subitem : getBoughtSubitems(context, sku)) {
                    statusInfo.addBoughtSubitem(subitem);
                }
            }
            statuses.put(sku, statusInfo);
        }
        return statuses;
    }

    public PurchaseStatus getPurchaseStatus(String sku) {
        Set<String> owned = queryOwnedSkus();
        if (owned == null) {
            return PurchaseStatus.UNKNOWN;
        }
        return owned.contains(sku) ? PurchaseStatus.YES : PurchaseStatus.NO;
    }

    /**
     * Records a sub-item of sku as got.
     */
    public void addBoughtSubitem(String sku, String item) {
        Set<String> items = new HashSet<>(getBoughtSubitems(context, sku));
        items.add(item);
        putBoughtSubitems(context, sku, items);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(responseCode, purchases);
        }
    }

    private Set<String> queryOwnedSkus() {
        if (!billingClient.isReady()) {
            return null;
        }
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() != BillingClient.BillingResponse.OK || result.getPurchasesList() == null) {
            return null;
        }
        Set<String> owned = new HashSet<>();
        for (Purchase purchase : result.getPurchasesList()) {
            owned.add(purchase.getSku());
        }
        return owned;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The sub-items recorded as got, by SKU.
     */
    static Map<String, Set<String>> getAllBoughtSubitems(Context context) {
        Map<String, Set<String>> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : getPrefs(context).getAll().entrySet()) {
            result.put(entry.getKey(), getBoughtSubitems(context, entry.getKey()));
        }
        return result;
    }

    static Set<String> getBoughtSubitems(Context context, String sku) {
        return getPrefs(context).getStringSet(sku, Collections.<String>emptySet());
    }

    static void putBoughtSubitems(Context context, String sku, Set<String> items) {
        getPrefs(context).edit().putStringSet(sku, items).apply();
    }
}
