/*
 * Lists the user's marks for one exam type. onCreate sets up the toolbar and list, then reads the
 * rows of the local ___mark table in std_mng.db whose Type matches the ID extra and whose User_ID
 * is the session user. Each row becomes a FeedEntry holding subject, mark and highest mark, shown
 * through a FeedAdapter wrapped in FadeSlideAdapter. A failure while querying is logged under tag
 * ig, leaves the list without an adapter and closes the database.
 */
package com.lanmedex.followapp_core.activity;

import app.ui.handlers.LocaleAwareActivity;

import app.adapter.FeedAdapter;
import app.adapter.SpacingDecoration;

import app.session.Session;

import app.model.FeedEntry;

import app.list.FadeSlideAdapter;

import app.database.ViewActionHandler;

import navigation.NavigationListener;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmedex.followapp_core.R;

import java.util.ArrayList;

public class ExamActivity extends LocaleAwareActivity {

    public Context context;

    public Session session;

    public Toolbar toolbar;

    public SQLiteDatabase database;

    public RecyclerView recyclerView;

    public ArrayList items;

    public FeedEntry exam;

    public String examId,query;
    public Cursor cursor;

    @Override
    public final void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);

        setContentView(R.layout.activity_exam_list);



        toolbar = (Toolbar)findViewById(R.id.tool_bar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(10.0f);


        toolbar.setElevation(10.0f);

        // getExtras() is null for an intent with no extras, so the title and ID lookups require
        // the starting intent to supply them.
        final String title = getIntent().getExtras().getString("title");



        setTitle(title);

        // The ID extra is the value matched against the Type column below.
        this.examId = getIntent().getExtras().getString("ID");

        setSupportActionBar(toolbar);

        // Set after the second setSupportActionBar call, whose toolbar wrapper installs its own
        // navigation handler, so this code 2 listener is the one kept.
        toolbar.setNavigationOnClickListener(new NavigationListener(2,this));


        context = this.getApplicationContext();

        session = Session.getInstance(context);

        ViewActionHandler.getInstance(this);

        // The handle is opened here and closed either after the query or in the catch block.
        database = openOrCreateDatabase("std_mng.db", MODE_PRIVATE, null);

        final TextView subject = (TextView) findViewById(R.id.lectureTitle);

        subject.setText(getIntent().getExtras().getString("title"));

        this.recyclerView = (RecyclerView) findViewById(R.id.notes_grid);


        this.recyclerView.setHasFixedSize(true);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);

        this.recyclerView.addItemDecoration(new SpacingDecoration(this.context));

        String id = examId;
        try {
            // Type is matched against the ID extra. Columns 2 (Name), 4 (Mark) and 3 (HMark)
            // supply the subject, the mark and the highest mark of each row.
            query = "SELECT * FROM ___mark WHERE Type=? AND User_ID=?;";
            // String.valueOf turns a null id into the text null instead of binding a null.
            String[] args = new String[]{String.valueOf(id), String.valueOf(session.getUserId())};
            // The handle opened above is reused and reopened only if it has been closed.
            if (!database.isOpen()) {
                database = openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
            }
            cursor = database.rawQuery(query, args);
            items = new ArrayList<FeedEntry>();
            // moveToFirst is false for an empty result; items then stays empty and the adapter
            // shows no rows.
            if (cursor.moveToFirst()) {
                do {
                    exam = new FeedEntry();
                    exam.title = cursor.getString(2);
                    exam.subtitle = cursor.getString(4);
                    exam.content = cursor.getString(3);
                    //noinspection unchecked
                    items.add(exam);
                } while (cursor.moveToNext());
            }
            // The cursor and database are closed before the adapter is built, since every row is
            // already copied into a FeedEntry.
            cursor.close();
            if (database.isOpen()) {
                database.close();
            }

            ArrayList items = this.items;
            // The list reaches FeedAdapter through its public items field rather than through the
            // constructor.
            FeedAdapter feedAdapter = new FeedAdapter(0);
            feedAdapter.items = items;
            FadeSlideAdapter fadeSlideAdapter = new FadeSlideAdapter(feedAdapter, this.recyclerView);
            this.recyclerView.setAdapter(fadeSlideAdapter);
        } catch (Exception e) {
            // String.valueOf keeps Log.e from receiving a null message when the exception has
            // none.
            Log.e("ig", String.valueOf(e.getMessage()));
            if (cursor != null) cursor.close();
            // database was assigned before the try block, so this check cannot throw.
            if (database.isOpen()) {
                database.close();
            }
        }

    }

}
