/*
 * Checks the store's client against the local server: it fetches the brand list, that brand's
 * skins and its sticker packs, then imports the second pack's data URI into Storage. Each
 * asynchronous call goes through result(), which runs the main looper until the listener answers.
 * Storage's import listener is adapted to that same helper, so every step is awaited in order.
 */
package com.welrelor.store.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.welrelor.storage.Storage;
import com.welrelor.storage.StorageItem;
import com.welrelor.store.Store;
import com.welrelor.store.StoreBrandInfo;
import com.welrelor.store.StoreFactory;
import com.welrelor.store.StoreItem;
import com.welrelor.store.StoreResult;
import com.welrelor.utils.ResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import localserver.LocalServer;

/**
 * The store's brands, a brand's skins and sticker packs from the local server's store service,
 * then the paid sticker pack's package imported into Storage.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreImplTest {

    @Test
    public void skinsAndStickerPacksThenAPackageImportsIntoStorage() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // this host has no Google Play services for the advertising id
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Store store = StoreFactory.getInstance(app);

        List<StoreBrandInfo> brands = result(listener -> store.getBrands(null, 0, 0, listener));
        assertEquals(1, brands.size());
        String brand = brands.get(0).getId();
        assertEquals("com.welrelor.android", brand);
        assertEquals(2, brands.get(0).getSkinsCount());
        assertEquals(2, brands.get(0).getStickersPacksCount());
        List<StoreItem> skins = result(listener -> store.getSkins(brand, 0, 0, listener));
        assertEquals(List.of("Forest", "Ocean"), names(skins));
        StoreResult stickers = result(listener -> store.getStickersPacks(brand, 0, 0, listener));
        // The packs arrive in this order, so index 1 below is the Gold pack.
        assertEquals(List.of("Faces", "Gold"), names(stickers.getStoreItems()));

        Storage storage = Storage.getInstance(app);
        // The pack's data URI is imported as a file, and onImportSuccess hands the item to
        // result(); progress reports are ignored.
        StorageItem gold = result(listener -> storage.importFile(Uri.parse(stickers.getStoreItems().get(1).getDataUri()),
                new Storage.ImportListener() {
                    @Override
                    public void onImportProgress(Uri file, long sizeCopied) {
                    }

                    @Override
                    public void onImportSuccess(Uri file, StorageItem item) {
                        listener.onResult(item);
                    }

                    @Override
                    public void onImportFailed(Uri file, Exception e) {
                        // A failed import throws here instead of answering, so result() gets no
                        // item.
                        throw new AssertionError(e);
                    }
                }));
        // The key's uuid and the paid flag come from the package's own metadata, not from the
        // store listing.
        assertEquals("keyboard-gold", gold.getKey().uuid);
        assertEquals("true", gold.getMetadata().resolve("paid"));
        assertNotNull(storage.buildImageUri(gold.getKey(), "gold_2"));
    }

    private static List<String> names(List<StoreItem> items) {
        List<String> names = new ArrayList<>();
        for (StoreItem item : items)
            names.add(item.getName());
        return names;
    }

    /** Runs the call and waits until its listener has the result. */
    private static <T> T result(Consumer<ResultListener<T>> call) throws InterruptedException {
        // The listener is results::add, so any answer the call delivers lands in this list.
        final List<T> results = new ArrayList<>();
        call.accept(results::add);
        // Waits at most about 1000 rounds of 10 ms, roughly ten seconds. Idling the main looper
        // runs callbacks posted to it, so listeners called on the main thread can fire.
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Exactly one non-null answer is required; a null result or a second callback fails the
        // test.
        assertTrue(results.size() == 1 && results.get(0) != null);
        return results.get(0);
    }
}
