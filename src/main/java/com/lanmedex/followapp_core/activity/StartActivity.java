package com.lanmedex.followapp_core.activity;

import app.ui.handlers.ActionClickListener;

import navigation.NavigationItemListener;

import app.ui.handlers.LocaleAwareActivity;
import app.ui.handlers.StartDrawerCallback;

import app.database.ApiUrls;
import app.database.UserDao;
import app.database.ViewActionHandler;

import androidx.room.util.CursorUtil;

import app.session.Session;

import app.content.MessageFragment;
import app.content.QuizFragment;
import app.content.AdviceListFragment;
import app.content.TabbedFragment;
import app.content.TabsFragment;
import app.content.NoteFragment;
import app.content.NewsFragment;
import app.content.UserListFragment;

import app.model.ApiClient;
import app.model.User;

import app.ui2.ProgressDialog;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.refresh.RefreshListener;

import com.google.android.material.snackbar.Snackbar;

import app.api.ApiFactory;

import app.network.DispatchHolder;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.adapter.AppDatabase;
import com.lanmedex.followapp_core.fcm.ServiceFirebaseMessaging;
import com.lanmedex.followapp_core.fragment.ChatFragment;
import com.lanmedex.followapp_core.fragment.bottomFragment.LanguageFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import dao.UserNotificationDao;

import androidx.room.RoomSQLiteQuery;

import org.json.JSONObject;

public class StartActivity extends LocaleAwareActivity {

