/*
 * Lists tests as tappable cards and keeps the local _test and ___mark tables filled from the
 * server. When online, onCreateView() sends two requests at once: the tests (kind "2"), answered
 * by TestListListener, and the marks (kind "11"), answered by MarkSyncCallback; offline it lists
 * the cached _test rows. MarkSyncCallback also handles pull-to-refresh, and TestListListener also
 * opens ExamActivity for a tapped card. Both therefore reach into this fragment's public fields,
 * including the database handle they open and close around their writes. No progress dialog is
 * used.
 */
package app.fragments;

import app.adapter.CardListAdapter;
import app.adapter.TouchListener;
import app.api.ApiFactory;
import app.database.ApiUrls;
import app.database.ViewActionHandler;
import app.list.FadeSlideAdapter;
import app.model.ApiClient;
import app.model.CardItem;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmedex.followapp_core.R;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class TestListFragment extends Fragment {

    //Context
    public Context context;

    /*  Database Objects  */
    public SQLiteDatabase database;

    public String selectQuery;
    /**
     * Set by TestListListener just before it empties _test.
     */
    public String deleteQuery;
    /**
     * Set by MarkSyncCallback just before it empties ___mark.
     */
    public String markDeleteQuery;

    /**
     * Kept in a field so the catch block in loadFromLocal() can close it; between loads it still
     * refers to the last, already closed cursor.
     */
    public Cursor cursor;



    /*  UI Widgets  */
    public RecyclerView recycler;
    public ImageView emptyImage;

    public CardListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public View emptyView;

    /*  custom variables  */
    public ViewActionHandler connectivity;
    public Session session;
    public ApiClient api;
    /**
     * Replaced by both loadFromLocal() and TestListListener.onResponse(); onItemSelected() indexes
     * whichever list was set last.
     */
    public ArrayList items;
    public CardItem currentItem;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is stored rather than the activity, so these fields never hold
        // on to an activity that may be recreated.
        context = requireActivity().getApplicationContext();
        connectivity = ViewActionHandler.getInstance(requireActivity());
        session = Session.getInstance(context);



        /*  local database  */
        database = requireActivity().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);

        api = ApiFactory.getInstance().createClient();

    }

    /*  Instantiate layout XML  */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_test_list, container, false);

        //initialize all widget
        emptyImage = (ImageView)view.findViewById(R.id.emptyImage);
        emptyView = view.findViewById(R.id.TestEmpty);


        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        // Declares that adapter changes never resize the RecyclerView itself, so it can skip
        // relayout of itself when items change.
        recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        // Taps are resolved by TestListListener against this fragment's items.
        // Added once here, so a reload doesn't stack another listener (one tap, one screen).
        recycler.addOnItemTouchListener(new TouchListener(context, recycler, new TestListListener(this)));


        /*  SwipeRefreshLayout  */
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);

        //instantiate colors for animation
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_blue_bright);
        try {
            // MarkSyncCallback is handed this fragment as the swipe's listener; any exception from
            // building or registering it is swallowed, leaving the swipe without a listener.
            swipeRefresh.setOnRefreshListener(new MarkSyncCallback(this));
        } catch (Exception exc){

        }

        /*  Check Connectivity  */
        if(connectivity.isNetworkAvailable()){
            // Both requests are only enqueued, so their replies may arrive in either order.
            fetchFromServer();
            fetchMarks();
        }
        else{
            Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
            loadFromLocal();
        }

        return view;
    }


    public final void fetchFromServer() {
        // Request kind "2" for the session's user id; TestListListener replaces the list and the
        // _test table when the reply arrives.
        api.request(ApiUrls.getRequestUrl+"",
                session.getUserId(), "2")
                .enqueue(new TestListListener(this));
    }


    /*  load local data to recycler view  */
    public final void loadFromLocal() {

        try {
            // Unlike the other lists this query has no User_ID filter, so every cached test row is
            // listed.
            selectQuery = "SELECT * FROM _test ;";
            openDatabase();

            // No selection arguments are passed because the query has no ? placeholders.
            cursor = database.rawQuery(selectQuery, null);
            items = new ArrayList<CardItem>();

            if(cursor.moveToFirst()){
                do{
                    currentItem = new CardItem();

                    // Column 1 becomes the test id and column 2 the title; onItemSelected() later
                    // passes both to ExamActivity.
                    currentItem.testId = cursor.getString(1);
                    currentItem.title = cursor.getString(2);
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
        FadeSlideAdapter adapt = new FadeSlideAdapter(adapter, recycler);
        recycler.setAdapter(adapt);

        recycler.setAdapter(adapter);
        // The empty image is hidden when there are tests and shown again when there are none.
        if(adapter.items.size() != 0){
            // INVISIBLE keeps the image's layout space, unlike GONE.
            emptyImage.setVisibility(View.INVISIBLE);
        }else{
            emptyImage.setVisibility(View.VISIBLE);
        }
    }


    public final void fetchMarks() {
        // Request kind "11" for the session's user id; MarkSyncCallback rewrites ___mark when the
        // reply arrives.
        api.request(ApiUrls.getRequestUrl+"",
                session.getUserId(), "11")
                .enqueue(new MarkSyncCallback(this));
    }

    /*  open database  */
    public final void openDatabase(){
        // Reopens the handle that an earlier load or reply handler closed; an open handle is left
        // as it is.
        if(!database.isOpen())  database = requireActivity().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
    }

    public final void closeDatabase(){
        // On a handle that is already closed this does nothing; the field keeps the closed handle
        // until openDatabase() replaces it.
        if(database.isOpen())  database.close();
    }


}
