/*
 * Checks under Robolectric that the magic-words sync against the local server fills both the
 * database's player category and the in-memory dictionary. It then checks that asking for one
 * stored word's details delivers the server's record through the listener. Both waits go through
 * await, which runs the main looper between short sleeps so that replies produced on other threads
 * reach their main-thread callbacks before the assertions run.
 */
package com.melbenex.mobi.utils.networking.magicwordsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melbenex.mobi.classes.magicwords.IMagicDataListener;
import com.melbenex.mobi.classes.magicwords.MagicData;
import com.melbenex.mobi.classes.magicwords.MagicWord;
import com.melbenex.mobi.classes.magicwords.MagicWordDictionary;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.utils.SystemUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * The magic words synced from the local server's content service into the dictionary and the
 * database, then one word's details asked the way the magic-words panel asks them.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonRequestGetMagicWordsTest {

    @Test
    public void magicWordsThenOneWordsDetails() throws Exception {
        LocalServer.start();
        // The call returns before anything is stored, so the reads below are only safe after the
        // await.
        SystemUtils.startGetMagicWords();
        // The server's words replace any that a keyboard started earlier imported.
        await(() -> MainDBAPI.getInstance().getMagicWords(MagicData.CATEGORY_PLAYER, "en").size() == 3
                && MagicWordDictionary.getInstance().getMagicCategoryId("lions", "en") == MagicData.CATEGORY_MATCH);
        List<String> players = new ArrayList<>();
        // Names are collected in the order getMagicWords returns them, so the next assertion
        // checks the order as well as the contents.
        for (MagicWord word : MainDBAPI.getInstance().getMagicWords(MagicData.CATEGORY_PLAYER, "en"))
            players.add(word.getName());
        assertEquals(List.of("carter", "ross", "okafor"), players);
        assertEquals(MagicData.CATEGORY_MATCH, MagicWordDictionary.getInstance().getMagicCategoryId("lions", "en"));

        // A one-element array lets the anonymous listener hand its result out, since a captured
        // local must be effectively final.
        final MagicData[] ready = new MagicData[1];
        // Index 1 is "ross" in the order asserted above.
        MagicWord ross = MainDBAPI.getInstance().getMagicWords(MagicData.CATEGORY_PLAYER, "en").get(1);
        MagicData.create(ross, new IMagicDataListener() {
            @Override
            public void onReady(MagicData magicData) {
                ready[0] = magicData;
            }

            @Override
            public void onError(Object args) {
            }
        });
        await(() -> ready[0] != null);
        assertEquals("Ned Ross", ready[0].getAttribute("name").getString());
        // getRingNext from ross gives the record that follows it, which is the one for "okafor" in
        // the synced order.
        assertEquals("Okafor", ready[0].getRingNext().getAttribute("shortname").getString());
    }

    /**
     * Makes at most 1000 passes, each running pending main-looper tasks and then sleeping 10 ms,
     * which is about ten seconds of real time. The final assertTrue fails the test if the
     * condition never became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
