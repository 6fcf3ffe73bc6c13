/*
 * Pager adapter whose pages are the fragments in the given list. The page count and each page come
 * straight from that list.
 */
package com.melvabex.batterysaver.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentViewPagerAdapter  extends FragmentPagerAdapter{
    private List<Fragment> dataSourceList = new ArrayList<Fragment>();

    public BaseFragmentViewPagerAdapter(FragmentManager fm,List<Fragment> dataSourceList) {
        super(fm);
        // Keeps the caller's list itself rather than a copy, so later edits to that list change
        // the pages.
        this.dataSourceList = dataSourceList;
    }

    @Override
    public Fragment getItem(int position) {
        return dataSourceList.get(position);
    }

    @Override
    public int getCount() {
        return dataSourceList.size();
    }
}
