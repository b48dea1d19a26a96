/*
 * Dialog button handler that calls HomeActivity.retryLoad for the activity held by its
 * UpdateHandler, whichever button fired.
 */
package app.sentences;

import android.content.DialogInterface;

import rk.englishsentencemaker.HomeActivity;
import rk.englishsentencemaker.HomeActivity.UpdateHandler;

    public class UpdateDialogListener implements DialogInterface.OnClickListener {
        public final UpdateHandler owner;
        public UpdateDialogListener(UpdateHandler owner) {
            this.owner = owner;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            HomeActivity.retryLoad(owner.activity);
        }
    }
