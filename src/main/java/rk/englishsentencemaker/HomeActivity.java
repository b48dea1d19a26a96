package rk.englishsentencemaker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.sentences.DownloadExitListener;
import app.sentences.DownloadProgressRunnable;
import app.sentences.DownloadRetryListener;
import app.sentences.SentenceDatabase;
import app.sentences.UpdateDialogListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * The launcher screen. Its Play control opens the category list. While the database holds no
 * downloaded categories, it offers to download the sentences from the sentence server.
 */
public class HomeActivity extends AppCompatActivity {
    public SentenceDatabase databaseHelper;
    public Handler handler;
    public ProgressDialog progressDialog;
    // Counts the download progress from 0 to 100 for DownloadProgressRunnable.
    public int downloadProgress = 0;

    /**
     * Fetches the server's answer on a background thread and hands it to a
     * SentenceResponseListener on the main thread; a failed fetch hands on an empty answer.
     */
    public static void retryLoad(final HomeActivity activity) {
        final String url = activity.getString(R.string.sentence_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = "";
                try (InputStream in = new URL(url).openStream()) {
                    answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                } catch (IOException | NoSuchElementException e) {
                    e.printStackTrace();
                }
                activity.handler.post(new SentenceResponseListener(activity, answer));
            }
        }).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        handler = new Handler(Looper.getMainLooper());
        databaseHelper = new SentenceDatabase(getApplicationContext());
        databaseHelper.openSentenceDatabase().close();

        findViewById(R.id.buttonPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, CategorySentenceMakerActivity.class));
            }
        });

        if (databaseHelper.countCategories() == 0) {
            handler.post(new UpdateHandler(this));
        }
    }

    /** Offers the sentence download. */
    public static class UpdateHandler implements Runnable {
        public final HomeActivity activity;

        public UpdateHandler(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setMessage("Download the sentences to start playing.");
            dialogBuilder.setPositiveButton("Download", new UpdateDialogListener(this));
            dialogBuilder.show();
        }
    }

    /**
     * Stores a downloaded answer and shows the progress up to the category list, or offers Retry
     * and Exit when the download failed.
     */
    public static class SentenceResponseListener implements Runnable {
        public final HomeActivity activity;
        public final String answer;

        public SentenceResponseListener(HomeActivity activity, String answer) {
            this.activity = activity;
            this.answer = answer;
        }

        @Override
        public void run() {
            try {
                JSONObject json = new JSONObject(answer);
                activity.databaseHelper.executeSqlScript(json.getString("category_sql"), json.getString("sentence_sql"));
            } catch (JSONException | SQLException e) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setCancelable(false);
                dialogBuilder.setMessage("Sentence download failed. Please check your connection.");
                dialogBuilder.setPositiveButton("Retry", new DownloadRetryListener(this));
                dialogBuilder.setNegativeButton("Exit", new DownloadExitListener(this));
                dialogBuilder.show();
                return;
            }
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            activity.progressDialog.setMax(100);
            activity.progressDialog.setMessage("Downloading sentences...");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
            activity.downloadProgress = 0;
            new Thread(new DownloadProgressRunnable(this)).start();
        }
    }
}
