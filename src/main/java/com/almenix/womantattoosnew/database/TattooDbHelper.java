/*
 * Keeps saved tattoos in a local SQLite table named tattoo and reads them back as Tattoo objects.
 * addFavorite asks countByUrl first and inserts only when no row has that url, and removeFavorite
 * deletes by url. getAllTattoos maps each row by column position, so it relies on the column order
 * set in onCreate. Raising the version makes onUpgrade drop and recreate the table, which discards
 * all saved rows.
 */
package com.almenix.womantattoosnew.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.almenix.womantattoosnew.model.Tattoo;

import java.util.ArrayList;
import java.util.List;

public class TattooDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "TattooIdeas";
    /**
     * Raising this on an installed app makes onUpgrade run, which empties the table.
     */
    private static final int DATABASE_VERSION = 2;


    public TattooDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Getting all tattoos
    public List<Tattoo> getAllTattoos() {
        List<Tattoo> tattoosList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + "tattoo";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Tattoo tattoo = new Tattoo();
                // Indexes 0 to 5 follow the column order in onCreate: id, category, name, link,
                // url, downloads.
                tattoo.setId(cursor.getInt(0));
                tattoo.setCategory(cursor.getString(1));
                tattoo.setName(cursor.getString(2));
                tattoo.setLink(cursor.getString(3));
                tattoo.setUrl(cursor.getString(4));
                tattoo.setDownloads(cursor.getString(5));
                // Adding tattoo to list
                tattoosList.add(tattoo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return tattoosList;
    }

    public void addFavorite(Tattoo tattoo){
        // When a row with this url already exists, nothing is inserted and only a log line is
        // written.
        if(countByUrl(tattoo.getUrl())==0) {

            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("category", tattoo.getCategory());
            values.put("name", tattoo.getName());
            values.put("link", tattoo.getLink());
            values.put("url", tattoo.getUrl());
            values.put("downloads", tattoo.getDownloads());
            // insert row
            db.insert("tattoo", null, values);
            db.close(); // Closing database connection
        }
        else{
            Log.e("Fav Existance", "Already Exist");
        }
    }

    public void removeFavorite(String url){
        SQLiteDatabase db =this.getWritableDatabase();
        // Removes every row with this url, and nothing if none match. A null url is turned into
        // the text "null" by String.valueOf.
        db.execSQL("DELETE FROM "+ "tattoo" +" WHERE url=?", new Object[]{String.valueOf(url)});
        db.close();
    }

    public int countByUrl(String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select count(*) from " + "tattoo" +" WHERE url=?", new String[]{String.valueOf(url)});

            // count(*) yields one row, so the 0 fallback covers only an empty cursor.
            if (!cursor.moveToFirst()) return 0;
            return cursor.getInt(0);
        } finally {
            if (cursor != null)
                cursor.close();
            // This close runs after the count has been read, and addFavorite opens the database
            // again for its insert.
            if (db != null)
                db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String CREATE_TATTOO_TABLE = "CREATE TABLE IF NOT EXISTS tattoo(id INTEGER PRIMARY KEY,category TEXT,name TEXT,link TEXT,url TEXT,downloads TEXT)";
        Log.d("Tag==",CREATE_TATTOO_TABLE);
        db.execSQL(CREATE_TATTOO_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Every saved row is lost, and the table comes back empty.
        db.execSQL("DROP TABLE IF EXISTS tattoo");

        // drop Previous table
        // Create tables again
        onCreate(db);
    }
}
