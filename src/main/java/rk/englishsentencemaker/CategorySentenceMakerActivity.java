package rk.englishsentencemaker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.sentences.Category;
import app.sentences.SentenceClickListener;
import app.sentences.SentenceDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the downloaded categories. A tap on one goes through SentenceClickListener, which opens
 * PlayGameActivity for it with a random sentence.
 */
public class CategorySentenceMakerActivity extends AppCompatActivity {
    public SharedPreferences preferences;
    public MediaPlayer clickSound;
    public SentenceDatabase databaseHelper;
    public List<Category> categories;
    public List<String> categoryIds = new ArrayList<>();
    public AlertDialog.Builder dialogBuilder;
    public int lastIndex = 0;
    public int selectedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_sentence_maker);
        preferences = getSharedPreferences("sound", MODE_PRIVATE);
        clickSound = MediaPlayer.create(this, R.raw.button_click);
        databaseHelper = new SentenceDatabase(getApplicationContext());
        databaseHelper.openSentenceDatabase().close();
        categories = databaseHelper.getCategories();
        for (Category category : categories) {
            categoryIds.add(String.valueOf(category.categoryId));
        }
        ListView listView = (ListView) findViewById(R.id.listViewCategories);
        listView.setAdapter(new CategoryAdapter(this));
    }

    @Override
    public void onDestroy() {
        clickSound.release();
        databaseHelper.close();
        super.onDestroy();
    }

    /** Starts a random sentence of the category at selectedPosition. */
    public void openSelectedCategory() {
        Category category = categories.get(selectedPosition);
        Intent gameActivity = new Intent(this, PlayGameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("categoryName", category.categoryName);
        bundle.putInt("categoryId", category.categoryId);
        bundle.putInt("sentenceId", databaseHelper.getRandomSentenceId(category.categoryId));
        gameActivity.putExtras(bundle);
        startActivity(gameActivity);
    }

    public static class CategoryAdapter extends BaseAdapter {
        public final CategorySentenceMakerActivity activity;

        public CategoryAdapter(CategorySentenceMakerActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.categories.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
                holder = new CategoryViewHolder((TextView) convertView);
                convertView.setTag(holder);
                convertView.setOnClickListener(new SentenceClickListener(this, holder));
            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }
            holder.position = position;
            holder.textView.setText(activity.categories.get(position).categoryName);
            return convertView;
        }

        /** Holds a row's view and the position it shows now. */
        public static class CategoryViewHolder {
            public final TextView textView;
            public int position;

            public CategoryViewHolder(TextView textView) {
                this.textView = textView;
            }

            public int getAdapterPosition() {
                return position;
            }
        }
    }
}
