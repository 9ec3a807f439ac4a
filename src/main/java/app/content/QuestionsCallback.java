package app.content;

import android.widget.Toast;

import h4.C_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import u0.j_2;
import w4.O_2;
import w4.d_2;
import w4.g_2;

import app.model.FeedItem;
import app.util.Toaster;

/**
 * Handles the questions response and the refresh gesture for a QuizFragment.
 */
public final class QuestionsCallback implements j_2, g_2 {
   public final QuizFragment fragment;

   public QuestionsCallback(QuizFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void e(d_2 call, Throwable error) {
      QuizFragment quiz = this.fragment;
      Toaster.show(quiz.rootView, 2131951700);
      quiz.hideProgress();
   }

   @Override
   public void i() {
      QuizFragment quiz = this.fragment;
      // A refresh reloads both answers and questions online; offline it reloads only local
      // questions.
      if(quiz.connectivity.isNetworkAvailable()) {
         quiz.fetchAnswers();
         quiz.fetchQuestions();
      } else {
         Toast.makeText(quiz.g().getApplicationContext(), quiz.l(2131951857), 0).show();
         quiz.loadLocalQuestions();
      }

   }

   @Override
   public void u(d_2 call, O_2 response) {
      QuizFragment quiz = this.fragment;
      quiz.hideProgress();
      quiz.swipeRefresh.setRefreshing(false);

      // Every path, whether success, a false status or a parse error, leaves this block and
      // reaches closeDatabase.
      done: {
         JSONArray array;
         try {
            JSONObject object = new JSONObject(((C_2)response.b).q());
            if(!object.getBoolean("status")) {
               quiz.loadLocalQuestions();
               break done;
            }

            // The table is emptied before parsing. If parsing then fails, the loadLocalQuestions
            // fallback finds no question rows.
            quiz.ignoredQuery = "DELETE FROM question ;";
            quiz.openDatabase();
            quiz.database.execSQL(quiz.ignoredQuery);
            String data = object.getString("data");
            array = new JSONArray(data);
            quiz.questions = new ArrayList();

            for(int index = 0; index < array.length(); ++index) {
               // One element missing Content, Date or ID throws and drops the whole list in favour
               // of local data.
               JSONObject jsonObject = array.getJSONObject(index);
               quiz.currentQuestion = new FeedItem();
               quiz.currentQuestion.content = jsonObject.getString("Content");
               quiz.currentQuestion.date = jsonObject.getString("Date");
               quiz.currentQuestion.id = jsonObject.getString("ID");
               quiz.questions.add(quiz.currentQuestion);
            }

            quiz.showQuestions(quiz.questions);
         } catch (Exception e) {
            quiz.loadLocalQuestions();
            break done;
         }

         try {
            // Saving the rows starts only after the list is shown, and a failure to start it is
            // ignored.
            JsonSeeder seeder = new JsonSeeder(quiz, array, 0);
            (new Thread(seeder)).start();
         } catch (Exception e) {
         }
      }

      quiz.closeDatabase();
   }
}
