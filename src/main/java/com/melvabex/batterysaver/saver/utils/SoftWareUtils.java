/*
 * Builds AppInfoModel lists from the package manager, either for running processes or for
 * installed packages, and launches the system uninstall prompt or the app details screen for a
 * package. Every list method skips this app's own package and takes a size limit, where -1 means
 * no limit. For each entry it loads the icon, label, package name and uid, and it marks whether
 * the app carries the system flag. The methods differ in which entries they keep. A running
 * process whose package lookup fails is still listed under its process name with the default icon.
 * A failed installed package is dropped, and getInstalledUserApps keeps only entries without the
 * system flag.
 */
package com.melvabex.batterysaver.saver.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;

import com.melvabex.batterysaver.saver.model.AppInfoModel;
import com.melvabex.library.util.BitmapAndDrawable;

import java.util.ArrayList;
import java.util.List;

public class SoftWareUtils {

    public final static String wechatPackName = "com.tencent.mm";

    public final static String qqPackName = "com.tencent.mobileqq";

    /**
     * 得到所有的正在运行的进程的信息
     *
     * @param context
     */
    public static List<AppInfoModel> getTaskInfos(Context context) {
        // Passing -1 turns off the size check, so every running process other than this app is
        // returned.
        return getTaskInfoBySize(context, -1);
    }

    /**
     * 得到所有的正在运行的进程的信息
     *
     * @param context
     */
    public static List<AppInfoModel> getTaskInfoBySize(Context context, int size) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        List<RunningAppProcessInfo> taskInfos = activityManager
                .getRunningAppProcesses();
        List<AppInfoModel> appInfos = new ArrayList<AppInfoModel>();
        for (RunningAppProcessInfo info : taskInfos) {
            // The limit is checked before anything is added; once the list holds size entries,
            // later processes are skipped but the loop still runs. A size of 0, or any negative
            // value other than -1, yields an empty list.
            if (appInfos.size() < size || -1 == size) {
                AppInfoModel taskInfo = new AppInfoModel();
                // 得到进程的名称
                String packName = info.processName;
                // The comparison ignores case and uses the process name, so only a process named
                // exactly like this app's package is excluded.
                if (context.getPackageName().equalsIgnoreCase(packName)) {
                    continue;
                }
                try {
                    // 得到进程的图标
                    PackageInfo packageInfo = pm.getPackageInfo(packName, 0);
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    Drawable drawableIcon = applicationInfo.loadIcon(pm);
                    Bitmap icon = BitmapAndDrawable.bitmapFromDrawable(drawableIcon);
                    taskInfo.setIcon(icon);
                    // 得到程序的名称
                    String appName = applicationInfo.loadLabel(pm).toString();
                    taskInfo.setAppName(appName);
                    // 得到packname
                    taskInfo.setPackAge(applicationInfo.packageName);
                    taskInfo.setAppid(applicationInfo.uid + "");

                    PackageInfo pInfo = pm.getPackageInfo(packName, 0);
                    ApplicationInfo packageAppInfo = pInfo.applicationInfo;
                    // FLAG_SYSTEM marks apps installed on the system image; both branches add the
                    // entry, so the flag only sets userApp and filters nothing here.
                    boolean isSystemApp = (packageAppInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    if (!isSystemApp) {
                        taskInfo.setUserApp(true);
                        appInfos.add(taskInfo);
                    } else {
                        taskInfo.setUserApp(false);
                        appInfos.add(taskInfo);
                    }
                } catch (Exception e) {
                    taskInfo.setAppName(packName);
                    taskInfo.setIcon(BitmapAndDrawable.bitmapFromDrawable(context.getResources().getDrawable(
                            android.R.mipmap.sym_def_app_icon)));
                    appInfos.add(taskInfo);
                }
            }
        }
        return appInfos;
    }


    /**
     * 得到所有的已经安装的应用
     *
     * @param context
     */
    public static List<AppInfoModel> getInstalledApps(Context context) {
        // Passing -1 returns every installed package except this app.
        return getInstalledApps(context, -1);
    }

