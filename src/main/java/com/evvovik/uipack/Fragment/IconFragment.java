/*
 * Builds the tabbed Icon section: it inflates the layout, fills a ViewPager with one child
 * fragment per tab and binds the TabLayout to that pager. The tab titles come from the icon_tabs
 * string array, which also sets the page count, while each page's fragment is picked by its
 * position alone.
 */
package com.evvovik.uipack.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvovik.uipack.Icon.ApplicationFragment;
import com.evvovik.uipack.Icon.DateFragment;
import com.evvovik.uipack.Icon.GameFragment;
import com.evvovik.uipack.Icon.GoogleIconFragment;
import com.evvovik.uipack.R;

/**
 * The Icon section: one tab for each icon grid, Google, Application, Game and Date.
 */
public class IconFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_icon, container, false);
        // Final so the anonymous adapter can read it; its length is the page count and its entries
        // are the tab labels.
        final String[] tabs = getResources().getStringArray(R.array.icon_tabs);
        ViewPager pager = view.findViewById(R.id.icon_pager);
        // The pages live in the child fragment manager because they are nested inside this
        // fragment.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new GoogleIconFragment();
                    case 1:
                        return new ApplicationFragment();
                    case 2:
                        return new GameFragment();
                    // Position 3 gets a DateFragment, and so does any higher position if the array
                    // has more than four entries.
                    default:
                        return new DateFragment();
                }
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.icon_tabs)).setupWithViewPager(pager);
        return view;
    }
}
