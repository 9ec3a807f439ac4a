/*
 * Robolectric tests of the quiz screen that StartActivity shows for notification type 8, and of
 * AnswerActivity opened from its list. quizzes opens that screen and waits until the question is
 * on screen and the _answer and question tables hold the expected rows. answer taps the first row,
 * takes the intent it started and builds AnswerActivity from it, and radios collects each shown
 * row's rb_option. The tests vote online and check what the server recorded, reopen the question
 * to see a known answer, go offline, and call QuestionsCallback's failure path directly, all
 * waiting through TabsSupport.waitFor because replies arrive on other threads.
 */
package com.lanmedex.followapp_core;

import static com.lanmedex.followapp_core.TabsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmedex.followapp_core.activity.AnswerActivity;
import com.lanmedex.followapp_core.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.content.QuestionsCallback;
import app.content.QuizFragment;

/** Issue 9: active quizzes, the answer screen and the vote, from StartActivity (notification type 8). */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** QuizFragment of the account, its questions shown and their answers saved. */
    static QuizFragment quizzes(String guid, String question, int answers) {
        // Type 8 makes StartActivity put the quiz fragment into contentFrame.
        StartActivity start = openFromNotification(8, guid);
        QuizFragment quiz = (QuizFragment) start.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // answers is set once the answers reply has emptied _answer; then the seeder refills it.
        assertTrue(waitFor(() -> texts(quiz.requireView()).contains(question) && quiz.answers != null
                && count("SELECT * FROM _answer WHERE User_ID=?", guid) == answers
                && count("SELECT * FROM question") == 1));
        return quiz;
    }

    /** The question tapped in the list, answered on AnswerActivity; waits for the screen to settle. */
    static AnswerActivity answer(QuizFragment quiz) {
        // The tap is sent as a touch down and up, so the list's touch listener handles it; the
        // started intent is only recorded, so the test builds the activity itself.
        tap(quiz.recyclerView, 0);
        Intent intent = shadowOf(quiz.requireActivity()).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());
        AnswerActivity activity = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        // The result of this wait is not asserted; callers check the state they need.
        waitFor(() -> !activity.loadingDialog.isShowing() && activity.recyclerView.getChildCount() > 0);
        return activity;
    }

    /**
     * Indexes follow the order of the list's laid-out child rows, which the tests take as row
     * order.
     */
    static List<RadioButton> radios(AnswerActivity activity) {
        List<RadioButton> radios = new ArrayList<>();
        RecyclerView list = activity.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) radios.add(list.getChildAt(i).findViewById(R.id.rb_option));
        return radios;
    }

    @Test
    public void aQuestionTapShowsItsAnswersAndAVoteIsRememberedAsAnswered() {
        String guid = signIn("ahmad", "Ahmad Saleh");
        AnswerActivity first = answer(quizzes(guid, "Which planet is closest to the sun?", 3));
        assertTrue(texts(first).containsAll(List.of("Which planet is closest to the sun?", "Mercury", "Venus", "Mars")));
        Button submit = first.findViewById(R.id.submit_answer_btn);
        assertTrue(submit.isEnabled()); // not answered yet

        // Row 1 is the second option shown.
        radios(first).get(1).performClick(); // Venus
        submit.performClick();
        // The vote must appear in the server's records exactly, and the loading dialog must close,
        // before the disabled submit button is checked.
        assertTrue(waitFor(() -> server.recorded("vote").contains(guid + "|91|102|2") && !first.loadingDialog.isShowing()));
        assertFalse(submit.isEnabled());

        // Asked again, the server knows the answer: shown checked, submit stays off.
        AnswerActivity again = answer(quizzes(guid, "Which planet is closest to the sun?", 3));
        // The wait result is ignored; the next assertion fails if the saved answer never shows as
        // checked.
        waitFor(() -> radios(again).get(1).isChecked());
        assertTrue(radios(again).get(1).isChecked());
        assertFalse(radios(again).get(0).isChecked());
        assertFalse(((Button) again.findViewById(R.id.submit_answer_btn)).isEnabled());
    }

    @Test
    public void offlineTheSavedQuestionAndAnswersAreShownAndSubmitIsOff() throws Exception {
        String guid = signIn("sara", "Sara Haddad");
        QuizFragment online = quizzes(guid, "What is the plural of kitab?", 2);
        List<?> questions = online.questions, saved = online.answers;
        // The refresh must replace both lists, compared by reference, and the tables must be
        // refilled before the test goes offline, so the offline screen shows what this refresh
        // saved.
        ListsTest.pullToRefresh(online.swipeRefresh); // questions and answers fetched and saved again
        assertTrue(waitFor(() -> online.questions != questions && online.answers != saved
                && count("SELECT * FROM _answer WHERE User_ID=?", guid) == 2 && count("SELECT * FROM question") == 1));

        // Clearing the active network makes the quiz screen toast no_internet_connection and fall
        // back to the saved question.
        setOnline(false);
        QuizFragment offline = (QuizFragment) openFromNotification(8, guid).getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertEquals(offline.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(texts(offline.requireView()).contains("What is the plural of kitab?"));
        AnswerActivity answers = answer(offline);
        // Offline, AnswerActivity toasts si1 and shows the answers saved in _answer.
        assertEquals(answers.getString(R.string.si1), ShadowToast.getTextOfLatestToast());
        assertTrue(texts(answers).containsAll(List.of("Kutub", "Kitabat")));
        assertFalse(((Button) answers.findViewById(R.id.submit_answer_btn)).isEnabled());
    }

    @Test
    public void anAnswerStoredAsCheckedIsUncheckedWhenAnotherIsChosen() {
        String guid = signIn("sara", "Sara Haddad");
        QuizFragment quiz = quizzes(guid, "What is the plural of kitab?", 2);
        // checked here but unknown to the server, so the question still takes a vote
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("std_mng.db", Context.MODE_PRIVATE, null);
        // Answer 104 is marked as answered only in the local table, and the handle is closed
        // before the screen reads it.
        db.execSQL("UPDATE _answer SET isAns = '1' WHERE A_ID = ?", new Object[]{"104"});
        db.close();
        AnswerActivity activity = answer(quiz);
        // The stored flag shows row 0 checked; choosing row 1 must clear it, so only one option is
        // checked at a time.
        assertTrue(radios(activity).get(0).isChecked());
        radios(activity).get(1).performClick();
        assertTrue(radios(activity).get(1).isChecked());
        assertFalse(radios(activity).get(0).isChecked());
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndShowsTheSavedQuestions() {
        String guid = signIn("sara", "Sara Haddad");
        QuizFragment quiz = quizzes(guid, "What is the plural of kitab?", 2);
        // The adapter is removed and the spinner turned on, so the assertions below show that
        // onFailure itself stops the spinner and sets an adapter from the saved single question.
        quiz.recyclerView.setAdapter(null);
        quiz.swipeRefresh.setRefreshing(true);
        new QuestionsCallback(quiz).onFailure(null, new IOException("offline"));
        assertFalse(quiz.swipeRefresh.isRefreshing());
        assertEquals(1, quiz.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void submitWithNoAnswerChosenSendsAVoteWithoutAnAnswer() {
        String guid = signIn("sara", "Sara Haddad");
        QuizFragment quiz = quizzes(guid, "What is the plural of kitab?", 2);
        // Row 0 is chosen on a first visit that never submits, so nothing is sent for it.
        radios(answer(quiz)).get(0).performClick(); // chosen on an earlier visit, not sent
        AnswerActivity activity = answer(quiz);
        Button submit = activity.findViewById(R.id.submit_answer_btn);
        assertTrue(submit.isEnabled());

        submit.performClick();
        // No answer id is sent (not the one chosen on the earlier visit), and submit turns off.
        assertTrue(waitFor(() -> server.recorded("vote").contains(guid + "||null|2")));
        assertTrue(waitFor(() -> !activity.loadingDialog.isShowing()));
        assertFalse(submit.isEnabled());
        // After an empty vote no option on the screen is left checked.
        for (RadioButton radio : radios(activity)) assertFalse(radio.isChecked());
    }
}
