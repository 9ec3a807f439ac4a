/*
 * Shows the session user's absence entries as a card list, requested from the server (request kind
 * "1") when a network is available and otherwise read from the _absence table of the local
 * std_mng.db database. onCreate() must run first: it prepares the context, connectivity checker,
 * session, progress dialog, database handle and API client that onCreateView(), loadFromServer()
 * and loadFromLocal() rely on. The fragment passes itself to its pull-to-refresh listener and to
 * the response handler, and its fields are public so such helpers can reach the views, the dialog
 * and the database. The local path builds CardItem rows and ends in showList(), which replaces the
 * adapter and toggles the empty image.
 */
package app.fragments;

import app.adapter.CardListAdapter;
import app.adapter.SpacingDecoration;
import app.api.ApiFactory;
import app.database.ApiUrls;
import app.database.ViewActionHandler;
import app.list.FadeSlideAdapter;
import app.refresh.RefreshListener;
import app.model.ApiClient;
import app.model.CardItem;
import app.session.Session;
import app.ui2.ProgressDialog;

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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class AbsenceListFragment extends Fragment {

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
    public Context context;
    public ViewActionHandler connectivity;
    public String extraText;
    public Session session;
    public ApiClient api;
    public ProgressDialog progressDialog;
    /**
     * Raw list of CardItem objects, replaced by a fresh list on every local load.
     */
    public ArrayList items;
    public CardItem currentItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // retain this fragment across configuration changes
        // With a manager attached, the retain request is passed on now. Otherwise only the flag mRetainInstance
        // is set.
        setRetainInstance(true);

        // The application context is stored rather than the activity, because
        // setRetainInstance(true) keeps this fragment alive while its activity is recreated.
        context = requireActivity().getApplicationContext();
        // ViewActionHandler is used twice in this class: here as a shared connectivity checker,
        // and in loadFromServer() as the response callback.
        connectivity = ViewActionHandler.getInstance(requireActivity());
        session = Session.getInstance(context);

        progressDialog = new ProgressDialog(requireActivity(), getString(R.string.please_wait));
        progressDialog.setCancelable(false);



        /*  local database  */
        database = requireActivity().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);


        // One client per fragment instance, reused for every server request it sends.
        api = ApiFactory.getInstance().createClient();

    }

    /*  Instantiate layout XML  */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_assign_list, container, false);

        //initialize all widget
        emptyImage = (ImageView)view.findViewById(R.id.emptyImage);
        emptyView = view.findViewById(R.id.AbsenceEmpty);



        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        // Declares that adapter changes never resize the RecyclerView itself, so it can skip
        // relayout of itself when items change.
        recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new SpacingDecoration(context));


        /*  SwipeRefreshLayout  */
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_blue_bright);
        try {
            // The listener is handed this fragment; any exception from building or registering it
            // is swallowed, leaving the swipe without a listener.
            swipeRefresh.setOnRefreshListener(new RefreshListener(11, this));
        } catch (Exception exc){}

        /*  Check Connectivity  */
        if(connectivity.isNetworkAvailable()){
            // Decided once per view creation: online, only the server is asked; offline, a short
            // toast is shown and the cached rows are listed instead.
            loadFromServer();
        }
        else{
            Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
            loadFromLocal();
        }


        return view;
    }


    public final void loadFromServer(){

        // During a pull-to-refresh the swipe spinner already shows progress, so the dialog is
        // hidden; otherwise it is shown, and the isShowing() check keeps a repeated call from
        // showing it twice.
        if(swipeRefresh.isRefreshing()){
            dismissProgress();
        }
        else if(!progressDialog.isShowing()){
            progressDialog.show();
        }

        // The session's user id goes out with request kind "1"; enqueue() returns at once and the
        // reply is handled later by a ViewActionHandler that holds this fragment.
        api.request(ApiUrls.getRequestUrl+"",
                session.getUserId(), "1")
                .enqueue(new ViewActionHandler(14, this));

    }

    /**
     * Columns 1 (Title) and 3 (Date) of _absence become title and date, so the table's column order matters.
     * Any exception is swallowed, which leaves the list as it was; the spinner is stopped and the
     * cursor and database closed.
     */
    public final void loadFromLocal() {

        try {

            selectQuery = "SELECT * FROM _absence WHERE User_ID=?;";
            openDatabase();

            // Whatever getUserId() returns is bound as text through String.valueOf, so an id of 42
            // fills the ? as "42".
            cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(session.getUserId())});
            items = new ArrayList<CardItem>();

            // moveToFirst() is false for an empty result, so the loop is skipped and showList()
            // receives an empty list, which shows the empty image.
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

        // Each call builds a new adapter over the given list rather than updating the old one, and
        // wraps it in a FadeSlideAdapter that is given the same recycler.
        adapter = new CardListAdapter(items, 0);
        FadeSlideAdapter adapt = new FadeSlideAdapter(adapter, recycler);
        recycler.setAdapter(adapt);
        // The empty image is hidden when there are items and shown again when there are none.
        if(adapter.items.size() != 0){
            // INVISIBLE keeps the image's layout space, unlike GONE.
            emptyImage.setVisibility(View.INVISIBLE);
        }else{
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    public final void dismissProgress(){
        // Does nothing while the dialog is hidden, so loadFromServer() can call it on every
        // refresh.
        if(progressDialog.isShowing()) progressDialog.dismiss();
    }

    /*  open database  */
    public final void openDatabase(){
        // loadFromLocal() closes the handle after each read, so any code that uses database
        // afterwards must call this first; an open handle is left as it is.
        if(!database.isOpen())  database = requireActivity().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
    }

    public final void closeDatabase(){
        // On a handle that is already closed this does nothing; the field keeps the closed handle
        // until openDatabase() replaces it.
        if(database.isOpen())  database.close();
    }


}
