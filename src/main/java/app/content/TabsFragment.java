/*
 * Builds a two-tab screen whose ViewPager and TabLayout follow each other, and picks the starting
 * page from the static selectedTab.
 */
package app.content;

import com.lanmedex.followapp_core.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import com.google.android.material.tabs.TabLayout.Tab;
import com.google.android.material.tabs.TabLayout.TabLayoutOnPageChangeListener;

import app.pager.TabsPagerAdapter;

/**
 * Static, so selectedTab is shared by all instances and keeps its value across screen openings
 * until code changes it.
 */
public class TabsFragment extends Fragment {
    // Opens the second tab when set to 4.
    public static int selectedTab = -1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) this.requireActivity()).getSupportActionBar().setElevation(0.0F);
        this.requireActivity().getApplicationContext();
        FragmentManager fragmentManager = this.requireActivity().getSupportFragmentManager();
        fragmentManager.getFragmentFactory();
        FragmentHostCallback<?> host = fragmentManager.getHost();
        if (host != null) {
            this.requireContext().getClassLoader();
        }

        new ArrayList();
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setElevation(8.0F);
        ViewPager pager = (ViewPager) view.findViewById(R.id.viewPager);
        Tab tab = tabLayout.newTab();
        tab.setText(R.string.tab_quizzes);
        // getTabCount is 0 only for the first tab added, so the first tab is the one marked
        // selected.
        tabLayout.addTab(tab, 0, tabLayout.getTabCount() == 0);
        tab = tabLayout.newTab();
        tab.setText(R.string.tab_late);
        tabLayout.addTab(tab, 1, tabLayout.getTabCount() == 0);
        // Swiping pages moves the tab indicator; the tab listener added below does the reverse,
        // keeping both in step.
        pager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(tabLayout));
        // The child manager holds the pages, so a reopened screen gets its own pages.
        pager.setAdapter(new TabsPagerAdapter(this.getChildFragmentManager(), 1));
        int position;
        // For example, selectedTab 4 opens page 1, while the default -1, or any other value, opens
        // page 0.
        if (selectedTab == 4) {
            position = 1;
        } else {
            position = 0;
        }

        pager.setCurrentItem(position);
        // Tab taps move the pager through a TabPagerSyncListener made with the pager and 1.
        tabLayout.addOnTabSelectedListener(new TabPagerSyncListener(pager, 1));
        return view;
    }
}
