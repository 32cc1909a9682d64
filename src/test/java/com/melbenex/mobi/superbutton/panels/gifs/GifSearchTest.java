package com.melbenex.mobi.superbutton.panels.gifs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixdarex.android.core.model.impl.Result;
import com.ixdarex.android.core.network.ApiClient;
import com.ixdarex.android.core.network.ApiService;
import com.ixdarex.android.core.network.IAnonIdListener;
import com.ixdarex.android.core.network.IApiClient;
import com.ixdarex.android.core.response.ApiCall;
import com.ixdarex.android.core.response.WeakRefCallback;
import com.ixdarex.android.core.response.impl.GifsResponse;
import com.ixdarex.android.core.util.AbstractSessionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

/**
 * GIF search and trending from the local server through the GIF SDK's replacement, called the way
 * GifsSource calls it (GifsSource itself waits on GifsConfig's classes).
 */
@RunWith(RobolectricTestRunner.class)
public class GifSearchTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        context = RuntimeEnvironment.getApplication();
        ApiService.IBuilder<IApiClient> builder = new ApiService.Builder<>(context, IApiClient.class);
        builder.apiKey("test-key");
        final AtomicReference<Object> anonId = new AtomicReference<>();
        ApiClient.init(context, builder, new IAnonIdListener() {
            @Override
            public void onReceiveAnonIdSucceeded(String id) {
                anonId.set(id);
            }

            @Override
            public void onReceiveAnonIdFailed(Throwable throwable) {
                anonId.set(throwable);
            }
        });
        Object id = await(anonId);
        assertTrue(String.valueOf(id), LocalServer.gifs().anonIds().contains(id));
        assertTrue(AbstractSessionUtils.hasAnonId(context));
    }

    @Test
    public void searchAndTrendingAnswerTheMatchingGifsInPages() throws Exception {
        IApiClient client = ApiClient.getInstance(context);
        GifsResponse animals = (GifsResponse) await(client.search(ApiClient.getServiceIds(context),
                "Animal", 50, "", "basic", "all"));
        assertEquals(List.of("1004", "1005"), ids(animals));
        assertTrue(animals.getResults().get(0).getMedias().get(0).get("GIF_TINY").getUrl()
                .endsWith("/media/1004-tiny.gif"));
        assertFalse(animals.hasNext());

        List<String> trending = new ArrayList<>();
        String pos = "";
        int pages = 0;
        do {
            GifsResponse page = (GifsResponse) await(client.getTrending(
                    ApiClient.getServiceIds(context), 3, pos, "basic", "all"));
            trending.addAll(ids(page));
            pos = page.getNext();
            pages++;
            if (page.hasNext())
                assertEquals(3, page.getResults().size());
        } while (!pos.isEmpty());
        assertEquals(3, pages);
        assertEquals(List.of("1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008"), trending);
    }

    @Test
    public void anErrorAnswerReachesFailure() throws Exception {
        Object answer = await(ApiClient.getInstance(context).getTrending(
                ApiClient.getServiceIds(context), 51, "", "basic", "all"));
        assertTrue(String.valueOf(answer), answer instanceof Throwable
                && ((Throwable) answer).getMessage().startsWith("HTTP 400"));
    }

    private static List<String> ids(GifsResponse response) {
        List<String> ids = new ArrayList<>();
        for (Result result : response.getResults())
            ids.add(result.getId());
        return ids;
    }

    /** The response, or the failure's Throwable. */
    private <T> Object await(ApiCall<T> call) throws InterruptedException {
        final AtomicReference<Object> answer = new AtomicReference<>();
        call.enqueue(new WeakRefCallback<Context, T>(context) {
            @Override
            public void success(Context context, T response) {
                answer.set(response);
            }

            @Override
            public void failure(Context context, Throwable throwable) {
                answer.set(throwable);
            }
        });
        return await(answer);
    }

    private static Object await(AtomicReference<Object> answer) throws InterruptedException {
        for (int i = 0; i < 1000 && answer.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return answer.get();
    }
}
