/*
 * Sends JSON requests to server endpoints whose URLs are looked up by a short API name in a shared
 * table. Each public request method checks connectivity and builds a body of device and caller
 * info plus any extra fields, then hands it to getResult. getResult refreshes the table through
 * refreshApis at most once per interval. It then tries each URL listed for that API in turn,
 * zipping and encrypting the body as an upload part, and returns the first decoded JSON reply. If
 * every URL fails, or the URL table cannot be fetched, a RequestFail event naming the API is
 * reported through CommonService.
 */
package com.melvabex.library;

import android.content.Context;

import com.melvabex.library.network.NetworkRequest;
import com.melvabex.library.util.CallerInfo;
import com.melvabex.library.util.DeviceInfo;
import com.melvabex.library.util.MyLog;
import com.melvabex.library.util.SystemInfo;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestUtils {
	private static final String EVENT_KEY_API = "api";
	private static final String API_COMMON_UPDATE = "u";
	private static final String API_COMMON_FEEDBACK = "fb";
	private static final String API_COMMON_SHORTCUT = "gsc";
	private static final String API_COMMON_GET_ADID = "gap";
	private static final String API_COMMON_ARTICLE = "ga";
	private static final String JSON_KEY_COMMON_APIs = "ci";
	private static final String JSON_KEY_PRODUCT_APIs = "pi";
	private static final String JSON_KEY_RESULT = "result";
	private static final String JSON_KEY_CODE = "code";
	private static final String JSON_KEY_DEVICEINFO = "device";
	private static final String JSON_KEY_CALLERINFO = "caller";
	private static final String JSON_KEY_EVENT = "event";
	private static final String JSON_KEY_EVENTINFO = "event_info";
	private static final String JSON_KEY_VIDEO_ID = "id";

	private static final String POST_FILENAME = "file";

	/**
	 * The common API names are read from the "ci" object on each refresh, while product API names
	 * come from CommonService.
	 */
	private static final List<String> commonApiNames = new ArrayList<>();
	/**
	 * Maps an API name to its JSON array of candidate URLs; it is cleared and rebuilt only after a
	 * reply with code 0, so an earlier table stays usable when a refresh attempt gets no reply.
	 */
	private static HashMap<String, JSONArray> apiMaps = new HashMap<>();
	static {
		commonApiNames.add(API_COMMON_UPDATE);
		commonApiNames.add(API_COMMON_FEEDBACK);
		commonApiNames.add(API_COMMON_SHORTCUT);
		commonApiNames.add(API_COMMON_GET_ADID);
		commonApiNames.add(API_COMMON_ARTICLE);
	}
	/**
	 * Time of the last refresh that left the table non-empty; zero makes the first request fetch
	 * the table.
	 */
	private static long lastRefreshTime = 0;



	/**
	 * Adds one extra key/value to the body; null means no connectivity, a failure while building
	 * the body, or no URL answered.
	 */
	public static JSONObject request(Context context, String method, String key, String value) {
		if (!SystemInfo.checkConnectivity(context)) {
			return null;
		}
		JSONObject request = new JSONObject();
		try {
			request.put(JSON_KEY_DEVICEINFO, DeviceInfo.getDeviceInfo(context));
			request.put(JSON_KEY_CALLERINFO, CallerInfo.getCallerInfo(context));
			request.put(key, value);
			MyLog.i("<网络请求> 数据同步 发送--> %s", request.toString());
		} catch (Exception e) {
			return null;
		}
		return getResult(context, method, request);

	}
	/**
	 * Entries with null values are skipped, so such keys are simply absent from the body; a null
	 * map sends only device and caller info.
	 */
	public static JSONObject request(Context context, String method, HashMap<String, Object> keyValues) {
		if (!SystemInfo.checkConnectivity(context)) {
			return null;
		}
		JSONObject request = new JSONObject();
		try {
			request.put(JSON_KEY_DEVICEINFO, DeviceInfo.getDeviceInfo(context));
			request.put(JSON_KEY_CALLERINFO, CallerInfo.getCallerInfo(context));
			if (keyValues != null) {
				for(Map.Entry<String, Object> entry : keyValues.entrySet()) {
					if (entry.getValue() != null) {
						request.put(entry.getKey(), entry.getValue());
					}
				}
			}
			MyLog.i("<网络请求> 数据同步 发送--> %s", request.toString());
		} catch (Exception e) {
			return null;
		}
		return getResult(context, method, request);

	}

	/**
	 * Sends only device and caller info to the "gap" API; the three methods below follow the same
	 * shape with their own API names but do not log the body.
	 */
	public static JSONObject requestAdids(Context context) {
		if (!SystemInfo.checkConnectivity(context)) {
			return null;
		}
		JSONObject request = new JSONObject();
		try {
			request.put(JSON_KEY_DEVICEINFO, DeviceInfo.getDeviceInfo(context));
			request.put(JSON_KEY_CALLERINFO, CallerInfo.getCallerInfo(context));
			MyLog.i("<网络请求> 数据同步 发送--> %s", request.toString());
		} catch (Exception e) {
			return null;
		}
		return getResult(context, API_COMMON_GET_ADID, request);
	}

	public static JSONObject requestShortcuts(Context context) {
		if (!SystemInfo.checkConnectivity(context)) {
			return null;
		}
		JSONObject request = new JSONObject();
		try {
			request.put(JSON_KEY_DEVICEINFO, DeviceInfo.getDeviceInfo(context));
			request.put(JSON_KEY_CALLERINFO, CallerInfo.getCallerInfo(context));
		} catch (Exception e) {
			return null;
		}
		return getResult(context, API_COMMON_SHORTCUT, request);
	}

	public static JSONObject requestUpdate(Context context) {
		if (!SystemInfo.checkConnectivity(context)) {
			return null;
		}
		JSONObject request = new JSONObject();
		try {
			request.put(JSON_KEY_DEVICEINFO, DeviceInfo.getDeviceInfo(context));
			request.put(JSON_KEY_CALLERINFO, CallerInfo.getCallerInfo(context));
		} catch (Exception e) {
			return null;
		}
		return getResult(context, API_COMMON_UPDATE, request);
	}

	public static JSONObject requestArticleLockCid(Context context) {
		if (!SystemInfo.checkConnectivity(context)) {
			return null;
		}
		JSONObject request = new JSONObject();
		try {
			request.put(JSON_KEY_DEVICEINFO, DeviceInfo.getDeviceInfo(context));
			request.put(JSON_KEY_CALLERINFO, CallerInfo.getCallerInfo(context));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return getResult(context, API_COMMON_ARTICLE, request);
	}


	/**
	 * A null eventInfo makes its toString in the log line throw, and the catch then returns null
	 * without sending anything.
	 */
	public static JSONObject requestFeedback(Context context, String event, JSONObject eventInfo) {
		if (!SystemInfo.checkConnectivity(context)) {
			return null;
		}
		JSONObject request = new JSONObject();
		try {
			request.put(JSON_KEY_DEVICEINFO, DeviceInfo.getDeviceInfo(context));
			request.put(JSON_KEY_CALLERINFO, CallerInfo.getCallerInfo(context));
			request.put(JSON_KEY_EVENTINFO, eventInfo);
			request.put(JSON_KEY_EVENT, event);
			MyLog.i("<网络请求> 打点 %s --> %s", event, eventInfo.toString());
		} catch (Exception e) {
			return null;
		}
		return getResult(context, API_COMMON_FEEDBACK, request);
	}


	private static JSONObject getResult(Context context, String api, JSONObject request) {
		JSONArray urlLi;
		// refreshApis may make network calls while this lock is held, so concurrent requests wait
		// for one refresh instead of each starting their own; the URL array is then used outside
		// the lock.
		synchronized (apiMaps) {
			refreshApis(context);
			urlLi = apiMaps.get(api);
		}
		// An API missing from the table or mapped to an empty array returns null at once without
		// reporting RequestFail.
		if (urlLi == null || urlLi.length() == 0) {
			return null;
		}

		for(int c = 0; c < urlLi.length(); c++) {
			try {
				MyLog.e("<请求API:%s> 提交数据 %s", api, request);
				NetworkRequest networkRequest = new NetworkRequest(context, new URL(urlLi.optString(c)));
				networkRequest.addUploadPartWithDataZipAndEncrypt(POST_FILENAME, POST_FILENAME, request.toString().getBytes());
				byte[] bufferResult = networkRequest.doRequestWithDecryptAndUnzipResult();
				// A reply of zero or one byte counts as no data and moves on to the next URL, as
				// does any exception such as a malformed URL or a reply that is not JSON.
				if (bufferResult != null && bufferResult.length > 1) {
					JSONObject result = new JSONObject(new String(bufferResult));
					MyLog.e("<请求API:%s> 数据 %s", api, result.toString());
					return result;
				} else {
					MyLog.e("<请求API:%s> 无数据 %s", api, urlLi.optString(c));
					continue;
				}
			} catch (Exception e) {
				MyLog.e(e, "<请求API:%s> 异常：%s", api, urlLi.optString(c));
			}
		}
		// Reached only after every listed URL gave no usable reply.
		HashMap<String, String> params = new HashMap<>();
		params.put(EVENT_KEY_API, api);
		CommonService.eventReport(Constants.Event.RequestFail, params);
		return null;
	}

	private static void refreshApis(Context context) {
		// A non-empty table refreshed less than Constants.TIME_ONE_HOUR ago is reused; an empty
		// table is fetched on every call.
		if (apiMaps.size() > 0) {
			if (System.currentTimeMillis() - lastRefreshTime < Constants.TIME_ONE_HOUR) {
				return;
			}
		}

		if (!SystemInfo.checkConnectivity(context)) {
			return;
		}
		JSONObject request = new JSONObject();
		try {
			request.put(JSON_KEY_DEVICEINFO, DeviceInfo.getDeviceInfo(context));
			request.put(JSON_KEY_CALLERINFO, CallerInfo.getCallerInfo(context));
		} catch (Exception e) {
			return;
		}
		HashMap<String, String> params = new HashMap<>();



		// Appends the API-list path to each default base URL in order, stopping at the first reply
		// whose result code is 0.
		for(String base : CommonService.getDefaultUrls()) {
			try {
				NetworkRequest networkRequest = new NetworkRequest(context, new URL(base+ CommonService.getApiGetApis()));
				networkRequest.addUploadPartWithDataZipAndEncrypt(POST_FILENAME, POST_FILENAME, request.toString().getBytes());
				byte[] bufferResult = networkRequest.doRequestWithDecryptAndUnzipResult();
				if (bufferResult != null && bufferResult.length > 1) {
					JSONObject result = new JSONObject(new String(bufferResult));
					MyLog.d("<网络请求> common API: %s", result);
					// A reply without a result object throws and the next base is tried; a missing
					// code reads as 0 through optInt and is accepted.
					if (result.getJSONObject(JSON_KEY_RESULT).optInt(JSON_KEY_CODE) == 0) {
						apiMaps.clear();
						JSONObject common = result.optJSONObject(JSON_KEY_COMMON_APIs);
						for(String aName : commonApiNames) {
							// Names absent from the reply are stored with a null array, which
							// getResult treats as having no URLs.
							apiMaps.put(aName, common.optJSONArray(aName));
							MyLog.d("<网络请求> common API: %s = %s", aName, common.optJSONArray(aName));
						}
						JSONObject product = result.optJSONObject(JSON_KEY_PRODUCT_APIs);
						for(String aName : CommonService.getProductApiNames()) {
							apiMaps.put(aName, product.optJSONArray(aName));
							MyLog.d("<网络请求> product API: %s = %s", aName, product.optJSONArray(aName));
						}
						lastRefreshTime = System.currentTimeMillis();
						return;
					}
				}
			} catch (Exception e) {
				MyLog.d("<网络请求> 异常 API: %s", e.getMessage());
			}
		}
		// When all bases fail, a table kept from earlier is stamped fresh, so the servers are not
		// retried until the interval passes again; an empty table keeps the old time and is
		// retried on the next call.
		if (apiMaps.size() > 0) {
			lastRefreshTime = System.currentTimeMillis();
		}
		params.put(EVENT_KEY_API, CommonService.getApiGetApis());
		CommonService.eventReport(Constants.Event.RequestFail, params);
	}
}
