/*
 * Handles a click on one category row. It plays a click sound unless the is_sound preference is
 * off. It then compares the category's played and total sentence counts from the database. From
 * those counts it chooses a Coming Soon toast, a completed dialog, or opening the category. The
 * row position is read from the holder at click time and maps to an id in the activity's
 * categoryIds list.
 */
package app.sentences;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import rk.englishsentencemaker.CategorySentenceMakerActivity;

public class SentenceClickListener implements View.OnClickListener {
    public final CategorySentenceMakerActivity.CategoryAdapter.CategoryViewHolder holder;
    public final CategorySentenceMakerActivity.CategoryAdapter outer;

    public SentenceClickListener(CategorySentenceMakerActivity.CategoryAdapter outer, CategorySentenceMakerActivity.CategoryAdapter.CategoryViewHolder holder){
        this.outer=outer;
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        // Position is taken when the row is clicked, not when it was bound.
        int pos = holder.getAdapterPosition();
        // Sound plays by default when the preference has never been stored.
        if(outer.activity.preferences.getBoolean("is_sound", true)) {
            outer.activity.clickSound.start();
        }

        // If both counts are 0, the category has no sentences yet, so nothing opens.
        if(outer.activity.databaseHelper.countPlayedSentences(Integer.valueOf(outer.activity.categoryIds.get(pos)))==0
                && outer.activity.databaseHelper.countSentences(Integer.valueOf(outer.activity.categoryIds.get(pos)))==0)
        {
            Toast.makeText(outer.activity, "Coming Soon...", Toast.LENGTH_SHORT).show();
        }
        else if(outer.activity.databaseHelper.countPlayedSentences(Integer.valueOf(outer.activity.categoryIds.get(pos)))
                ==outer.activity.databaseHelper.countSentences(Integer.valueOf(outer.activity.categoryIds.get(pos))))
        {
            // Reached when every sentence is played, e.g. 10 of 10. Because the dialog is not
            // cancelable, only its buttons close it.
            outer.activity.dialogBuilder = new AlertDialog.Builder(outer.activity);
            outer.activity.dialogBuilder.setCancelable(false);
            outer.activity.dialogBuilder.setMessage("Sentence Completed.");
            DialogInterface.OnClickListener myLisenter=new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(outer.activity, "Coming Soon...", Toast.LENGTH_SHORT).show();
                }
            };
            outer.activity.dialogBuilder.setPositiveButton("More Sentences", myLisenter);
            outer.activity.dialogBuilder.setNegativeButton("Close", null);
            outer.activity.dialogBuilder.show();
        }
        else {
            // Otherwise some sentences remain, e.g. 3 played of 10. The position and an advanced
            // lastIndex are stored on the activity before openSelectedCategory is called.
            outer.activity.selectedPosition = holder.getAdapterPosition();
            outer.activity.lastIndex++;
            outer.activity.openSelectedCategory();
        }
    }
}
