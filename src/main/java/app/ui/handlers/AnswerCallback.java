/*
 * Retrofit callback for the answer screen, with two modes set by kind, and both modes hide the
 * loading indicator first on every outcome. Kind 0 treats any reply as success: it marks the
 * answer picked in RadioAdapter as answered in the local _answer table, reloads the answers and
 * disables submit. Other kinds parse the server's JSON reply: each returned Answer_ID is marked
 * answered locally, an empty list re-enables submit, and a false status or any parse error
 * disables it.
 */
package app.ui.handlers;

import com.lanmedex.followapp_core.activity.AnswerActivity;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.RadioAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AnswerCallback implements Callback<ResponseBody> {

    public final AnswerActivity activity;

    public final int kind;

    public AnswerCallback(AnswerActivity answerActivity, int kind) {
        this.kind = kind;
        this.activity = answerActivity;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable error) {
        int kind = this.kind;
        AnswerActivity answerActivity = activity;
        switch (kind) {
            case 0:
                AnswerActivity.hideLoading(answerActivity);
                return;
            default:
                AnswerActivity.hideLoading(answerActivity);
                answerActivity.submitButton.setEnabled(false);
                answerActivity.loadAnswers(false);
        }
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        int kind = this.kind;
        AnswerActivity answerActivity = activity;
        switch (kind) {
            case 0:
                AnswerActivity.hideLoading(answerActivity);
                // questionTitle is reused to hold the SQL text; the database is opened before
                // execSQL and closed after it.
                answerActivity.questionTitle = "UPDATE _answer SET isAns = '1' WHERE A_ID = ? ;";
                answerActivity.openDatabase();
                answerActivity.database.execSQL(answerActivity.questionTitle, new Object[]{RadioAdapter.selectedLabel});
                answerActivity.closeDatabase();
                answerActivity.loadAnswers(false);
                answerActivity.submitButton.setEnabled(false);
                return;
            default:
                AnswerActivity.hideLoading(answerActivity);
                try {
                    // Retrofit's body() is null for a non-2xx reply, so that case ends in the
                    // catch below with submit disabled.
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.getBoolean("status")) {
                        JSONArray answers = new JSONArray(json.getString("data"));
                        // Example: data "[]" gives length 0, so nothing is marked and submit turns
                        // on with loadAnswers(true).
                        if (answers.length() <= 0) {
                            answerActivity.submitButton.setEnabled(true);
                            answerActivity.loadAnswers(true);
                        } else {
                            // Each Answer_ID is marked separately; disabling submit and reloading
                            // repeat on every pass, so the last pass sets the final state.
                            for (int i = 0; i < answers.length(); i++) {
                                String answerId = answers.getJSONObject(i).getString("Answer_ID");
                                answerActivity.questionTitle = "UPDATE _answer SET isAns = '1' WHERE A_ID = ? ;";
                                answerActivity.openDatabase();
                                answerActivity.database.execSQL(answerActivity.questionTitle, new Object[]{answerId});
                                answerActivity.submitButton.setEnabled(false);
                                answerActivity.loadAnswers(false);
                            }
                        }
                    } else {
                        answerActivity.submitButton.setEnabled(false);
                        answerActivity.loadAnswers(false);
                    }
                } catch (Exception unused) {
                    answerActivity.submitButton.setEnabled(false);
                    answerActivity.loadAnswers(false);
                }
                // Runs after every branch of this kind, the error path included.
                answerActivity.closeDatabase();
        }
    }
}
