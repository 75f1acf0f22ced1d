/*
 * Holds the pager's pages as two parallel lists, fragments and titles, filled by add and read by
 * position, so page i is the i-th fragment added shown under the i-th title.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.bus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of fragments with their tab titles, in the order they are added.
 */
public class TabPager extends FragmentPagerAdapter {
    /**
     * Index i here and in lstTitle belong to the same page; only add writes either list, which
     * keeps both the same size, and a position past the end throws IndexOutOfBoundsException.
     */
    private final ArrayList<Fragment> lstFragment = new ArrayList<>();
    private final ArrayList<CharSequence> lstTitle = new ArrayList<>();

    public TabPager(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void add(Fragment fragment, CharSequence title) {
        lstFragment.add(fragment);
        lstTitle.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return lstFragment.get(position);
    }

    @Override
    public int getCount() {
        return lstFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return lstTitle.get(position);
    }
}
