/*
 * Keeps app-wide static state about ad app downloads and reports changes to listeners held through
 * weak references. Download records live in adResourceInfos. callbackUI picks one record to
 * report, preferring any completed download over any in-progress one, and notifyInstallComplete
 * drops a package's record before running that choice again. A per-slot structure,
 * adTrialResourceInfos, is reduced by callbackUIToTrail into trialAdDownloadStatusMap, one
 * representative record per slot, before trial listeners are told it changed. All collections are
 * plain unsynchronized ArrayList and HashMap instances.
 */
package com.melvabex.ad.holder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class AdDownloadStatusHelper
{
	/**
	 * Status codes compared against AdResourceInfo.status; the selection logic treats any other
	 * value as neither downloading nor downloaded.
	 */
	public static final int AD_DOWNLOADING = 4;
	public static final int AD_DOWNLOADED = 8;

	public static List<AdResourceInfo> adResourceInfos = new ArrayList<>();

	/**
	 * The outer keys become the keys of trialAdDownloadStatusMap; each inner map holds the
	 * candidate records for that key.
	 */
	public static Map<String, Map<String, AdResourceInfo>> adTrialResourceInfos = new HashMap<>();
	public static Map<String, AdResourceInfo> trialAdDownloadStatusMap = new HashMap<>();//同一个广告位中已下载的优先，其次是下载进度最大的
	public static Map<String, AdStaticInfo> staticInfoMap = new HashMap<>();//pkgName=>adStaticInfo

	/**
	 * Weak references let listeners be garbage-collected without unregistering; cleared references
	 * stay in the list and are skipped when notifying.
	 */
	private static List<WeakReference<AdDownloadStatusListener>> adDownloadStatusListenerList = new ArrayList<>();
	private static List<WeakReference<AdTrialDownloadStatusListener>> adTrialDownloadStatusListenerList = new ArrayList<>();

	static public void registerAdStatusReceive(Context mContext)
	{
		// Matches package added, replaced and removed broadcasts, whose data URIs use the package
		// scheme.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
	}

	static public void unregisterAdStatusReceive(Context mContext)
	{
	}

	private static void callbackUIToTrail()
	{
		// Rebuilt from scratch on every call, so keys no longer in adTrialResourceInfos also drop
		// out of the result.
		trialAdDownloadStatusMap.clear();

		for (Entry<String, Map<String, AdResourceInfo>> adResourceEntry : adTrialResourceInfos.entrySet())
		{
			Map<String, AdResourceInfo> adResourceMap = adResourceEntry.getValue();

			// Starts from a blank record with progress 0, so a downloading entry needs progress
			// above 0 to be picked; if nothing qualifies, the key still maps to this blank record.
			// Example: downloading entries at 30 and 70 give the 70 one.
			AdResourceInfo adResourceInfo = new AdResourceInfo();
			for (Entry<String, AdResourceInfo> shortAdResourceEntry : adResourceMap.entrySet())
			{
				//放第一个下载完成的item
				if (AD_DOWNLOADED == shortAdResourceEntry.getValue().status)
				{
					// A downloaded entry wins wherever it falls in the map's iteration order,
					// because it replaces the current pick and ends the scan.
					adResourceInfo = shortAdResourceEntry.getValue();
					break;
				}
				//找同一个广告位广告中下载进度最大的一个item
				if (AD_DOWNLOADING == shortAdResourceEntry.getValue().status
					&& shortAdResourceEntry.getValue().progress > adResourceInfo.progress)
				{
					adResourceInfo = shortAdResourceEntry.getValue();
				}
			}
			trialAdDownloadStatusMap.put(adResourceEntry.getKey(), adResourceInfo);
		}
		notifyTrialAdDownloadStatus();
	}

	private static void callbackUI()
	{
		//是否无广告下载位
		if (adResourceInfos.isEmpty())
		{
			notifyOnDownloadClear(null);
			return;
		}

		// The whole list is scanned for a completed record first, so a completed record later in
		// the list beats a downloading one earlier; only the first match is reported.
		for (AdResourceInfo adResourceInfo : adResourceInfos)
		{
			if (AD_DOWNLOADED == adResourceInfo.status)
			{
				notifyOnDownloadComplete(adResourceInfo);
				return;
			}
		}

		// If records exist but none is downloading or downloaded, no listener is called at all.
		for (AdResourceInfo adResourceInfo : adResourceInfos)
		{
			if (AD_DOWNLOADING == adResourceInfo.status)
			{
				//下载中进度最多显示99
				if (adResourceInfo.progress == 100)
				{
					// Writes the capped value into the stored record, so later reads also see 99
					// until the status changes.
					adResourceInfo.progress = 99;
				}
				notifyOnDownloading(adResourceInfo);
				return;
			}
		}
	}

	private static void notifyOnReceiveReward(AdResourceInfo adResourceInfo)
	{
		// Listeners are called on the caller's thread, in registration order.
		Iterator<WeakReference<AdDownloadStatusListener>> iterator = adDownloadStatusListenerList.iterator();
		while (iterator.hasNext())
		{
			AdDownloadStatusListener adDownloadStatusListener = iterator.next().get();
			if (adDownloadStatusListener != null)
			{
				adDownloadStatusListener.onReceiveReward(adResourceInfo.desc);
			}
		}
	}

	private static void notifyOnDownloadClear(AdResourceInfo adResourceInfo)
	{
		Iterator<WeakReference<AdDownloadStatusListener>> iterator = adDownloadStatusListenerList.iterator();
		while (iterator.hasNext())
		{
			AdDownloadStatusListener adDownloadStatusListener = iterator.next().get();
			if (adDownloadStatusListener != null)
			{
				adDownloadStatusListener.onDownloadClear();
			}
		}
	}

	private static void notifyOnDownloadComplete(AdResourceInfo adResourceInfo)
	{
		Iterator<WeakReference<AdDownloadStatusListener>> iterator = adDownloadStatusListenerList.iterator();
		while (iterator.hasNext())
		{
			AdDownloadStatusListener adDownloadStatusListener = iterator.next().get();
			if (adDownloadStatusListener != null)
			{
				adDownloadStatusListener.onDownloadComplete(adResourceInfo.adPkgName, adResourceInfo.desc);
			}
		}
	}

	private static void notifyOnDownloading(AdResourceInfo adResourceInfo)
	{
		Iterator<WeakReference<AdDownloadStatusListener>> iterator = adDownloadStatusListenerList.iterator();
		while (iterator.hasNext())
		{
			AdDownloadStatusListener adDownloadStatusListener = iterator.next().get();
			if (adDownloadStatusListener != null)
			{
				adDownloadStatusListener.onDownloading(adResourceInfo.progress, adResourceInfo.desc);
			}
		}
	}

	/**
	 * Searches from the end and removes only the last record with that package name, returning its
	 * former index, or -1 if none matches.
	 */
	private static int removeByAdPkgName(String adPkgName)
	{
		for (int i = adResourceInfos.size() - 1; i >= 0; i--)
		{
			if (TextUtils.equals(adResourceInfos.get(i).adPkgName, adPkgName))
			{
				adResourceInfos.remove(i);
				return i;
			}
		}
		return -1;
	}

	//安装完成广播后回调
	public static void notifyInstallComplete(String adPkgName)
	{
		removeByAdPkgName(adPkgName);
		// Runs after the removal, so listeners see the next record to report, or a clear when the
		// list is now empty.
		callbackUI();
	}

	//设置下载监听器
	public static void registerAdDownloadStatusListener(AdDownloadStatusListener listener)
	{
		// The caller must keep its own strong reference to the listener, or it may be collected
		// and stop receiving callbacks; registering the same listener twice gives duplicate
		// callbacks.
		WeakReference<AdDownloadStatusListener> weakReference = new WeakReference<>(listener);
		adDownloadStatusListenerList.add(weakReference);
	}

	//设置全局下载监听器
	public static void registerTrialAdDownloadStatusListener(AdTrialDownloadStatusListener listener)
	{
		WeakReference<AdTrialDownloadStatusListener> weakReference = new WeakReference<>(listener);
		adTrialDownloadStatusListenerList.add(weakReference);
	}

	private static void notifyTrialAdDownloadStatus()
	{
		for (WeakReference<AdTrialDownloadStatusListener> weakReference : adTrialDownloadStatusListenerList)
		{
			if (weakReference.get() != null)
			{
				weakReference.get().onTrialAdDownloadStatusChanged();
			}
		}
	}

	private static boolean isContant(String adPkgName)
	{
		for (AdResourceInfo adResourceInfo : adResourceInfos)
		{
			// TextUtils.equals counts two null names as equal.
			if (TextUtils.equals(adResourceInfo.adPkgName, adPkgName))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * One tracked download; progress is read as a percentage, and a downloading value of 100 is
	 * reported as 99.
	 */
	public static class AdResourceInfo implements Serializable
	{
		public String adPkgName;
		public String title;
		public String desc;
		public String icon;
		public int status;
		public int progress;
		public String groupId;//广告位id

	}

	public static class AdStaticInfo
	{
		public int adPid;
		public String pid;//广告位id
		public String pkgName;//包名

		public AdStaticInfo(int adPid, String pid, String pkgName)
		{
			this.adPid = adPid;
			this.pid = pid;
			this.pkgName = pkgName;
		}
	}

	//外层下载状态监听器
	public interface AdDownloadStatusListener
	{
		public void onDownloadComplete(String adPkgName, String desc);

		public void onDownloading(int progress, String desc);

		public void onDownloadClear();

		public void onReceiveReward(String desc);
	}

	//全局广告状态下载监听
	public interface AdTrialDownloadStatusListener
	{
		public void onTrialAdDownloadStatusChanged();
	}

	public static void addStaticInfo(AdStaticInfo adStaticInfo)
	{
		// A later entry with the same pkgName replaces the earlier one.
		AdDownloadStatusHelper.staticInfoMap.put(adStaticInfo.pkgName, adStaticInfo);
	}
}
