/*
 * Robolectric tests of the two tab screens that StartActivity shows for notification types 2 to 5,
 * their four list fragments, and ExamActivity opened from a row of the tests list. Before each
 * test the same account is signed in fresh through TabsSupport.signIn. screen takes the fragment
 * in contentFrame, page finds a child fragment of a given class inside it, and shown collects a
 * page's texts. The tests wait on list texts, on row counts in the std_mng.db tables and on the
 * server's records, then go offline and check that the lists come from the saved rows.
 */
package com.lanmedex.followapp_core;

import static com.lanmedex.followapp_core.TabsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanmedex.followapp_core.activity.ExamActivity;
import com.lanmedex.followapp_core.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.fragments.AbsenceListFragment;
import app.fragments.LateListFragment;
import app.fragments.QuizListFragment;
import app.fragments.TestListFragment;

/** Issue 8: the two tab screens, their four lists and a test's marks, from StartActivity. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Guid of the signed-in account, set before each test.
     */
    String guid;

    @Before
    public void signInAhmad() {
        guid = signIn("ahmad", "Ahmad Saleh");
    }

    static Fragment screen(StartActivity start) {
        return start.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    static <T extends Fragment> T page(StartActivity start, Class<T> type) {
        // Only the screen's child fragment manager is searched. A two-tab pager keeps both pages
        // attached, so the second tab's page is found without switching to it.
        for (Fragment f : screen(start).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    static List<String> shown(Fragment page) {
        return texts(page.requireView());
    }

    @Test
    public void tabScreensShowTheirTwoListsAndATabTapTurnsThePager() {
        // Notification type 3: the first tab of TabbedFragment, tests ("Notes"); absences on the second.
        StartActivity start = openFromNotification(3, guid);
        View view = screen(start).requireView();
        TabLayout tabs = view.findViewById(R.id.tabs);
        ViewPager pager = view.findViewById(R.id.viewPager);
        assertEquals(start.getString(R.string.DTAB_Notes), tabs.getTabAt(0).getText().toString());
        assertEquals(start.getString(R.string.DTAB_Records), tabs.getTabAt(1).getText().toString());
        // The pager starts on the first tab for type 3.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(waitFor(() -> shown(page(start, TestListFragment.class)).contains("First term exams")));
        // The absences page is read while the pager still shows the first tab.
        assertTrue(waitFor(() -> shown(page(start, AbsenceListFragment.class)).contains("Absent without excuse")));

        // Clicking the tab's view turns the pager, and the tab becomes selected.
        tabs.getTabAt(1).view.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(1).isSelected());

        // Type 2 asks for TabbedFragment's second tab, 4 for TabsFragment's second (late), 5 its first (quizzes).
        assertEquals(1, ((ViewPager) screen(openFromNotification(2, guid)).requireView().findViewById(R.id.viewPager)).getCurrentItem());
        // Type 4 opens TabsFragment: quizzes on the first tab and late on the second, and the
        // pager starts on the second.
        StartActivity activities = openFromNotification(4, guid);
        View tabsView = screen(activities).requireView();
        TabLayout tabs2 = tabsView.findViewById(R.id.tabs);
        assertEquals(activities.getString(R.string.tab_quizzes), tabs2.getTabAt(0).getText().toString());
        assertEquals(activities.getString(R.string.tab_late), tabs2.getTabAt(1).getText().toString());
        assertEquals(1, ((ViewPager) tabsView.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(waitFor(() -> shown(page(activities, LateListFragment.class)).contains("Late by 15 minutes")));
        assertTrue(waitFor(() -> shown(page(activities, QuizListFragment.class)).contains("Science quiz")));
        // Type 5 opens the same screen on its first tab.
        assertEquals(0, ((ViewPager) screen(openFromNotification(5, guid)).requireView().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void listsShowTheAccountsRowsSaveThemMarkThemSeenAndShowThemOffline() {
        StartActivity start = openFromNotification(3, guid);
        // Both screens are opened, so all four lists load and save rows for this account.
        StartActivity activities = openFromNotification(5, guid);
        assertTrue(waitFor(() -> shown(page(start, AbsenceListFragment.class)).containsAll(List.of("Absent without excuse", "2024-03-03"))));
        // A row that belongs to the other account must not be listed.
        assertFalse(shown(page(start, AbsenceListFragment.class)).contains("Absent, family trip")); // sara's
        // Each list's rows are saved under the account's User_ID: two absences, two tests, one
        // late and one quiz.
        assertTrue(waitFor(() -> count("SELECT * FROM _absence WHERE User_ID=?", guid) == 2
                && count("SELECT * FROM _test WHERE User_ID=?", guid) == 2
                && count("SELECT * FROM _late WHERE User_ID=?", guid) == 1
                && count("SELECT * FROM _quiz WHERE User_ID=?", guid) == 1));
        // One "seen" per row: absence 1, quiz 2, test 3, late 4.
        assertTrue(waitFor(() -> server.recorded("seen").containsAll(
                List.of(guid + "|11|1", guid + "|41|2", guid + "|21|3", guid + "|31|4"))));

        // With no active network the screen toasts no_internet, and every list must be filled from
        // the rows saved above.
        setOnline(false);
        StartActivity offline = openFromNotification(3, guid);
        assertEquals(offline.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(page(offline, TestListFragment.class)).containsAll(List.of("First term exams", "Monthly test")));
        assertTrue(shown(page(offline, AbsenceListFragment.class)).containsAll(List.of("Absent without excuse", "2024-03-03")));
        StartActivity offline2 = openFromNotification(5, guid);
        assertTrue(shown(page(offline2, QuizListFragment.class)).containsAll(List.of("Science quiz", "2024-03-06")));
        assertTrue(shown(page(offline2, LateListFragment.class)).containsAll(List.of("Late by 15 minutes", "2024-03-04")));
    }

    @Test
    public void aTestTapOpensExamActivityWithThatTestsMarksOnly() throws Exception {
        StartActivity start = openFromNotification(3, guid);
        TestListFragment tests = page(start, TestListFragment.class);
        // Three mark rows are expected for the account before the refresh.
        assertTrue(waitFor(() -> shown(tests).contains("Monthly test") && count("SELECT * FROM ___mark WHERE User_ID=?", guid) == 3));
        tests.markDeleteQuery = null; // set again when the marks reply empties ___mark
        ListsTest.pullToRefresh(tests.swipeRefresh); // tests and marks again; still one screen per tap below
        // markDeleteQuery becoming non-null shows that the marks reply ran again after the
        // refresh.
        assertTrue(waitFor(() -> !tests.swipeRefresh.isRefreshing() && tests.markDeleteQuery != null
                && shown(tests).contains("Monthly test") && count("SELECT * FROM ___mark WHERE User_ID=?", guid) == 3));

        tap(tests.recycler, 0);
        Intent first = shadowOf(start).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), first.getComponent().getClassName());
        // The first row is test "21", passed to ExamActivity as a string extra.
        assertEquals("21", first.getStringExtra("ID"));
        ExamActivity exam = Robolectric.buildActivity(ExamActivity.class, first).setup().get();
        Toolbar toolbar = exam.findViewById(R.id.tool_bar);
        assertEquals("First term exams", toolbar.getTitle().toString());
        // The marks load after the activity is built; the wait result is ignored and the next
        // assertion reports the shown texts if they never arrive.
        waitFor(() -> texts(exam).contains("92"));
        List<String> marks = texts(exam);
        assertTrue(marks.toString(), marks.containsAll(List.of("Mathematics", "87", "100", "Science", "92")));
        assertFalse(marks.contains("18")); // the monthly test's mark

        tap(tests.recycler, 1);
        ExamActivity monthly = Robolectric.buildActivity(ExamActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(monthly).contains("18"));
        assertTrue(texts(monthly).containsAll(List.of("Monthly test", "Mathematics", "18", "20")));
        assertFalse(texts(monthly).contains("87"));
        // No extra start is left over, so each tap started exactly one screen.
        assertTrue(shadowOf(start).getNextStartedActivity() == null); // one tap, one screen

        // The toolbar's navigation closes the marks.
        View up = null;
        // The loop keeps the last ImageButton child, the toolbar's navigation button here.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) up = toolbar.getChildAt(i);
        }
        up.performClick();
        assertTrue(exam.isFinishing());
    }
}
