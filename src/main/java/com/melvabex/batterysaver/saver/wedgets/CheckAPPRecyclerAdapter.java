/*
 * Binds scanned app entries to RecyclerView rows built from the check_list_item layout.
 * MyViewHolder finds the row's child views once, when the view is created, so onBindViewHolder
 * only copies model data into them.
 */
package com.melvabex.batterysaver.saver.wedgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvabex.batterysaver.R;
import com.melvabex.batterysaver.base.BaseRecyclerAdapter;
import com.melvabex.batterysaver.saver.model.AppInfoModel;

import java.util.List;

/**
 * 用于界面扫描出来的应用列表数据显示
 */

public class CheckAPPRecyclerAdapter extends BaseRecyclerAdapter<AppInfoModel,CheckAPPRecyclerAdapter.MyViewHolder> {


    public CheckAPPRecyclerAdapter(Context context, List<AppInfoModel> dataSource) {
        super(context, dataSource);
    }

    /**
     * Inflation passes the parent for layout parameters but does not attach, since RecyclerView
     * adds the row itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //加载每个Item的布局
        View view = inflater.inflate(R.layout.check_list_item,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        AppInfoModel model=dataSource.get(position);
        // A null entry leaves the holder untouched, so a recycled row keeps showing the previous
        // item's icon and text.
        if(model!=null){
            myViewHolder.icon.setImageBitmap(model.getIcon());
            // Tagging the icon with its model lets code that only has the view reach the row's
            // data.
            myViewHolder.icon.setTag(model);
            myViewHolder.appName.setText(model.getAppName());

            // The close, check and closed labels are never changed here, so they keep the
            // visibility set in the layout.
            myViewHolder.wasteDegress.setText(model.getWasteDegree());
            myViewHolder.wasteLevel.setText(model.getWasteLevel());
        }


    }

    /**
     * 持有每个Item中的控件，在构造时绑定控件，在onBindViewHolder中绑定数据
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {


        private ImageView icon;
        private TextView appName;

        private TextView wasteDegress;

        private TextView wasteLevel;

        private TextView close;

        private TextView check;

        private TextView closed;
        public MyViewHolder(View view) {
            super(view);
            icon= (ImageView) view.findViewById(R.id.icon);
            appName= (TextView) view.findViewById(R.id.appname);
            wasteDegress= (TextView) view.findViewById(R.id.waste_degree);
            wasteLevel= (TextView) view.findViewById(R.id.waste_level);
            close= (TextView) view.findViewById(R.id.close);
            check= (TextView) view.findViewById(R.id.check);
            closed= (TextView) view.findViewById(R.id.closed);

        }
    }

}
