/*
 * Keeps a static reference to the application and two lists of registered activities, one for
 * FragmentActivity and one for plain Activity. Callers add and remove activities through the
 * overloads. exit finishes every listed activity and then ends the process.
 */
package com.melvabex.batterysaver.base;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.FragmentActivity;

import java.util.LinkedList;
import java.util.List;

//here will try to finalize the application when exit.
public class BaseApplication extends Application{
    /**
     * Set in onCreate to the object the system creates for the app.
     */
    private static BaseApplication instance;

    private List<FragmentActivity> activityList = new LinkedList<FragmentActivity>();
    private List<Activity> activities = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        if (instance == null) {
            instance = new BaseApplication();
        }
        return instance;
    }


    /**
     * Java picks the overload by the argument's static type: a FragmentActivity reference goes to
     * activityList, any other Activity reference goes to activities.
     */
    public void addActivity(FragmentActivity activity) {
        activityList.add(activity);
    }
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeAtivity(FragmentActivity activity) {
        activityList.remove(activity);
    }

    public void removeAtivity(Activity activity) {
        activities.remove(activity);
    }


    /**
     * Finishes every activity in both lists, then calls System.exit with status 0 to stop the
     * process.
     */
    public void exit() {
        for (FragmentActivity activity : activityList) {
            activity.finish();
        }
        for(Activity activity:activities){
            activity.finish();
        }
        System.exit(0);
    }
}
