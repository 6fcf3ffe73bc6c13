/*
 * Holds one process-wide instance that owns a background HandlerThread and its handler, plus
 * shared settings: channel, API name, default event fields, default URLs, product API names and
 * ad-branch flags. The static report methods build an event name and an optional string map, wrap
 * them in a ReportMsg and queue it on the handler, so callers never block. startService registers
 * a connectivity receiver that re-queues the initialize message on each broadcast, and one
 * overload also starts TCAgent. Observers are held by weak reference and have initialization
 * callbacks replayed when they register. initialize must run before any other static member, since
 * each of them dereferences _instance.
 */
package com.melvabex.library;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.tendcloud.tenddata.TCAgent;
import com.melvabex.library.Constants.ACTION;
import com.melvabex.library.Constants.CATEGORY;
import com.melvabex.library.Constants.Event;
import com.melvabex.library.Constants.FROM;
import com.melvabex.library.Constants.TYPE;
import com.melvabex.library.adwrapper.BaseAdItem;
import com.melvabex.library.util.MyLog;
import com.melvabex.library.util.SystemInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 公共模块
 * 数据统计、广告初始化通知等
 */

public class CommonService {

	private boolean noAD = false;// 没有广告 默认都有广告

	private boolean national = false;// 是否是国际版

	public static void setNational() {
		_instance.national = true;
	}

	public static boolean getNational() {
		return _instance.national;
	}

	private Application application;

	/**
	 * Single shared instance. The constructor assigns it, and initialize creates one only while it
	 * is still null, so later calls return the same object bound to the first Application.
	 */
	private static CommonService _instance = null;

	/**
	 * 得到实例
	 * 
	 * @param app
	 * @return
	 */
	public static CommonService initialize(Application app) {
		if (_instance == null) {
			_instance = new CommonService(app);
		}
		// The probe runs on every call, not only the first, so noAD is recomputed each time. It is
		// true only if the marker class loads; any failure, such as ClassNotFoundException,
		// selects the full-ad branch.
		try {
			Class.forName("com.baidu.mobad.feeds.NoAd");
			MyLog.d("<branch> %s", "the branch is NoAd");
			_instance.noAD = true;
		} catch (Exception e) {
			MyLog.d("<branch> %s", "the branch is master");
			_instance.noAD = false;
		}
		return _instance;
	}

	/**
	 * 开辟 job 线程,不要做阻塞操作
	 */
	private HandlerThread handlerThread;

	/**
	 * 自己的后台服务,耗时操作
	 */
	private WorkHandler workHandler;

	/**
	 * work,job线程的消息标识定义如下 0:常规单次任务
	 */
	private final static int MSG_COMMON_SERVICE_INITIALIZE = 0;

	/**
	 * 服务用于上传,event事件
	 */
	private final static int MSG_SERVICE_REPORT_EVENT = 1;

	/**
	 * 服务用于上传,activity页面开始事件
	 */
	private final static int MSG_SERVICE_REPORT_PAGE_START = 2;

	/**
	 * 服务用于上传,activity页面结束事件
	 */
	private final static int MSG_SERVICE_REPORT_PAGE_END = 3;

	/**
	 * 构造方法
	 */
	private CommonService(Application app) {
		// Assigned first so that the static eventReport call below, which reads _instance, works
		// while the constructor is still running.
		_instance = this;
		application = app;
		// The thread must be started before getLooper, which waits until the looper exists. The
		// handler then runs queued messages one at a time on that thread.
		handlerThread = new HandlerThread("commonService");
		handlerThread.start();
		workHandler = new WorkHandler(handlerThread.getLooper());
		// Must come after workHandler is created, because eventReport queues onto it. It queues
		// the name EVENT_StartRun with no map.
		CommonService.eventReport(Event.StartRun);
	}

	private String channel;

	private String apiGetApis;

	private boolean granted;

	/**
	 * Extra key-value pairs merged into every map built by getDefaultMap, where they replace
	 * built-in keys of the same name.
	 */
	private HashMap<String, String> defaultMap = new HashMap<String, String>();

	private List<String> defaultUrls = new ArrayList<String>();

	private List<String> productApiNames = new ArrayList<String>();

	public static void setChannel(String value) {
		_instance.channel = value;
	}

	public static String getChannel() {
		return _instance.channel;
	}

	public static void addDefaultEventValue(String key, String value) {
		_instance.defaultMap.put(key, value);
	}

	public static void addDefaultUrls(String url) {
		_instance.defaultUrls.add(url);
	}

	public static void addProductApiName(String name) {
		_instance.productApiNames.add(name);
	}

