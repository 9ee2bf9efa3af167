/*
 * Supplies two pages: index 0 shows the HISTORY list and any other index the FAVORITES list, each
 * built by HistoryListFragment.construct with two empty strings and titled Recents or Favorites.
 */
package com.talnelix.history;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.d0_2;

public class HistoryPagerAdapter extends d0_2 {
    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        if(i == 0)
            return HistoryListFragment.construct(HistoryManager.HistoryType.HISTORY, "", "");
        return HistoryListFragment.construct(HistoryManager.HistoryType.FAVORITES, "", "");
    }

    @Override
    public int getCount() {
        // Must stay in step with getItem and getPageTitle, which treat every index except 0 as
        // favorites.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        if(pos == 0)
            return "Recents";
        return "Favorites";
    }
}
