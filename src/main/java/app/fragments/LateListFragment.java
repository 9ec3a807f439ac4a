/*
 * Shows the session user's late entries as a card list, requested from the server (request kind
 * "3") when a network is available and otherwise read from the _late table of the local std_mng.db
 * database. onCreate() prepares the context, connectivity checker, session, database handle and
 * API client that the later methods use, so it has to run before onCreateView(). Unlike the
 * absence and quiz lists there is no progress dialog: loadFromServer() only enqueues the request
 * for a handler that holds this fragment. loadFromLocal() builds CardItem rows and hands them to
 * showList(), which replaces the adapter and toggles the empty image.
 */
package app.fragments;

import app.adapter.CardListAdapter;
import app.adapter.SpacingDecoration;
import app.api.ApiFactory;
import app.database.ApiUrls;
import app.database.ViewActionHandler;
import app.list.FadeSlideAdapter;
import app.model.ApiClient;
import app.model.CardItem;
import app.network.DispatchHolder;
import app.session.Session;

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

import com.lanmedex.followapp_core.R;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class LateListFragment extends Fragment {

    /*  Database Objects  */
    public SQLiteDatabase database;
    public String selectQuery;
    public String sql;
    /**
     * Kept in a field so the catch block in loadFromLocal() can close it; between loads it still
     * refers to the last, already closed cursor.
     */
    public Cursor cursor;


    /*  initialize custom variables  */
    public RecyclerView recycler;
    public ImageView emptyImage;

    public CardListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    public View emptyView;
    public LinearLayoutManager layoutManager;
    public Context context;
    public ViewActionHandler connectivity;
    public String extraText;
    public Session session;
    public ApiClient api;

    /**
     * Raw list of CardItem objects, replaced by a fresh list on every local load.
     */
    public ArrayList items;
    public CardItem currentItem;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Prepares context, connectivity, session, database handle and API client for onCreateView() and the
        // loaders. No progress dialog is used.
        super.onCreate(savedInstanceState);


        // The application context is stored rather than the activity, so these fields never hold
        // on to an activity that may be recreated.
        context = requireActivity().getApplicationContext();
        connectivity = ViewActionHandler.getInstance(requireActivity());
        session = Session.getInstance(context);

        /*  local database  */
        database = requireActivity().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);

        // One client per fragment instance, reused for every server request.
        api = ApiFactory.getInstance().createClient();

    }

    /*  Instantiate layout XML  */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_late_list, container, false);


        //initialize all widget
        emptyImage = (ImageView)view.findViewById(R.id.emptyImage);
        emptyView = view.findViewById(R.id.LateEmpty);


        //RecyclerView initialization
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        // Declares that adapter changes never resize the RecyclerView itself, so it can skip
        // relayout of itself when items change.
        recycler.setHasFixedSize(true);
        // The manager is kept in a field.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setLayoutManager(layoutManager);

        recycler.addItemDecoration(new SpacingDecoration(context));


        /*  SwipeRefreshLayout  */
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_blue_bright);
        try {
            // DispatchHolder is handed this fragment as the swipe's listener; any exception from
            // building or registering it is swallowed, leaving the swipe without a listener.
            swipeRefresh.setOnRefreshListener(new DispatchHolder(19, this));
        } catch (Exception exc){}

        /*  Check Connectivity  */
        if(connectivity.isNetworkAvailable()){
            // Decided once per view creation: online, only the server is asked; offline, a short
            // toast is shown and the cached rows are listed.
            loadFromServer();
        }
        else{
            Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
            loadFromLocal();
        }


        return view;
    }


    /**
     * Columns 1 (Title) and 3 (Date) of _late become title and date. Exceptions are swallowed and leave the
     * previous list; the spinner is stopped and the cursor and database closed.
     */
    public final void loadFromLocal() {

        try {

            selectQuery = "SELECT * FROM _late WHERE User_ID=?;";
            openDatabase();

            // Whatever getUserId() returns is bound as text through String.valueOf, so an id of 42
            // fills the ? as "42".
            cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(session.getUserId())});
            items = new ArrayList<CardItem>();

            // An empty result makes moveToFirst() false, so the loop is skipped and showList()
            // gets an empty list, which shows the empty image.
            if(cursor.moveToFirst()){
                do{
                    currentItem = new CardItem();

                    currentItem.title = cursor.getString(1);
                    currentItem.date = cursor.getString(3);

                    items.add(currentItem);
                }while(cursor.moveToNext());
            }
            cursor.close();

            //stop the animation
            swipeRefresh.setRefreshing(false);
            // The handle is closed after each read; the next load reopens it through
            // openDatabase().
            closeDatabase();

            showList(items);
        }catch (Exception exc){
            swipeRefresh.setRefreshing(false);
            // The field is still null only if the very first query threw before a cursor was
            // assigned.
            if(cursor != null) cursor.close();
            closeDatabase();
        }


    }

    //METHOD: showList()
    //This function will populate the RecyclerView
    public final void showList(ArrayList items){

        // Each call builds a new adapter over the given list rather than updating the old one.
        adapter = new CardListAdapter(items, 0);

        recycler.setAdapter(adapter);


        FadeSlideAdapter adapt = new FadeSlideAdapter(adapter, recycler);
        recycler.setAdapter(adapt);

        // The empty image is hidden when there are entries and shown again when there are none.
        if(adapter.items.size() != 0){
            // INVISIBLE keeps the image's layout space, unlike GONE.
            emptyImage.setVisibility(View.INVISIBLE);
        }else{
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    /*  open database  */
    public final void openDatabase(){
        // Reopens the handle that loadFromLocal() closed after its last read; an open handle is
        // left as it is.
        if(!database.isOpen())  database = requireActivity().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
    }

    public final void closeDatabase(){
        // On a handle that is already closed this does nothing; the field keeps the closed handle
        // until openDatabase() replaces it.
        if(database.isOpen())  database.close();
    }

    public final void loadFromServer() {
        // No dialog or spinner handling happens here; the session's user id goes out with request
        // kind "3" and the reply is handled later by a ViewActionHandler that holds this fragment.
        api.request(ApiUrls.getRequestUrl+"",
                session.getUserId(), "3")
                .enqueue(new ViewActionHandler(15, this));
    }
}
