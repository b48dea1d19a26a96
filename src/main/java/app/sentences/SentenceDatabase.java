/*
 * SQLite helper for the sentence store. A prebuilt database shipped as an asset is copied into the
 * app's databases folder when missing. It is then queried for categories, sentence counts and a
 * random sentence id. executeSqlScript replaces the contents of sentence_category and
 * sentence_list in one transaction from SQL text. The counting methods step a cursor over the
 * matching rows instead of using SQL COUNT. onCreate builds no tables, so the queries rely on
 * tables already present in the file.
 */
package app.sentences;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SentenceDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "my_database.sqlite";
    /**
     * Raising this number makes the helper call onUpgrade when it opens an existing older file.
     */
    private static final int DATABASE_VERSION = 5;
    public final Context context;

    public SentenceDatabase(Context c) {
        super(c, DATABASE_NAME, null, DATABASE_VERSION);
        this.context=c;
    }

    /**
     * Copies the asset byte for byte to dataDir/databases, creating that folder if needed. If the
     * folder can't be made, nothing is written and only the input is closed.
     */
    public void copyDatabaseFromAssets() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DATABASE_NAME);
        // Path of the database file to write
        String outFileName = context.getApplicationInfo().dataDir+ "/databases/"+ DATABASE_NAME;

        // if the path doesn't exist first, create it
        File f = new File(context.getApplicationInfo().dataDir+"/databases/");
        boolean exists = f.exists();
        if (exists || f.mkdir()) {
            // Open the target file as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);
            // transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            // Copies in chunks of up to 1024 bytes until read reports end of stream.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            // Close the streams
            myOutput.flush();
            myOutput.close();
        }
        myInput.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // An upgrade only empties category_list, leaving the schema and the other tables as they
        // are.
        db.execSQL("DELETE FROM category_list");
    }

    /**
     * Both tables are emptied first, then the category statement and each script statement run,
     * and an empty string skips its part. On an SQLException a toast is shown and the exception is
     * rethrown. Since setTransactionSuccessful is never reached in that case, endTransaction rolls
     * back and the deletes are undone too.
     */
    public void executeSqlScript(String category_sql,String sqlScript)
    {
        SQLiteDatabase dbs = this.getWritableDatabase();
        dbs.beginTransaction();
        try {
            dbs.execSQL("DELETE FROM sentence_category;");
            dbs.execSQL("DELETE FROM sentence_list;");
            if(!category_sql.equals(""))
            {
                dbs.execSQL(category_sql);
            }
            if(!sqlScript.equals("")) {
                // statements in the script are separated by the marker "rkk111"
                String[] csql = sqlScript.split("rkk111");
                // A script holding two statements joined by the marker yields two execSQL calls,
                // one per statement.
                for (String sqlQuery : csql) {
                    dbs.execSQL(sqlQuery);
                }
            }
            dbs.setTransactionSuccessful();
        }catch (SQLException e) {
            Toast.makeText(context, "exception:"+e, Toast.LENGTH_SHORT).show();
            throw e;
        } finally {
            dbs.endTransaction();
        }
    }

    public SQLiteDatabase openSentenceDatabase() {
        File file =context.getDatabasePath(SentenceDatabase.DATABASE_NAME);

            // The copy happens only when the file is missing, and a failed copy is rethrown as an
            // unchecked exception.
            if (!file.exists()) {
                try {
                    copyDatabaseFromAssets();
                } catch (IOException ioe) {
                    throw new RuntimeException("Error creating source database", ioe);
                }
            }
        // Opens the file directly instead of through the helper, so no version check or onUpgrade
        // runs on this path.
        SQLiteDatabase sqlob = SQLiteDatabase.openDatabase(file.getPath(), null,
                    SQLiteDatabase.CREATE_IF_NECESSARY |
                            SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            return sqlob;
        }

    public List<Category> getCategories() {
        List<Category> lst = new ArrayList<Category>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM sentence_category", null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Category c = new Category();
                // The first column is read as text and parsed, and the second column supplies the
                // name.
                c.categoryId = (Integer.parseInt(cursor.getString(0)));
                c.categoryName = cursor.getString(1);
                // Adding category to list
                lst.add(c);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return lst;
    }
    /**
     * Counts by stepping the cursor: 1 for the first row, then one more per row. For example, 4
     * rows give 1+3=4, and no rows give 0.
     */
    public int countSentences(int catId) {
        int code=0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM sentence_list where category_id="+catId, null);
        if (cursor.moveToFirst()) {
            code=1;
        }
        while(cursor.moveToNext()){
            code++;
        }
        cursor.close();
        return code;
    }
    /**
     * Counts the same way but only rows with is_play=1, so on the same data it never exceeds
     * countSentences for that id.
     */
    public int countPlayedSentences(int catId) {
        int code=0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM sentence_list where is_play=1 and category_id="+catId, null);
        if (cursor.moveToFirst()) {
            code=1;
        }
        while(cursor.moveToNext()){
            code++;
        }
        cursor.close();
        return code;
    }

    /**
     * Counts category_list rows with the same stepping, returning 0 for an empty table.
     */
    public int countCategories() {
        int clickCount = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM category_list", null);
        if (cursor.moveToFirst()) {
            clickCount = 1;
        }
        while(cursor.moveToNext()){
            clickCount++;
        }

        cursor.close();
        return clickCount;
    }

    /**
     * The inner query picks one random row of the category, and the outer ORDER BY acts on that
     * single row. Returns its first column, or 0 when the category has no rows.
     */
    public int getRandomSentenceId(int catId){
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlTemp="SELECT * FROM (SELECT * FROM sentence_list where category_id="+catId+" " +
                "ORDER BY RANDOM() LIMIT 1) AS sentence_list ORDER BY id DESC";
        int id = 0;
        Cursor cursor=db.rawQuery(sqlTemp,null);
        if(cursor != null){
            if (cursor.getCount() > 0){
                if(cursor.moveToFirst()){
                    id=cursor.getInt(0);
                }
            }
            cursor.close();
        }
        return id;
    }

}
