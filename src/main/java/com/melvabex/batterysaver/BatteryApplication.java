/*
 * Application entry point. It keeps the application context for static access, configures
 * CommonService with its base URL and API path, and initializes SerializableHelper. It also
 * registers the activity tracker. A receiver opens LockActivity in a new task each time the screen
 * turns off. The first launch time is recorded under Constants.save_days if none is saved yet.
 */
package com.melvabex.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melvabex.ad.ActivityTrackerManager;
import com.melvabex.batterysaver.base.BaseApplication;
import com.melvabex.batterysaver.lock.ui.LockActivity;
import com.melvabex.batterysaver.saver.utils.Constants;
import com.melvabex.batterysaver.saver.utils.SharePrefrenceUtil;
import com.melvabex.library.CommonService;
import com.melvabex.library.util.SerializableHelper;

public class BatteryApplication extends BaseApplication {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so getApp and getMyContext return non-null for all later code; before
        // onCreate runs they return null.
        context = getApplicationContext();
        CommonService.initialize(this);
        // the product API; runs and tests point it at the local replacement with -Dproduct.api
        CommonService.addDefaultUrls(System.getProperty("product.api", com.melvabex.library.Constants.BASE_URL));
        CommonService.setApiGetApis("/api/v1/get_apis");
        SerializableHelper.init(this);
        registerActivityLifecycleCallbacks(new ActivityTrackerManager());
        // the lock screen is there when the phone is woken; SCREEN_OFF reaches registered receivers only
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
                // activity.
                context.startActivity(new Intent(context, LockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        // Only the first run writes the value, so later launches keep the original millisecond
        // timestamp.
        if (!SharePrefrenceUtil.isExit(this, Constants.save_days)) {
            SharePrefrenceUtil.addPropties(this, Constants.save_days, String.valueOf(System.currentTimeMillis()));
        }
    }

    public static Context getApp() {
        return context;
    }

    public static Context getMyContext() {
        return context;
    }
}
