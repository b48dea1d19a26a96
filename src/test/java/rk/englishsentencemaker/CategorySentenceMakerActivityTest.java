package rk.englishsentencemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.sentences.SentenceDatabase;

@RunWith(RobolectricTestRunner.class)
public class CategorySentenceMakerActivityTest {
    private CategorySentenceMakerActivity activity;

    @Before
    public void listCategories() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        SentenceDatabase database = new SentenceDatabase(RuntimeEnvironment.getApplication());
        database.openSentenceDatabase();
        database.executeSqlScript("INSERT INTO sentence_category (category_id, category_name) VALUES (1, 'Empty'), (2, 'Done'), (3, 'Open')",
                "INSERT INTO sentence_list (id, category_id, sentence, is_play) VALUES (1, 2, 'It is done', 1), (2, 3, 'I like tea', 0), (3, 3, 'We go home', 0)");
        activity = Robolectric.buildActivity(CategorySentenceMakerActivity.class).setup().get();
    }

    private void tap(int row) {
        ListView listView = (ListView) activity.findViewById(R.id.listViewCategories);
        listView.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOnUnplayedCategoryOpensGameWithOneOfItsSentences() {
        tap(2);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("Open", game.getStringExtra("categoryName"));
        assertEquals(3, game.getIntExtra("categoryId", 0));
        int sentenceId = game.getIntExtra("sentenceId", 0);
        assertTrue(sentenceId == 2 || sentenceId == 3);
    }

    @Test
    public void tapOnCategoryWithoutSentencesSaysComingSoon() {
        tap(0);
        assertEquals("Coming Soon...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnPlayedCategorySaysCompleted() {
        tap(1);
        assertEquals("Sentence Completed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