    public Session session;
    public NavigationView navigationView;
    public ViewActionHandler networkChecker;
    public Context appContext;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;
    public DrawerLayout drawerLayout;
    public FrameLayout contentFrame;
    public SQLiteDatabase database;
    public String selectedTitle;
    public int savedIndex;
    public final String stateKey = "";
    public ApiClient apiService;
    public TextView userNameText;
    public View rootView;
    public String query;
    public static int notificationType = -1;
    public static String notificationAccount = "";
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.appContext = getApplicationContext();
        if (AppDatabase.dbHolder.getDatabase(this).userDao().count() == 0) {
            startActivity(new Intent(this, SignInActivity.class));
        }
        apiService = ApiFactory.getInstance().createClient();
        try {
            if (getIntent().getExtras() != null) {
                Bundle data = getIntent().getExtras();
                if( data.get("m")!=null) {
                    JSONObject m = new JSONObject(data.getString("m"));
                    notificationType = m.getInt("Intent");
                    notificationAccount = m.has("Account") ? m.getString("Account") : AppDatabase.dbHolder.getDatabase(getApplicationContext()).userDao().getCurrentUser().guid;
                }
                else {
                    notificationType = getIntent().getIntExtra("TOKEN_NUM", -1);
                    notificationAccount = getIntent().getStringExtra("ACCOUNT_ID");
                }

            }
        }
        catch (Exception ex){
            Log.e("StartActivity", "notification extras", ex);
        }
        setContentView(R.layout.start_and_drawer);
        session = Session.getInstance(appContext);
        networkChecker = ViewActionHandler.getInstance(this);
        this.toolbar = findViewById(R.id.toolbarMessage);
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getWindow().setNavigationBarColor(this.getResources().getColor(R.color.new_background));
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.primary_dark));

            getSupportActionBar().setElevation(8.0f);

        }

        drawerLayout = findViewById(R.id.draweyLayout);
        if (toolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_menu);
            toolbar.setNavigationOnClickListener(new ActionClickListener(5, this));
        }


        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new RefreshListener(1, this));

        int signedInCount;
        try{
            signedInCount = AppDatabase.dbHolder.getDatabase(this).userDao().getSignedInCount() ;
        }
        catch (Exception ex){
            signedInCount=0;
        }
        if(signedInCount>0)
        {
        int type = notificationType;
        if (type != -1) {
            String accountId = notificationAccount;
            AppDatabase.dbHolder.getDatabase(this).userDao().clearSignIn();
            AppDatabase.dbHolder.getDatabase(this).userDao().setSignedIn(accountId);

            // Load the signed-in user with the given GUID
            UserDao userDao = AppDatabase.dbHolder.getDatabase(this).userDao();
            RoomSQLiteQuery userQuery = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE isSignIn = 1 AND GUID=?", 1);
            if (accountId == null) {
                userQuery.bindNull(1);
            } else {
                userQuery.bindString(1, accountId);
            }
            AppDatabase userDb = userDao.database;
            userDb.assertNotSuspendingTransaction();
            Cursor userCursor = userDb.query(userQuery);
            User user;
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "Id");
                int fullNameIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "FullName");
                int guidIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "GUID");
                int genderIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "Gender");
                int sectionIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "Section");
                int signInIndex = CursorUtil.getColumnIndexOrThrow(userCursor, "isSignIn");
                if (userCursor.moveToFirst()) {
                    Integer id = userCursor.isNull(idIndex) ? null : Integer.valueOf(userCursor.getInt(idIndex));
                    String fullName = userCursor.getString(fullNameIndex);
                    String guid = userCursor.getString(guidIndex);
                    String gender = userCursor.getString(genderIndex);
                    String section = userCursor.getString(sectionIndex);
                    Integer signInValue;
                    if (userCursor.isNull(signInIndex)) {
                        signInValue = null;
                    } else {
                        signInValue = userCursor.getInt(signInIndex);
                    }
                    Boolean isSignIn = signInValue == null ? null : Boolean.valueOf(signInValue.intValue() != 0);
                    user = new User(id, fullName, guid, gender, section, isSignIn);
                } else {
                    user = null;
                }
            } finally {
                userCursor.close();
                userQuery.release();
            }
            // A GUID that is not stored on this device leaves user null: the session keeps the
            // old account and the errorAccount branch below shows the accounts list.
            if (user != null) {
                session.setUser(user);
            }
            ServiceFirebaseMessaging.unreadCount=0;
            notificationType=-1;
            notificationAccount="";
            getString(R.string.news);
            Fragment fragment;
            String title;
            switch (type) {
                case 1:
                    fragment = new AdviceListFragment();
                    title = getString(R.string.advice);
                    AppDatabase.dbHolder.getDatabase(getApplicationContext()).userNotificationDao().clearNotifications(session.getUserId(),"1");
                    break;
                case 2:
                    fragment = new TabbedFragment();
                    title = getString(R.string.start);
                    AppDatabase.dbHolder.getDatabase(getApplicationContext()).userNotificationDao().clearNotifications(session.getUserId(),"2");
                    TabbedFragment.selectedTab = 2;
                    break;
                case 3:
                    fragment = new TabbedFragment();
                    AppDatabase.dbHolder.getDatabase(getApplicationContext()).userNotificationDao().clearNotifications(session.getUserId(),"3");
                    title = getString(R.string.start);
                    TabbedFragment.selectedTab = 3;
                    break;
                case 4:
                    fragment = new TabsFragment();
                    AppDatabase.dbHolder.getDatabase(getApplicationContext()).userNotificationDao().clearNotifications(session.getUserId(),"4");
                    title = getString(R.string.activity);
                    TabsFragment.selectedTab = 4;
                    break;
                case 5:
                    fragment = new TabsFragment();
                    AppDatabase.dbHolder.getDatabase(getApplicationContext()).userNotificationDao().clearNotifications(session.getUserId(),"5");
                    title = getString(R.string.activity);
                    TabsFragment.selectedTab = 5;
                    break;
                case 6:
                    fragment = new NoteFragment();
                    AppDatabase.dbHolder.getDatabase(getApplicationContext()).userNotificationDao().clearNotifications(session.getUserId(),"6");
                    title = getString(R.string.marks);
                    break;
                case 7:
                    fragment = new MessageFragment();
                    AppDatabase.dbHolder.getDatabase(getApplicationContext()).userNotificationDao().clearNotifications(session.getUserId(),"7");
                    title = getString(R.string.messages);
                    break;
                case 8:
                    fragment = new QuizFragment();
                    AppDatabase.dbHolder.getDatabase(getApplicationContext()).userNotificationDao().clearNotifications(session.getUserId(),"8");
                    title = getString(R.string.activeQuizzes);
                    break;
                case 9:
                    fragment = new ChatFragment();
                    AppDatabase.dbHolder.getDatabase(getApplicationContext()).userNotificationDao().clearNotifications(session.getUserId(),"9");
                    title = getString(R.string.chatGroups);
                    break;
                default:
                    fragment = new NewsFragment();
                    AppDatabase.dbHolder.getDatabase(getApplicationContext()).userNotificationDao().clearNotifications(session.getUserId(),"0");
                    title = getString(R.string.notice);
                    break;
            }

            if( AppDatabase.dbHolder.getDatabase(this).userDao().getSignedInCount()==0) {
                Toast.makeText(appContext, R.string.errorAccount, Toast.LENGTH_SHORT).show();
                drawerLayout.closeDrawers();
                fragment = new UserListFragment();
            }

            getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment).commit();
            getSupportActionBar().setTitle(title);
        }
        else {
            getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, new NewsFragment()).commit();
            ServiceFirebaseMessaging.unreadCount =0;
        }
    }
        else {
            getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, new UserListFragment()).commit();

        }

        navigationView = (NavigationView) findViewById(R.id.navigationView);
        RelativeLayout draw_name = (RelativeLayout) findViewById(R.id.rl_drawer);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_drawer_header,null);
        navigationView.addHeaderView(headerView);
        userNameText = (TextView) headerView.findViewById(R.id.tv_userName);
        TextView txt_sign = (TextView) headerView.findViewById(R.id.tv_logIn);

        if(session.preferences.getString("gender","0").equals("1")) {
            userNameText.setText(getString(R.string.welcomem)+" "+session.preferences.getString("name",""));
        }else{
            userNameText.setText(getString(R.string.welcomef)+" "+session.preferences.getString("name",""));
        }

        drawerLayout.addDrawerListener(new StartDrawerCallback( this,0));

        this.toolbar = findViewById(R.id.toolbarMessage);
        this.toolbar.setTitleTextAppearance(this, R.style.titleTextColor);

        progressDialog = new ProgressDialog( this, getString(R.string.message_loading));
        this.progressDialog.setCancelable(false);

        setSupportActionBar(this.toolbar);
        this.database = this.openOrCreateDatabase("std_mng.db", MODE_PRIVATE, null);
        this.contentFrame = this.findViewById(R.id.contentFrame);
        this.rootView = this.contentFrame;
        this.navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        if (bundle != null) {
            bundle.getInt(stateKey, 0);
        }

        // Unread notification counts per notification type, shown next to the menu titles
        UserNotificationDao userNotifyDao =  AppDatabase.dbHolder.getDatabase(this).userNotificationDao();
        AppDatabase notifyDb = userNotifyDao.database;

        String noticeUserId = session.getUserId();
        RoomSQLiteQuery noticeQuery = RoomSQLiteQuery.acquire(
                "SELECT COUNT(*) AS NotifyCount FROM UserNotification WHERE UserId=? AND NotificationType=0", 1);
        if (noticeUserId == null) {
            noticeQuery.bindNull(1);
        } else {
            noticeQuery.bindString(1, noticeUserId);
        }
        notifyDb.assertNotSuspendingTransaction();
        Cursor noticeCursor = notifyDb.query(noticeQuery);
        int noticeCount;
        try {
            if (noticeCursor.moveToFirst()) {
                noticeCount = noticeCursor.getInt(0);
            } else {
                noticeCount = 0;
            }
        } finally {
            noticeCursor.close();
            noticeQuery.release();
        }

        String adviceUserId = session.getUserId();
        RoomSQLiteQuery adviceQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM UserNotification WHERE UserId=? AND NotificationType=1", 1);
        if (adviceUserId == null) {
            adviceQuery.bindNull(1);
        } else {
            adviceQuery.bindString(1, adviceUserId);
        }
        notifyDb.assertNotSuspendingTransaction();
        Cursor adviceCursor = notifyDb.query(adviceQuery);
        int adviceCount;
        try {
            if (adviceCursor.moveToFirst()) {
                adviceCount = adviceCursor.getInt(0);
            } else {
                adviceCount = 0;
            }
        } finally {
            adviceCursor.close();
            adviceQuery.release();
        }

        String startUserId = session.getUserId();
        RoomSQLiteQuery startQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM UserNotification WHERE UserId=? AND NotificationType=2", 1);
        if (startUserId == null) {
            startQuery.bindNull(1);
        } else {
            startQuery.bindString(1, startUserId);
        }
        notifyDb.assertNotSuspendingTransaction();
        Cursor startCursor = notifyDb.query(startQuery);
        int startCount;
        try {
            if (startCursor.moveToFirst()) {
                startCount = startCursor.getInt(0);
            } else {
                startCount = 0;
            }
        } finally {
            startCursor.close();
            startQuery.release();
        }

        String tabbedUserId = session.getUserId();
        RoomSQLiteQuery tabbedQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM UserNotification WHERE UserId=? AND NotificationType=3", 1);
        if (tabbedUserId == null) {
            tabbedQuery.bindNull(1);
        } else {
            tabbedQuery.bindString(1, tabbedUserId);
        }
        notifyDb.assertNotSuspendingTransaction();
        Cursor tabbedCursor = notifyDb.query(tabbedQuery);
        int tabbedCount;
        try {
            if (tabbedCursor.moveToFirst()) {
                tabbedCount = tabbedCursor.getInt(0);
            } else {
                tabbedCount = 0;
            }
        } finally {
            tabbedCursor.close();
            tabbedQuery.release();
        }

        String activeUserId = session.getUserId();
        RoomSQLiteQuery activeQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM UserNotification WHERE UserId=? AND NotificationType=4", 1);
        if (activeUserId == null) {
            activeQuery.bindNull(1);
        } else {
            activeQuery.bindString(1, activeUserId);
        }
        notifyDb.assertNotSuspendingTransaction();
        Cursor activeCursor = notifyDb.query(activeQuery);
        int activeCount;
        try {
            if (activeCursor.moveToFirst()) {
                activeCount = activeCursor.getInt(0);
            } else {
                activeCount = 0;
            }
        } finally {
            activeCursor.close();
            activeQuery.release();
        }

        String tabsUserId = session.getUserId();
        RoomSQLiteQuery tabsQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM UserNotification WHERE UserId=? AND NotificationType=5", 1);
        if (tabsUserId == null) {
            tabsQuery.bindNull(1);
        } else {
            tabsQuery.bindString(1, tabsUserId);
        }
        notifyDb.assertNotSuspendingTransaction();
        Cursor tabsCursor = notifyDb.query(tabsQuery);
        int tabsCount;
        try {
            if (tabsCursor.moveToFirst()) {
                tabsCount = tabsCursor.getInt(0);
            } else {
                tabsCount = 0;
            }
        } finally {
            tabsCursor.close();
            tabsQuery.release();
        }

        String marksUserId = session.getUserId();
        RoomSQLiteQuery marksQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM UserNotification WHERE UserId=? AND NotificationType=6", 1);
        if (marksUserId == null) {
            marksQuery.bindNull(1);
        } else {
            marksQuery.bindString(1, marksUserId);
        }
        notifyDb.assertNotSuspendingTransaction();
        Cursor marksCursor = notifyDb.query(marksQuery);
        int marksCount;
        try {
            if (marksCursor.moveToFirst()) {
                marksCount = marksCursor.getInt(0);
            } else {
                marksCount = 0;
            }
        } finally {
            marksCursor.close();
            marksQuery.release();
        }

        String messageUserId = session.getUserId();
        RoomSQLiteQuery messageQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM UserNotification WHERE UserId=? AND NotificationType=7", 1);
        if (messageUserId == null) {
            messageQuery.bindNull(1);
        } else {
            messageQuery.bindString(1, messageUserId);
        }
        notifyDb.assertNotSuspendingTransaction();
        Cursor messageCursor = notifyDb.query(messageQuery);
        int messageCount;
        try {
            if (messageCursor.moveToFirst()) {
                messageCount = messageCursor.getInt(0);
            } else {
                messageCount = 0;
            }
        } finally {
            messageCursor.close();
            messageQuery.release();
        }

        String quizUserId = session.getUserId();
        RoomSQLiteQuery quizQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM UserNotification WHERE UserId=? AND NotificationType=8", 1);
        if (quizUserId == null) {
            quizQuery.bindNull(1);
        } else {
            quizQuery.bindString(1, quizUserId);
        }
        notifyDb.assertNotSuspendingTransaction();
        Cursor quizCursor = notifyDb.query(quizQuery);
        int quizCount;
        try {
            if (quizCursor.moveToFirst()) {
                quizCount = quizCursor.getInt(0);
            } else {
                quizCount = 0;
            }
        } finally {
            quizCursor.close();
            quizQuery.release();
        }

        String chatUserId = session.getUserId();
        RoomSQLiteQuery chatQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM UserNotification WHERE UserId=? AND NotificationType=9", 1);
        if (chatUserId == null) {
            chatQuery.bindNull(1);
        } else {
            chatQuery.bindString(1, chatUserId);
        }
        notifyDb.assertNotSuspendingTransaction();
        Cursor chatCursor = notifyDb.query(chatQuery);
        int chatCount;
        try {
            if (chatCursor.moveToFirst()) {
                chatCount = chatCursor.getInt(0);
            } else {
                chatCount = 0;
            }
        } finally {
            chatCursor.close();
            chatQuery.release();
        }

        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++)
        {
            final MenuItem menuItem = menu.getItem(i);
            if (noticeCount > 0 && menuItem.getTitle().equals(this.getString(R.string.notice))) {
                menuItem.setTitle(this.getString(R.string.notice)+" ( "+noticeCount+" )");
            }
            if (adviceCount > 0 && menuItem.getTitle().equals(this.getString(R.string.advice))) {
                menuItem.setTitle(this.getString(R.string.advice)+" ( "+adviceCount+" )");
            }
            if (marksCount > 0 && menuItem.getTitle().equals(this.getString(R.string.marks))) {
                menuItem.setTitle(this.getString(R.string.marks)+" ( "+marksCount+" )");
            }
            if ((tabbedCount > 0 || startCount > 0) && menuItem.getTitle().equals(this.getString(R.string.start))) {
                menuItem.setTitle(this.getString(R.string.start)+" ( "+(startCount+tabbedCount)+" )");
            }
            if ((tabsCount > 0 || activeCount > 0) && menuItem.getTitle().equals(this.getString(R.string.activity))) {
                menuItem.setTitle(this.getString(R.string.activity)+" ( "+(activeCount+tabsCount)+" )");
            }
            if (messageCount > 0 && menuItem.getTitle().equals(this.getString(R.string.messages))) {
                menuItem.setTitle(this.getString(R.string.messages)+" ( "+messageCount+" )");
            }
            if (quizCount > 0 && menuItem.getTitle().equals(this.getString(R.string.activeQuizzes))) {
                menuItem.setTitle(this.getString(R.string.activeQuizzes)+" ( "+quizCount+" )");
            }
            if (chatCount > 0 && menuItem.getTitle().equals(this.getString(R.string.chatGroups))) {
                menuItem.setTitle(this.getString(R.string.chatGroups)+" ( "+chatCount+" )");
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_activity_news, menu);
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt(stateKey, this.savedIndex);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        if ( item.getItemId() == R.id.action_about_start) {
            intent = new Intent(this, AboutActivity.class);
            startActivity(intent);

            return true;
        }
        else if (item.getItemId() == R.id.action_start_change_acc) {

            intent = null;
            try {
                if (getPackageName().equals("com.lanmedex.followapp")) {
                    intent = new Intent(this, SchoolActivity.class);

                }else {
                    Class<?> className = Class.forName(getPackageName()+".activity.SchoolActivity");
                    intent = new Intent(this, className);
                }
            } catch (ClassNotFoundException e) {
                item.setVisible(false);
            }
            if (intent != null) {
                startActivity(intent);
            }

            return true;
        }
        else if(item.getItemId() == R.id.action_start_lang){
            LanguageFragment dialogFragment = new LanguageFragment();
            dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.bottom_animation);
            getSupportFragmentManager().beginTransaction().add(dialogFragment,"LanguageFragment").addToBackStack(null).commit();

            return true;
        }
        else if(item.getItemId()==R.id.action_start_accounts){
            getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, new UserListFragment()).addToBackStack(null).commit();
            getSupportActionBar().setTitle(item.getTitle());
            return true;
        }
        else if(item.getItemId()==R.id.start_chat){
            if (networkChecker.isNetworkAvailable()) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

                apiService.sendMessage("" + ApiUrls.chatUrl,session.getUserId(),"0").enqueue(new DispatchHolder(5, this));

            }else {
                Snackbar.make(contentFrame, R.string.network_error_link, Snackbar.LENGTH_LONG).show();

                networkChecker.showConfirmDialog();
            }


            return true;
        }
        if (item.getItemId()==android.R.id.home)
        {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        else {

            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (database.isOpen()) database.close();
    }

    @Override
    public final void onBackPressed() {
        // A fragment on the back stack (the accounts list or the language sheet) is only stepped
        // back from; from the main screen itself, back leaves for the home screen.
        boolean steppedBack = getSupportFragmentManager().getBackStackEntryCount() > 0;
        super.onBackPressed();
        if (steppedBack) return;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);

    }
}
