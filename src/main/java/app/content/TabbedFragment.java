/*
 * Builds a two-tab screen (notes and records) whose ViewPager pages come from TabsPagerAdapter.
 * Tabs and pages stay in step both ways: a TabLayoutOnPageChangeListener selects the tab when the
 * page changes, and a TabPagerSyncListener moves the pager when a tab is picked. The static
 * selectedTab chooses the starting page.
 */
package app.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lanmedex.followapp_core.R;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;

import app.pager.TabsPagerAdapter;

import com.google.android.material.tabs.TabLayout.Tab;
import com.google.android.material.tabs.TabLayout.TabLayoutOnPageChangeListener;

import java.util.ArrayList;

public class TabbedFragment extends Fragment {
    /**
     * Static, so the value persists across instances of this fragment for the life of the process.
     * Only 2 opens the second page; any other value, including the initial -1, opens the first.
     */
    public static int selectedTab = -1;

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View rootView = inflater.inflate( R.layout.tabbed, container, false );
        requireActivity().getApplicationContext();
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        fragmentManager.getFragmentFactory();
        FragmentHostCallback<?>  host = fragmentManager.getHost();
        if ( host != null ) {
            requireContext().getClassLoader();
        }
        new ArrayList<>();
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.Toolbar);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setElevation(0);
        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        Tab notesTab = tabLayout.newTab();
        notesTab.setText(R.string.DTAB_Notes);
        // The third argument selects the tab only while the layout is still empty, so the notes
        // tab (added at count 0) starts selected and the records tab (count 1) does not.
        tabLayout.addTab(notesTab, 0, tabLayout.getTabCount() == 0);
        Tab recordsTab = tabLayout.newTab();
        recordsTab.setText(R.string.DTAB_Records);
        tabLayout.addTab(recordsTab, 1, tabLayout.getTabCount() == 0);
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setElevation(8.0F);
        // The pages belong to this screen, so they live in its child manager: the activity's
        // manager would hand a reopened screen (or TabsFragment, same pager id) the old pages.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getChildFragmentManager(), 0);
        viewPager.setAdapter(adapter);
        // The page is set before the tab listener is added, so the page change updates the tab
        // strip through the page listener without bouncing back to the pager.
        switch(selectedTab) {
            case 2:
                viewPager.setCurrentItem(1);
                break;
            default:
                viewPager.setCurrentItem(0);
                break;
            }
            tabLayout.addOnTabSelectedListener(new TabPagerSyncListener(viewPager, 0));

        return rootView;
    }
}
