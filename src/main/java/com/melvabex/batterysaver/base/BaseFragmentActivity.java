/*
 * Template for activities. onCreate runs beforeSetContent, sets the layout from setContent, and
 * fills the shared fields. It then calls beforeLoc, then initView, initData and initListener, and
 * registers the activity with the application object. onDestroy removes that registration.
 * Subclasses fill in the hooks rather than overriding onCreate.
 */
package com.melvabex.batterysaver.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;

import com.melvabex.batterysaver.BatteryApplication;

//this is a base class for all the activity individually.
public abstract class BaseFragmentActivity extends FragmentActivity{
    protected Context context;
    protected FragmentManager fragmentManager;
    protected Resources resources;
    protected LoaderManager loaderManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any layout is set, so no views can be found here.
        beforeSetContent();
        setContentView(setContent());
        // The shared fields are filled before beforeLoc and the init methods, so those hooks may
        // use them.
        context=this;
        fragmentManager = getSupportFragmentManager();
        loaderManager=getSupportLoaderManager();
        resources = getResources();
        // Runs after the layout and fields are set but before initView; BaseTitleActivity wires
        // its title bar here.
        beforeLoc();
        onCreate();
    }

    private void onCreate() {
        initView();
        initData();
        initListener();
        // Registration happens only after all three init methods return.
        BatteryApplication.getInstance().addActivity(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made at the end of setup.
        BatteryApplication.getInstance().removeAtivity(this);
    }

    public void beforeLoc(){

    }
    public void beforeSetContent(){

    }

    public abstract int setContent();
    public abstract void initView();
    public abstract void initListener();
    public abstract void initData();

}
