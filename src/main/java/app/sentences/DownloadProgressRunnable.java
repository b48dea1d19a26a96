/*
 * Simulates download progress. On a background thread the loop raises the activity's
 * downloadProgress counter by one every 200 ms until it reaches 100. Each step is posted to the
 * activity's handler, so the progress dialog is updated on the handler's thread. At 75 and above
 * the message changes. At 100 the dialog is dismissed, a toast is shown and
 * CategorySentenceMakerActivity is started.
 */
package app.sentences;

import android.content.Intent;
import android.widget.Toast;

import rk.englishsentencemaker.CategorySentenceMakerActivity;
import rk.englishsentencemaker.HomeActivity.SentenceResponseListener;

    public class DownloadProgressRunnable implements Runnable {
        public final SentenceResponseListener owner;

        public DownloadProgressRunnable(SentenceResponseListener owner){
            this.owner = owner;
        }
        @Override
        public void run(){
            // Starting from 0 this takes 100 steps, about 20 seconds. Posted runnables read the
            // shared counter when they run, not when they are queued.
            while (owner.activity.downloadProgress < 100) {
                owner.activity.downloadProgress++;
                owner.activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        owner.activity.progressDialog.setProgress(owner.activity.downloadProgress);
                        // Runs again on every step from 75 to 100, so the same message is set
                        // repeatedly.
                        if(owner.activity.downloadProgress >= 75){
                            owner.activity.progressDialog.setMessage("Almost Done...");
                        }
                        // Only a step that reads exactly 100 closes the dialog and opens the next
                        // screen.
                        if(owner.activity.downloadProgress==100){
                            owner.activity.progressDialog.dismiss();
                            Toast.makeText(owner.activity.getApplicationContext(), "Sentence download successfully.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(owner.activity.getApplicationContext(), CategorySentenceMakerActivity.class);
                            owner.activity.startActivity(intent);
                        }
                    }
                });
                try {
                    // Sleep for 200 milliseconds.
                    // Just to display the progress slowly
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // An interrupt only prints the trace, and the loop keeps going until the
                    // counter reaches 100.
                    e.printStackTrace();
                }
            }
        }
    }
