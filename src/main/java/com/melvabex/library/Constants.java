/*
 * Shared intent keys, time spans in milliseconds, map keys, package names and enums used across
 * the library. CommonService joins the enum constant names into reported event names, so renaming
 * a constant changes the names it sends.
 */
package com.melvabex.library;

/** 包含几个常量 * */
public class Constants {

	 public static final String BASE_URL = "http://203.0.113.23";
	 
	public static final String EXTRA_CID = "extra_cid";// 频道id 传递的键
	public static final String EXTRA_SID = "extra_sic";// 频道id 传递的键
	public static final String EXTRA_PAGE_ID = "extra_page_id";// pageId 传递的键
	public static final String EXTRA_PAGE_TITLE = "extra_page_title";// 标题 传递的键
	public static final String EXTRA_PAGE_URL = "extra_page_url";// url传递的键
	
	public static final String URL_GET_AD_LIST = "/api/v1/get_ads";
	/**
	 * Each product is computed in int before widening to long. The largest, TIME_ONE_DAY, is
	 * 86,400,000 and fits within int range.
	 */
	public static final long TIME_ONE_HOUR = 1000*60*60;//一个小时的时间
	public static final long TIME_ONE_MINUTE = 1000*60;//一分钟的时间
	public static final long TIME_HALF_MINUTE = 30000;//半分钟的时间
	public static final long TIME_FIVE_MINUTES = 5*1000*60;//五分钟的时间
	public static final long TIME_ONE_DAY = 1000*60*60*24;//一天的时间
	
	/** 应用包名* */
	public static final String MAP_KEY_FROM = "from";
	/** 渠道名 **/
	public static final String MAP_KEY_CHANNEL = "channel";
	/** 是否安装qq**/
	public static final String MAP_KEY_QQ ="qq";
	/** 是否安装微信 */
	public static final String MAP_KEY_WECHAT ="wc";
	/** 当前时辰**/
	public static final String MAP_KEY_HOUR = "hourOfDay";
	/** 位置 **/
	public static final String MAP_KEY_POS = "pos";
	/** 栏目id **/
	public static final String MAP_KEY_AID = "aid";
	/** 页面id **/
	public static final String MAP_KEY_PID = "pid";
	/** qq**/
	public static final String PACKAGE_NAME_QQ = "com.tencent.mobileqq";
	/** 微信**/
	public static final String PACKAGE_NAME_WECHAT = "com.tencent.mm";
	/** 事件 */
	public enum Event {
		/**
		 * Each constant is reported as EVENT_ plus its name; for example, EVENT_ScrollToBottom.
		 */
		StartRun,
		ScrollToBottom,
		ClickButton,
		RequestFail,
		CloseLock
	}
	/** 类的区分 **/
	public enum CATEGORY {
		/**
		 * AD prefixes the names built by adReport(FROM, TYPE, ACTION, map), and EVENT prefixes
		 * those built by eventReport.
		 */
		AD,EVENT
	}
	/** 广告的主体区分 **/
	public enum FROM {
		BD,GDT,SELF
	}
	/** 广告类型 **/
	public enum TYPE {
		NATIVE,BANNER,OPEN,INTERSTITIAL,CPU
	}
	/** 广告操作 **/
	public enum ACTION {
		SHOW,CLICK,FAIL,ADDED
	}
}
