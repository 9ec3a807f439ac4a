/*
 * Shows advice cards in a RecyclerView, loaded from the server when a network is available and
 * otherwise from the local advice table. onCreate prepares the shared state that onCreateView then
 * uses: application context, connectivity helper, session, progress dialog, an open database and
 * the API client. fetchRemoteAdvice only enqueues a request, and the response goes to a
 * ViewActionHandler bound to this fragment. loadLocalAdvice reads the cached rows and hands them
 * to showAdvice. The fields are public and are used by helper classes such as DatabaseInsertTask,
 * which opens, fills and closes database through this fragment's methods.
 */
package app.content;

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

import app.adapter.CardListAdapter;
import app.adapter.SpacingDecoration;
import app.adapter.TouchListener;
import app.model.ApiClient;
import app.model.LocalizedItem;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import app.database.ApiUrls;
import app.database.ViewActionHandler;
import app.api.ApiFactory;
import app.list.FadeSlideAdapter;
import app.network.DispatchHolder;
import app.refresh.RefreshListener;
import app.session.Session;
import app.ui2.ProgressDialog;

import com.lanmedex.followapp_core.R;

import java.util.ArrayList;

public class AdviceListFragment extends Fragment {
    public RecyclerView recyclerView;
    public ArrayList items;
    public SwipeRefreshLayout refreshLayout;
    public View view;
    public LocalizedItem item;
    public String sql, sql1;
    public ApiClient api;
    public CardListAdapter adapter;
    public ProgressDialog progressDialog;
    public ViewActionHandler connectivity;
    /**
     * openDatabase replaces this with a fresh handle whenever the previous one has been closed, so
     * callers must read the field after opening rather than keep an earlier reference.
     */
    public SQLiteDatabase database;
    public Context context;
    public Session session;
    public View emptyView;
    public ImageView sad;
    public Cursor resultSet;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    )
    {
        // attachToRoot is false because the fragment returns the view and the FragmentManager
        // attaches it to container.
        view = inflater.inflate(R.layout.activity_advice, container, false);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setElevation(10);
        sad = (ImageView) view.findViewById(R.id.ic_sad);
        emptyView = view.findViewById(R.id.empty_view);

        recyclerView = (RecyclerView) view.findViewById(R.id.Advice_rv);

        recyclerView.setHasFixedSize(true);

        // context is the application context set in onCreate, which runs before onCreateView, so
        // it is already non-null here.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager( layoutManager );

        recyclerView.addItemDecoration(new SpacingDecoration( context));
        // Item touches are passed through TouchListener to a DispatchHolder that holds this
        // fragment.
        recyclerView.addOnItemTouchListener(new TouchListener( context, recyclerView,
                new DispatchHolder(12,this)));

        // refreshLayout
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.adviceSwip);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright
        );
        // If registering the refresh listener throws, the error is swallowed and swipes then
        // trigger no reload.
        try { refreshLayout.setOnRefreshListener( new RefreshListener( 7, this ) ); }
        catch ( Exception e ) { }

        // Only one source is used each time the view is created: the network path when available,
        // otherwise the cached rows plus a short no-network toast.
        if ( connectivity.isNetworkAvailable() ) { fetchRemoteAdvice(); }
        else {

            loadLocalAdvice();
            Toast.makeText( requireActivity().getApplicationContext(), R.string.no_network_connection, Toast.LENGTH_SHORT ).show();
        }

        return view;
    }

    public final void fetchRemoteAdvice() {

        // During a swipe refresh the layout's own spinner is the indicator, so the blocking dialog
        // is dismissed; otherwise the dialog is shown, and the isShowing check stops a second call
        // from showing it again.
        if ( refreshLayout.isRefreshing() )          { hideProgress(); }
        else { if ( !progressDialog.isShowing() ) { progressDialog.show(); } }
        // The call is asynchronous: enqueue returns at once and the response is delivered to a
        // ViewActionHandler created with this fragment, so nothing after this line sees the
        // result.
        api.request( ApiUrls.getRequestUrl +
                "",
                session.getUserId(),
                "5"
        ).enqueue(new ViewActionHandler(7, this));
    }

    /** Loads the stored advice from the local database and shows it */
    public final
    void loadLocalAdvice() {
        try
        {
            // SELECT * returns columns in table order, so the getString indices below (1 id, 2
            // title, 3 content, 4 date, 5 image, column 0 skipped) must change together with the
            // table layout.
            sql = "SELECT * FROM advice ;";
            openDatabase();
            resultSet = database.rawQuery(sql, null);
            items = new ArrayList<LocalizedItem>();
            // An empty table leaves items empty, and showAdvice then shows the sad icon.
            if (resultSet.moveToFirst()) {
                do {
                    item = new LocalizedItem();
                    item.id = resultSet.getString(1);
                    item.title = resultSet.getString(2);
                    item.content = resultSet.getString(3);
                    item.image = resultSet.getString(5);
                    item.date = resultSet.getString(4);
                    items.add(item);

                } while (resultSet.moveToNext());
            }
            // The cursor is closed before closeDatabase because it reads from that connection.
            resultSet.close();
            // take the refresh layout out of the loading state
            refreshLayout.setRefreshing( false );

            closeDatabase();
            // showAdvice works on the list already copied into memory, so it can run after the
            // database is closed.
            showAdvice(items);
        } catch (Exception ignored) {
            refreshLayout.setRefreshing( false );
            if ( resultSet != null ) { resultSet.close(); }
            closeDatabase();
        }

    }

    /** Hide the ProgressDialog if it is currently being displayed */
    public final
    void hideProgress() {
        if ( progressDialog.isShowing() ) { progressDialog.dismiss(); }
    }

    /** Display all the fetched <code>items</code> */
    public final
    void showAdvice(final ArrayList items) {

        // Each call builds a new adapter and wraps it in FadeSlideAdapter, so the whole list is
        // replaced and re-animated rather than updated in place.
        adapter = new CardListAdapter(items, 2);
        FadeSlideAdapter adapterAnimator = new FadeSlideAdapter(adapter, recyclerView); recyclerView.setAdapter( adapterAnimator );
        // INVISIBLE hides the icon but keeps its space in the layout; the icon becomes visible
        // only when the list has no entries.
        if ( adapter.items.size() != 0) { sad.setVisibility(View.INVISIBLE); } else { sad.setVisibility(View.VISIBLE); }
    }

    /** Function used to open the database readable version */
    public final
    void openDatabase() {
        // Opens the same std_mng.db file as onCreate and replaces the field only when the current
        // handle is closed; an open handle is kept.
        if ( !database.isOpen() ) { database = requireActivity().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null); }
    }

    /** Function used to close the database */
    public final
    void closeDatabase() {
        // After this, openDatabase must be called again before the next query, which both
        // loadLocalAdvice and DatabaseInsertTask do.
        if ( database.isOpen() ) database.close();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = requireActivity().getApplicationContext();
        connectivity = ViewActionHandler.getInstance(requireActivity());
        session = Session.getInstance(context);
        progressDialog = new ProgressDialog(requireActivity(), getString(R.string.Loading_Data));
        progressDialog.setCancelable(false);
        // openOrCreateDatabase creates the file if it does not exist, and MODE_PRIVATE limits it
        // to this app.
        this.database = requireActivity().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
        api = ApiFactory.getInstance().createClient();
    }
}
