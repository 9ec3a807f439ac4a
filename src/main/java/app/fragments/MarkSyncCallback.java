package app.fragments;

import app.util.Toaster;
import app.work.DispatchRunnable;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lanmedex.followapp_core.R;

import h4.C_2;

import org.json.JSONArray;
import org.json.JSONObject;

import u0.j_2;

import w4.O_2;
import w4.d_2;
import w4.g_2;

/**
 * Acts as both the refresh listener and the reply handler for the marks request (type "11") of
 * TestListFragment.
 */
public final class MarkSyncCallback implements j_2, g_2 {
    public final TestListFragment fragment;

    public MarkSyncCallback(TestListFragment fragment) { this.fragment = fragment; }

    @Override   /*  swipe refresh layout refresh  */
    public void i() {
        TestListFragment f = fragment;

        // When online, a refresh starts both the tests and the marks requests. When offline, it
        // reloads the cached tests only.
        if(f.connectivity.isConnected()){
            f.fetchFromServer();
            f.fetchMarks();
        }
        else{
            f.loadFromLocal();
            Toast.makeText(f.g().getApplicationContext(), f.l(R.string.no_internet),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void e(d_2 call, Throwable t) {
        TestListFragment f = fragment;
        Toaster.show(f.emptyView, R.string.network_error1);
        f.loadFromLocal();
    }

    @Override
    public void u(d_2 call, O_2 response) {
        TestListFragment f = fragment;
        try {
            // "data" is read as a string and parsed again, which accepts either a JSON array or an
            // array sent as text.
            JSONObject resObj = new JSONObject(((C_2)response.b).q());

            // If status is false, the stored marks are left untouched. If true, ___mark is emptied
            // before the new rows are written.
            if(resObj.getBoolean("status")){
                f.markDeleteQuery = "DELETE FROM ___mark ;";
                f.openDatabase();

                f.database.execSQL(f.markDeleteQuery);

                JSONArray data = new JSONArray(resObj.getString("data"));
                try {
                    // Rows are inserted off the callback thread. A failure is logged and ___mark
                    // stays empty until the next sync.
                    AsyncTask.execute(new DispatchRunnable(f, 4, data));

                }catch (Exception e){
                    Log.e("e", e.getMessage());
                }
            }
        }catch (Exception e){

            Log.e("e", e.getMessage());
        }
    }
}
