package app.fragments;

import app.adapter.ItemSelectionListener;
import app.content.DatabaseInsertTask;
import app.content.SyncThread;
import app.model.CardItem;

import android.content.Intent;
import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.activity.ExamActivity;

import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the test-list reply (type "2") and item taps for TestListFragment.
 */
public final class TestListListener implements Callback<ResponseBody>, ItemSelectionListener {
    public final TestListFragment fragment;

    public TestListListener(TestListFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        TestListFragment fraag = fragment;
        // The spinner is stopped before parsing, so a parse failure can't leave it running.
        fraag.swipeRefresh.setRefreshing(false);

        try {
            fraag.swipeRefresh.setRefreshing(false);
            JSONObject resObj = new JSONObject(((ResponseBody)response.body()).string());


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
                    // Kind 4 (any kind past 3) is SyncThread's test branch.
                    SyncThread t = new SyncThread(fraag, testId, 4);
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
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        TestListFragment f = fragment;
        Snackbar.make(f.emptyView, R.string.network_error1, Snackbar.LENGTH_LONG).show();
        f.loadFromLocal();
    }

    @Override
    public void onItemSelected(int position) {

        TestListFragment fr = fragment;

        // position indexes fr.items, so it must match the list order given to showList().
        CardItem info = (CardItem) fr.items.get(position);
        Intent intent = new Intent(fr.requireContext(), ExamActivity.class);
        intent.putExtra("title", info.title);
        // The extras "title" and "ID" identify the tapped test.
        intent.putExtra("ID", info.testId);
        fr.startActivity(intent);
        fr.requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.hold);
    }
}
