/*
 * Builds a JSON request from device and caller info, a timestamp and extra parameters, posts it as
 * one upload part to the configured host plus a path suffix, and parses the JSON reply.
 * requestEventPoint wraps its data in a map and hands it to baseRequestByUrlOnlyWithResultCheckRC,
 * which builds the parameters with getBaseRequestParam, sends them through baseRequest, and
 * accepts only a reply whose rc equals SUCCESS. Every failure along this path comes back to the
 * caller as null rather than as an exception.
 */
package com.utils.common.net;

import android.content.Context;

import com.utils.common.config.CommonConfig;
import com.melvabex.library.network.NetworkRequest;
import com.melvabex.library.util.MyLog;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * 网络请求工具类
 */
public class RequestUtils {
	/**
	 * Used as both the part name and the file name of the single upload part.
	 */
	private static String			POST_FILENAME	= "file";
	// base request url
	private static String			baseUrl;
	
	/** 基本参数: 设备标志串 */
	public static final String		DEVICE			= "device";
	/** 基本参数: 渠道标志串 */
	public static final String		CALLER			= "caller";

	/**
	 * request return code
	 */
	public static final int			SUCCESS			= 0;

	/**
	 * Posts the zipped request JSON to serverBaseUrl + suffix and parses the unzipped response.
	 * 
	 * @return the response JSON, or null on any failure
	 */
	private static JSONObject baseRequest(boolean displayLog, final Context context, final JSONObject baseRequest, final String serverBaseUrl, final String suffix) {
		try {
			final URL url = new URL(serverBaseUrl + suffix);
			final NetworkRequest requestService = new NetworkRequest(context, url);
			// The request JSON is turned into bytes with the platform default charset.
			requestService.addUploadPartWithDataZip(POST_FILENAME, POST_FILENAME, baseRequest.toString().getBytes());
			final byte[] response = requestService.doRequestWithUnzipResult();
			// Reply bytes are decoded with the default charset, and a reply that is not a JSON
			// object throws and falls into the catch below.
			final JSONObject result = new JSONObject(new String(response));
			if (displayLog) {
				MyLog.i("<baseRequest> %s%s", serverBaseUrl, suffix);
				MyLog.i("<baseRequest> response: %s", result);
			}
			return result;
		} catch (final Exception ignore) {
			if (displayLog) {
				MyLog.e(ignore, "<baseRequest> Exception: %s%s", serverBaseUrl, suffix);
				MyLog.w("<baseRequest> baseRequest: %s", baseRequest);
			}
			return null;
		}
	}

	private static JSONObject baseRequestByUrlOnlyWithResultCheckRC(final Context context, final String suffix, final Map<String, Object> map) {
		String url = CommonConfig._host_uri;
		final JSONObject baseRequest = getBaseRequestParam(context, map);
		if (baseRequest == null) {
			return null;
		}
		JSONObject result = null;
		try {
			// Logging is switched off for these requests.
			result = baseRequest(false, context, baseRequest, url, suffix);
			// getInt throws if rc is missing or not numeric, which the empty catch turns into
			// null; a reply such as {"rc":1} also yields null.
			if (null != result && result.getInt("rc") == SUCCESS) {
				// Records which host answered so the caller gets it back inside the result.
				result.put("baseurl", url);
				return result;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 埋点请求
	 * 
	 * @param context
	 * @param suffix 请求路径
	 * @param data 参数
	 * @return 返回Json
	 */
	public static String requestEventPoint(final Context context, final String suffix, JSONObject data) {
		final Map<String, Object> map = new HashMap<String, Object>();
		// With null data no "data" key is sent, so the request carries only the base fields.
		if (data != null)
			map.put("data", data);
		final JSONObject result = baseRequestByUrlOnlyWithResultCheckRC(context, suffix, map);
		if (result != null) {
			return result.toString();
		}
		return null;
	}

	/**
	 * 获得基参数
	 * 
	 * @param map
	 *            额外参数
	 * @return JSONObject
	 */
	private static JSONObject getBaseRequestParam(final Context context, final Map<String, Object> map) {
		try {
			JSONObject baseRequest = new JSONObject();
			baseRequest.put(DEVICE, CommonConfig._deviceInfo);
			baseRequest.put(CALLER, CommonConfig._callerInfo);
			baseRequest.put("reqTime", System.currentTimeMillis());
			if (map != null) {
				if (map.size() > 0) {
					for (final Iterator<Entry<String, Object>> paramsEntry = map.entrySet().iterator(); paramsEntry.hasNext();) {
						final Entry<String, Object> entry = paramsEntry.next();
						// Extra entries are written after the base fields, so a key such as
						// "device" in the map replaces the device info.
						baseRequest.put(entry.getKey(), entry.getValue());
					}
				}
			}
			return baseRequest;
		} catch (Exception e) {
			// A failing put yields null, and the caller then returns null without sending
			// anything.
			return null;
		}
	}
}
