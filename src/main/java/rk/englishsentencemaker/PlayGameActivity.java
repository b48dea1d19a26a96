/*
 * Runs one round of a word-ordering game. The sentence with the given id is read from
 * sentence_list, split on spaces, shuffled and laid out as colored tiles, and the player must tap
 * them in the sentence's own order before a 30-second timer runs out. Each correct tap moves the
 * word into the answer row through addAnswerView and advances correctAnswerCount, while each wrong
 * tap costs one of three lives. The shared isFinish flag lets the timer, the exit dialogs and
 * openResultScreen agree that the round is over. openResultScreen then hands the outcome, the
 * remaining milliseconds and the ids on to the result screen.
 */
package rk.englishsentencemaker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.nex3z.flowlayout.FlowLayout;

import app.sentences.NetworkChecker;
import app.sentences.SentenceDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PlayGameActivity extends AppCompatActivity {
    public TextView timerTextView;
    public FlowLayout flowLayoutWords, flowLayoutAnswers;
    public ImageView imageViewLive1, imageViewLive2, imageViewLive3;
    public Animation animAnimation;
    /**
     * Index, in the sentence's original word order, of the next word the player must tap; it also
     * equals the number of tiles placed so far.
     */
    public int correctAnswerCount = 0;
    /**
     * Milliseconds left at the last timer tick, sent to the result screen, which turns them into
     * whole seconds for the star rating.
     */
    public long times = 0;
    /**
     * wrongAnswerCount runs from 0 to 3 and picks which life icon to hide; result is 1 for a
     * completed sentence and 0 otherwise.
     */
    public int wrongAnswerCount = 0, result = 0;
    public String sentence_str = "";
    /**
     * Set once the round ends or the player confirms exit; the timer cancels itself at its next
     * tick when it sees the flag, and onFinish returns early if it is already set.
     */
    public boolean isFinish = false;
    public NetworkChecker adHelper;
    public AdView mAdView;
    public SentenceDatabase databaseHelper;
    public int sentenceId, categoryId;
    public List<String> placedWords;
    public String categoryName;
    public AlertDialog.Builder dialogBuilder;
    public SharedPreferences soundPreferences;
    public MediaPlayer clickSound;
    public MediaPlayer failSound;

    @Override
    public void onBackPressed() {
        dialogBuilder = new AlertDialog.Builder(PlayGameActivity.this);
        // A non-cancelable dialog can only be left through YES or No; No has a null listener, so
        // it just closes the dialog and the round keeps running.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage("Are you sure you want to exit?");
        dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Raising the flag before finish stops the timer at its next tick, so it cannot
                // open the result screen after the player has left.
                isFinish = true;
                finish();
            }
        });
        dialogBuilder.setNegativeButton("No", null);
        dialogBuilder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_game);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        soundPreferences = getSharedPreferences("sound", MODE_PRIVATE);
        soundPreferences.edit();
        clickSound = MediaPlayer.create(this, R.raw.button_click);
        failSound = MediaPlayer.create(this, R.raw.wrong_answer);

        clickSound.setAudioStreamType(AudioManager.STREAM_MUSIC);
        failSound.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The caller must supply categoryName, categoryId and sentenceId as extras; if the intent
        // has no extras at all, bundle is null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        categoryName = bundle.getString("categoryName");
        categoryId = bundle.getInt("categoryId");
        sentenceId = bundle.getInt("sentenceId");
        adHelper = new NetworkChecker(getApplicationContext());
        databaseHelper = new SentenceDatabase(getApplicationContext());
        // The handle returned here is closed at once; the sentence query below goes through
        // getReadableDatabase instead.
        databaseHelper.openSentenceDatabase().close();

        flowLayoutWords = (FlowLayout) findViewById(R.id.flowLayoutWords);
        flowLayoutAnswers = (FlowLayout) findViewById(R.id.flowLayoutAnswers);
        timerTextView = (TextView) findViewById(R.id.textViewRemainingTime);
        imageViewLive1 = (ImageView) findViewById(R.id.imageViewLive1);
        imageViewLive2 = (ImageView) findViewById(R.id.imageViewLive2);
        imageViewLive3 = (ImageView) findViewById(R.id.imageViewLive3);

        // Counts down 30 seconds, ticking once a second; each tick stores the remaining
        // milliseconds and shows them in whole seconds, e.g. 12400 ms shows as 12.
        new CountDownTimer(1000 * 30, 1000) {
            public void onTick(long millisUntilFinished) {
                if (isFinish) {
                    cancel();
                } else {
                    times = millisUntilFinished;
                    CharSequence text = new StringBuilder().append("Time: ").append(millisUntilFinished / 1000).append(" seconds").toString();
                    timerTextView.setText(text);
                }
            }

            // Reached only when time runs out with the round still open; it counts as a loss with
            // zero time left.
            public void onFinish() {
                if (isFinish) {
                    return;
                }
                times = 0;
                result = 0;
                timerTextView.setText("Time: 0 seconds");
                openResultScreen();
            }
        }.start();

        // Column 2 of the matching row is taken as the sentence text; if no row matches, sentence
        // stays empty.
        Cursor cursor = databaseHelper.getReadableDatabase().rawQuery("SELECT * FROM sentence_list WHERE id=" + sentenceId, null);
        String sentence = "";
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                sentence = cursor.getString(2);
            }
            cursor.close();
        }
        sentence_str = sentence;
        // Two separate splits give two independent lists: the first is shuffled for display, while
        // the second keeps the sentence order that taps are checked against. Splitting an empty
        // sentence yields a single empty word, so one blank tile appears.
        final List<String> splittedStringList = Arrays.asList(sentence_str.split(" "));
        final List<String> finalSplittedStringList = Arrays.asList(sentence_str.split(" "));
        placedWords = new ArrayList<>();

        // The list from Arrays.asList has a fixed size but supports set, so shuffle reorders it in
        // place.
        Collections.shuffle(splittedStringList);
        final int totalWordLength = splittedStringList.size();
        // One params object is shared by every tile; the margins set inside the loop are the same
        // on each pass.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        animAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.daily_question_slide_down);
        // Each pass builds the tile for the shuffled word at index i and gives it view id i.
        for (int i = 0; i < totalWordLength; i++) {
            final TextView textView = new TextView(PlayGameActivity.this);
            textView.setId(i);
            textView.setText(splittedStringList.get(i));
            textView.setTextColor(getResources().getColor(R.color.colorWhite));
            // Backgrounds cycle through five drawables by i mod 5 for i up to 24, e.g. i = 7 gets
            // bg_3; from i = 25 on no branch matches, so the default bg_1 stays.
            int background = R.drawable.color_button_bg_1;

            if (i == 0 || i == 5 || i == 10 || i == 15 || i == 20) {
                background = R.drawable.color_button_bg_1;
            } else if (i == 1 || i == 6 || i == 11 || i == 16 || i == 21) {
                background = R.drawable.color_button_bg_2;
            } else if (i == 2 || i == 7 || i == 12 || i == 17 || i == 22) {
                background = R.drawable.color_button_bg_3;
            } else if (i == 3 || i == 8 || i == 13 || i == 18 || i == 23) {
                background = R.drawable.color_button_bg_4;
            } else if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                background = R.drawable.color_button_bg_5;
            }


            textView.setBackgroundResource(background);
            params.setMargins(8, 8, 8, 8);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ball_text_view_height));
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setMaxLines(1);

            textView.setAllCaps(false);
            flowLayoutWords.addView(textView, params);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tiles are matched by their text, so when a word repeats in the sentence, any
                    // tile with that text is accepted at its turn.
                    String wordStr = textView.getText().toString();
                    // The first word is handled on its own. A correct tap here advances the count
                    // and completes a one-word sentence.
                    if (correctAnswerCount == 0) {
                        if (finalSplittedStringList.get(0).equals(wordStr)) {
                            if (soundPreferences.getBoolean("is_sound", true)) {
                                clickSound.start();
                            }
                            addAnswerView(wordStr, 1, textView.getBackground());
                            // placedWords collects each word in the order it was correctly placed.
                            placedWords.add(wordStr);
                            flowLayoutWords.removeView(v);
                            correctAnswerCount = correctAnswerCount + 1;
                            if (correctAnswerCount == splittedStringList.size()) {
                                result = 1;
                                openResultScreen();
                            }
                        } else {
                            // Reached once three wrong taps have been counted; it ends the round
                            // as a loss without another sound or shake.
                            if (wrongAnswerCount >= 3) {
                                result = 0;
                                openResultScreen();
                            } else {
                                if (soundPreferences.getBoolean("is_sound", true)) {
                                    failSound.start();
                                }
                                // A wrong tap hides the next life icon: the first hides life 1,
                                // the second life 2, and the third hides life 3 and ends the round
                                // with result still 0.
                                if (wrongAnswerCount == 0) {
                                    imageViewLive1.setVisibility(View.GONE);
                                } else if (wrongAnswerCount == 1) {
                                    imageViewLive2.setVisibility(View.GONE);
                                } else if (wrongAnswerCount == 2) {
                                    imageViewLive3.setVisibility(View.GONE);
                                    openResultScreen();
                                }
                                animAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_incorrect);
                                textView.startAnimation(animAnimation);
                                // The counter is raised only after the icon choice, so the checks
                                // above see 0, 1 and 2 for the first, second and third mistakes.
                                wrongAnswerCount = wrongAnswerCount + 1;
                            }
                        }
                    } else {
                        if (correctAnswerCount != splittedStringList.size()) {
                            if (finalSplittedStringList.get(correctAnswerCount).equals(wordStr)) {
                                if (soundPreferences.getBoolean("is_sound", true)) {
                                    clickSound.start();
                                }
                                addAnswerView(wordStr, 1, textView.getBackground());
                                placedWords.add(wordStr);
                                flowLayoutWords.removeView(v);
                                correctAnswerCount = correctAnswerCount + 1;
                                if (correctAnswerCount == splittedStringList.size()) {
                                    result = 1;
                                    openResultScreen();
                                }
                            } else {
                                if (wrongAnswerCount >= 3) {
                                    result = 0;
                                    openResultScreen();
                                } else {
                                    if (soundPreferences.getBoolean("is_sound", true)) {
                                        failSound.start();
                                    }
                                    if (wrongAnswerCount == 0) {
                                        imageViewLive1.setVisibility(View.GONE);
                                    } else if (wrongAnswerCount == 1) {
                                        imageViewLive2.setVisibility(View.GONE);
                                    } else if (wrongAnswerCount == 2) {
                                        imageViewLive3.setVisibility(View.GONE);
                                        openResultScreen();
                                    }
                                    animAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_incorrect);
                                    textView.startAnimation(animAnimation);
                                    wrongAnswerCount = wrongAnswerCount + 1;
                                }
                            }
                        }
                    }
                }
            });
            // Each new tile plays the slide-down animation loaded before the loop.
            textView.startAnimation(animAnimation);
        }

        // The banner is set up and loaded only when adHelper reports a network; otherwise it keeps
        // the visibility set in the layout.
        if (adHelper.isNetworkAvailable()) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
            mAdView = (AdView) findViewById(R.id.banner_AdView);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * A destroyed screen stops its timer and frees its sounds and database.
     */
    @Override
    public void onDestroy() {
        isFinish = true;
        clickSound.release();
        failSound.release();
        databaseHelper.close();
        super.onDestroy();
    }

    /**
     * Adds a tile for a correctly placed word to the answer row, reusing the tapped tile's
     * background Drawable so the answer keeps that tile's color, and slides it in. Loading the
     * animation here replaces the shared animAnimation field.
     */
    public void addAnswerView(String answer, int id, Drawable drawable) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        animAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.daily_question_slide_down);
        TextView textView = new TextView(PlayGameActivity.this);
        // Both callers pass 1 as the id, so every answer tile
        // shares that id.
        textView.setId(id);
        textView.setText(answer);
        textView.setTextColor(getResources().getColor(R.color.colorWhite));
        textView.setBackgroundDrawable(drawable);
        params.setMargins(8, 8, 8, 8);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ball_text_view_height));
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setMaxLines(1);
        flowLayoutAnswers.addView(textView, params);
        textView.startAnimation(animAnimation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_sentence_play, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Up navigation asks for the same confirmation as onBackPressed, and YES likewise
            // stops the timer before closing.
            case android.R.id.home:
                dialogBuilder = new AlertDialog.Builder(PlayGameActivity.this);
                dialogBuilder.setCancelable(false);
                dialogBuilder.setMessage("Are you sure you want to exit?");
                dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isFinish = true;
                        finish();
                    }
                });
                dialogBuilder.setNegativeButton("No", null);
                dialogBuilder.show();
                return true;
            case R.id.action_share:
                shareApp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends a plain-text share made of the share_app string followed directly by a store link
     * built from this app's package name; startActivity resolves which app receives it.
     */
    public void shareApp() {
        String packageName = getApplicationContext().getPackageName();
        String shareBody = getResources().getString(R.string.share_app);
        String shareSub = "http://play.google.com/store/apps/details?id=" + packageName;
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + shareSub);
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    /**
     * Ends the round: the flag keeps the timer from reporting again, the result screen receives
     * the sentence, the remaining milliseconds under "seconds", the result status and the ids it
     * needs to replay or pick another sentence, and then this screen closes.
     */
    public void openResultScreen() {
        isFinish = true;
        Intent gameActivity = new Intent(getApplicationContext(), SentenceMakerResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sentence_str", sentence_str);
        bundle.putLong("seconds", times);
        bundle.putInt("result_status", result);
        bundle.putString("categoryName", categoryName);
        bundle.putInt("categoryId", categoryId);
        bundle.putInt("sentenceId", sentenceId);
        gameActivity.putExtras(bundle);
        startActivity(gameActivity);
        finish();
    }
}
