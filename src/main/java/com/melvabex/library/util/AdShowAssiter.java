/*
 * Binds one native ad item onto caller-supplied views and wires up its show and click reporting.
 * Every view argument is optional: a null view is skipped, while a null item stops the call with a
 * debug log before any view is touched. The two overloads run the same steps. The overload that
 * takes a position also rejects a null position and stores the position on the item first.
 */
package com.melvabex.library.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melvabex.library.adwrapper.AdNativeItem;

public class AdShowAssiter {
	public static void showAd(final Context mContext,ImageView bigAdImage,ImageView smallAdIcon,TextView adDesc,TextView adName,View adShowView,final AdNativeItem adnative,String position){
		if (null==position||null==adnative) {
			MyLog.d("<adnativeitem> %s", "the adnative is null");
			return;
		}
			// The position is stored before doShow runs below, so it is already set on the item
			// when the show is reported.
			adnative.setPosition(position);
			if(null!=bigAdImage){
				// Picasso loads the image asynchronously, so the view is filled some time after
				// this method returns.
				Picasso.with(mContext).load(adnative.getImage()).into(bigAdImage);
			}
			if(null!=smallAdIcon){
				Picasso.with(mContext).load(adnative.getIcon()).into(smallAdIcon);
			}
			if(null!=adDesc){
				adDesc.setText(adnative.getDesc());
			}
		    if(null!=adName){
		    	adName.setText(adnative.getTitle());
		    }
		    if(null!=adShowView){
		    	adShowView.setVisibility(View.VISIBLE);
		    	adnative.doShow(adShowView);
		    	// This replaces any click listener already on the view, so each click goes only to
		    	// the item's doClick.
		    	adShowView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						adnative.doClick(v);
					}
				});
		    }
	}
	
	public static void showAd(final Context mContext,ImageView bigAdImage,ImageView smallAdIcon,TextView adDesc,TextView adName,View adShowView,final AdNativeItem adnative){
		if (null==adnative) {
			MyLog.d("<adnativeitem> %s", "the adnative is null");
			return;
		}
			if(null!=bigAdImage){
				Picasso.with(mContext).load(adnative.getImage()).into(bigAdImage);
			}
			if(null!=smallAdIcon){
				Picasso.with(mContext).load(adnative.getIcon()).into(smallAdIcon);
			}
			if(null!=adDesc){
				adDesc.setText(adnative.getDesc());
			}
		    if(null!=adName){
		    	adName.setText(adnative.getTitle());
		    }
		    if(null!=adShowView){
		    	adShowView.setVisibility(View.VISIBLE);
		    	adnative.doShow(adShowView);
		    	adShowView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						adnative.doClick(v);
					}
				});
		    }
	}
	
}
