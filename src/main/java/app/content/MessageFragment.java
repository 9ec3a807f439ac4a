/*
 * Shows the signed-in user's messages in a swipe-refreshable card list. When the network is up,
 * onCreateView fetches them from the server, showing a blocking dialog unless a swipe refresh is
 * already running. Offline, it reads the local _massage table of std_mng.db instead and shows a
 * toast. The database handle is opened in onCreate and shared by loadLocal, openDatabase and
 * closeDatabase, which reopen it on demand and close it after each read. Each load replaces items
 * and the adapter wholesale.
 */
package app.content;

import com.lanmedex.followapp_core.R;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.adapter.CardListAdapter;
import app.adapter.SpacingDecoration;
import app.adapter.TouchListener;
import app.api.ApiFactory;
import app.database.ApiUrls;
import app.database.ViewActionHandler;
import app.list.FadeSlideAdapter;
import app.model.ApiClient;
import app.model.LocalizedItem;
import app.network.DispatchHolder;
import app.refresh.RefreshListener;
import app.session.Session;
import app.ui2.ProgressDialog;

public class MessageFragment extends Fragment {
    public ViewActionHandler connectivity;
    public Context context;
    public Cursor cursor;
    /**
     * Never null once onCreate ran; openDatabase replaces it with a new handle after closeDatabase
     * has closed it.
     */
    public SQLiteDatabase database;
    public ImageView emptyImage;
    public ApiClient api;
    public LocalizedItem item;
    /**
     * Rebuilt from scratch on every loadLocal.
     */
    public ArrayList items;
    public CardListAdapter adapter;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout refreshLayout;
    public View placeholder;
    public RecyclerView recyclerView;
    public Session session;
    public String query;
    public String statement;

    /**
     * Checks isOpen first, so a second call in a row does nothing.
     */
    public final void closeDatabase() {
        if (this.database.isOpen()) {
            this.database.close();
        }

    }

    /**
     * Builds a new adapter on every call. The empty image is hidden when
     * there are items and shown when the list is empty.
     */
    public final void showItems(ArrayList list) {
        this.adapter = new CardListAdapter(list, 2);
        FadeSlideAdapter animatedAdapter = new FadeSlideAdapter(this.adapter, this.recyclerView);
        this.recyclerView.setAdapter(animatedAdapter);
        // For example, a user with no stored messages gets size 0 and the image turns visible.
        if (this.adapter.items.size() != 0) {
            this.emptyImage.setVisibility(View.INVISIBLE);
        } else {
            this.emptyImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The blocking dialog is shown only when isRefreshing on the refresh layout is false; otherwise any open
     * dialog is dismissed.
     */
    public final void fetchOnline() {
        if (this.refreshLayout.isRefreshing()) {
            this.hideDialog();
        } else if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }

        ApiClient client = this.api;
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getRequestUrl);
        url.append("");
        // The request carries the session's user id and the fixed code "8", and its reply goes to
        // a DispatchHolder made with 13 and this fragment.
        client.request(url.toString(), this.session.getUserId(), "8").enqueue(new DispatchHolder(13, this));
    }

    /**
     * Columns are read by position (1, 2, 4, 6; Content and User_ID are skipped), so the _massage column order
     * must not change. The user id is bound as a parameter rather than spliced into the SQL.
     */
    public final void loadLocal() {
        // An exception skips showing the list; the catch still stops the refresh spinner and
        // closes the cursor and the database.
        try {
            // Bound as a string because rawQuery takes only string selection arguments.
            String userId = String.valueOf(this.session.getUserId());
            this.query = "SELECT * FROM _massage WHERE User_ID=?;";
            this.openDatabase();
            this.cursor = this.database.rawQuery(this.query, new String[]{userId});
            this.items = new ArrayList();
            // moveToFirst is false on an empty result, so items stays empty and showItems shows
            // the empty image.
            if (this.cursor.moveToFirst()) {
                do {
                    this.item = new LocalizedItem();
                    this.item.id = this.cursor.getString(1);
                    this.item.title = this.cursor.getString(2);
                    this.item.date = this.cursor.getString(4);
                    this.item.image = this.cursor.getString(6);
                    this.items.add(this.item);
                } while (this.cursor.moveToNext());
            }
            // Cursor and database are closed before the list reaches the adapter, since each item
            // already holds the strings read out of its row.
            this.cursor.close();

            this.refreshLayout.setRefreshing(false);
            this.closeDatabase();
            this.showItems(this.items);
        } catch (Exception e) {
            // Local data that cannot be read is left out.
            this.refreshLayout.setRefreshing(false);
            if (this.cursor != null) this.cursor.close();
            this.closeDatabase();
        }
    }

    public final void hideDialog() {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    /**
     * Relies on onCreate having set database, since isOpen is called on it directly.
     */
    public final void openDatabase() {
        if (!this.database.isOpen()) {
            this.database = this.requireActivity().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this.requireActivity().getApplicationContext();
        this.session = Session.getInstance(this.context);
        this.connectivity = ViewActionHandler.getInstance(this.requireActivity());
        this.progressDialog = new ProgressDialog(this.requireActivity(), this.getString(R.string.please_wait));
        // Not cancelable by the user, so the dialog stays up until code dismisses it, as
        // hideDialog does.
        this.progressDialog.setCancelable(false);
        // Opened here so every later isOpen check has a handle to test.
        this.database = this.requireActivity().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
        this.api = ApiFactory.getInstance().createClient();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated with attachToRoot false, since the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_list1, container, false);
        ((AppCompatActivity) this.requireActivity()).getSupportActionBar().setElevation(8.0F);
        this.emptyImage = (ImageView) view.findViewById(R.id.emptyImage);
        this.placeholder = view.findViewById(R.id.MessageEmpty);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.addItemDecoration(new SpacingDecoration(this.context));
        // Taps on rows are routed through a ViewActionHandler made with 9 and this fragment.
        this.recyclerView.addOnItemTouchListener(new TouchListener(this.context, this.recyclerView, new ViewActionHandler(9, this)));
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        this.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright);

        try {
            // The refresh listener is made with 8 and this fragment; while a swipe is running,
            // fetchOnline sees isRefreshing and skips the dialog.
            this.refreshLayout.setOnRefreshListener(new RefreshListener(8, this));
        } catch (Exception e) {
        }

        // Checked once per view creation; the offline path shows the stored list first, then the
        // toast.
        if (this.connectivity.isNetworkAvailable()) {
            this.fetchOnline();
        } else {
            this.loadLocal();
            Toast.makeText(this.requireActivity().getApplicationContext(), this.getString(R.string.not_connected_net), Toast.LENGTH_SHORT).show();
        }

        return view;
    }
}
