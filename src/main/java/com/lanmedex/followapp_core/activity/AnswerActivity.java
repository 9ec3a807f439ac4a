/*
 * Shows one question with its answer choices as radio items and lets the user submit an answer.
 * onCreate reads the question text and id from the intent, then sets up the toolbar, database
 * handle, progress dialog and list. When online, it shows the dialog and sends a request to the
 * voting URL, whose reply goes to AnswerCallback with code 1. When offline, it shows a toast,
 * fills the list from the local _answer table in std_mng.db and disables the submit button.
 * questionId, userId and session are static, so they belong to the class rather than to one
 * instance.
 */
package com.lanmedex.followapp_core.activity;

import app.ui.handlers.LocaleAwareActivity;

import app.ui.handlers.AnswerCallback;
import app.ui.handlers.AnswerSubmitListener;

import app.database.ApiUrls;
import app.database.ViewActionHandler;

import app.adapter.RadioAdapter;
import app.adapter.SpacingDecoration;

import app.list.FadeSlideAdapter;

import app.ui2.ProgressDialog;

import app.session.Session;

import app.model.ApiClient;
import app.model.Answer;

import app.api.ApiFactory;


import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmedex.followapp_core.R;

import java.util.ArrayList;

public class AnswerActivity extends LocaleAwareActivity {

    public static String questionId, userId;

    public static Session session;

    public SQLiteDatabase database;

    public Context context;

    public ViewActionHandler networkChecker;

    public ApiClient apiService;

    public Toolbar toolbar;

    public String questionTitle,query;
    public Cursor cursor;

    public ArrayList answers;

    public Answer answer;

    public RecyclerView recyclerView;

    public ProgressDialog loadingDialog;

    public Button submitButton;

    /**
     * Takes the activity as an argument rather than using this, so it can be called from outside
     * an instance. dismiss runs only while the dialog is showing, so repeated calls do nothing.
     */
    public static void hideLoading(AnswerActivity activity) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * Closes only an open handle; openDatabase reopens it when it is needed again.
     */
    public final void closeDatabase() {
        if (database.isOpen())
            database.close();
    }

    /**
     * Rebuilds the list from the _answer rows for this question and user. A value of "1" in column
     * 5 (isAns) marks an answer selected; column 1 is the text and column 2 the answer id (A_ID).
     * Any exception, including a null in column 5, is swallowed and no
     * adapter is set.
     */
    public final void loadAnswers(boolean ansState) {
        try {
            query = "SELECT * FROM _answer WHERE Q_ID = ? AND User_ID = ?;";
            openDatabase();
            // questionId comes from the intent in onCreate and the user id from the session.
            // String.valueOf turns a null id into the text null rather than binding a null.
            cursor = database.rawQuery(query, new String[]{String.valueOf(questionId), String.valueOf(session.getUserId())});
            // A fresh list is made on each call, so reloading replaces the rows instead of
            // appending to them.
            answers = new ArrayList<Answer>();
            if (cursor.moveToFirst()) {
                do {
                    answer = new Answer();
                    answer.id = cursor.getString(2);
                    answer.content = cursor.getString(1);
                    cursor.getString(3);
                    answer.selected = cursor.getString(5).equals("1");
                    //noinspection unchecked
                    answers.add(answer);
                } while (cursor.moveToNext());
            }
            // The cursor and database are closed before the adapter is built, since every row is
            // already copied into an Answer.
            cursor.close();
            closeDatabase();
            // RadioAdapter receives ansState unchanged; onCreate's offline branch passes false.
            RadioAdapter radioAdapter = new RadioAdapter(answers,ansState);
            FadeSlideAdapter animatedAdapter = new FadeSlideAdapter(radioAdapter, recyclerView);
            recyclerView.setAdapter(animatedAdapter);
        } catch (Exception ignored) {
            if (cursor != null) cursor.close();
        }
    }

    public final void openDatabase() {
        // Reopens the same file the handle was first opened on. It relies on database being
        // non-null, which the open call in onCreate ensures.
        if (!database.isOpen())
            database = openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
    }


    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        setContentView(R.layout.activity_answer);

        apiService = ApiFactory.getInstance().createClient();

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        this.setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setElevation(10.0f);
        toolbar.setElevation(10.0f);

        // Set after the second setSupportActionBar call, whose toolbar wrapper installs its own
        // navigation handler, so this listener is the one kept.
        toolbar.setNavigationOnClickListener(new AnswerSubmitListener(this,0));


        context = this.getApplicationContext();

        networkChecker = ViewActionHandler.getInstance(this);

        session = Session.getInstance(context);

        // userId is static, so the value read from the session here is visible through the class
        // after this call.
        userId = session.getUserId();
        String question = getIntent().getStringExtra("question");
        // The question extra serves both as the toolbar title and as the text of the question
        // label.
        toolbar.setTitle(question);
        question = getIntent().getStringExtra("question");
        TextView questionText = (TextView) findViewById(R.id.question);
        questionText.setText(question);

        questionId = getIntent().getStringExtra("quesID");
        // A new question starts with no answer chosen: the choice is kept in RadioAdapter's static
        // fields, which would otherwise still hold the last question's answer.
        RadioAdapter.selectedLabel = null;
        RadioAdapter.selectedButton = null;
        // Connectors [DB]
        database = openOrCreateDatabase("std_mng.db", MODE_PRIVATE, null);
        submitButton = (Button) findViewById(R.id.submit_answer_btn);


        submitButton.setOnClickListener(new AnswerSubmitListener(this,1));

        String loadingText = getString(R.string.loading);

        // The dialog cannot be cancelled by the user, so it stays up until hideLoading dismisses
        // it.
        loadingDialog = new ProgressDialog(this,loadingText);
        loadingDialog.setCancelable(false);

        this.recyclerView = (RecyclerView) findViewById(R.id.answer_RecyclerView);
        this.recyclerView.setHasFixedSize(true);
        getApplicationContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);

        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // SpacingDecoration receives the application context stored just above, not the activity.
        this.recyclerView.addItemDecoration(new SpacingDecoration(this.context));
        if (this.networkChecker.isNetworkAvailable()) {
            String id = questionId;
            // show is called only when the dialog is not already visible.
            if (!this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
            }


            // Appending an empty string gives the String form of votingUrl, or the text null if
            // that field is null. The arguments 0 and 3 are sent as written.
            this.apiService.submitAnswer(ApiUrls.votingUrl + "", session.getUserId(), id, "0", "3")
                    .enqueue(new AnswerCallback(this, 1));
        } else {
            // When offline, the list comes only from the local table and the submit button is
            // disabled, because no answer can be sent.
            boolean enabled = false;
            Toast.makeText(this, R.string.si1, Toast.LENGTH_SHORT).show();
            loadAnswers(enabled);
            submitButton.setEnabled(enabled);
        }

    }

}