    public static List<AppInfoModel> getInstalledApps(Context context, int size) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        activityManager.getRunningAppProcesses();
        // Flags 0 request basic PackageInfo only; the ApplicationInfo it carries supplies the
        // icon, label, uid and APK path used below.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<AppInfoModel> appInfos = new ArrayList<AppInfoModel>();
        for (PackageInfo info : packageInfos) {
            AppInfoModel taskInfo = new AppInfoModel();

            ApplicationInfo applicationInfo = info.applicationInfo;
            // 得到进程的名称
            String packName = applicationInfo.processName;
            //是否是自己本身的程序
            if (context.getPackageName().equalsIgnoreCase(packName)) {
                continue;
            }

            // The limit counts only entries added so far, so with size 5 the first five packages
            // that load without error are returned.
            if (appInfos.size() < size || -1 == size) {

                try {
                    // 得到进程的图标
                    Drawable drawableIcon = applicationInfo.loadIcon(pm);
                    Bitmap icon = BitmapAndDrawable.bitmapFromDrawable(drawableIcon);
                    taskInfo.setIcon(icon);

                    // 得到程序的名称
                    String appName = applicationInfo.loadLabel(pm).toString();
                    taskInfo.setAppName(appName);

                    // 得到packname
                    taskInfo.setPackAge(applicationInfo.packageName);
                    taskInfo.setAppid(applicationInfo.uid + "");

                    // sourceDir is the path of the installed APK, kept so callers can reach the
                    // package file.
                    taskInfo.setSourDir(applicationInfo.sourceDir); //获取应用安装包的路径

                    PackageInfo pInfo = pm.getPackageInfo(applicationInfo.packageName, 0);
                    ApplicationInfo packageAppInfo = pInfo.applicationInfo;
                    boolean isSystemApp = (packageAppInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    if (!isSystemApp) {
                        taskInfo.setUserApp(true);
                        appInfos.add(taskInfo);
                    } else {
                        taskInfo.setUserApp(false);
                        appInfos.add(taskInfo);
                    }
                } catch (Exception e) {
                    taskInfo.setAppName(packName);
                    taskInfo.setIcon(BitmapAndDrawable.bitmapFromDrawable(context.getResources().getDrawable(
                            android.R.mipmap.sym_def_app_icon)));
                }
            }
        }
        return appInfos;
    }

    /**
     * Keeps only installed packages without the system flag. The size limit counts only the user
     * apps added, so size 3 returns the first three user apps found, however many system packages
     * come before them.
     */
    public static List<AppInfoModel> getInstalledUserApps(Context context, int size) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        activityManager.getRunningAppProcesses();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<AppInfoModel> appInfos = new ArrayList<AppInfoModel>();
        for (PackageInfo info : packageInfos) {
            AppInfoModel taskInfo = new AppInfoModel();

            ApplicationInfo applicationInfo = info.applicationInfo;
            // 得到进程的名称
            String packName = applicationInfo.processName;
            //是否是自己本身的程序
            if (context.getPackageName().equalsIgnoreCase(packName)) {
                continue;
            }

            if (appInfos.size() < size || -1 == size) {
                try {
                    // 得到进程的图标
                    Drawable drawableIcon = applicationInfo.loadIcon(pm);
                    Bitmap icon = BitmapAndDrawable.bitmapFromDrawable(drawableIcon);
                    taskInfo.setIcon(icon);

                    // 得到程序的名称
                    String appName = applicationInfo.loadLabel(pm).toString();
                    taskInfo.setAppName(appName);

                    // 得到packname
                    taskInfo.setPackAge(applicationInfo.packageName);
                    taskInfo.setAppid(applicationInfo.uid + "");

                    PackageInfo pInfo = pm.getPackageInfo(applicationInfo.packageName, 0);
                    ApplicationInfo packageAppInfo = pInfo.applicationInfo;
                    boolean isSystemApp = (packageAppInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    // System apps are marked but not added, so they neither appear in the result
                    // nor count toward size.
                    if (!isSystemApp) {
                        taskInfo.setUserApp(true);
                        appInfos.add(taskInfo);
                    } else {
                        taskInfo.setUserApp(false);
                    }
                } catch (Exception e) {
                    taskInfo.setAppName(packName);
                    taskInfo.setIcon(BitmapAndDrawable.bitmapFromDrawable(context.getResources().getDrawable(
                            android.R.mipmap.sym_def_app_icon)));
                }
            }
        }
        return appInfos;
    }


    /**
     * 卸载应用
     *
     * @param context
     * @param packName
     */
    public static void unInstalled(Context context, String packName) {
        // The package: URI with ACTION_DELETE opens the platform's uninstall confirmation; the app
        // is removed only if the user confirms there.
        Uri packageURI = Uri.parse("package:" + packName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }


    /**
     * 跳转到设置-应用-应用详情界面。
     *
     * @param packName 要跳转的应用包名
     */
    public static void appDetail(Context context, String packName) {
        // The package: URI selects which app's page the Settings details screen shows.
        Uri packageURI = Uri.parse("package:" + packName);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        context.startActivity(intent);
    }

}
