/*
 * Writes a JSON array of server records into the local std_mng.db SQLite database as a Runnable,
 * with the mode given at construction choosing the target table. run opens its own database
 * handle, inserts each element with a parameterized statement and closes the handle after the
 * loop. Before each insert it stores the SQL text on the fragment's insertQuestionSql or
 * insertAnswerSql field, and it reads the fragment's context and session.
 */
package app.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

// Mode 0 stores the array as questions, any other mode stores it as answers.
public final class JsonSeeder implements Runnable {
    public final int mode;
    public final QuizFragment fragment;
    public final JSONArray items;

    public JsonSeeder(QuizFragment quizFragment, JSONArray jsonArray, int mode) {
        this.mode = mode;
        this.fragment = quizFragment;
        this.items = jsonArray;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                QuizFragment quizFragment = this.fragment;
                // Its own handle: the fragment's handle is closed by the reply callbacks and by the
                // other seeder while this one is still writing.
                SQLiteDatabase database = quizFragment.context.openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
                // Each element gets its own try, so one that is not an object, lacks a key or
                // fails to insert is skipped and the loop goes on; with three items where the
                // second has no "Date", the first and third rows are written.
                for (int i = 0; i < this.items.length(); i++) {
                    try {
                        JSONObject jsonObject = this.items.getJSONObject(i);
                        // The JSON "ID", "Content" and "Date" values fill QID, Title and Date,
                        // bound as parameters so quotes in the text need no escaping.
                        String id = jsonObject.getString("ID");
                        String content = jsonObject.getString("Content");
                        String date = jsonObject.getString("Date");
                        quizFragment.insertQuestionSql = "INSERT INTO question (QID,Title,Date) VALUES (?,?,?);";
                        database.execSQL(quizFragment.insertQuestionSql, new Object[]{id, content, date});
                    } catch (Exception e) {
                    }
                }
                // Closed after every item has been tried, whether or not any insert failed.
                database.close();
                return;
            default:
                QuizFragment quiz = this.fragment;
                SQLiteDatabase answerDatabase = quiz.context.openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
                for (int i = 0; i < this.items.length(); i++) {
                    try {
                        JSONObject jsonObject = this.items.getJSONObject(i);
                        String content = jsonObject.getString("Content");
                        // Questions_ID is stored as Q_ID and the answer's own ID as A_ID.
                        String questionId = jsonObject.getString("Questions_ID");
                        String answerId = jsonObject.getString("ID");
                        // Read again for each item, so each row takes whatever id the session
                        // returns at that moment.
                        String userId = quiz.session.getUserId();
                        // Seeded answers are always stored with isAns '0'.
                        // User_ID is the signed-in account's: AnswerActivity reads them back by it.
                        quiz.insertAnswerSql = "INSERT INTO _answer (Content,A_ID,Q_ID,User_ID,isAns) VALUES (?,?,?,?,'0');";
                        answerDatabase.execSQL(quiz.insertAnswerSql, new Object[]{content, answerId, questionId, userId});
                    } catch (Exception e) {
                    }
                }
                answerDatabase.close();
                return;
        }
    }
}
