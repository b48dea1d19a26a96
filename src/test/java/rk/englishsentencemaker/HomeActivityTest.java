package rk.englishsentencemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.function.Supplier;

import sentenceserver.SentenceServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    @Before
    public void startHome() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the check gives a value, for work that comes from other threads. */
    static <T> T waitFor(Supplier<T> check) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nothing came in time");
    }

    /** Takes the download offer with no server running and waits for the failure dialog. */
    private AlertDialog failDownload() throws InterruptedException {
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog failure = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer ? ShadowAlertDialog.getLatestAlertDialog() : null);
        assertNotSame(offer, failure);
        return failure;
    }

    @Test
    public void playOpensCategoryList() {
        home.findViewById(R.id.buttonPlay).performClick();
        assertEquals(CategorySentenceMakerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void retryAfterFailedDownloadStoresServerCategoriesAndOpensList() throws Exception {
        AlertDialog failure = failDownload();
        HttpServer server = SentenceServer.start(new URL(home.getString(R.string.sentence_url)).getPort(), SentenceServer.DATA);
        try {
            failure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent next = waitFor(() -> shadowOf(home).getNextStartedActivity());
            assertEquals(CategorySentenceMakerActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("Sentence download successfully.", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
        assertEquals(4, home.databaseHelper.countCategories());
        assertEquals("Daily Life", home.databaseHelper.getCategories().get(0).categoryName);
        assertEquals(4, home.databaseHelper.countSentences(1));
    }

    @Test
    public void failingScriptKeepsStoredSentencesAndOffersRetry() {
        home.databaseHelper.executeSqlScript("INSERT INTO sentence_category (category_id, category_name) VALUES (1, 'Kept')",
                "INSERT INTO sentence_list (id, category_id, sentence, is_play) VALUES (1, 1, 'I stay here', 0)");
        new HomeActivity.SentenceResponseListener(home, "{\"category_sql\": \"INSERT INTO sentence_category VALUES (2, 'New')\","
                + " \"sentence_sql\": \"INSERT INTO missing_table VALUES (1)\"}").run();
        assertEquals("Kept", home.databaseHelper.getCategories().get(0).categoryName);
        assertEquals(1, home.databaseHelper.countSentences(1));
        assertEquals("Retry", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void exitAfterFailedDownloadClosesHome() throws Exception {
        failDownload().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
