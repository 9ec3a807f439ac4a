/*
 * Handles the tests request for TestListFragment and taps on its cards. A reply whose status is
 * true empties _test, builds one card per entry from its ID and Name, and starts a SyncThread for
 * each id. It then shows the list and stores the raw entries through DatabaseInsertTask. A failed
 * call or an unparsable reply falls back to the cached rows, and a tap opens ExamActivity for the
 * card at that position.
 */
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

public final class TestListListener implements Callback<ResponseBody>, ItemSelectionListener {
    public final TestListFragment fragment;

    public TestListListener(TestListFragment fragment) { this.fragment = fragment; }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        TestListFragment tests = fragment;
        // Stopped before parsing, so the swipe spinner ends even when the reply fails to parse or
        // its status is false.
        tests.swipeRefresh.setRefreshing(false);

        try {
            tests.swipeRefresh.setRefreshing(false);
            JSONObject resObj = new JSONObject(response.body().string());


            if (resObj.getBoolean("status")) {
                // The table is emptied before "data" is parsed, so if parsing fails below, the
                // fallback loadFromLocal() finds an empty _test and shows the empty image.
                tests.deleteQuery = "DELETE FROM _test ;";
                tests.openDatabase();
                tests.database.execSQL(tests.deleteQuery);
                JSONArray data = new JSONArray(resObj.getString("data"));

                // The fragment's list is replaced only once the status is true; with status false
                // the cards already on screen stay.
                tests.items = new ArrayList<CardItem>();
                for (int i = 0; i < data.length(); i++) {

                    JSONObject item = data.getJSONObject(i);

                    tests.currentItem = new CardItem();
                    tests.currentItem.testId = item.getString("ID");

                    String testId = item.getString("ID");
                    // One SyncThread is started per test id, before the list is shown.
                    // Kind 4 (any kind past 3) is SyncThread's test branch.
                    SyncThread syncThread = new SyncThread(tests, testId, 4);
                    syncThread.start();

                    tests.currentItem.title = item.getString("Name");

                    tests.items.add(tests.currentItem);

                }

                // The list is shown from the reply itself, before DatabaseInsertTask writes the
                // rows in the background.
                tests.showList(tests.items);
                try {
                    new DatabaseInsertTask(tests, data, 5).execute();
                }catch (Exception e){
                    Log.e("e", e.getMessage());
                }
            }
        } catch (Exception exc){
            tests.loadFromLocal();
        }

        // Runs on every path, including status false and after loadFromLocal(), which has already
        // closed the handle; closeDatabase() checks isOpen(), so the second close does nothing.
        tests.closeDatabase();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        TestListFragment tests = fragment;
        Snackbar.make(tests.emptyView, R.string.network_error1, Snackbar.LENGTH_LONG).show();
        tests.loadFromLocal();
    }

    @Override
    public void onItemSelected(int position) {

        TestListFragment tests = fragment;

        // position indexes tests.items, so it must match the list order given to showList().
        CardItem info = (CardItem) tests.items.get(position);
        // Extras "title" and "ID" carry the card's title and test id; slide_up animates the
        // entering screen and hold the leaving one.
        Intent intent = new Intent(tests.requireContext(), ExamActivity.class);
        intent.putExtra("title", info.title);
        intent.putExtra("ID", info.testId);
        tests.startActivity(intent);
        tests.requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.hold);
    }
}
