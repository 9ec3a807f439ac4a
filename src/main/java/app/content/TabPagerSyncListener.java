package app.content;

import androidx.viewpager.widget.ViewPager;

import app.tabs.TabEntry;
import app.tabs.TabSelectListener;

public final class TabPagerSyncListener implements TabSelectListener {
public final int mode;
        public final ViewPager pager;
@Override
        public final void onTabSelected(TabEntry tab) {
        switch (mode) {
        case 0:
        int pos1 = tab.position;
        pager.setCurrentItem(pos1);
        return;
        case 1:
        int pos2 = tab.position;
        pager.setCurrentItem(pos2);
        return;
        default:
        int pos3 = tab.position;
        pager.setCurrentItem(pos3);
        return;
        }
        }
    public TabPagerSyncListener(ViewPager viewPager, int init) {
        this.mode = init;
        this.pager = viewPager;
    }
    }
