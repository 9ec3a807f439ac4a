/*
 * Moves the ViewPager to the page of whichever tab is selected. All three mode branches do the
 * same thing, so mode is stored but does not change the result. For example, selecting the tab at
 * position 1 always calls setCurrentItem(1).
 */
package app.content;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

public final class TabPagerSyncListener extends TabLayout.ViewPagerOnTabSelectedListener {
public final int mode;
        public final ViewPager pager;
@Override
        public final void onTabSelected(Tab tab) {
        switch (mode) {
        case 0:
        int pos1 = tab.getPosition();
        pager.setCurrentItem(pos1);
        return;
        case 1:
        int pos2 = tab.getPosition();
        pager.setCurrentItem(pos2);
        return;
        default:
        int pos3 = tab.getPosition();
        pager.setCurrentItem(pos3);
        return;
        }
        }
    public TabPagerSyncListener(ViewPager viewPager, int mode) {
        super(viewPager);
        this.mode = mode;
        this.pager = viewPager;
    }
    }
