/*
 * Shows a list of questions in a RecyclerView, filled from the server or, when there is no
 * network, from the question table of the local std_mng.db database. onCreate must run first: it
 * sets the context, session, connectivity check, progress dialog, database handle and API client
 * that onCreateView and the fetch methods use. Online, two requests are queued and their callbacks
 * receive the replies; offline, loadLocalQuestions reads the table and hands the rows to
 * showQuestions. JsonSeeder uses this fragment's context, session and SQL fields, and openDatabase
 * replaces the database field after closeDatabase has closed it.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.CardListAdapter;
import app.adapter.SpacingDecoration;
import app.adapter.TouchListener;
import app.model.Answer;
import app.model.ApiClient;
import app.model.FeedItem;
import app.database.ApiUrls;
import app.database.ViewActionHandler;
import app.list.FadeSlideAdapter;
import app.api.ApiFactory;
import app.session.Session;
import app.ui2.ProgressDialog;

import com.lanmedex.followapp_core.R;

import java.util.ArrayList;

public class QuizFragment extends Fragment {
    public Context context;
    public SQLiteDatabase database;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public ApiClient apiService;
    public Session session;
    public Answer answer;
    /**
     * JsonSeeder stores its insert statements here before each execSQL call.
     */
    public String insertQuestionSql, insertAnswerSql, selectQuery, deleteAnswersSql, deleteQuestionsSql;
    public ArrayList questions, answers;
    public Cursor cursor;
    public CardListAdapter adapter;
    public FeedItem feedItem;
    public ViewActionHandler connectivity;
    public View rootView;
    public View emptyView;
    public ImageView emptyImage;
    public ProgressDialog progressDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be an AppCompatActivity, or the cast below throws ClassCastException.
        rootView = inflater.inflate(R.layout.fragment_list4, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(10f);
        emptyImage = rootView.findViewById(R.id.imageView);

        emptyView = rootView.findViewById(R.id.empty_routes_view);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        // context is the application context set in onCreate, which the fragment lifecycle runs
        // before onCreateView.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingDecoration(context));
        // A tap opens the answers of the tapped question. Added once here, so a reload doesn't
        // stack another listener (one tap, one screen).
        recyclerView.addOnItemTouchListener(new TouchListener(context, recyclerView, new AnswersCallback(this)));
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_blue_bright);
        try {
            // The same QuestionsCallback class that is handed the question reply is also passed as
            // the pull-to-refresh listener.
            swipeRefresh.setOnRefreshListener(new QuestionsCallback(this));
        } catch (Exception e) {
        }
        // With no network a toast is shown and the list is built only from rows already stored
        // locally.
        if (connectivity.isNetworkAvailable()) {

            // Both requests use the same URL and user id; they differ only in the third argument,
            // "9" or "10", and in the callback.
            fetchQuestions();
            fetchAnswers();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            loadLocalQuestions();
        }
        return rootView;
    }

    @Override

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity().getApplicationContext();
        session = Session.getInstance(context);
        connectivity = ViewActionHandler.getInstance(getActivity());
        progressDialog = new ProgressDialog(getActivity(), getString(R.string.progress_dialog_style));
        progressDialog.setCancelable(false);
        database = getActivity().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
        apiService = ApiFactory.getInstance().createClient();
    }

    public final void showQuestions(final ArrayList list) {

        // A new adapter is built on each call, so the list shown is replaced rather than added to.
        adapter = new CardListAdapter(list, 1);
        FadeSlideAdapter fadeSlideAnimationAdapter = new FadeSlideAdapter(adapter, recyclerView);
        recyclerView.setAdapter(fadeSlideAnimationAdapter);
        // The empty image is hidden when there are items and shown again when there are none.
        if (adapter.items.size() != 0) {
            emptyImage.setVisibility(View.INVISIBLE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
        }

    }

    public final void fetchAnswers() {
        // When swipeRefresh.mRefreshing is set, any open dialog is dismissed instead of a new one being
        // shown.
        if (swipeRefresh.isRefreshing()) {
            hideProgress();
        } else {
            // Checked first, so when both fetches run back to back the second does not show the
            // dialog again.
            if (!progressDialog.isShowing())
                progressDialog.show();
        }
        // Adding "" passes the URL as a String; enqueue returns at once and AnswersCallback gets
        // the reply or failure later.
        apiService.request(ApiUrls.getRequestUrl + "", session.getUserId(), "10")
                .enqueue(new AnswersCallback(this));

    }

    public final void fetchQuestions() {
        if (swipeRefresh.isRefreshing()) {
            hideProgress();
        } else {
            if (!progressDialog.isShowing())
                progressDialog.show();
        }
        apiService.request(ApiUrls.getRequestUrl + "", session.getUserId(), "9")
                .enqueue(new QuestionsCallback(this));

    }
////////////////////////////////////Loading Questions From local Database///////////////////////////


    public final void loadLocalQuestions() {
        // Any failure is swallowed; if it happens before the list is built, nothing is shown, but
        // the spinner is stopped and the cursor and database are closed.
        try {
            selectQuery = "SELECT * FROM question ;";
            // Reopens the handle if it was closed earlier; rawQuery on a closed database would
            // throw.
            this.openDatabase();
            cursor = database.rawQuery(selectQuery, null);
            questions = new ArrayList();
            // moveToFirst is false on an empty table, so questions stays empty and showQuestions
            // shows the empty image.
            if (cursor.moveToFirst()) {
                do {
                    feedItem = new FeedItem();
                    // Columns are read by position: 1 is the id, 2 the content, 3 the date; a
                    // change to the table's column order would mix these up.
                    feedItem.content = cursor.getString(2);
                    feedItem.date = cursor.getString(3);
                    feedItem.id = cursor.getString(1);
                    questions.add(feedItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The spinner is stopped and the database closed before the list is shown, the same
            // cleanup the catch does on failure.
            swipeRefresh.setRefreshing(false);
            closeDatabase();
            showQuestions(questions);
        } catch (Exception e) {
            swipeRefresh.setRefreshing(false);
            // The null check covers a failure before any cursor was ever assigned.
            if (cursor != null) cursor.close();
            closeDatabase();
        }
    }

    public final void closeDatabase() {
        // Checking isOpen lets callers close without knowing whether an earlier call already did.
        if (database.isOpen()) {
            database.close();
        }
    }
/**
 * Opening Database
 */

    public final void openDatabase() {
        // Only a closed handle is replaced, so repeated calls keep the same open database.
        if (!database.isOpen())
            database = getActivity().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
    }

    public final void hideProgress() {
        // Dismisses only a showing dialog, so it may be called when none is up.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

    }
}
