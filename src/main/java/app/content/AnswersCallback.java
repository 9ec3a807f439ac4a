package app.content;

import android.content.Intent;

import com.lanmedex.followapp_core.activity.AnswerActivity;

import h4.C_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import w4.O_2;
import w4.d_2;
import w4.g_2;

import app.adapter.OnItemSelectedListener;
import app.model.Answer;
import app.model.FeedItem;
import app.util.Toaster;

/**
 * Handles the answers response and opens the answer screen for a tapped question.
 */
public final class AnswersCallback implements OnItemSelectedListener, g_2 {
   public final QuizFragment fragment;

   public AnswersCallback(QuizFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void e(d_2 call, Throwable error) {
      QuizFragment quiz = this.fragment;
      Toaster.show(quiz.rootView, 2131951700);
      quiz.hideProgress();
   }

   @Override
   public void onItemSelected(int position) {
      QuizFragment quiz = this.fragment;
      // Position indexes quiz.questions, so that list must match what the list view shows.
      FeedItem question = (FeedItem)quiz.questions.get(position);
      Intent intent = new Intent(quiz.i(), AnswerActivity.class);
      intent.putExtra("question", question.content);
      intent.putExtra("quesID", question.id);
      quiz.R(intent);
      quiz.g().overridePendingTransition(2130772013, 2130772016);
   }

   @Override
   public void u(d_2 call, O_2 response) {
      QuizFragment quiz = this.fragment;
      quiz.hideProgress();
      quiz.swipeRefresh.setRefreshing(false);

      // Any exception is swallowed with no local fallback; a false status only closes the
      // database.
      try {
         JSONObject object = new JSONObject(((C_2)response.b).q());
         if(object.getBoolean("status")) {
            // The table is emptied before parsing, so a parse error leaves _answer with no rows.
            quiz.ignoredText = "DELETE FROM _answer ;";
            quiz.openDatabase();
            quiz.database.execSQL(quiz.ignoredText);
            String data = object.getString("data");
            JSONArray array = new JSONArray(data);
            quiz.answers = new ArrayList();

            for(int index = 0; index < array.length(); ++index) {
               JSONObject jsonObject = array.getJSONObject(index);
               quiz.answerAdapter = new Answer();
               quiz.answerAdapter.content = jsonObject.getString("Content");
               // The question id must be present but is not kept.
               jsonObject.getString("Questions_ID");
               quiz.answerAdapter.id = jsonObject.getString("ID");
               Answer answer = quiz.answerAdapter;
               // Every answer starts unselected.
               answer.selected = Boolean.FALSE;
               quiz.answers.add(answer);
            }

            // Seeding runs on its own thread with the parsed array, starting only after all
            // elements parsed.
            JsonSeeder seeder = new JsonSeeder(quiz, array, 1);
            (new Thread(seeder)).start();
         }
      } catch (Exception e) {
      }

      quiz.closeDatabase();
   }
}
