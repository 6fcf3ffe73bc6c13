/*
 * Binds scanned app entries to rows of the check_list_item layout, reusing recycled row views
 * through a holder kept in the view's tag. Each bind builds a rotation animation whose listener
 * marks the row's model as running at start and clears the mark at end, and a row only spins while
 * that mark is clear. The model's state then picks which one of three action labels is visible.
 */
package com.melvabex.batterysaver.saver.wedgets;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvabex.batterysaver.R;
import com.melvabex.batterysaver.base.BaseListAdapter;
import com.melvabex.batterysaver.saver.model.AppInfoModel;

import java.util.List;

/**
 * 用于界面扫描出来的应用列表数据显示
 */

public class CheckAPPListAdapter extends BaseListAdapter<AppInfoModel> {

	private Animation animation;
	public CheckAPPListAdapter(List<AppInfoModel> dataSource, Context context) {
		super(dataSource, context);
		animation=AnimationUtils.loadAnimation(context,R.anim.rotaion180);
	}

	@Override
	public View getView(final int position, View convertView) {
		ViewHolder holder;
        final AppInfoModel model=dataSource.get(position);
		// A null convertView means no recycled row exists, so the layout is inflated and its seven
		// child views are looked up once and stored as the tag; reused rows take them back from
		// the tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=layoutInflater.inflate(R.layout.check_list_item,null);
            holder.icon= (ImageView) convertView.findViewById(R.id.icon);
            holder.appName= (TextView) convertView.findViewById(R.id.appname);
            holder.wasteDegress= (TextView) convertView.findViewById(R.id.waste_degree);
            holder.wasteLevel= (TextView) convertView.findViewById(R.id.waste_level);
            holder.close= (TextView) convertView.findViewById(R.id.close);
            holder.check= (TextView) convertView.findViewById(R.id.check);
            holder.closed= (TextView) convertView.findViewById(R.id.closed);
            convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}
		final View testview=convertView;
		// 每一行用自己的动画, 共用一个会互相打断
		animation=AnimationUtils.loadAnimation(context,R.anim.rotaion180);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Marking the model at start lets a later bind of the same position see isExcute
				// as true and not restart the spin.
				model.setExcute(true);
				dataSource.set(position,model);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				model.setExcute(false);
				dataSource.set(position,model);
				testview.getAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		// Example: if the list rebinds position 3 while its rotation is still running, isExcute is
		// true and no second animation starts; once onAnimationEnd clears it, the next bind spins
		// the row again.
		if(!(dataSource.get(position).isExcute())){
			convertView.startAnimation(animation);

		}





        holder.icon.setImageBitmap(model.getIcon());
        holder.icon.setTag(model);
        holder.appName.setText(model.getAppName());

		holder.wasteDegress.setText(model.getWasteDegree());
		holder.wasteLevel.setText(model.getWasteLevel());
		AppInfoModel.AppState state=model.getState();
		// Every case sets all three labels, because a recycled row may still carry another item's
		// visibility; exactly one label stays visible per state.
		switch (state){
            case Check:
                holder.check.setVisibility(View.VISIBLE);
                holder.close.setVisibility(View.GONE);
                holder.closed.setVisibility(View.GONE);
                break;
            case Close:
                holder.check.setVisibility(View.GONE);
                holder.close.setVisibility(View.VISIBLE);
                holder.closed.setVisibility(View.GONE);
                break;
            case Closed:
                holder.check.setVisibility(View.GONE);
                holder.close.setVisibility(View.GONE);
                holder.closed.setVisibility(View.VISIBLE);
                break;
		}

		return convertView;
	}
	
	/**
	 * Appends to the shared list and calls notifyDataSetChanged so the list rebinds and shows the
	 * new row.
	 */
	public void addItem(AppInfoModel model){
		dataSource.add(model);
		AnimationUtils.loadAnimation(context,R.anim.rotaion180);
		notifyDataSetChanged();
	}
	
	private  final static class ViewHolder{
        private ImageView icon;
        private TextView appName;

        private TextView wasteDegress;

        private TextView wasteLevel;

        private TextView close;

        private TextView check;

        private TextView closed;
	}
	

	

}
