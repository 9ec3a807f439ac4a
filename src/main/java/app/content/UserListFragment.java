/*
 * Shows stored users, each with a count of their notifications, in a RecyclerView that follows
 * Room data live, and holds the inputs and add button for new entries. onCreate makes sure the
 * std_mng.db file exists, then gets the session and the API client. onViewCreated wires the views,
 * hands the add button to a ClickListener holding this fragment, and observes a LiveData query.
 * ListObserver turns each result into a new adapter. The fields are public and shared with the
 * helper objects that receive this fragment.
 */
package app.content;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import app.api.ApiFactory;
import app.click.ClickListener;
import app.database.QueryCallable;
import app.database.UserDao;
import app.database.ViewActionHandler;
import app.model.ApiClient;
import app.session.Session;
import app.ui2.ProgressDialog;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.adapter.AppDatabase;
import com.lanmedex.followapp_core.adapter.AppDatabase_Impl;

public class UserListFragment extends Fragment {
    public RecyclerView recyclerView;
    public EditText userNameInput, passwordInput;
    public Button addButton;
    public ViewActionHandler connectivity;
    public ApiClient api;
    public ProgressDialog progressDialog;
    public Session session;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This only inflates the layout; all view wiring happens in onViewCreated, after the view
        // exists.
        return inflater.inflate(R.layout.activity_main, container, false);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        addButton = (Button) rootView.findViewById(R.id.addBut);
        userNameInput = (EditText) rootView.findViewById(R.id.title_input);
        passwordInput = (EditText) rootView.findViewById(R.id.content_input);
        FrameLayout appBar = (FrameLayout) rootView.findViewById(R.id.frameP);

        connectivity = ViewActionHandler.getInstance(requireActivity());
        progressDialog = new ProgressDialog(requireActivity(), getString(R.string.Loading_Data));
        progressDialog.setCancelable(false);

        addButton.setOnClickListener(new ClickListener(6, this));

        // Any failure while setting up the query is swallowed, which leaves the list empty.
        try {

            // observe the users together with their notification counts
            UserDao userDao = AppDatabase.dbHolder.getDatabase(requireContext()).userDao();
            // LEFT JOIN keeps users who have no notifications: their joined columns are NULL and
            // COUNT ignores NULL, so NotifyCount is 0. Example: a user with three UserNotification
            // rows gives one row with NotifyCount 3. The 0 passed to acquire is the number of bind
            // arguments.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT u.Id, u.GUID,u.isSignIn,u.FullName,u.Gender,u.Section,COUNT(un.NotificationType) AS NotifyCount FROM User u LEFT JOIN UserNotification un ON u.GUID = un.UserId GROUP BY u.Id, u.GUID,u.isSignIn,u.FullName,u.Gender,u.Section", 0);
            // The LiveData re-runs the query whenever the User or UserNotification table changes
            // through this Room database.
            LiveData users = ((AppDatabase_Impl) userDao.database).getInvalidationTracker().createLiveData(new String[]{"User", "UserNotification"}, new QueryCallable(userDao, query, 1));
            // Observing with the view's lifecycle stops updates after onDestroyView, so the
            // observer never touches a recyclerView from a destroyed view.
            LifecycleOwner owner = getViewLifecycleOwner();
            if (owner == null) {
                throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
            }
            users.observe(owner, new ListObserver(this));

        } catch (Exception e) {

        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init the database
        requireActivity().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null).close();

        this.session = Session.getInstance(requireActivity());

        this.api = ApiFactory.getInstance().createClient();
    }
}