	/**
	 * Returns the field itself, so any change a caller makes to the list changes the shared state.
	 */
	public static List<String> getDefaultUrls() {
		return _instance.defaultUrls;
	}

	public static List<String> getProductApiNames() {
		return _instance.productApiNames;
	}

	/**
	 * activity页面开始方法,放在activity生命周期onCreate方法内
	 */
	public static void pageStartReport(String pageName) {
		// Only queues the page name, so nothing runs on the calling thread and the call is cheap
		// inside onCreate.
		_instance.workHandler
				.obtainMessage(MSG_SERVICE_REPORT_PAGE_START, pageName)
				.sendToTarget();
	}

	/**
	 * activity页面结束方法,放在activity生命周期onDestory方法内
	 */
	public static void pageEndReport(String pageName) {
		_instance.workHandler
				.obtainMessage(MSG_SERVICE_REPORT_PAGE_END, pageName)
				.sendToTarget();
	}

	/**
	 * event事件上报的方法
	 */
	public static void eventReport(Event event) {
		// The name is built on the caller's thread; for example, Event.ClickButton becomes
		// EVENT_ClickButton. The map is null here.
		_instance.workHandler.obtainMessage(MSG_SERVICE_REPORT_EVENT,
				new ReportMsg(
						CATEGORY.EVENT + "_" + event.toString(),
						null)).sendToTarget();
	}
	
	public static void eventReport(String event) {
		// Uses the same naming as the enum form, so eventReport("Share") queues EVENT_Share. A
		// null string throws NullPointerException here, before anything is queued.
		_instance.workHandler.obtainMessage(MSG_SERVICE_REPORT_EVENT,
				new ReportMsg(
						CATEGORY.EVENT + "_" + event.toString(),
						null)).sendToTarget();
	}


	public static void eventReport(Event event, HashMap<String, String> hashMap) {
		// The caller's map is stored by reference in the ReportMsg, so changing it after this call
		// changes what the handler later receives.
		_instance.workHandler.obtainMessage(
				MSG_SERVICE_REPORT_EVENT,
				new ReportMsg(CATEGORY.EVENT + "_" + event.toString(), hashMap))
				.sendToTarget();
	}
	
	public static void eventReport(String event, HashMap<String, String> hashMap) {
		_instance.workHandler.obtainMessage(
				MSG_SERVICE_REPORT_EVENT,
				new ReportMsg(CATEGORY.EVENT + "_" + event.toString(), hashMap))
				.sendToTarget();
	}

