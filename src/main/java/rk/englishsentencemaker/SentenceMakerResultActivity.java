/*
 * Shows the outcome of one round sent by the game screen and offers the next step. A win shows the
 * sentence in quotes, marks its row as played in sentence_list, hides Replay and awards zero to
 * three stars from the seconds left; a loss shows a retry message. Replay and Play set levelFor
 * and go through openNextActivity, which reopens the game with the same sentence or with a random
 * one from the category. Before that, Play compares the played and total counts and shows a
 * completion dialog when they match.
 */
package rk.englishsentencemaker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.sentences.NetworkChecker;
import app.sentences.SentenceDatabase;

public class SentenceMakerResultActivity extends AppCompatActivity {
    public TextView messageString;
    public ImageView star1, star2, star3;
    public LinearLayout layoutHome, layoutReplay, layoutPlay, layoutShare;
    /**
     * Set by Replay or Play just before openNextActivity and decides how the next round is
     * started.
     */
    public String levelFor = "";
    public int replayCount = 1;
    public SentenceDatabase databaseHelper;
    public int sentenceId, categoryId;
    public AlertDialog.Builder dialogBuilder;
    public String categoryName;
    public NetworkChecker adHelper;
    public AdView mAdView;
    public SharedPreferences soundPreferences;
    public MediaPlayer clickSound;

