package rk.englishsentencemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.sentences.SentenceDatabase;

@RunWith(RobolectricTestRunner.class)
public class PlayGameActivityTest {
    private SentenceDatabase database;

    @Before
    public void fillDatabase() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        database = new SentenceDatabase(RuntimeEnvironment.getApplication());
        database.openSentenceDatabase();
        database.executeSqlScript("INSERT INTO sentence_category (category_id, category_name) VALUES (1, 'Drinks')",
                "INSERT INTO sentence_list (id, category_id, sentence, is_play) VALUES (1, 1, 'I like green tea', 0)");
    }

    private static PlayGameActivity startGame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayGameActivity.class)
                .putExtra("categoryName", "Drinks").putExtra("categoryId", 1).putExtra("sentenceId", 1);
        PlayGameActivity game = Robolectric.buildActivity(PlayGameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    private static void tapTile(PlayGameActivity game, String word) {
        for (int i = 0; i < game.flowLayoutWords.getChildCount(); i++) {
            TextView tile = (TextView) game.flowLayoutWords.getChildAt(i);
            if (tile.getText().toString().equals(word)) {
                tile.performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + word);
    }

    private static SentenceMakerResultActivity openResult(PlayGameActivity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(SentenceMakerResultActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SentenceMakerResultActivity.class, intent).setup().get();
    }

    private static String sharedText(android.app.Activity activity) {
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void solvedSentenceIsMarkedPlayedWithThreeStars() {
        PlayGameActivity game = startGame();
        assertEquals(View.VISIBLE, game.mAdView.getVisibility());
        for (String word : new String[] {"I", "like", "green", "tea"}) {
            tapTile(game, word);
        }
        assertEquals(4, game.flowLayoutAnswers.getChildCount());
        assertTrue(game.clickSound.isPlaying());

        SentenceMakerResultActivity result = openResult(game);
        assertEquals("\"I like green tea\"", result.messageString.getText().toString());
        assertEquals(1, database.countPlayedSentences(1));
        assertEquals(R.drawable.ic_star_black_24dp, shadowOf(result.star3.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, result.layoutReplay.getVisibility());
        assertEquals(View.VISIBLE, result.mAdView.getVisibility());

        result.layoutPlay.performClick();
        assertEquals("Sentence Completed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void thirdMissFailsAndReplayRestartsTheSentence() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sound", 0).edit().putBoolean("is_sound", false).commit();
        PlayGameActivity game = startGame();
        for (int miss = 0; miss < 3; miss++) {
            tapTile(game, "tea");
        }
        assertEquals(View.GONE, game.imageViewLive3.getVisibility());
        assertFalse(game.failSound.isPlaying());

        SentenceMakerResultActivity result = openResult(game);
        assertEquals("Sentence Failed, Please Try Again", result.messageString.getText().toString());
        assertEquals(0, database.countPlayedSentences(1));
        assertEquals(R.drawable.ic_star_border_black_24dp, shadowOf(result.star1.getDrawable()).getCreatedFromResId());

        result.layoutReplay.performClick();
        Intent replay = shadowOf(result).getNextStartedActivity();
        assertEquals(PlayGameActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(1, replay.getIntExtra("sentenceId", 0));
    }

    @Test
    public void exitDialogYesClosesTheGame() {
        PlayGameActivity game = startGame();
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void shareSendsTheAppTextWithStoreAddress() {
        PlayGameActivity game = startGame();
        String expected = game.getString(R.string.share_app) + "http://play.google.com/store/apps/details?id=rk.englishsentencemaker";
        shadowOf(game).clickMenuItem(R.id.action_share);
        assertEquals(expected, sharedText(game));

        game.openResultScreen();
        SentenceMakerResultActivity result = openResult(game);
        result.layoutShare.performClick();
        assertEquals(expected, sharedText(result));
    }
}
