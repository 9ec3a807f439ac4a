package app.work;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fragments.TestListFragment;

/**
 * Saves the marks reply (type "11") of a TestListFragment into ___mark, one row per mark, for the
 * signed-in account. Type holds the id of the test the mark belongs to, which ExamActivity matches
 * against the tapped test.
 */
public final class MarkInsertRunnable implements Runnable {
    public final TestListFragment fragment;
    public final int kind;
    public final JSONArray items;

    public MarkInsertRunnable(TestListFragment fragment, int kind, JSONArray items) {
        this.fragment = fragment;
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final void run() {
        // Its own handle: the fragment closes its handle when the tests reply has been handled.
        SQLiteDatabase database = fragment.context.openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
        String userId = fragment.session.getUserId();
        for (int i = 0; i < items.length(); i++) {
            // A row missing a key is skipped; the rest still go in.
            try {
                JSONObject item = items.getJSONObject(i);
                database.execSQL("INSERT INTO ___mark (RID,Name,HMark,Mark,User_ID,Type) VALUES (?,?,?,?,?,?);",
                        new Object[]{item.getString("ID"), item.getString("Name"), item.getString("HMark"),
                                item.getString("Mark"), userId, item.getString("Type")});
            } catch (Exception e) {
            }
        }
        database.close();
    }
}
