/*
 * Shows the signed-in user's chat history in a vertical list and sends new messages. Android calls
 * onCreate first, which sets the session, network helper and API client; onViewCreated then binds
 * the views and builds the progress dialog, and onActivityCreated uses all of these. When online,
 * onActivityCreated asks the server for the history through a ViewActionHandler callback. When
 * offline, loadMessages watches the local ChatMsgUser table, and MessagesObserver redraws the list
 * on each change. sendMsg shows and stores the message at once, locks the input, and posts it, and
 * SendCallback unlocks the input when the post ends.
 */
package com.lanmedex.followapp_core.fragment;

import app.adapter.FeedAdapter;

import app.api.ApiFactory;

import app.content.EventReceiver;

import app.session.Session;

import app.database.ApiUrls;
import app.database.QueryCallable;
import app.database.ViewActionHandler;

import app.ui2.ProgressDialog;

import app.model.ApiClient;
import app.model.ChatMessage;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.adapter.AppDatabase;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatFragment extends Fragment {

    @BindView(R.id.send)
    protected MaterialButton send;
    @BindView(R.id.editTextMsg)
    protected TextInputEditText editTextMsg;
    @BindString(R.string.not_connected_net)
    protected String no_net;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    public FeedAdapter adapter;
    public Context context;
    public ProgressDialog progressDialog;

    public ApiClient apiClient;
    public Session session;
    public ViewActionHandler networkHelper;

    /**
     * Registered in onStart and unregistered in onStop, so it only gets local broadcasts for its
     * action while the fragment is started.
     */
    public final EventReceiver receiver = new EventReceiver(0, this);
    /**
     * Static, so every instance shares it: true from onResume until onPause.
     */
    public static boolean resumed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(8);
        progressDialog = new ProgressDialog(getActivity(), getString(R.string.loading));
        progressDialog.setCancelable(false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreate and onViewCreated because it needs the networkHelper,
        // apiClient, session and progressDialog they set.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new FeedAdapter(1);
        // addMessage and MessagesObserver both write straight into this list, so it must exist
        // before either runs.
        adapter.items = new ArrayList<>();
        recyclerView.setAdapter(adapter);
        if (networkHelper.isNetworkAvailable()) {
            if (!progressDialog.isShowing()) progressDialog.show();
            apiClient.request("" + ApiUrls.getRequestUrl, session.getUserId(), "12").enqueue(new ViewActionHandler(8, this));
        } else {
            Toast.makeText(context, no_net, Toast.LENGTH_SHORT).show();
            // Offline, the list is filled from the local database instead of the server.
            loadMessages();
        }
    }

    @OnClick(R.id.send)
    public void sendMsg() {
        // Blank or whitespace-only input sends nothing and leaves the field as it is.
        if(editTextMsg.getText().toString().trim().isEmpty()) return;
        if (!networkHelper.isNetworkAvailable()) {
            Toast.makeText(getContext(),getString(R.string.not_connected_net), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            String message = editTextMsg.getText().toString().trim();
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String currentTime = dateFormat.format(cal.getTime());
            // Formatting the time and parsing it back drops the milliseconds, so 10:15:30.742 is
            // stored as 10:15:30.
            Date localDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(currentTime);
            String userId = AppDatabase.dbHolder.getDatabase(getContext()).userDao().getCurrentUser().guid;
            ChatMessage chat = new ChatMessage(message, localDate, 1, userId);
            // The message appears before the server answers, so the user sees it even if the send
            // later fails.
            addMessage(chat);
            try {
                AppDatabase.dbHolder.getDatabase(getContext()).chatMessageDao().insert(chat);
            } catch (Exception ignored) {
            }
            editTextMsg.setText("");
            // The field and button stay disabled until SendCallback re-enables them on success, an
            // HTTP error or a failure.
            editTextMsg.setEnabled(false);
            send.setEnabled(false);
            apiClient.sendMessage("" + ApiUrls.chatUrl, session.getUserId(), chat.msgText).enqueue(new SendCallback(this));

        } catch (Exception e) {
            // Catches the parse and database steps above. Any exception there shows the retry
            // notice instead of crashing.
            Toast.makeText(requireContext(), R.string.try_again, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
        session = Session.getInstance(context);
        networkHelper = ViewActionHandler.getInstance(getActivity());
        apiClient = ApiFactory.getInstance().createClient();
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, new IntentFilter("com.lanmedex.algharaa.Chat"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    public final void addMessage(ChatMessage message) {
        if (message == null) return;
        adapter.items.add(message);
        adapter.notifyDataSetChanged();
        // A single item is already in view, so there is only a scroll once there are two or more;
        // with 5 items it glides to index 4.
        if (adapter.items.size() > 1) {
            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, adapter.items.size() - 1);
        }
    }

    public final void loadMessages() {
        try {
            if (!progressDialog.isShowing()) progressDialog.show();
            storage.ChatMessageDao chatDao = AppDatabase.dbHolder.getDatabase(getContext()).chatMessageDao();
            String userId = Session.getInstance(getContext()).getUserId();
            // The user's stored messages, oldest first, observed for changes
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ChatMsgUser WHERE UserId=? ORDER BY MsgDate", 1);
            if (userId == null) {
                // With a null id the query compares UserId with NULL, which matches no rows, so
                // the observer receives an empty list.
                query.bindNull(1);
            } else {
                query.bindString(1, userId);
            }
            // Room runs QueryCallable again whenever ChatMsgUser changes, such as after the insert
            // in sendMsg. Tying the LiveData to the view lifecycle stops updates once the view is
            // destroyed.
            chatDao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"ChatMsgUser"}, new QueryCallable(chatDao, query, 0))
                    .observe(getViewLifecycleOwner(), new MessagesObserver(this));
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
    }

    public final void showError() {
        hideProgress();
        Toast.makeText(requireContext(), R.string.try_again, Toast.LENGTH_SHORT).show();
    }

    public final void hideProgress() {
        // Dismissing only a showing dialog lets both the observer and showError call this freely.
        if (!progressDialog.isShowing()) return;
        progressDialog.dismiss();
    }
}
