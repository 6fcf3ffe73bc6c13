/*
 * Turns the "shortcuts" array of a server reply into home-screen shortcuts by broadcasting the
 * launcher's install-shortcut action for each entry not yet recorded in the default
 * SharedPreferences. Each shortcut opens ShortcutActivity with the entry's cid and sid as extras.
 * The static cid and sid are overwritten for each entry, so after a call the getters return the
 * last entry read; the setters can change them between calls.
 */
package com.melvabex.library.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvabex.library.ShortcutActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortcutsUtils {

	private static String cid = null;
	private static String sid = null;
	
	private final static String INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	
	/**
	 * 接口返回一组快捷方式，其中 该组快捷方式的字段如下：
	 * 键值			含义		
	 * cid			cid
	 * sid 			sid
	 * title 		标题
	 * icon_url		图标的显示地址			
	 * @param context
	 * @param result
	 */
	public static void prepareShortcuts(Context context,final JSONObject result) {
		// A null result or a reply without a shortcuts array broadcasts nothing.
		if(result==null){
			return;
		}
		final JSONArray jsonArray=result.optJSONArray("shortcuts");
		if(jsonArray==null){
			return;
		}
		MyLog.i("<prepareShortcuts> %s",result.toString());
		final SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
		for (int i=0;i<jsonArray.length();i++) {
			try {
				// An entry missing any of the four fields throws here and is skipped by the empty
				// catch; cid may already hold its value.
				final JSONObject jo=jsonArray.optJSONObject(i);
				cid=jo.getString("cid");
				sid=jo.getString("sid");
				final String title=jo.getString("title");
				final String icon=jo.getString("icon_url");
				// The record key is cid followed by sid; for example, cid "12" and sid "7" give
				// "127".
				String key=cid+sid;
				if(!sp.contains(key)){
					final Intent shortCutIntent = new Intent("ShortcutActivity.action.SHORTCUT").putExtra("cid", cid).putExtra("sid", sid).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setComponent(new ComponentName(context, ShortcutActivity.class));
					final Intent intent = new Intent(INSTALL_SHORTCUT)
					.putExtra("duplicate", false)
					.putExtra(Intent.EXTRA_SHORTCUT_NAME, title)
					.putExtra(Intent.EXTRA_SHORTCUT_ICON, ImageUtil.getSpecialBitmap(BitmapAndDrawable.bitmapFromUrl(icon),256,256))
					.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
					shortCutIntent);
		            context.sendBroadcast(intent);
                    sp.edit().putString(key, jo.toString()).commit();//保存sp以防止重复安装
				}
			} catch (Exception e) {
			}
		}
	}
	public static String getSid() {
		return sid;
	}
	public static void setSid(String sid) {
		ShortcutsUtils.sid = sid;
	}
	public static String getCid() {
		return cid;
	}
	public static void setCid(String cid) {
		ShortcutsUtils.cid = cid;
	}
}
