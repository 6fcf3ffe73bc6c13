/*
 * Holds the views of one small ad item in a RecyclerView and fills them from an ad wrapper. The
 * title shows the ad's title, the icon is loaded by Picasso, and the selection flag switches the
 * title background's selected state and the text color.
 */
package com.melvabex.ad.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.R;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.squareup.picasso.Picasso;
import com.melvabex.ad.loader.LoadAdLoader;

public class ViewHolderSmall extends RecyclerView.ViewHolder {

    public View root_view;
    public View v_title_background;
    public ImageView iv_show;
    public TextView tv_title;

    public ViewHolderSmall(View itemView) {
        super(itemView);
        this.root_view = itemView;
        v_title_background = itemView.findViewById(R.id.v_title_background);
        iv_show = (ImageView) itemView.findViewById(R.id.iv_show);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
    }

    public void bindViewWithData(Context mContext,LoadAdLoader.AdWrapper adWrapper,boolean isSelected) {

        // A null wrapper or ad object leaves every view untouched, so a recycled holder keeps the
        // previous item's content.
        if(adWrapper!=null&&adWrapper.getNativeADDataRef()!=null)
        {
            v_title_background.setSelected(isSelected);
            // Selected items get white text and others c_33; colors are resolved through the icon
            // view's context, not mContext.
            tv_title.setTextColor(isSelected?iv_show.getContext().getResources().getColor(R.color.white):iv_show.getContext().getResources().getColor(R.color.c_33));
            Object object = adWrapper.getNativeADDataRef();
            // Only NativeADDataRef objects fill the title and icon; any other object gets only the
            // selection styling.
            if (object instanceof NativeADDataRef)
            {
                NativeADDataRef nativeADDataRef = (NativeADDataRef) object;
                tv_title.setText(nativeADDataRef.getTitle());
                // Picasso loads the icon asynchronously, so the image can appear after binding
                // returns.
                Picasso.with(mContext).load(nativeADDataRef.getIconUrl()).into(iv_show);
            }
        }

    }


}
