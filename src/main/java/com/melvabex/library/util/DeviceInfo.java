/*
 * Gathers a device profile as one JSON object: screen metrics, network and Bluetooth hardware
 * addresses, telephony identifiers, build fields, selected system properties and parsed
 * /proc/cpuinfo fields. The profile is built once and cached in a static field, and only the
 * battery keys are recomputed on each call to getDeviceInfo. Each source sits in its own try block
 * or helper that catches its failures, so a missing permission or service drops or blanks a field
 * instead of failing the whole call. The remaining helpers hash the app's signing certificate or
 * its APK file into hex MD5 strings.
 */
package com.melvabex.library.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo
{
    /**
     * Static cache shared by all callers. It stays null until a build succeeds, so a failed build
     * is tried again on the next call.
     */
    private static JSONObject _deviceInfo = null;
    
    public static JSONObject getDeviceInfo(Context context)
    {
        // The three blocks below run only until a build succeeds; after that, calls go straight to
        // the battery refresh.
        if (_deviceInfo == null)
        {
            try
            {
                WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                
                _deviceInfo = new JSONObject();
                _deviceInfo.put("density", dm.densityDpi);
                _deviceInfo.put("width", dm.widthPixels);
                _deviceInfo.put("height", dm.heightPixels);
                _deviceInfo.put("mac", getWifiMacAddress(context));
                _deviceInfo.put("bt", getBTMacAddress(context));
                _deviceInfo.put("imei", getDeviceId(context));
                _deviceInfo.put("androidId", getAndroidId(context));
                _deviceInfo.put("sdk", Build.VERSION.SDK_INT);
                _deviceInfo.put("vendor", Build.MANUFACTURER);
                _deviceInfo.put("model", Build.MODEL);
                _deviceInfo.put("fingerprint", Build.BRAND + "/" + Build.PRODUCT + "/" + Build.DEVICE
                    + ":" + Build.VERSION.RELEASE + "/" + Build.ID + "/" + Build.VERSION.INCREMENTAL
                    + ":" + Build.TYPE + "/" + Build.TAGS);
                _deviceInfo.put("cpu", getCpuInfo());
            }
            catch (Exception e)
            {
                // If any base field throws, the cache is reset to null. The later blocks then fail
                // on the null object and log the error, so this call returns null.
                _deviceInfo = null;
            }
            
            try
            {
                // SystemProperties is not public API, so its static get(String) is reached by
                // reflection. invoke passes null as the receiver because the method is static.
                Class c = Class.forName("android.os.SystemProperties");
                Method getter = c.getDeclaredMethod("get", String.class);
                getter.setAccessible(true);
                for (String key : propKeys)
                {
                    String val = (String) getter.invoke(null, key);
                    // Unset properties come back empty and are left out rather than stored as
                    // blank strings.
                    if (!TextUtils.isEmpty(val))
                        _deviceInfo.put(key, val);
                }
            }
            catch (Exception e)
            {
                MyLog.e(e, "<设备信息> 获取系统属性异常");
            }
            
            try
            {
                // Any of these getters may throw without the phone-state permission. The catch
                // then keeps whatever keys were put before the failure.
                TelephonyManager teleMgr = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE));
                _deviceInfo.put("imei_sv", teleMgr.getDeviceSoftwareVersion());
                _deviceInfo.put("imsi", teleMgr.getSubscriberId());
                _deviceInfo.put("iccid", teleMgr.getSimSerialNumber());
            }
            catch (Exception e)
            {
                MyLog.e(e, "<设备信息> 获取电话属性异常");
            }
        }
        
        try
        {
            // Passing a null receiver registers nothing and simply returns the sticky
            // battery-changed intent, so each call reads the latest battery state.
            Intent batteryInfo = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // EXTRA_PLUGGED is 0 on battery power and a nonzero plug type while charging. The
            // plug, status and level keys therefore exist only while the device is plugged in, and
            // they are removed from the cached object once it is unplugged.
            if (batteryInfo.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0)
            {
                _deviceInfo.put("plug", batteryInfo.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
                _deviceInfo.put("status", batteryInfo.getIntExtra(BatteryManager.EXTRA_STATUS, 0));
                _deviceInfo.put("level", batteryInfo.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
            }
            else
            {
                _deviceInfo.remove("plug");
                _deviceInfo.remove("status");
                _deviceInfo.remove("level");
            }
        }
        catch (Exception e)
        {
            MyLog.e(e, "<设备信息> 获取电池电量异常");
        }
        return _deviceInfo;
    }
    
    private static String getBTMacAddress(Context context)
    {
        BluetoothAdapter btAdapt = BluetoothAdapter.getDefaultAdapter();
        if (btAdapt != null)
        {
            return btAdapt.getAddress();
        }
        else
        {
            // An empty string, not null, marks a device with no Bluetooth adapter.
            return "";
        }
    }
    
    private static String getWifiMacAddress(Context context)
    {
        try
        {
            WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null)
                return info.getMacAddress();
        }
        catch (Exception e)
        {
            
        }
        // Reached both when the service lookup throws and when there is no connection info.
        return "";
    }
    
    public static String getAndroidId(Context context)
    {
        try
        {
            // Returns an empty string if the settings lookup throws.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        catch (Exception e)
        {
            return "";
        }
    }
    
    /**
     * These system property names are copied into the profile under their own names when their
     * values are non-empty; the trailing notes name each one.
     */
    private static final String[] propKeys = {"ro.build.date", // 构建时间
        "ro.boot.cpuid", // cpuid
        "ro.btconfig.vendor", // 蓝牙
        "persist.sys.timezone", // 时区
        "persist.sys.country", // 国家
        "persist.sys.language", // 语言
        "persist.sys.dalvik.vm.lib", // dvm
        "ro.build.description", // 构建描述
        "ro.runtime.firstboot", // 第一次启动时间
        "ro.serialno", // 序列号
        "ro.kernel.qemu", // qemu
        "ro.hardware", // cpu型号
        "ro.product.cpu.abi" // abi
    };
    
    /**
     * Used only when the map given to getStringFromInputStream already has entries. It strips
     * square brackets and surrounding whitespace from both key and value, so " [abc] " becomes
     * "abc". It then overwrites the value only for a key already in the map, so no new keys are
     * added and an empty map is left unchanged.
     */
    private static void putValueToMap(Map<String, String> map, String key,
        String value)
    {
        key = key.replace("[", "").replace("]", "").trim();
        value = value.replace("[", "").replace("]", "").trim();
        
        Iterator<String> iterator = map.keySet().iterator();
        if (iterator == null || !iterator.hasNext())
            return;
        while (iterator.hasNext())
        {
            String tempKey = iterator.next();
            if (tempKey.equals(key))
                map.put(tempKey, value);
        }
    }
    
    /**
     * Reads /proc/cpuinfo into an empty map, which makes getStringFromInputStream take its
     * counting branch, then keeps only the known fields. Any failure, such as an unreadable file,
     * yields null.
     */
    public static JSONObject getCpuInfo()
    {
        try
        {
            Map<String, String> cpuInfoMap = new HashMap<String, String>();
            FileInputStream is = null;
            is = new FileInputStream("/proc/cpuinfo");
            getStringFromInputStream(is, cpuInfoMap);
            
            return parseCpuInfoMap(cpuInfoMap);
        }
        catch (Exception e)
        {
        }
        return null;
    }
    
    private static JSONObject parseCpuInfoMap(Map<String, String> cpuInfoMap) throws JSONException
    {
        // These keys match cpuinfo labels after spaces are removed and letters lowercased; for
        // example, "CPU implementer" becomes "cpuimplementer".
        String[] checkKeyList = new String[] {"processorcnt", // 处理器数量（cores)
            "modelname", // 型号
            "features", // cpu特性
            "cpuimplementer", // CPU供应商
            "cpuarchitecture", // CPU架构
            "cpuvariant", // cpu
            "cpupart", // cpu
            "cpurevision", // cpu
            "hardware", // cpu型号（别名）
            "revision", // 修订版本
            "serial" // 序列号
        };
        
        JSONObject jsonInfo = new JSONObject();
        Iterator<String> iterator = cpuInfoMap.keySet().iterator();
        // An empty map, from a cpuinfo file with no "key: value" lines, gives null rather than an
        // object holding only the default count.
        if (iterator == null || !iterator.hasNext())
            return null;
        while (iterator.hasNext())
        {
            String tempkey = iterator.next();
            String normalizedKey = tempkey.replace(" ", "").toLowerCase();
            // Labels outside this list are dropped, and each matching label's value is stored
            // under its normalized key.
            for (String keyStr : checkKeyList)
                if (normalizedKey.equals(keyStr))
                    jsonInfo.put(keyStr, cpuInfoMap.get(tempkey));
        }
        // When no processor line was counted, the count defaults to the integer 1; otherwise it
        // keeps the counted value as a string.
        if (!jsonInfo.has("processorcnt"))
            jsonInfo.put("processorcnt", 1);
        
        return jsonInfo;
    }
    
    private static String getStringFromInputStream(InputStream in,
        Map<String, String> map)
    {
        String line;
        StringBuilder total = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(in));
        // This is worked out once before reading, so a map that starts empty stays in the counting
        // branch even after entries are added.
        boolean canPutMap = map != null && map.size() >= 1;
        try
        {
            while ((line = r.readLine()) != null)
            {
                if (map != null && line.contains(":"))
                {
                    // A limit of 2 splits at the first colon only, so values that contain colons
                    // stay whole. kv always has two entries because the line is known to contain a
                    // colon.
                    String[] kv = line.split(":", 2);
                    if (canPutMap)
                        putValueToMap(map, kv[0], kv[1]);
                    else
                    {
                        // Each "processor" line adds one to processorcnt, so four lines "processor
                        // : 0" through "processor : 3" give "4". Other labels are stored trimmed,
                        // and a label that repeats for each core keeps its last value.
                        if (kv[0].trim().equals("processor"))
                            map.put("processorcnt", String.valueOf(map.containsKey("processorcnt") ? Integer.parseInt(map.get("processorcnt")) + 1 : 1));
                        else
                            map.put(kv[0].trim(), kv[1].trim());
                    }
                }
                // Every line, with or without a colon, goes into the returned text followed by a
                // newline.
                total.append(line).append('\n');
            }
        }
        catch (IOException e)
        {
            // On a read error the text is null, but any map entries added before the error remain.
            return null;
        }
        finally
        {
            try
            {
                // Closing the reader also closes the stream the caller passed in.
                r.close();
            }
            catch (IOException e)
            {
            }
        }
        return total.toString();
    }
    
    public static String getDeviceId(Context context)
    {
        String deviceId = null;
        try
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // This throws without the phone-state permission. The catch leaves deviceId null, so
            // the fallback below runs.
            deviceId = tm.getDeviceId();
        }
        catch (Exception e)
        {
        }
        // SDK_INT above FROYO means API 9 or later. On those versions Build.SERIAL is read by
        // reflection when no telephony id was found, and the result may still be null.
        if (TextUtils.isEmpty(deviceId) && Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
        {
            try
            {
                Field field = Build.class.getDeclaredField("SERIAL");
                field.setAccessible(true);
                deviceId = (String) field.get(null);
            }
            catch (Exception e)
            {
            }
        }
        return deviceId;
    }
    
    private static String getSignatureMd5(Context context)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getSignature returns null when the package is not found, which makes getBytes throw;
            // the catch then falls through to the empty string.
            digest.update(getSignature(context).getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();
            // Each byte is written with Integer.toHexString of its unsigned value.
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            return hexString.toString();
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }
    
    private static String getSignature(Context context)
    {
        // Scans every installed package for the one matching this app and returns its first
        // signing certificate as a hex char string.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo packageinfo : packageInfos)
        {
            if (packageinfo.packageName.equals(context.getPackageName()))
                return packageinfo.signatures[0].toCharsString();
        }
        return null;
    }
    
    private static String getApkMd5(Context context)
    {
        String sourceDir = "";
        PackageManager pm = context.getPackageManager();
        try
        {
            // sourceDir is the path of the installed APK, so this hashes the app package itself.
            // Any lookup or read failure returns an empty string.
            sourceDir = pm.getApplicationInfo(context.getPackageName(), 0).sourceDir;
            return getFileMd5(sourceDir);
        }
        catch (Exception e)
        {
        }
        return "";
    }
    
    private static String getFileMd5(String filePath)
    {
        try
        {
            File file = new File(filePath);
            MessageDigest digest = MessageDigest.getInstance("md5");
            FileInputStream in = new FileInputStream(file);
            // The file is read in 1024-byte chunks, so it is never held in memory whole.
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = in.read(buf)) != -1)
                digest.update(buf, 0, len);
            in.close();
            byte[] md = digest.digest();
            StringBuffer sBuffer = new StringBuffer();
            for (byte b : md)
            {
                String hex = Integer.toHexString(b & 0xFF);
                // Single-digit values are padded so each byte takes two characters; for example,
                // 0x0A gives "0a", making the result 32 hex characters.
                if (hex.length() == 1)
                    sBuffer.append("0");
                sBuffer.append(hex);
            }
            return sBuffer.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }
}
