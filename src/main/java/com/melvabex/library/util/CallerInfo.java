/*
 * Builds a JSON object naming this app: its package, version code and version name from the
 * package manager, and the channel from CommonService. Throws if the package manager cannot find
 * the app's own package.
 */
package com.melvabex.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.melvabex.library.CommonService;

import org.json.JSONObject;

public class CallerInfo {

	public static JSONObject getCallerInfo(Context context) throws Exception {
		PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		JSONObject callerInfo = new JSONObject();
		callerInfo.put("pkg", info.packageName);
		callerInfo.put("verCode", info.versionCode);
		callerInfo.put("verName", info.versionName);
		callerInfo.put("channel", CommonService.getChannel());
		return callerInfo;
	}
}
