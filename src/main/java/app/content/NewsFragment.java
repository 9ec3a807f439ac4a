/*
 * Shows news items in a swipe-refreshable card list and sets the action bar title to the news
 * string. Online, onCreateView requests the news from the server. Offline, it reads every row of
 * the local news table in std_mng.db, shows the list and then a toast. One database handle, opened
 * in onCreate, is reopened by openDatabase when closed and closed after each local read, and each
 * load replaces the items list and the adapter.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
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

public class NewsFragment extends Fragment {
    public ViewActionHandler connectivity;
    public Context context;
    public Cursor cursor;
    public SQLiteDatabase database;
    public ImageView emptyImage;
    public ApiClient api;
    public LocalizedItem item;
    public ArrayList items;
    public CardListAdapter adapter;
    public ProgressDialog progressDialog;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Holds the inflated layout that onCreateView both searches for views and returns.
     */
    public View rootView;
    public View emptyView;
    public RecyclerView recyclerView;
    public Session session;
    public String query;
    public String statement;

    /**
     * Closes only an open handle, so calling it again after a close has no effect.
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
        // An empty news table gives size 0 here, so the empty image becomes visible.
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
        // For example, on first load isRefreshing is false, so the dialog shows; during a
        // pull-to-refresh the spinner stays and the dialog is dropped.
        if (this.refreshLayout.isRefreshing()) {
            this.hideDialog();
        } else if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }

        ApiClient client = this.api;
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.getRequestUrl);
        url.append("");
        // Sends the session's user id with the fixed code "6"; the reply is handled by a
        // DispatchHolder made with 14 and this fragment.
        client.request(url.toString(), this.session.getUserId(), "6").enqueue(new DispatchHolder(14, this));
    }

    /**
     * Columns are read by position. Column 3 holds the content, 4 the date and 5 the image, so
     * the news column order must not change.
     */
    public final void loadLocal() {
        // An exception skips showing the list; the catch still stops the refresh spinner and
        // closes the cursor and the database.
        try {
            // No WHERE clause, so every stored news row is listed, whoever the user is.
            this.query = "SELECT * FROM news ;";
            this.openDatabase();
            this.cursor = this.database.rawQuery(this.query, null);
            this.items = new ArrayList();
            // An empty table makes moveToFirst return false, leaving items empty.
            if (this.cursor.moveToFirst()) {
                do {
                    this.item = new LocalizedItem();
                    this.item.id = this.cursor.getString(1);
                    this.item.title = this.cursor.getString(2);
                    this.item.date = this.cursor.getString(4);
                    this.item.image = this.cursor.getString(5);
                    // Content is read last, though it sits at column 3 between title and date.
                    this.item.content = this.cursor.getString(3);
                    this.items.add(this.item);
                } while (this.cursor.moveToNext());
            }
            // Closed before showItems, so only the strings already copied into items outlive the
            // query.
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
     * Needs database set by onCreate, as isOpen is called on it without a null check.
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
        this.connectivity = ViewActionHandler.getInstance(this.requireActivity());
        this.session = Session.getInstance(this.context);
        this.progressDialog = new ProgressDialog(this.requireActivity(), this.getString(R.string.please_wait));
        // The user cannot cancel the dialog, so it stays up until code dismisses it, as hideDialog
        // does.
        this.progressDialog.setCancelable(false);
        // Opening here means openDatabase and closeDatabase find a handle to test.
        this.database = this.requireActivity().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
        this.api = ApiFactory.getInstance().createClient();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.fragment_list2, container, false);
        ((AppCompatActivity) this.requireActivity()).getSupportActionBar().setElevation(10.0F);
        ((AppCompatActivity) this.requireActivity()).getSupportActionBar().setTitle(this.getString(R.string.news));
        this.emptyImage = (ImageView) this.rootView.findViewById(R.id.emptyImage);
        this.emptyView = this.rootView.findViewById(R.id.NewsEmpty);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new SpacingDecoration(this.context));
        // Row taps go through a ViewActionHandler made with 10 and this fragment.
        this.recyclerView.addOnItemTouchListener(new TouchListener(this.context, this.recyclerView, new ViewActionHandler(10, this)));
        this.refreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipeRefresh);
        this.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright);

        try {
            // The refresh listener is made with 9 and this fragment; during a swipe, fetchOnline
            // finds isRefreshing true and skips the dialog.
            this.refreshLayout.setOnRefreshListener(new RefreshListener(9, this));
        } catch (Exception e) {
        }

        // The network is checked once per view creation; offline, the stored list is shown before
        // the toast.
        if (this.connectivity.isNetworkAvailable()) {
            this.fetchOnline();
        } else {
            this.loadLocal();
            Toast.makeText(this.requireActivity().getApplicationContext(), this.getString(R.string.not_connected_net), Toast.LENGTH_SHORT).show();
        }

        return this.rootView;
    }
}
