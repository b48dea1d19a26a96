/*
 * Dialog button handler that asks HomeActivity.retryLoad to start loading again for the activity
 * held by the given SentenceResponseListener.
 */
package app.sentences;

import android.content.DialogInterface;

import rk.englishsentencemaker.HomeActivity;
import rk.englishsentencemaker.HomeActivity.SentenceResponseListener;

public class DownloadRetryListener implements DialogInterface.OnClickListener {
    public final SentenceResponseListener owner;
    
    public DownloadRetryListener(SentenceResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and button index are unused, so retrying is the only action.
        HomeActivity.retryLoad(owner.activity);
    }
}
