/*
 * Binds optimized app entries to rows of the save_power_item layout, showing each app's icon,
 * name, waste degree and waste level, with no animation or state handling.
 */
package com.melvabex.batterysaver.saver.wedgets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvabex.batterysaver.R;
import com.melvabex.batterysaver.base.BaseListAdapter;
import com.melvabex.batterysaver.saver.model.AppInfoModel;

import java.util.List;

/**
 * 已优化完成界面数据显示
 */

public class SavePowerListAdapter extends BaseListAdapter<AppInfoModel> {


	public SavePowerListAdapter(List<AppInfoModel> dataSource, Context context) {
		super(dataSource, context);
	}

	@Override
	public View getView(final int position, View convertView) {
		ViewHolder holder;
		// Only a newly inflated row looks up its four child views; recycled rows reuse the holder
		// stored in their tag, avoiding repeated findViewById calls.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=layoutInflater.inflate(R.layout.save_power_item,null);
            holder.icon= (ImageView) convertView.findViewById(R.id.icon);
            holder.appName= (TextView) convertView.findViewById(R.id.appname);
            holder.wasteDegress= (TextView) convertView.findViewById(R.id.waste_degree);
            holder.wasteLevel= (TextView) convertView.findViewById(R.id.waste_level);
            convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}
		// Every field is set on each bind, so a recycled row never shows the previous item's data;
		// the icon also carries the model as its tag.
		final AppInfoModel model=dataSource.get(position);
        holder.icon.setImageBitmap(model.getIcon());
        holder.icon.setTag(model);
        holder.appName.setText(model.getAppName());
		holder.wasteDegress.setText(model.getWasteDegree());
		holder.wasteLevel.setText(model.getWasteLevel());
		return convertView;
	}
	

	
	private  final static class ViewHolder{
        private ImageView icon;
        private TextView appName;
        private TextView wasteDegress;
        private TextView wasteLevel;

	}
	

	

}
