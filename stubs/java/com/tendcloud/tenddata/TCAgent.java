// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent), which is not available:
// the calls the app makes only write a log line.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    private static final String TAG = "TCAgent";

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init " + appId + " " + channel);
    }

    public static void onPageStart(Context context, String page) {
        Log.i(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.i(TAG, "onPageEnd " + page);
    }
}
