/*
 * Handles two events of the quiz screen, both acting on the QuizFragment it is built with. A
 * tapped question opens AnswerActivity. A server reply about answers replaces the local answer
 * table and the fragment's answers list. The list is rebuilt on the main thread, and the parsed
 * array is passed to a JsonSeeder started on a new thread; the database is closed at the end of
 * every reply, whatever the outcome.
 */
package app.content;

import android.content.Intent;

import com.google.android.material.snackbar.Snackbar;

import com.lanmedex.followapp_core.R;
import com.lanmedex.followapp_core.activity.AnswerActivity;

import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.adapter.ItemSelectionListener;
import app.model.Answer;
import app.model.FeedItem;

public final class AnswersCallback implements ItemSelectionListener, Callback<ResponseBody> {
   public final QuizFragment fragment;

   public AnswersCallback(QuizFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onFailure(Call<ResponseBody> call, Throwable error) {
      QuizFragment quiz = this.fragment;
      Snackbar.make(quiz.rootView, R.string.error_network, Snackbar.LENGTH_LONG).show();
      quiz.hideProgress();
   }

   @Override
   public void onItemSelected(int position) {
      QuizFragment quiz = this.fragment;
      // Position indexes quiz.questions, so that list must already hold what the tapped row shows;
      // a position past its end throws IndexOutOfBoundsException.
      FeedItem question = (FeedItem)quiz.questions.get(position);
      Intent intent = new Intent(quiz.requireContext(), AnswerActivity.class);
      intent.putExtra("question", question.content);
      intent.putExtra("quesID", question.id);
      quiz.startActivity(intent);
      // Called right after startActivity so the custom slide replaces the default transition for
      // that launch.
      quiz.requireActivity().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
   }

   @Override
   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      QuizFragment quiz = this.fragment;
      quiz.hideProgress();
      // Both indicators are cleared before parsing, so they stop even when the body is unreadable
      // or status is false.
      quiz.swipeRefresh.setRefreshing(false);

      try {
         JSONObject object = new JSONObject(response.body().string());
         if(object.getBoolean("status")) {
            // The table is emptied only once "data" parses, so a malformed one keeps the stored
            // answers.
            String data = object.getString("data");
            JSONArray array = new JSONArray(data);
            quiz.deleteAnswersSql = "DELETE FROM _answer ;";
            quiz.openDatabase();
            quiz.database.execSQL(quiz.deleteAnswersSql);
            // A fresh list is built on each reply, so answers from a previous reply never linger
            // in it.
            quiz.answers = new ArrayList();

            for(int index = 0; index < array.length(); ++index) {
               JSONObject jsonObject = array.getJSONObject(index);
               quiz.answer = new Answer();
               quiz.answer.content = jsonObject.getString("Content");
               // The question id must be present but is not kept.
               jsonObject.getString("Questions_ID");
               quiz.answer.id = jsonObject.getString("ID");
               Answer answer = quiz.answer;
               answer.selected = Boolean.FALSE;
               quiz.answers.add(answer);
            }

            // The list above is complete before the seeder thread is started with the same array
            // and mode 1.
            JsonSeeder seeder = new JsonSeeder(quiz, array, 1);
            (new Thread(seeder)).start();
         }
      } catch (Exception e) {
      }

      quiz.closeDatabase();
   }
}
