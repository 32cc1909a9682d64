/*
 * End-to-end install of a language pack from the local server's content service. The language list
 * request fills MainDBAPI, and the test polls until the expected languages, a status and the
 * download URLs are stored. German is then added to and enabled in the text input engine, and
 * LanguageUtils.installLanguage downloads and unpacks the pack, reporting to a target that stores
 * either the language id or the error. The test waits for that result and checks the id, German's
 * validation in the engine and the first line of the unpacked word list.
 */
package com.melbenex.mobi.utils.networking.languageapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.common.KiboTextInputAPI;
import com.melbenex.mobi.common.StaticContext;
import com.melbenex.mobi.database.MainDBAPI;
import com.melbenex.mobi.downloading.ErrorInfo;
import com.melbenex.mobi.downloading.IDownloadingTarget;
import com.melbenex.mobi.utils.SystemUtils;
import com.melbenex.mobi.utils.language.LanguageUtils;
import com.melrizo.textinput.Language;
import com.melrizo.textinput.TextInputAPI;
import com.welrelor.containers.ContainerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * The language list from the local server's content service, then a pack downloaded, unpacked and
 * validated the way Settings › Languages installs a language it selects.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonRequestGetLanguagesTest {

    /**
     * One slot holds the id from onDone or the ErrorInfo from onError, so the assertEquals below
     * shows the error when the install fails.
     */
    private final Object[] result = new Object[1];
    private IDownloadingTarget target;

    @Test
    public void languageListThenAPackDownloadsAndValidates() throws Exception {
        LocalServer.start();
        // The request takes the active skin's id.
        JsonRequestGetLanguages.execute(ContainerManager.getInstance().getActiveSkinId());
        // the rows, and the URL that the install takes, read in one go
        final String[] url = new String[1];
        // The URL is stored in url[0] only once every earlier condition holds, since && stops at
        // the first false one.
        await(() -> MainDBAPI.getInstance().getLanguageUrl("es_la") != null
                && Arrays.asList(MainDBAPI.getInstance().getLanguages()).containsAll(Arrays.asList("en", "de", "fr", "es_la"))
                && MainDBAPI.getInstance().getLanguageStatus("de") == 21
                && (url[0] = MainDBAPI.getInstance().getLanguageUrl("de")) != null);

        // German is added and enabled before the install so its validation can be checked once the
        // pack is in place.
        TextInputAPI engine = KiboTextInputAPI.getInstance();
        engine.addLanguage(Language.GERMAN, LatinIME.isHasModelLanguageStatus("de"));
        engine.enableLanguage(Language.GERMAN);
        // held here: the downloader holds its targets weakly
        target = new IDownloadingTarget() {
            @Override
            public void onProgress(int aCode, String aId, int aProgress) {
            }

            @Override
            public void onUnknownProgress(int aCode, String aId) {
            }

            @Override
            public void onFinished(int aCode, String aId, String aPath) {
            }

            @Override
            public void onDone(String aId, String aPath) {
                result[0] = aId;
            }

            @Override
            public void onCancel(String aId) {
            }

            @Override
            public void onError(int aCode, String aId, ErrorInfo aError) {
                result[0] = aError;
            }
        };
        LanguageUtils.installLanguage("de", url[0], target);
        await(() -> result[0] != null);
        // The id "de" rather than an ErrorInfo shows the install reached onDone.
        assertEquals("de", result[0]);
        assertTrue(engine.isLanguageValidated(Language.GERMAN));
        // where the app keeps its packs (StaticContext holds the JVM's first application)
        File words = new File(SystemUtils.getPathDataLanguage(StaticContext.getContext()), "German/words.txt");
        // The word list is read from disk: its first line must be "der".
        assertEquals("der", Files.readAllLines(words.toPath()).get(0));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 seconds, and the condition is checked again
        // afterwards so a timeout fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
