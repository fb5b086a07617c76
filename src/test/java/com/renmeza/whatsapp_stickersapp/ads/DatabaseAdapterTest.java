/*
 * Tests DatabaseAdapter's category query on an AllApps table. Rows are written straight into its
 * SQLite database with raw SQL and then read back through queryByCategory, which maps CatName to
 * the title, previewImage to the image and VideoFile to the video. It also checks that a table
 * that was never created and a cleared table both give an empty result rather than an error.
 */
package com.renmeza.whatsapp_stickersapp.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renmeza.whatsapp_stickersapp.ShowsFullImage.model.AppEntry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {
    private Context context;
    private DatabaseAdapter adapter;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        adapter = new DatabaseAdapter(context);
    }

    private void insert(String rows) {
        // Opens the adapter's own database by name, so the rows land where queryByCategory reads.
        // createTable has to run first.
        SQLiteDatabase db = context.openOrCreateDatabase(DatabaseAdapter.databaseName, Context.MODE_PRIVATE, null);
        db.execSQL("INSERT INTO AllApps(CatName, previewImage, VideoFile) VALUES " + rows);
        db.close();
    }

    @Test
    public void queryByCategoryReturnsOnlyThatCategorysRows() {
        adapter.createTable();
        insert("('Comedy', 'a.png', 'a.mp4'), ('Sanju', 's.png', 's.mp4'), ('Comedy', 'b.png', 'b.mp4')");

        // Copied into a list so rows can be read by index. The assertions rely on the rows coming
        // back in insertion order.
        List<AppEntry> rows = new ArrayList<>(adapter.queryByCategory("Comedy"));
        assertEquals(2, rows.size());
        assertEquals("Comedy", rows.get(0).getTitle());
        assertEquals("a.png", rows.get(0).getImage());
        assertEquals("b.mp4", rows.get(1).getVideo());
        // An unknown category gives an empty result.
        assertTrue(adapter.queryByCategory("Missing").isEmpty());
    }

    @Test
    public void noTableAndAClearedTableGiveEmptyLists() {
        // Before createTable, the query returns empty instead of throwing.
        assertTrue(adapter.queryByCategory("Comedy").isEmpty());
        adapter.createTable();
        insert("('Comedy', 'a.png', 'a.mp4')");
        // clearTable removes the rows, so the next query finds none.
        adapter.clearTable();
        assertTrue(adapter.queryByCategory("Comedy").isEmpty());
    }
}
