/*
 * Builds discovery notifications for the sticker store, one public method per notification kind,
 * and delivers each finished notification to a listener. For the four kinds tied to a pack, the
 * image lookup is asynchronous. Stored "stickers" items are fetched from storage and scanned on
 * the AsyncTask thread pool for a product whose metadata matches a predicate, and the chosen
 * thumbnail URI is passed back. Each such method then posts to a main-looper Handler and builds a
 * one- or two-button notification whose start listener logs an analytics event. The ID constants
 * are the values DiscoveryNotificationChecker switches on.
 */
package com.melbenex.mobi.discovery;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.welrelor.analytics.Analytics;
import com.welrelor.containers.ContainerManager;
import com.welrelor.containers.skins.ProductDescriptor;
import com.welrelor.containers.skins.StorageProductDescriptor;
import com.welrelor.containers.skins.ZipImageResolver;
import com.welrelor.core.R;
import com.welrelor.crashreporter.CrashReporter;
import com.welrelor.panels.Predicate;
import com.welrelor.stickers.StickerStoreHelper;
import com.welrelor.stickers.StickersImporter;
import com.welrelor.storage.Storage;
import com.welrelor.storage.StorageItem;
import com.welrelor.utils.ResultListener;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DiscoveryNotificationHelper {

    private static final String LOG_TAG = "DiscoveryNotificationHelper";

    /**
     * IDs 1 to 4 are passed to DiscoveryNotificationChecker.check, which returns the first one
     * whose condition holds.
     */
    public static final int ID_FIRST_TIME_STICKER_STORE = 0x0001;
    public static final int ID_NEW_REWARD_STICKER = 0x0002;
    public static final int ID_COME_BACK_TO_GET_REWARD_STICKER = 0x0003;
    public static final int ID_NEW_STICKER_PACK = 0x0004;

    // Marks values that are discovery notification IDs
    @interface ID {}

    /**
     * Matches the item whose SKU metadata equals the SKU, ignoring case. There is no fallback, so
     * the listener receives null when nothing matches.
     */
    private static void getImageUriBySku(final Context context, final String sku, ResultListener<android.net.Uri> listener) {
        getImageUri(context, new Predicate<ProductDescriptor>() {
            @Override
            public boolean apply(ProductDescriptor object) {
                return sku.equalsIgnoreCase(object.getMetadata(R.string.metadata_sku));
            }
        }, false, listener);
    }

    /**
     * The same lookup, keyed on the UUID metadata and also without a fallback.
     */
    private static void getImageUriByUuid(final Context context, final String uuid, ResultListener<android.net.Uri> listener) {
        getImageUri(context, new Predicate<ProductDescriptor>() {
            @Override
            public boolean apply(ProductDescriptor object) {
                return uuid.equalsIgnoreCase(object.getMetadata(R.string.metadata_uuid));
            }
        }, false, listener);
    }

    /**
     * Reads the active skin's brand UUID once, then matches sticker items of that brand. The
     * fallback flag lets any other sticker item with a thumbnail stand in when no brand item has
     * one.
     */
    private static void getActiveBrandImageUri(Context context, ResultListener<android.net.Uri> listener) {
        final String brand = ContainerManager.getInstance().getActiveSkinMetadata(R.string.metadata_brand_uuid);
        getImageUri(context, new Predicate<ProductDescriptor>() {
            @Override
            public boolean apply(ProductDescriptor object) {
                return brand.equalsIgnoreCase(object.getMetadata(R.string.metadata_brand_uuid));
            }
        }, true, listener);
    }

    /**
     * When storage returns null the listener is never called, so no notification is produced.
     * Otherwise the scan runs on the thread pool, and the listener is called from a pool thread,
     * not from the caller's thread.
     */
    private static void getImageUri(final Context context, final Predicate<ProductDescriptor> predicate, final boolean orFirst, final ResultListener<android.net.Uri> listener) {
        Storage.getInstance(context).getItems("stickers", new ResultListener<List<StorageItem>>() {
            @Override
            public void onResult(final List<StorageItem> result) {
                if (result == null) {
                    return;
                }
                // The scan opens a resolver for each item and builds image URIs, so it runs off
                // the thread that delivered the storage result.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = findThumbnailUri(context, result, predicate, orFirst);
                        listener.onResult(uri);
                    }
                });
            }
        });

    }

    /**
     * Returns the thumbnail of the first item the predicate matches. With orFirst, it also
     * remembers the first non-matching item's thumbnail and returns that when nothing matches. For
     * items A (no match, has a thumbnail) then B (match, has a thumbnail), orFirst returns B.
     * Without B it returns A, and without orFirst it returns null.
     */
    private static Uri findThumbnailUri(Context context, List<StorageItem> result, Predicate<ProductDescriptor> predicate, boolean orFirst) {
        Uri imageWithUuid = null;
        Uri imageForBrand = null;
        Storage storage = Storage.getInstance(context);
        for (StorageItem item : result) {
            ProductDescriptor productDescriptor = new StorageProductDescriptor(context, item);
            ZipImageResolver imageResolver = new ZipImageResolver(context, storage.getItemFile(item.getKey()));

            boolean include = predicate.apply(productDescriptor);
            // Skips a non-matching item unless a fallback is wanted and none has been found yet.
            if (!include && (!orFirst || imageForBrand != null)) {
                continue;
            }

            String name = productDescriptor.getMetadata(R.string.metadata_name);
            String thumbnailKey = productDescriptor.getMetadata(R.string.metadata_thumbnail);

            Map<String, String> images = imageResolver.getImages();
            // An item without a name or without any images cannot supply a thumbnail.
            if (TextUtils.isEmpty(name) || images.size() <= 0) {
                continue;
            }

            // Only the thumbnail image counts as the item's image
            Uri uri = null;
            // Only the entry whose name equals the thumbnail metadata counts. Images before it in
            // the map still pass through buildImageUri.
            for (Map.Entry<String, String> entry : images.entrySet()) {
                String imageName = entry.getKey();
                String imageContent = entry.getValue();
                Uri candidate;
                try {
                    candidate = storage.buildImageUri(item.getKey(), imageName, imageContent);
                } catch (IllegalStateException ex) {
                    // A URI that cannot be built is reported and treated as absent, so the scan
                    // moves on instead of failing.
                    CrashReporter.report(ex);
                    candidate = null;
                }
                if (candidate != null && Objects.equals(imageName, thumbnailKey)) {
                    uri = candidate;
                    break;
                }
            }

            if (uri == null) {
                continue;
            }

            // A match ends the scan. A non-match fills the fallback only once, so the earliest one
            // is kept.
            if (include) {
                imageWithUuid = uri;
                break;
            } else if (imageForBrand == null) {
                imageForBrand = uri;
            }
        }

        if (orFirst) {
            if (imageWithUuid != null) {
                return imageWithUuid;
            }
            return imageForBrand;
        }

        return imageWithUuid;
    }

    /**
     * Single-button form. The action uses the action colours, the notification uses the standard
     * background and header colours, and the result goes straight to resultListener on the current
     * thread.
     */
    private static void createNotification(Context context, View.OnClickListener listener, ResultListener<DiscoveryNotification> resultListener, Uri uri, String text, String actionText, Runnable onStartListener) {
        DiscoveryNotification.Action notificationAction = new DiscoveryNotification.Action.Builder(context)
                .setText(actionText)
                .setBackgroundColor(R.color.discovery_notification_action_background)
                .setTextColor(R.color.discovery_notification_action_text)
                .setOnClickListener(listener)
                .build();

        DiscoveryNotification notification = new DiscoveryNotification.Builder(context)
                .setText(text)
                .setImage(uri)
                .setBackgroundColor(R.color.discovery_notification_background)
                .setTextColor(R.color.discovery_notification_headr)
                .setOnStartListener(onStartListener)
                .addAction(notificationAction)
                .build();

        resultListener.onResult(notification);
    }

    /**
     * Two-button form. The OK action comes first in the action list and the cancel action second,
     * with its own cancel colours.
     */
    private static void createNotification(Context context, View.OnClickListener onOKListener, View.OnClickListener onCancelListener, ResultListener<DiscoveryNotification> resultListener, Uri uri, String text, String okActionText, String cancelActionText, Runnable onStartListener) {
        DiscoveryNotification.Action notificationAction1 = new DiscoveryNotification.Action.Builder(context)
                .setText(okActionText)
                .setBackgroundColor(R.color.discovery_notification_action_background)
                .setTextColor(R.color.discovery_notification_action_text)
                .setOnClickListener(onOKListener)
                .build();

        DiscoveryNotification.Action notificationAction2 = new DiscoveryNotification.Action.Builder(context)
                .setText(cancelActionText)
                .setBackgroundColor(R.color.discovery_notification_cancel_background)
                .setTextColor(R.color.discovery_notification_cancel_text)
                .setOnClickListener(onCancelListener)
                .build();

        DiscoveryNotification notification = new DiscoveryNotification.Builder(context)
                .setText(text)
                .setImage(uri)
                .setBackgroundColor(R.color.discovery_notification_background)
                .setTextColor(R.color.discovery_notification_headr)
                .setOnStartListener(onStartListener)
                .addAction(notificationAction1)
                .addAction(notificationAction2)
                .build();

        resultListener.onResult(notification);
    }

    /**
     * The Handler is bound to the main looper, so the notification is built and delivered on the
     * main thread even though the image arrives from a pool thread. The image may fall back to any
     * sticker pack when the active brand has none.
     */
    public static void firstTimeStickersStore(final Context context, final View.OnClickListener onClickListener, final ResultListener<DiscoveryNotification> notificationListener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        getActiveBrandImageUri(context, new ResultListener<android.net.Uri>() {
            @Override
            public void onResult(final Uri result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        createNotification(context, onClickListener, notificationListener, result,
                                "Awesome sticker packs available!", "Check it out", new Runnable() {
                            @Override
                            public void run() {
                                // Runs as the notification's start listener and logs the event
                                // that identifies this notification kind.
                                Analytics analytics = Analytics.getInstance(context);
                                analytics.logEvent("sdn_new_user_open");
                            }
                        });
                    }
                });
            }
        });
    }

    public static void newRewardSticker(final Context context, final View.OnClickListener onClickListener, final ResultListener<DiscoveryNotification> notificationListener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // With no pending reward SKU the method returns without ever calling notificationListener.
        String sku = new StickerStoreHelper(context).getSku();
        if (TextUtils.isEmpty(sku)) {
            return;
        }

        getImageUriBySku(context, sku, new ResultListener<Uri>() {
            @Override
            public void onResult(final Uri result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // result is null when no pack matches the SKU, and the notification then
                        // carries no image URI.
                        createNotification(context, onClickListener, notificationListener, result,
                                "You've received a free sticker!", "View sticker", new Runnable() {
                            @Override
                            public void run() {
                                Analytics analytics = Analytics.getInstance(context);
                                analytics.logEvent("sdn_reward_open");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Uses the last SKU, not the current reward SKU; this is the same value the come-back check in
     * DiscoveryNotificationChecker tests. The cancel button gets its own listener.
     */
    public static void moreRewardAvailable(final Context context, final View.OnClickListener onOKListener, final View.OnClickListener onCancelListener, final ResultListener<DiscoveryNotification> notificationListener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        String sku = new StickerStoreHelper(context).getLastSku();
        if (TextUtils.isEmpty(sku)) {
            return;
        }

        getImageUriBySku(context, sku, new ResultListener<Uri>() {
            @Override
            public void onResult(final Uri result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        createNotification(context, onOKListener, onCancelListener, notificationListener, result,
                                "Your free sticker is waiting in store!", "Get it now", "No thanks", new Runnable() {
                            @Override
                            public void run() {
                                Analytics analytics = Analytics.getInstance(context);
                                analytics.logEvent("sdn_more_open");
                            }
                        });
                    }
                });
            }
        });
    }

    public static void newStickerPack(final Context context, final View.OnClickListener onClickListener, final ResultListener<DiscoveryNotification> notificationListener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        StickersImporter stickersImporter = new StickersImporter(context);
        final String sku = stickersImporter.getNewImportedSku();
        if (TextUtils.isEmpty(sku)) {
            return;
        }

        // The message is formatted before the async lookup, so the new brand name is read on the
        // calling thread.
        final String text = String.format("New %s stickers available!", stickersImporter.getNewBrandName());
        getImageUriBySku(context, sku, new ResultListener<Uri>() {
            @Override
            public void onResult(final Uri result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        createNotification(context, onClickListener, notificationListener, result, text, "View stickers", new Runnable() {
                            @Override
                            public void run() {
                                Analytics analytics = Analytics.getInstance(context);
                                analytics.logEvent("sdn_new_pack_open");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Builds the notification on the spot with a bundled drawable instead of a looked-up URI, and
     * sets no start listener.
     */
    public static DiscoveryNotification test(Context context, View.OnClickListener onCloseListener) {
        DiscoveryNotification.Action notificationAction = new DiscoveryNotification.Action.Builder(context)
                .setText("close")
                .setBackgroundColor(R.color.discovery_notification_action_background)
                .setTextColor(R.color.discovery_notification_action_text)
                .setOnClickListener(onCloseListener)
                .build();
        return new DiscoveryNotification.Builder(context)
                .setText("Click to close notification")
                .setImage(R.drawable.skin_preview)
                .setBackgroundColor(R.color.discovery_notification_background)
                .setTextColor(R.color.discovery_notification_headr)
                .addAction(notificationAction)
                .build();
    }

}
