/*
 * A pager adapter that turns each category bean into a fragment chosen by its type code, passing
 * the bean's fields in a Bundle under string keys that the receiving fragments read. The page
 * count and page titles come from the same list, which is held by reference.
 */
package com.melvabex.library.article.widgets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvabex.library.article.entity.CategoryListEntity;
import com.melvabex.library.article.ui.ADFragment;
import com.melvabex.library.article.ui.ArticleListFragment;
import com.melvabex.library.article.ui.ArticleWebviewFragment;
import com.melvabex.library.article.ui.BdCpuInfoFragment;

import java.util.List;

public class ArticleFmAdapter extends FragmentPagerAdapter {
    private List<CategoryListEntity.CategoryBean> categories;

    public ArticleFmAdapter(FragmentManager fm,List<CategoryListEntity.CategoryBean> categoryBeans) {
        super(fm);
        this.categories = categoryBeans;
    }

    @Override
    public Fragment getItem(int position) {
        CategoryListEntity.CategoryBean bean = categories.get(position);
        // Type 0 gives a list fragment with cid and title, type 1 a web fragment with the URL,
        // type 2 a fragment with sid and cid, and type 10000 an ad fragment. For example, type 5
        // falls through to a blank Fragment, so the pager still has a page at that position.
        if(bean.getType() == 0) {
            Bundle extras = new Bundle();
            extras.putInt("extra_cid", bean.getCid());
            extras.putString("extra_page_title",bean.getTitle());
            return ArticleListFragment.newInstance(extras);
        }
        if(bean.getType() == 1) {
            Bundle extras = new Bundle();
            extras.putString("extra_page_url",bean.getUrl());
            return ArticleWebviewFragment.newInstance(extras);
        }
        if(bean.getType() == 2) {
            Bundle extras = new Bundle();
            // The value from getSid() is stored under the key "extra_sic", and the receiving
            // fragment must read that exact key.
            extras.putString("extra_sic",bean.getSid());
            extras.putInt("extra_cid", bean.getCid());
            return BdCpuInfoFragment.newInstance(extras);
        }
        if(bean.getType() == 10000) {
            return ADFragment.newInstance();
        }
        return new Fragment();
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem and getPageTitle are never asked for a
        // position.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getTitle();
    }

}
