package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.AbsenceListFragment;
import app.fragments.LateListFragment;
import app.fragments.QuizListFragment;
import app.fragments.TestListFragment;

/**
 * The two pages of a tab screen. Kind 0 (TabbedFragment, tabs DTAB_Notes and DTAB_Records): tests
 * with their marks, then absences. Any other kind (TabsFragment): quizzes, then late arrivals.
 * A notification of type n opens the list of GetRequest type n - 1 (StartActivity: 2 and 4 the
 * second tab, 3 and 5 the first).
 */
public final class TabsPagerAdapter extends FragmentPagerAdapter {
    public final int kind;

    public TabsPagerAdapter(FragmentManager fragmentManager, int kind) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.kind = kind;
    }

    @Override
    public Fragment getItem(int position) {
        switch (kind) {
            case 0:
                return position == 0 ? new TestListFragment() : new AbsenceListFragment();
            default:
                return position == 0 ? new QuizListFragment() : new LateListFragment();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
