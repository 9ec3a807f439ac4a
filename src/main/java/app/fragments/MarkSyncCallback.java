/*
 * Serves TestListFragment as both its pull-to-refresh listener and the callback for its marks
 * request. A swipe resends the tests and marks requests when a network is available, or lists the
 * cached tests with a toast when not. A failed call shows a snackbar on the fragment's empty view
 * and falls back to the cached tests. A reply whose status is true empties the ___mark table and
 * hands the new rows to MarkInsertRunnable on a background executor.
 */
package app.fragments;

import com.google.android.material.snackbar.Snackbar;
import app.work.MarkInsertRunnable;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lanmedex.followapp_core.R;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MarkSyncCallback implements SwipeRefreshLayout.OnRefreshListener, Callback<ResponseBody> {
    public final TestListFragment fragment;

    public MarkSyncCallback(TestListFragment fragment) { this.fragment = fragment; }

    @Override   /*  swipe refresh layout refresh  */
    public void onRefresh() {
        TestListFragment tests = fragment;

        // Both requests are only enqueued, so their replies may arrive in either order.
        if(tests.connectivity.isNetworkAvailable()){
            tests.fetchFromServer();
            tests.fetchMarks();
        }
        else{
            tests.loadFromLocal();
            Toast.makeText(tests.requireActivity().getApplicationContext(), tests.getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        TestListFragment tests = fragment;
        Snackbar.make(tests.emptyView, R.string.network_error1, Snackbar.LENGTH_LONG).show();
        tests.loadFromLocal();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        TestListFragment tests = fragment;
        try {
            // Retrofit gives a null body for an unsuccessful HTTP status; the resulting exception
            // is caught below and only logged.
            JSONObject resObj = new JSONObject(response.body().string());

            // If status is false, the stored marks are left untouched. If true, ___mark is emptied
            // once "data" parses, before the new rows are written.
            if(resObj.getBoolean("status")){
                // "data" is read as a string and parsed again into an array.
                JSONArray data = new JSONArray(resObj.getString("data"));
                tests.markDeleteQuery = "DELETE FROM ___mark ;";
                tests.openDatabase();

                tests.database.execSQL(tests.markDeleteQuery);

                try {
                    // AsyncTask.execute(Runnable) runs the inserts on the shared background
                    // executor, so they happen after this method returns and after the DELETE
                    // above.
                    AsyncTask.execute(new MarkInsertRunnable(tests, 4, data));

                }catch (Exception e){
                    Log.e("e", e.getMessage());
                }
            }
        }catch (Exception e){

            Log.e("e", e.getMessage());
        }
    }
}
