/*
 * Two-page adapter for the lock screen pager: page 0 is a blank Fragment and page 1 is a new
 * LockFragment.
 */
package com.melvabex.batterysaver.lock.widgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvabex.batterysaver.lock.ui.LockFragment;

public class LockFragmentAdapter extends FragmentPagerAdapter {

    public LockFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // A plain Fragment with no view, so this first page is empty.
            return new Fragment();
        }
        return new LockFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
