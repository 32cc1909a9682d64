/*
 * Tests GifsSource's searching and trending sources against the local server's GIF service. The
 * shared callback appends each answer, a list of GIFs or a throwable, to answers in the order it
 * arrives, so answer n is the nth delivery. await idles the main looper and sleeps until that many
 * answers exist, then requires exactly that count; awaitGifs returns the last of them as a GIF
 * list. The tests cover a search, paging through trending results, a trending answer served from
 * the cache, and an error answer.
 */
package com.melbenex.mobi.superbutton.panels.gifs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixdarex.android.core.util.AbstractSessionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

/**
 * GifsSource asking the local server's GIF service through the GIF SDK's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class GifsSourceTest {

    private Context context;
    /**
     * JUnit builds a new test instance for each test, so each test starts with an empty answer
     * list.
     */
    private final List<Object> answers = new ArrayList<>();
    private final IGifsSourceCallback callback = new IGifsSourceCallback() {
        @Override
        public void onGifsSourceSuccess(List<GifInfo> gifs) {
            answers.add(gifs);
        }

        @Override
        public void onGifsSourceError(Throwable t) {
            answers.add(t);
        }
    };

    @Before
    public void setUp() {
        LocalServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void searchAnswersTheGifsWhoseTagsMatch() throws Exception {
        GifsSource source = GifsSource.createSearching(context, "animal", callback);
        List<GifInfo> gifs = awaitGifs(1);
        assertEquals(List.of("1004", "1005"), ids(gifs));
        assertTrue(gifs.get(0).getUrlTiny().endsWith("/media/1004-tiny.gif"));
        assertTrue(gifs.get(0).getUrlFull().endsWith("/media/1004.gif"));
        // The request carried the app's anonymous id, which the local server records.
        assertTrue(LocalServer.gifs().anonIds().contains(AbstractSessionUtils.getAnonId(context)));
        assertFalse(source.hasNext());
        // With every match in one page there is no next page, so asking for one returns false and
        // starts no request.
        assertFalse(source.fetchNextPage());
    }

    @Test
    public void trendingAnswersAllGifsPageByPage() throws Exception {
        // Pages of 50: the first answer holds 50 GIFs and the service has more.
        GifsSource source = GifsSource.createTrending(context, 50, callback);
        List<String> first = ids(awaitGifs(1));
        assertEquals(50, first.size());
        assertEquals("1001", first.get(0));
        assertTrue(source.hasNext());
        assertTrue(source.fetchNextPage());
        List<String> all = ids(awaitGifs(2));
        // The second answer is the whole list so far, the first 50 followed by the 6 that remain,
        // 56 in all.
        assertEquals(first, all.subList(0, 50));
        assertEquals(List.of("1051", "1052", "1053", "1054", "1055", "1056"), all.subList(50, all.size()));
        assertFalse(source.hasNext());
    }

    @Test
    public void trendingWithinItsTtlComesFromTheCache() throws Exception {
        GifsSource.createTrending(context, 2, callback);
        awaitGifs(1);
        // A second trending source of the same page size, made right after the first, finds the
        // cached answer.
        GifsSource source = GifsSource.createTrending(context, 2, callback);
        // Delivered at once from the cache, with no request running.
        assertEquals(2, answers.size());
        assertEquals(List.of("1001", "1002"), ids(cast(answers.get(1))));
        assertFalse(source.isFetching());
        // The cache holds no page token, so the next page is the first again and replaces the list.
        assertTrue(source.fetchNextPage());
        assertEquals(List.of("1001", "1002"), ids(awaitGifs(3)));
    }

    @Test
    public void anErrorAnswerReachesTheErrorCallback() throws Exception {
        // The local server answers a page size of 51 with an HTTP 400, which must come back
        // through onGifsSourceError.
        GifsSource.createTrending(context, 51, callback);
        await(1);
        // The answer is passed as the message so a failure shows what actually arrived.
        assertTrue(String.valueOf(answers.get(0)), answers.get(0) instanceof Throwable
                && ((Throwable) answers.get(0)).getMessage().startsWith("HTTP 400"));
    }

    private static List<String> ids(List<GifInfo> gifs) {
        List<String> ids = new ArrayList<>();
        for (GifInfo gif : gifs)
            ids.add(gif.getId());
        return ids;
    }

    @SuppressWarnings("unchecked")
    private static List<GifInfo> cast(Object answer) {
        // Checked here so that an error answer fails with its text rather than with a
        // ClassCastException.
        assertTrue(String.valueOf(answer), answer instanceof List);
        return (List<GifInfo>) answer;
    }

    private List<GifInfo> awaitGifs(int count) throws InterruptedException {
        await(count);
        // The nth answer sits at index n - 1.
        return cast(answers.get(count - 1));
    }

    private void await(int count) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 seconds, before giving up.
        for (int i = 0; i < 1000 && answers.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // An exact count, so an extra answer delivered during the wait fails the test as well as a
        // missing one.
        assertEquals(count, answers.size());
    }
}
