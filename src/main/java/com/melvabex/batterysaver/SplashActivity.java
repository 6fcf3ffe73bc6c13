/*
 * Shows a splash screen with a default welcome layout in its ad frame. It asks once for any of
 * three permissions not yet held, and restarts an ad-config loader. After three seconds it reveals
 * a skip button, which opens MainActivity and finishes the splash. The base class calls initView
 * before initData, so the permission request and the delayed message are queued before the loader
 * restarts. The pending message is dropped in onDestroy so it cannot reach the button after the
 * activity is gone.
 */
package com.melvabex.batterysaver;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvabex.ad.loader.AdConfigLoader;
import com.melvabex.batterysaver.base.BaseFragmentActivity;
import com.melvabex.batterysaver.saver.ui.MainActivity;
import com.melvabex.library.util.MyLog;

import java.util.ArrayList;
import java.util.List;

public  class SplashActivity extends BaseFragmentActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Message code that handleMessage answers by making the skip button visible.
     */
    public static final int SHOW_JUMP_BUTTON = 5;
    /**
     * Delay in milliseconds before the skip button appears: 3000 ms, that is three seconds.
     */
    private static final int AD_GET_LIMIT = 3000;
    /**
     * Handler(Callback) uses the looper of the thread creating the activity, which is the main
     * thread, so handleMessage may touch views directly.
     */
    private Handler mHandler = new Handler(this);
    private TextView tv_jump;
    private FrameLayout layId_ad_frame;
    // one request for all: a second request while the first is showing is cancelled
    private final int PERMISSIONS_REQUESTCODE = 0;

    @Override
    public void initView() {
        tv_jump = (TextView) findViewById(R.id.tv_jump);
        tv_jump.setOnClickListener(this);
        // The default welcome layout is inflated without a parent and placed in the ad frame, so
        // the frame shows something from the start.
        View devaultView = View.inflate(getApplicationContext(), R.layout.welcome_default_layout, null);
        layId_ad_frame = (FrameLayout) findViewById(R.id.layId_ad);
        layId_ad_frame.addView(devaultView);
        // WRITE_SETTINGS is part of this request; if its result comes back not granted,
        // onRequestPermissionsResult opens the system screen for that access.
        checkMySelfPermission(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS}, PERMISSIONS_REQUESTCODE);
        // Posted once; if the activity is destroyed within the 3000 ms, onDestroy removes it
        // before it runs.
        mHandler.sendEmptyMessageDelayed(SHOW_JUMP_BUTTON, AD_GET_LIMIT);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The callbacks' hash code is the loader id; restartLoader drops any loader under that id
        // and calls onCreateLoader to build a fresh AdConfigLoader.
        getSupportLoaderManager().restartLoader(loaderCallbacks.hashCode(), null, loaderCallbacks);

    }
    /**
     * 请求必要的权限
     */
    private void checkMySelfPermission(String[] permissions,int requestCode) {
        // Only permissions not yet granted are gathered. When all three are already held, no
        // request is made and no result callback follows.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for this activity's single request code are handled.
        if (requestCode == PERMISSIONS_REQUESTCODE) {
            for (int i = 0; i < permissions.length; i++) {
                // grantResults lines up with permissions by index, so index i pairs a permission
                // name with its result.
                if (Manifest.permission.WRITE_SETTINGS.equals(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // canWrite checks the separate write-settings access; the settings page opens
                    // only while that access is still missing.
                    if (!Settings.System.canWrite(context)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The "package:" URI plus this app's package name makes the system page
                        // open on this app's entry.
                        intent.setData(Uri.parse("package:" +context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_jump:
                jumpToScanActivity();
                break;
        }
    }

    @Override
    public int setContent() {
        return R.layout.welcome_layout;
    }

    /**
     * The extra marks the launch as coming from the splash. Calling finish removes the splash, so
     * pressing back in MainActivity does not return to it.
     */
    private void jumpToScanActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isComeFromSplash", true);
        startActivity(intent);
        finish();
    }

    /**
     * Besides creating the loader, this object's hash code is reused as the loader id in initData.
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            Loader loader=new AdConfigLoader(SplashActivity.this);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {

        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // Logs the code of every message the handler receives.
        MyLog.e("msg:" + msg.what);
        if (msg.what == SHOW_JUMP_BUTTON) {
            tv_jump.setVisibility(View.VISIBLE);
        }
        // Returns true for every message, so each counts as handled.
        return true;
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message, including a SHOW_JUMP_BUTTON not yet
        // delivered.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
