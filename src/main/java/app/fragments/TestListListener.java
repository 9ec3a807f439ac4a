package app.fragments;

import app.adapter.ItemSelectionListener;
import app.content.DatabaseInsertTask;
import app.content.SyncThread;
import app.model.CardItem;
import app.util.Toaster;

import android.content.Intent;
import android.util.Log;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.activity.ExamActivity;

import h4.C_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import w4.O_2;
import w4.d_2;
import w4.g_2;

/**
 * Handles the test-list reply (type "2") and item taps for TestListFragment.
 */
public final class TestListListener implements g_2, ItemSelectionListener {
    public final TestListFragment fragment;

    public TestListListener(TestListFragment fragment) { this.fragment = fragment; }

    @Override
    public void u(d_2 call, O_2 response) {
        TestListFragment fraag = fragment;
        // The spinner is stopped before parsing, so a parse failure can't leave it running.
        fraag.swipeRefresh.setRefreshing(false);

        try {
            fraag.swipeRefresh.setRefreshing(false);
            JSONObject resObj = new JSONObject(((C_2)response.b).q());


            // If status is false, the cached _test rows and the current list are kept. If true,
            // the whole table is cleared before the new rows are queued.
            if (resObj.getBoolean("status")) {
                fraag.deleteQuery = "DELETE FROM _test ;";
                fraag.openDatabase();
                fraag.database.execSQL(fraag.deleteQuery);
                JSONArray data = new JSONArray(resObj.getString("data"));

                fraag.items = new ArrayList<CardItem>();
                for (int i = 0; i < data.length(); i++) {

                    JSONObject item = data.getJSONObject(i);

                    fraag.currentItem = new CardItem();
                    fraag.currentItem.testId = item.getString("ID");

                    String testId = item.getString("ID");
                    // One SyncThread is started per test id, before the list is shown.
                    SyncThread t = new SyncThread(fraag, testId, 2);
                    t.start();

                    fraag.currentItem.title = item.getString("Name");

                    fraag.items.add(fraag.currentItem);

                }

                // The list is shown from the response itself, without waiting for the local
                // insert.
                fraag.showList(fraag.items);
                try {
                    new DatabaseInsertTask(fraag, data, 5).execute();
                }catch (Exception e){
                    Log.e("e", e.getMessage());
                }
            }
        } catch (Exception exc){
            fraag.loadFromLocal();
        }

        // This runs on every path. closeDatabase() checks isOpen(), so a second close after
        // loadFromLocal() is harmless.
        fraag.closeDatabase();
    }

    @Override
    public void e(d_2 call, Throwable t) {
        TestListFragment f = fragment;
        Toaster.show(f.emptyView, R.string.network_error1);
        f.loadFromLocal();
    }

    @Override
    public void onItemSelected(int position) {

        TestListFragment fr = fragment;

        // position indexes fr.items, so it must match the list order given to showList().
        CardItem info = (CardItem) fr.items.get(position);
        Intent intent = new Intent(fr.i(), ExamActivity.class);
        intent.putExtra("title", info.title);
        // The extras "title" and "ID" identify the tapped test.
        intent.putExtra("ID", info.testId);
        fr.R(intent);
        fr.g().overridePendingTransition(R.anim.slide_up, R.anim.hold);
    }
}
