/*
 * Loads quiz questions from the server into QuizFragment, with the local table as fallback. A
 * swipe refresh asks for questions and answers when online, and otherwise reads the stored
 * questions. A reply that fails, has a false status or cannot be parsed also falls back to the
 * stored ones. On success the question table is emptied, the list is rebuilt and shown, and then
 * the array is handed to a JsonSeeder on a new thread.
 */
package app.content;

import com.lanmedex.followapp_core.R;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import okhttp3.ResponseBody;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model.FeedItem;

public final class QuestionsCallback implements SwipeRefreshLayout.OnRefreshListener, Callback<ResponseBody> {
   public final QuizFragment fragment;

   public QuestionsCallback(QuizFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onFailure(Call<ResponseBody> call, Throwable error) {
      QuizFragment quiz = this.fragment;
      Snackbar.make(quiz.rootView, R.string.error_network, Snackbar.LENGTH_LONG).show();
      quiz.loadLocalQuestions();
      quiz.hideProgress();
   }

   @Override
   public void onRefresh() {
      QuizFragment quiz = this.fragment;
      if(quiz.connectivity.isNetworkAvailable()) {
         quiz.fetchQuestions();
         quiz.fetchAnswers();
      } else {
         Toast.makeText(quiz.requireActivity().getApplicationContext(), quiz.getString(R.string.not_connected_net), Toast.LENGTH_SHORT).show();
         quiz.loadLocalQuestions();
      }

   }

   @Override
   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      QuizFragment quiz = this.fragment;
      quiz.hideProgress();
      quiz.swipeRefresh.setRefreshing(false);

      // Every fallback breaks out of this block, so the seeder starts only after the list was
      // fully built and shown; the database is closed on all paths.
      done: {
         JSONArray array;
         try {
            JSONObject object = new JSONObject(response.body().string());
            if(!object.getBoolean("status")) {
               quiz.loadLocalQuestions();
               break done;
            }

            // The table is emptied only once "data" parses, so the loadLocalQuestions fallback
            // still finds the stored questions if it does not.
            String data = object.getString("data");
            array = new JSONArray(data);
            quiz.deleteQuestionsSql = "DELETE FROM question ;";
            quiz.openDatabase();
            quiz.database.execSQL(quiz.deleteQuestionsSql);
            quiz.questions = new ArrayList();

            for(int index = 0; index < array.length(); ++index) {
               JSONObject jsonObject = array.getJSONObject(index);
               quiz.feedItem = new FeedItem();
               quiz.feedItem.content = jsonObject.getString("Content");
               quiz.feedItem.date = jsonObject.getString("Date");
               quiz.feedItem.id = jsonObject.getString("ID");
               quiz.questions.add(quiz.feedItem);
            }

            // Shown before seeding starts, so the list appears without waiting for the background
            // thread.
            quiz.showQuestions(quiz.questions);
         } catch (Exception e) {
            quiz.loadLocalQuestions();
            break done;
         }

         try {
            // Mode 0 is passed here, while the answers reply passes 1 to the same seeder class.
            JsonSeeder seeder = new JsonSeeder(quiz, array, 0);
            (new Thread(seeder)).start();
         } catch (Exception e) {
         }
      }

      quiz.closeDatabase();
   }
}
