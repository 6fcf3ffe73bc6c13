/*
 * Base for fragments. It inflates the layout id given by setContentView. Once the view exists, it
 * stores the view's context and the loader manager, then runs initView, initData and initListener
 * in that order. getContext and findViewById read fields filled during view creation, so before
 * that they return null or throw.
 */
package com.melvabex.batterysaver.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment  extends Fragment{
    protected Context context;
    private View view;
    protected LoaderManager loaderManager;


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager attaches the returned view itself.
        view = inflater.inflate(setContentView(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = view.getContext();
        loaderManager=getLoaderManager();
        // Hands off to the one-argument overload, which subclasses can override to change the
        // setup sequence.
        onViewCreated(view);
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void onViewCreated(View view) {
        // Order matters: initData may use views found in initView, and initListener may use
        // objects built in initData.
        initView(view);
        initData();
        initListener();
    }


    /**
     * Searches the view passed in, not the fragment's own root.
     */
    public View getView(View view, int id) {
        return view.findViewById(id);
    }

    public View findViewById(int id) {
        return this.view.findViewById(id);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public abstract int setContentView();

    public abstract void initView(View _view);

    public abstract void initData();

    public abstract void initListener();
}