    /**
     * Acts on levelFor: "Home_RePlay" reuses sentenceId, and "Home_Play" takes the id
     * getRandomSentenceId returns for the category. Any other value starts nothing and leaves this
     * screen open.
     */
    public static void openNextActivity(SentenceMakerResultActivity activity) {
        if (activity.levelFor.equals("Home_RePlay")) {
            Intent gameActivity = new Intent(activity, PlayGameActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("categoryName", activity.categoryName);
            bundle.putInt("categoryId", activity.categoryId);
            bundle.putInt("sentenceId", activity.sentenceId);
            gameActivity.putExtras(bundle);
            activity.startActivity(gameActivity);
            activity.finish();
        } else if (activity.levelFor.equals("Home_Play")) {
            Intent gameActivity = new Intent(activity, PlayGameActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("categoryName", activity.categoryName);
            bundle.putInt("categoryId", activity.categoryId);
            bundle.putInt("sentenceId", activity.databaseHelper.getRandomSentenceId(activity.categoryId));
            gameActivity.putExtras(bundle);
            activity.startActivity(gameActivity);
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentence_maker_result);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        adHelper = new NetworkChecker(getApplicationContext());
        soundPreferences = getSharedPreferences("sound", MODE_PRIVATE);
        soundPreferences.edit();
        clickSound = MediaPlayer.create(this, R.raw.button_click);
        Bundle gameBundle = getIntent().getExtras();
        String sentenceStr = gameBundle.getString("sentence_str");
        // The game screen passes the remaining time in milliseconds
        Long seconds = gameBundle.getLong("seconds") / 1000;
        // 1 means the sentence was completed; any other value is shown as a failure.
        int result = gameBundle.getInt("result_status");
        categoryName = gameBundle.getString("categoryName");
        categoryId = gameBundle.getInt("categoryId");
        sentenceId = gameBundle.getInt("sentenceId");
        databaseHelper = new SentenceDatabase(getApplicationContext());
        // The returned handle is closed at once; the played-mark update below goes through
        // getReadableDatabase.
        databaseHelper.openSentenceDatabase().close();

        messageString = (TextView) findViewById(R.id.textViewMessage);
        layoutHome = (LinearLayout) findViewById(R.id.layoutHome);
        layoutReplay = (LinearLayout) findViewById(R.id.layoutReplay);
        layoutPlay = (LinearLayout) findViewById(R.id.layoutPlay);
        layoutShare = (LinearLayout) findViewById(R.id.layoutShare);

        ImageView imageView_home = (ImageView) findViewById(R.id.imageViewHome);
        ImageView imageViewLevel1 = (ImageView) findViewById(R.id.imageViewReplay);
        ImageView imageViewNext = (ImageView) findViewById(R.id.imageViewPlay);
        ImageView imageViewShare = (ImageView) findViewById(R.id.imageViewShare);

        // Only a win sets is_play=1 for this sentence and hides Replay, so Replay is offered only
        // after a failure.
        if (result == 1) {
            messageString.setText("\"" + sentenceStr + "\"");
            layoutReplay.setVisibility(View.GONE);
            SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
            sqLiteDatabase.execSQL("UPDATE sentence_list SET is_play=1 where id=" + sentenceId);
        } else {
            messageString.setText("Sentence Failed, Please Try Again");
        }

        layoutHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundPreferences.getBoolean("is_sound", true)) {
                    clickSound.start();
                }
                // Home starts HomeActivity and closes this screen.
                Intent homeActivity = new Intent(SentenceMakerResultActivity.this, HomeActivity.class);
                startActivity(homeActivity);
                finish();
            }
        });

        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundPreferences.getBoolean("is_sound", true)) {
                    clickSound.start();
                }
                shareApp();

            }
        });

        layoutReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundPreferences.getBoolean("is_sound", true)) {
                    clickSound.start();
                }
                // Replay reopens the game with the same sentence id.
                levelFor = "Home_RePlay";
                replayCount = replayCount + 1;
                openNextActivity(SentenceMakerResultActivity.this);
            }
        });
        layoutPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundPreferences.getBoolean("is_sound", true)) {
                    clickSound.start();
                }
                // When the two counts match, e.g. 12 played of 12, the dialog replaces navigation:
                // More Sentences only shows a toast and Close dismisses it, so the player stays on
                // this screen.
                int played = databaseHelper.countPlayedSentences(categoryId);
                int total = databaseHelper.countSentences(categoryId);
                if (played == total) {
                    dialogBuilder = new AlertDialog.Builder(SentenceMakerResultActivity.this);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setMessage("Sentence Completed.");
                    dialogBuilder.setPositiveButton("More Sentences", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(SentenceMakerResultActivity.this, "Coming Soon...", Toast.LENGTH_SHORT).show();
                        }
                    });
                    dialogBuilder.setNegativeButton("Close", null);
                    dialogBuilder.show();
                } else {
                    levelFor = "Home_Play";
                    replayCount = replayCount + 1;
                    openNextActivity(SentenceMakerResultActivity.this);
                }
            }
        });

        star1 = (ImageView) findViewById(R.id.imageViewStar1);
        star2 = (ImageView) findViewById(R.id.imageViewStar2);
        star3 = (ImageView) findViewById(R.id.imageViewStar3);
        // Stars are filled only for a win, by whole seconds left: above 20 gives three, 11 to 20
        // gives two, 6 to 10 gives one, and 5 or fewer gives none. Example: 23400 ms left becomes
        // 23 after integer division and earns three stars.
        if (result == 1) {
            if (seconds > 20) {
                star1.setImageResource(R.drawable.ic_star_black_24dp);
                star2.setImageResource(R.drawable.ic_star_black_24dp);
                star3.setImageResource(R.drawable.ic_star_black_24dp);
            } else if (seconds > 10) {
                star1.setImageResource(R.drawable.ic_star_black_24dp);
                star2.setImageResource(R.drawable.ic_star_black_24dp);
            } else if (seconds > 5) {
                star1.setImageResource(R.drawable.ic_star_black_24dp);
            }
        }


        // As on the game screen, the banner is loaded only when adHelper reports a network.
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

    @Override
    public void onDestroy() {
        // Frees the click player and closes the database helper created in onCreate.
        clickSound.release();
        databaseHelper.close();
        super.onDestroy();
    }

    /**
     * Builds the same plain-text share as the game screen: the share_app string followed by a
     * store link from the package name.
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
            // Up closes this screen directly, with no confirmation dialog, and returns to whatever
            // is below it on the back stack.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_share:
                shareApp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
