/*
 * Fragment base that inflates the layout id returned by setContentView. In onViewCreated it stores
 * the view's context, then calls initView, initData and initListener in that order. Subclasses can
 * therefore find their views before loading data and wiring listeners.
 */
package com.melvabex.batterysaver.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyFragment extends Fragment {
    protected Context context;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(setContentView(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = view.getContext();
        initView(view);
        initData();
        initListener();
    }

    /**
     * Unchecked cast: a wrong T throws ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(View view, int id) {
        return (T) view.findViewById(id);
    }

    public View findViewById(int id) {
        // Uses the view saved in onCreateView, so calling this before then throws
        // NullPointerException.
        return this.view.findViewById(id);
    }

    public abstract int setContentView();

    public abstract void initView(View _view);

    public abstract void initData();

    public abstract void initListener();
}
