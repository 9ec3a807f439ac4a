package app.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import d0.I;
import d0.q_2;
import d0.s_2;

import java.util.ArrayList;

import O2.i_2;
import O2.j_2;

import app.pager.TabsPagerAdapter;

/**
 * Two tabs backed by a pager; selectedTab picks which one opens first.
 */
public class TabsFragment extends q_2 {
    // Opens the second tab when set to 4.
    public static int selectedTab = -1;

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(2131558474, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(2131362382);
        ((g.i_2) this.g()).o().Z(0.0F);
        this.g().getApplicationContext();
        I fragmentManager = this.g().l();
        fragmentManager.D();
        s_2 host = fragmentManager.t;
        if (host != null) {
            host.g.getClassLoader();
        }

        new ArrayList();
        TabLayout tabLayout = (TabLayout) view.findViewById(2131362334);
        tabLayout.setElevation(8.0F);
        ViewPager pager = (ViewPager) view.findViewById(2131362423);
        i_2 tab = tabLayout.g();
        tab.a(2131951895);
        ArrayList tabs = tabLayout.g;
        tabLayout.b(tab, 0, tabs.isEmpty());
        tab = tabLayout.g();
        tab.a(2131951893);
        tabLayout.b(tab, 1, tabs.isEmpty());
        pager.b(new j_2(tabLayout));
        pager.setAdapter(new TabsPagerAdapter(this.g().l(), 1));
        int position;
        // Every value other than 4 opens the first tab. The static is never reset here, so it
        // carries over to later instances.
        if (selectedTab == 4) {
            position = 1;
        } else {
            position = 0;
        }

        // Must follow setAdapter, because a ViewPager with no adapter ignores setCurrentItem.
        pager.setCurrentItem(position);
        tabLayout.a(new TabPagerSyncListener(pager, 1));
        return view;
    }
}
