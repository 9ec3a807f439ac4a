package app.content;

import androidx.fragment.app.Fragment;

import app.database.ApiUrls;
import app.fragments.AbsenceListFragment;
import app.fragments.LateListFragment;
import app.fragments.QuizListFragment;
import app.fragments.TestListFragment;
import app.logging.ResultLogger;
import app.model.ApiClient;

/**
 * Marks one item as seen, off the main thread. The fragment must be the class the chosen kind casts
 * to, or run throws ClassCastException.
 */
public final class SyncThread extends Thread {
   // Selects which fragment's list the item id is sent for.
   public final int kind;
   public final Fragment fragment;
   public final String itemId;

   public SyncThread(Fragment fragment, String itemId, int kind) {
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
         // String concatenation turns a null seenUrl into the literal text "null" rather
         // than throwing.
         client.markSeen("" + ApiUrls.seenUrl, notes.session.getUserId(), this.itemId, "5").enqueue(new ResultLogger(2));
         return;
      }
      case 1: {
         AbsenceListFragment absences = (AbsenceListFragment)this.fragment;
         ApiClient client = absences.api;
         client.markSeen("" + ApiUrls.seenUrl, absences.session.getUserId(), this.itemId, "1").enqueue(new ResultLogger(3));
         return;
      }
      case 2: {
         LateListFragment lates = (LateListFragment)this.fragment;
         ApiClient client = lates.api;
         client.markSeen("" + ApiUrls.seenUrl, lates.session.getUserId(), this.itemId, "4").enqueue(new ResultLogger(4));
         return;
      }
      case 3: {
         QuizListFragment quizzes = (QuizListFragment)this.fragment;
         ApiClient client = quizzes.api;
         client.markSeen("" + ApiUrls.seenUrl, quizzes.session.getUserId(), this.itemId, "2").enqueue(new ResultLogger(4));
         return;
      }
      // Every kind other than 0 to 3 lands here, including negative values.
      default: {
         TestListFragment tests = (TestListFragment)this.fragment;
         ApiClient client = tests.api;
         client.markSeen("" + ApiUrls.seenUrl, tests.session.getUserId(), this.itemId, "3").enqueue(new ResultLogger(4));
         return;
      }
      }
   }
}
