package app.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lanmedex.followapp_core.R;
import com.google.android.material.tabs.TabLayout;

import app.appcompat.CompatActivity;
import app.base.BaseFragment;
import app.base.FragmentHost;
import app.base.FragmentStack;

import app.pager.TabsPagerAdapter;

import app.tabs.TabEntry;
import app.tabs.TabPageListener;

import java.util.ArrayList;

public class TabbedFragment extends BaseFragment {
    public static int selectedTab = -1;

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View rootView = inflater.inflate( R.layout.tabbed, container, false );
        getHostActivity().getApplicationContext();
        FragmentStack fragmentManager = getHostActivity().getFragmentStack();
        fragmentManager.executePending();
        FragmentHost  state = fragmentManager.host;
        if ( state != null ) {
            state.context.getClassLoader();
        }
        new ArrayList<>();
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.Toolbar);
        ((CompatActivity) getHostActivity()).getBar().setElevation(0);
        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        TabEntry tab = tabLayout.g();
        tab.setTitle(R.string.DTAB_Notes);
        tabLayout.b(tab, 0, tabLayout.g.isEmpty());
        TabEntry tab2 = tabLayout.g();
        tab2.setTitle(R.string.DTAB_Records);
        tabLayout.b(tab2, 1, tabLayout.g.isEmpty());
        viewPager.b(new TabPageListener(tabLayout));
        tabLayout.setElevation(8.0F);
        TabsPagerAdapter adapter = new TabsPagerAdapter(getHostActivity().getFragmentStack(), 0);
        viewPager.setAdapter(adapter);
        switch(selectedTab) {
            case 2:
                viewPager.setCurrentItem(1);
                break;
            default:
                viewPager.setCurrentItem(0);
                break;
            }
            tabLayout.a(new TabPagerSyncListener(viewPager, 0));

        return rootView;
    }
}