	public static void eventReport(Event event, Pair<String, String> pair) {
		// A null pair gives an empty map rather than null, so this overload always queues a map.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		if(pair != null){
			hashMap.put(pair.first, pair.second);
		}
		_instance.workHandler.obtainMessage(
				MSG_SERVICE_REPORT_EVENT,
				new ReportMsg(CATEGORY.EVENT + "_" + event.toString(), hashMap))
				.sendToTarget();
	}

	/**
	 * 广告上报的方法,数量过大的是否,请不要上报
	 * @param action
	 *            基本操作
	 * @param item
	 *            广告
	 */
	public static void adReport(ACTION action, BaseAdItem item) {
		// The event name and map both come from the ad item, with the name chosen by the action.
		// The item must not be null.
		_instance.workHandler
				.obtainMessage(MSG_SERVICE_REPORT_EVENT,
						new ReportMsg(item.getEventName(action), item.getMap()))
				.sendToTarget();
	}

	/**
	 * 总是上报的方法, 上报的是否,请一定要考虑到上报数量对资源的占用情况
	 * 
	 */
	public static void adReport(FROM from, TYPE type, ACTION action,
			HashMap<String, String> map) {
		// The enum names are joined with underscores; for example, FROM.GDT, TYPE.BANNER and
		// ACTION.SHOW give AD_GDT_BANNER_SHOW.
		String name = CATEGORY.AD + "_" + from + "_" + type + "_" + action;
		_instance.workHandler.obtainMessage(MSG_SERVICE_REPORT_EVENT,
				new ReportMsg(name, map)).sendToTarget();
	}

	public static String getApiGetApis() {
		return _instance.apiGetApis;
	}

	public static void setApiGetApis(String apiGetApis) {
		_instance.apiGetApis = apiGetApis;
	}

	/**
	 * Fills the given map in place, or a new one when it is null. It adds the package name, the
	 * channel, the local hour and whether the two packages are installed, then overlays defaultMap
	 * so its entries win.
	 */
	private HashMap getDefaultMap(HashMap<String, String> hashMap) {
		if (hashMap == null) {
			hashMap = new HashMap<String, String>();
		}
		hashMap.put(Constants.MAP_KEY_FROM, application.getPackageName());
		hashMap.put(Constants.MAP_KEY_CHANNEL, channel);
		Calendar cal = Calendar.getInstance();
		// The hour uses the 24-hour clock in the device time zone; for example, 14:30 gives "14".
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		hashMap.put(Constants.MAP_KEY_HOUR, Integer.toString(hour));
		// getPackageInfo throws when the package is not installed. The catch records "false"
		// instead of failing the whole map.
		try {
			application.getPackageManager().getPackageInfo(Constants.PACKAGE_NAME_QQ,0);
			hashMap.put(Constants.MAP_KEY_QQ, "true");
		} catch (Exception e) {
			hashMap.put(Constants.MAP_KEY_QQ, "false");
			MyLog.e(e, "<获取qq信息> 异常：%s", Constants.MAP_KEY_QQ);
		}
		try {
			application.getPackageManager().getPackageInfo(Constants.PACKAGE_NAME_WECHAT,0);
			hashMap.put(Constants.MAP_KEY_WECHAT, "true");
		} catch (Exception e) {
			hashMap.put(Constants.MAP_KEY_WECHAT, "false");
			MyLog.e(e, "<获取微信信息> 异常：%s", Constants.MAP_KEY_WECHAT);
		}
		hashMap.putAll(defaultMap);
		return hashMap;
	}

	/**
	 * 用于自己的后台service服务
	 * 
	 */
	private class WorkHandler extends Handler {

		/**
		 * 构造函数
		 * 
		 * @param looper
		 *            处理消息的线程的 looper
		 */
		WorkHandler(Looper looper) {
			super(looper);
		}

		/**
		 * 处理消息的方法
		 */
		public void handleMessage(Message msg) {
			// Catching here keeps one bad message from throwing out of the looper and ending the
			// work thread.
			try {
				switch (msg.what) {
				}
			} catch (Exception e) {
				MyLog.d("<initad_bd_gdt_exception> %s", e.getMessage());
				e.printStackTrace();
			}

		}
	}

	/**
	 * 网络连接监听的广播事件接收器
	 */
	private BroadcastReceiver netConnectReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent data) {
			// This runs on the main thread and only re-queues the initialize message, so the work
			// happens on the background thread.
			workHandler.sendEmptyMessage(MSG_COMMON_SERVICE_INITIALIZE);
		}

	};

	/**
	 * 启动服务
	 */
	public static void startService() {
		// Registering on the Application context ties the receiver to the process rather than to
		// any one activity.
		_instance.application.registerReceiver(_instance.netConnectReceiver,new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		_instance.workHandler.sendEmptyMessage(MSG_COMMON_SERVICE_INITIALIZE);
	}

	public static void startService(String talkingDadaID) {
		_instance.application.registerReceiver(_instance.netConnectReceiver,new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		_instance.workHandler.sendEmptyMessage(MSG_COMMON_SERVICE_INITIALIZE);
		// Passes the current channel, so setChannel should be called before this overload if a
		// value other than null is wanted.
		TCAgent.init(_instance.application,talkingDadaID,_instance.channel);
		MyLog.d("<app_base_msg> 应用包名: %s,国际: %b,使用的api: %s,sdk_version: %d,网络连接: %b",_instance.application.getPackageName(),getNational(),getApiGetApis(),Build.VERSION.SDK_INT,SystemInfo.checkConnectivity(_instance.application));
	}

	private void initADMsg() {
	}

	/**
	 * 注册一个观察者
	 * @param observer
	 */
	public static void registerObserver(Observer observer) {
		synchronized (_instance.observers) {
			// Only a weak reference is stored, so an observer no longer referenced elsewhere drops
			// out without being unregistered.
			_instance.observers.add(new WeakReference<Observer>(observer));
		}
		// Replays the callbacks for any state already reached, so a late observer still learns of
		// it. Each broadcast returns at once while its flag is false.
		_instance.broadcastBaiduInitialized();
		_instance.broadcastGDTInitialized();
		_instance.broadcastShorcutInitialized();
		_instance.broadcastADInitialized();
	}

	/**
	 * 注销一个观察者
	 * @param observer
	 */
	public static void unregisterObserver(Observer observer) {
		synchronized (_instance.observers) {
			// Walks backwards so that removing by index does not skip the next element. It removes
			// every copy of the observer and also prunes cleared references.
			for (int i = _instance.observers.size() - 1; i >= 0; i--) {
				Observer value = _instance.observers.get(i).get();
				if (value == null || value == observer) {
					_instance.observers.remove(i);
					continue;
				}
			}
		}
	}

	private List<WeakReference<Observer>> observers = new ArrayList<WeakReference<Observer>>();

	/**
	 * Initialization flags read by the broadcast methods; each one gates its own callback.
	 */
	private boolean baiduADInitialized = false;

	private boolean gdtADInitialized = false;

	private boolean shortCutInitialized = false;

	private boolean adIdLoaded;

	private boolean addShortcut = true;

	/**
	 * 当百度广告初始化完成的时候,主动回调观察者的方法
	 */
	private void broadcastBaiduInitialized() {
		if (baiduADInitialized == false) {
			return;
		}
		// Live observers are copied under the lock and called after the lock is released. This way
		// a callback that registers or unregisters does not change the list while it is being
		// iterated.
		List<Observer> observers = new ArrayList<Observer>();
		synchronized (this.observers) {
			Iterator<WeakReference<Observer>> iter = this.observers.iterator();
			while (iter.hasNext()) {
				WeakReference<Observer> listenerRef = iter.next();
				if (listenerRef.get() != null) {
					observers.add(listenerRef.get());
				}
			}
		}
		Iterator<Observer> iter = observers.iterator();
		while (iter.hasNext()) {
			Observer observer = iter.next();
			observer.onBaiduInitialized();
		}
	}

	private void broadcastShorcutInitialized() {
		if (shortCutInitialized == false) {
			return;
		}
		List<Observer> observers = new ArrayList<Observer>();
		synchronized (this.observers) {
			Iterator<WeakReference<Observer>> iter = this.observers.iterator();
			while (iter.hasNext()) {
				WeakReference<Observer> listenerRef = iter.next();
				if (listenerRef.get() != null) {
					observers.add(listenerRef.get());
				}
			}
		}
		Iterator<Observer> iter = observers.iterator();
		while (iter.hasNext()) {
			Observer observer = iter.next();
			observer.onShorcutInitialized();
		}

	}
	
	/**
	 * 当广告初始化完成的时候,主动回调观察者的方法
	 */
	private void broadcastADInitialized() {
		if (gdtADInitialized == false) {
			return;
		}
		List<Observer> observers = new ArrayList<Observer>();
		synchronized (this.observers) {
			Iterator<WeakReference<Observer>> iter = this.observers.iterator();
			while (iter.hasNext()) {
				WeakReference<Observer> listenerRef = iter.next();
				if (listenerRef.get() != null) {
					observers.add(listenerRef.get());
				}
			}
		}
		Iterator<Observer> iter = observers.iterator();
		while (iter.hasNext()) {
			Observer observer = iter.next();
			observer.onAdInitialized();
		}
	}

	private void broadcastGDTInitialized() {
		Log.e("dev","onGDTInitialized            ");
		if (gdtADInitialized == false) {
			return;
		}
		List<Observer> observers = new ArrayList<Observer>();
		synchronized (this.observers) {
			Iterator<WeakReference<Observer>> iter = this.observers.iterator();
			while (iter.hasNext()) {
				WeakReference<Observer> listenerRef = iter.next();
				if (listenerRef.get() != null) {
					observers.add(listenerRef.get());
				}
			}
		}
		Iterator<Observer> iter = observers.iterator();
		while (iter.hasNext()) {
			Observer observer = iter.next();
			observer.onGDTInitialized();
		}
	}

	/**
	 * 广告主的一些消息
	 */
	public interface Observer {
		/**
		 * 百度广告初始化完成
		 */
		void onBaiduInitialized();
		/**
		 * 广点通广告初始化完成
		 */
		void onGDTInitialized();
		
		/**
		 * 快捷方式开启完成
		 */
		void onShorcutInitialized();
		
		/**
		 * 广告开启完成
		 */
		void onAdInitialized();
	}

	/**
	 * No-op implementation, so a caller can subclass it and override only the callbacks it needs.
	 */
	public static class BaseObserver implements Observer {

		@Override
		public void onBaiduInitialized() {

		}

		@Override
		public void onGDTInitialized() {

		}

		@Override
		public void onShorcutInitialized() {
		}

		@Override
		public void onAdInitialized() {
		}

	}

	public static void setAddShortCut(boolean b) {
		_instance.addShortcut = b;
	}

	public static Application getApplication() {
		return _instance.application;
	}

	/**
	 * Payload of MSG_SERVICE_REPORT_EVENT: the full event name and an optional map, which may be
	 * null.
	 */
	private static class ReportMsg {
		String event;
		HashMap map;
		ReportMsg(String event, HashMap map) {
			this.event = event;
			this.map = map;
		}
	}

	public static boolean isNoAd() {
		return _instance.noAD;
	}

}
