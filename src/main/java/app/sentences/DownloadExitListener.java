/*
 * Dialog button handler that finishes the activity held by the given SentenceResponseListener.
 */
package app.sentences;

import android.content.DialogInterface;

import rk.englishsentencemaker.HomeActivity.SentenceResponseListener;

public class DownloadExitListener implements DialogInterface.OnClickListener {
    public final SentenceResponseListener owner;
    public DownloadExitListener(SentenceResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so any button wired to this listener closes the activity.
        owner.activity.finish();
    }
}
