/*
 * Singleton SQLite helper for app.db, which holds one table of saved page view states. insert
 * stores a new row and writes the generated id back into the entity. update rewrites the row with
 * that id, and queryDiscoverViewState reads the newest row for a url. values maps entity fields to
 * columns for both writes.
 */
package dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalsatra.forum.MyApplication;
import com.wangjing.dbhelper.model.DiscoverViewStateEntity;

/**
 * The app's database (SQLite): the saved view state of pages.
 */
public class DbManager extends SQLiteOpenHelper {

    private static DbManager instance;

    /**
     * Synchronized so that concurrent first calls create only one helper. It is built from the
     * application context.
     */
    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager(MyApplication.getContext());
        }
        return instance;
    }

    private DbManager(Context context) {
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. url is not unique, so several rows
        // can share one url.
        db.execSQL("CREATE TABLE discover_view_state (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, scroll_y INTEGER, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(DiscoverViewStateEntity state) {
        // The database insert returns the new row id, or -1 on failure, and that value is stored
        // as the entity's id.
        state.id = getWritableDatabase().insert("discover_view_state", null, values(state));
    }

    public void update(DiscoverViewStateEntity state) {
        // Relies on state.id from an earlier insert or query; when no row has that id, nothing
        // changes.
        getWritableDatabase().update("discover_view_state", values(state), "id = ?", new String[]{String.valueOf(state.id)});
    }

    /** The saved state of that url, or null. */
    public DiscoverViewStateEntity queryDiscoverViewState(String url) {
        // Sorted newest first by id with a limit of 1, so among rows for the same url the latest
        // insert wins. String.valueOf turns a null url into the text "null". The cursor is closed
        // by try-with-resources.
        try (Cursor c = getReadableDatabase().query("discover_view_state", new String[]{"id", "url", "scroll_y", "type"},
                "url = ?", new String[]{String.valueOf(url)}, null, null, "id DESC", "1")) {
            if (!c.moveToFirst()) return null;
            DiscoverViewStateEntity state = new DiscoverViewStateEntity();
            state.id = c.getLong(0);
            state.url = c.getString(1);
            state.setScrollY(c.getInt(2));
            state.type = c.getInt(3);
            return state;
        }
    }

    /**
     * id is left out, so the database assigns it on insert and it stays the same on update.
     */
    private static ContentValues values(DiscoverViewStateEntity state) {
        ContentValues values = new ContentValues();
        values.put("url", state.url);
        values.put("scroll_y", state.getScrollY());
        values.put("type", state.type);
        return values;
    }
}
