/*
 * Full-screen, untitled lock screen holding a two-page ViewPager that starts on the second page.
 * Swiping to the first page finishes the activity. Back, home and volume-key presses are consumed
 * in onKeyDown, and other keys get the default handling. Window flags are set before the layout,
 * and views, data and the page listener are set up in that order.
 */
package com.melvabex.batterysaver.lock.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.melvabex.batterysaver.R;
import com.melvabex.batterysaver.lock.widgets.LockFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class LockActivity extends FragmentActivity {
    private ViewPager mainViewPager;
    /**
     * Tag for this activity's debug log lines.
     */
    private static final String TAG = "MainActivity";
    private List<Fragment> dataSource = new ArrayList<Fragment>();
    private FragmentPagerAdapter adapter;

    /**
     * Enables the lifecycle debug logs; it is true, so they are always written.
     */
    private static final boolean DBG = true;

    public static final int MSG_LAUNCH_HOME = 0;

    public static final int MSG_LAUNCH_DIAL = 1;

    public static final int MSG_LAUNCH_SMS = 2;

    public static final int MSG_LAUNCH_CAMERA = 3;

    private static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DBG)
            Log.d(TAG, "onCreate()");
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //设置无标题栏
        // Passing the same value as flags and mask turns those bits on and leaves all other window
        // flags as they were.
        getWindow().setFlags(
                FLAG_HOMEKEY_DISPATCHED,
                FLAG_HOMEKEY_DISPATCHED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before initViews looks up the pager.
        setContentView(R.layout.lock_activity_layout);
        initViews();
        initData();
        setListener();
    }

    private void setListener() {
        mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 sits to the left of the starting page, so swiping onto it ends the lock
                // screen.
                if (position == 0) {
                    finish();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        LockFragment lockFragment = new LockFragment();
        // dataSource receives a plain Fragment followed by the lock fragment.
        dataSource.add(new Fragment());
        dataSource.add(lockFragment);
        adapter=new LockFragmentAdapter(getSupportFragmentManager());
        mainViewPager.setAdapter(adapter);
        // Starting on page 1 leaves page 0 as the exit swipe. setListener runs after this call, so
        // this initial selection does not trigger the finish.
        mainViewPager.setCurrentItem(1);
    }

    private void initViews() {
        mainViewPager = (ViewPager) findViewById(R.id.mainviewpager);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press goes through disableKeycode.
        return disableKeycode(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Logs each key code, then dispatches normally; that dispatch is what reaches onKeyDown
        // and onKeyUp.
        Log.i("homecode", "" + event.getKeyCode());
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    private boolean disableKeycode(int keyCode, KeyEvent event) {
        int code = event.getKeyCode();
        Log.e("keycode", code + "");
        switch (code) {
            // Returning true marks the press consumed, so back does not close the activity and the
            // volume keys do not change the volume.
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                return true;
            }
            default: {
                // Any other key keeps its default behaviour.
                return super.onKeyDown(keyCode, event);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (DBG)
            Log.d(TAG, "onDestroy()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DBG)
            Log.d(TAG, "onResume()");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
