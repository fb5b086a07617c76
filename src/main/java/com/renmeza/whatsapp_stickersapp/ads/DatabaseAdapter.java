/*
 * Manages one SQLite table, AllApps, in the app-private database OurApp.db: createTable makes it
 * if absent, clearTable deletes every row, and queryByCategory reads rows matching CatName into
 * AppEntry objects. Each method opens the database, does its work and closes it in finally, so no
 * connection stays open between calls; the static database field only holds the latest handle. The
 * Context is static as well, so the most recent constructor call sets it for every instance.
 */
package com.renmeza.whatsapp_stickersapp.ads;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.AppEntry;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DatabaseAdapter {
    static SQLiteDatabase database;
    public String tag = "DatabaseAdapter";
    public static String databaseName = "OurApp.db";

    private static Context context;


    public DatabaseAdapter(Context context) {
        this.context = context;
    }


    public void createTable() {
        try {
            database = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
            Log.e(tag, "Step 1");

            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS AllApps"
                            + "(CatName INTEGER, previewImage Text, VideoFile Text);"
            );
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        } finally {
            database.close();
        }

    }

    public void clearTable() {
        try {
            database = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);

            database.execSQL(
                    "DELETE FROM AllApps"
            );

        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        } finally {
            database.close();
        }
    }


    /**
     * Rows are read into the list as the cursor advances, so if an exception occurs partway, the
     * list returned holds the rows read so far; if the table does not exist yet, the list is
     * empty.
     */
    public Collection<? extends AppEntry> queryByCategory(String category) {
        String selectQuery = "SELECT * FROM AllApps where CatName = ?";
        List<AppEntry> apps = new ArrayList<>();

        try {
            database = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
            // The category is bound as a query argument rather than spliced into the SQL; a null
            // category becomes the text "null" through String.valueOf.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(category)});

            while (cursor.moveToNext()) {
                // Columns are read by position, so this depends on SELECT * returning CatName,
                // previewImage and VideoFile in the order createTable declares them.
                AppEntry app = new AppEntry(
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2)
                );
                apps.add(app);
            }

            cursor.close();
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();

        } finally {
            database.close();
        }

        return apps;
    }
}
