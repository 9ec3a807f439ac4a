package app.content;

import d0.q_2;

import app.database.ApiUrls;
import app.errors.ErrorHandler;
import app.fragments.AbsenceListFragment;
import app.fragments.LateListFragment;
import app.fragments.QuizListFragment;
import app.fragments.TestListFragment;
import app.logging.ResultLogger;
import app.model.ApiClient;
import app.sync.SyncCallback;
import app.tasks.TaskHelper;

/**
 * Sends one list request off the main thread. The fragment must be the class the chosen kind casts
 * to, or run throws ClassCastException.
 */
public final class SyncThread extends Thread {
   // Selects which fragment's list the item id is sent for.
   public final int kind;
   public final q_2 fragment;
   public final String itemId;

   public SyncThread(q_2 fragment, String itemId, int kind) {
      super();
      this.kind = kind;
      this.fragment = fragment;
      this.itemId = itemId;
   }

   @Override
   public final void run() {
      // The thread was built with no Runnable, so this call does nothing.
      super.run();
      switch(this.kind) {
      case 0: {
         NoteFragment notes = (NoteFragment)this.fragment;
         ApiClient client = notes.api;
         // String concatenation turns a null listRequestUrl into the literal text "null" rather
         // than throwing.
         client.requestList("" + ApiUrls.listRequestUrl, notes.session.getUserId(), this.itemId, "5").h(new ResultLogger(2));
         return;
      }
      case 1: {
         AbsenceListFragment absences = (AbsenceListFragment)this.fragment;
         ApiClient client = absences.api;
         client.requestList("" + ApiUrls.listRequestUrl, absences.session.getUserId(), this.itemId, "1").h(new ErrorHandler(3));
         return;
      }
      case 2: {
         LateListFragment lates = (LateListFragment)this.fragment;
         ApiClient client = lates.api;
         client.requestList("" + ApiUrls.listRequestUrl, lates.session.getUserId(), this.itemId, "4").h(new SyncCallback(4));
         return;
      }
      case 3: {
         QuizListFragment quizzes = (QuizListFragment)this.fragment;
         ApiClient client = quizzes.api;
         client.requestList("" + ApiUrls.listRequestUrl, quizzes.session.getUserId(), this.itemId, "2").h(new TaskHelper(4));
         return;
      }
      // Every kind other than 0 to 3 lands here, including negative values.
      default: {
         TestListFragment tests = (TestListFragment)this.fragment;
         ApiClient client = tests.api;
         client.requestList("" + ApiUrls.listRequestUrl, tests.session.getUserId(), this.itemId, "3").h(new ResultLogger(4));
         return;
      }
      }
   }
}
