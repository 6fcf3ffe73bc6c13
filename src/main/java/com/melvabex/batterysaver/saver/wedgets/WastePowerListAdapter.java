/*
 * Adds nothing to SavePowerListAdapter: the list and context go straight to its constructor, so
 * all binding and counting is inherited.
 */
package com.melvabex.batterysaver.saver.wedgets;

import android.content.Context;

import com.melvabex.batterysaver.saver.model.AppInfoModel;

import java.util.List;

/**
 * 耗电应用列表数据显示, 行与 SavePowerListAdapter 相同(图标的 tag 为该行的 AppInfoModel)
 */

public class WastePowerListAdapter extends SavePowerListAdapter {

	public WastePowerListAdapter(List<AppInfoModel> dataSource, Context context) {
		super(dataSource, context);
	}
}
