/*
 * Runs the sign-in screen. On creation it skips straight to StartActivity when the local user
 * table already holds a row. Otherwise it shows the login form, ensures the local SQLite file
 * exists and hands a batch of table-creation statements to a background runnable. The sign-in
 * button checks connectivity, then that both fields are filled, then shows a progress dialog and
 * queues the login call, whose result goes to a ViewActionHandler callback. The username and
 * password fields are only usable after the ButterKnife binding in onCreate has run.
 */
package com.lanmedex.followapp_core.activity;

import task.CreateTablesRunnable;

import app.ui.handlers.LocaleAwareActivity;

import app.database.ApiUrls;
import app.database.ViewActionHandler;

import app.session.Session;


import listener.ClickHandler;

import com.google.android.material.snackbar.Snackbar;

import app.ui2.ProgressDialog;

import app.api.ApiFactory;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.adapter.AppDatabase;
import com.google.android.material.textfield.TextInputEditText;

public final class SignInActivity extends LocaleAwareActivity {
    public static final int NONE = 0;
    public Session session;
    public Context appContext;
    @BindView(R.id.LogInPassword)
    public TextInputEditText password;
    public ProgressDialog progressDialog;
    public View rootView;
    @BindView(R.id.LogInusername)
    public TextInputEditText username;

    /**
     * Sends the whole task to the background instead of finishing this screen, so Back never
     * returns to an earlier activity from here.
     */
    @Override
    public final void onBackPressed() {
        moveTaskToBack(true);
    }

    @OnClick
    public final void onClickSignInButton() {
        // Connectivity is checked before the fields, so with no network the confirm dialog appears
        // even when both fields are empty.
        if (!ViewActionHandler.getInstance(this).isNetworkAvailable()) {
            ViewActionHandler.getInstance(this).showConfirmDialog();
        } else if (String.valueOf(this.username.getText()).length() == 0 || String.valueOf(this.password.getText()).length() == 0) {
            Snackbar.make(this.rootView, R.string.enter_user_pass, Snackbar.LENGTH_LONG).show();
        } else {
            String userName = String.valueOf(this.username.getText());
            String passwordText = String.valueOf(this.password.getText());
            // Each attempt builds a fresh dialog that replaces the one made in onCreate; being
            // new, it is not yet showing, so the check below lets show run.
            ProgressDialog progressDialog = new ProgressDialog(this, getString(R.string.signing_in));
            this.progressDialog = progressDialog;
            if (!progressDialog.isShowing()) {
                this.progressDialog.show();
            }
            // The request is queued rather than blocking, so this method returns at once and the
            // dialog stays up until the callback acts.
            ApiFactory.getInstance().createClient().logIn(ApiUrls.loginUrl, userName, passwordText).enqueue(new ViewActionHandler(4,this));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.appContext = getApplicationContext();
        this.session = Session.getInstance(getApplicationContext());
        // A stored user means an earlier sign-in. The activity starts StartActivity, finishes
        // itself and returns before any layout is set, so nothing below runs on that path.
        if (AppDatabase.dbHolder.getDatabase(this).userDao().count()>0) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_sign_in);
        // ButterKnife locates the matching _ViewBinding class, which fills username, password and
        // the button's click wiring; rootView is looked up by hand afterwards.
        ButterKnife.bind(this, getWindow().getDecorView());
        this.rootView = findViewById(R.id.LogInRoot);
        Button button = findViewById(R.id.btn_signin);
        ImageView iconLoadingImageView = findViewById(R.id.icIcon);
        if (iconLoadingImageView != null) iconLoadingImageView.setOnClickListener(new ClickHandler(4, this));
        // Opening and closing at once creates the database file if it is absent without keeping a
        // handle.
        openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null).close();
        ProgressDialog progressDialog = new ProgressDialog(this, getString(R.string.please_wait));
        this.progressDialog = progressDialog;
        progressDialog.setCancelable(false);
        // The keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        appContext.openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null).close();
        // Every statement uses IF NOT EXISTS, so running them on each launch leaves existing
        // tables and rows untouched. They run off the main thread, and the runnable receives a
        // database handle that is still open.
        AsyncTask.execute(
            new CreateTablesRunnable(
                new String[]{
                        "CREATE TABLE IF NOT EXISTS user_ ( FullName TEXT, GUID TEXT PRIMARY KEY, Gender TEXT, PREF_SECTION TEXT)",  // 0
                        "CREATE TABLE IF NOT EXISTS _absence ( ID INTEGER PRIMARY KEY, Title TEXT, User_ID TEXT, Date TEXT)",  // 1
                        "CREATE TABLE IF NOT EXISTS advice ( ID INTEGER PRIMARY KEY, RID TEXT, Title TEXT, Content TEXT, Date TEXT, IMG TEXT)", // 2
                        "CREATE TABLE IF NOT EXISTS _answer ( ID INTEGER PRIMARY KEY, Content TEXT, A_ID TEXT, Q_ID TEXT, User_ID TEXT, isAns TEXT)",  // 3
                        "CREATE TABLE IF NOT EXISTS chat ( ID INTEGER PRIMARY KEY, ChatText TEXT, Date TEXT, user TEXT)",  // 4
                        "CREATE TABLE IF NOT EXISTS _test ( ID INTEGER PRIMARY KEY, RID TEXT, Title TEXT, User_ID TEXT, Date TEXT)",  // 5
                        "CREATE TABLE IF NOT EXISTS _late ( ID INTEGER PRIMARY KEY, Title TEXT, User_ID TEXT, Date TEXT)",  // 6
                        "CREATE TABLE IF NOT EXISTS ___mark ( ID INTEGER PRIMARY KEY, RID TEXT, Name TEXT, HMark TEXT, Mark TEXT, User_ID TEXT, Type TEXT)",  // 7
                        "CREATE TABLE IF NOT EXISTS _massage ( ID INTEGER PRIMARY KEY , RID TEXT , Title TEXT , Content TEXT , Date TEXT , User_ID TEXT, IMG TEXT )",  // 8
                        "CREATE TABLE IF NOT EXISTS news ( ID INTEGER PRIMARY KEY , RID TEXT , Title TEXT , Content TEXT , Date TEXT , IMG TEXT )",  // 9
                        "CREATE TABLE IF NOT EXISTS note ( ID INTEGER PRIMARY KEY , RID TEXT , Title TEXT , Date TEXT , IMG TEXT )",  // 10
                        "CREATE TABLE IF NOT EXISTS question ( ID INTEGER PRIMARY KEY, QID TEXT, Title TEXT, Date TEXT)",  // 11
                        "CREATE TABLE IF NOT EXISTS _quiz ( ID INTEGER PRIMARY KEY, Title TEXT, User_ID TEXT, Date TEXT)", // 12
                },
                2,
                appContext.openOrCreateDatabase("std_mng.db", MODE_PRIVATE, null)
            )
        );
    }
}
