/*
 * Pager adapter over a fixed list of ready-made views; each view serves as its own page key.
 */
package com.melvabex.batterysaver.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BaseViewPagerAdapter extends PagerAdapter {
    private List<View> dataSurce;

    public BaseViewPagerAdapter(List<View> dataSurce) {
        this.dataSurce = dataSurce;
    }

    @Override
    public int getCount() {
        return dataSurce.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so comparing by identity matches a
        // page with its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so adding a view that is still attached throws
        // IllegalStateException.
        container.addView(dataSurce.get(position));
        return dataSurce.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view to remove is looked up by position in the list; it is the same object that
        // instantiateItem returned.
        container.removeView(dataSurce.get(position));
    }
}
