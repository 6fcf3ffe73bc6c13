/*
 * A title-less dialog that shows a native ad's icon, image, title and description and asks the
 * user to confirm. The install button dismisses the dialog and then calls ConfirmListener.onOk;
 * the cancel icon only dismisses it. The two public constructors store the callback and the ad
 * data before running init, which reads nativeADDataRef to fill the views. With the AdNativeItem
 * constructor, the ad data is taken from that item.
 */
package com.melvabex.library.article.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.R;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.squareup.picasso.Picasso;
import com.melvabex.library.adwrapper.AdNativeItem;

public class ConfirmDownloadDialog  extends Dialog {
    private ImageView ivIcon;
    private ImageView ivImg;
    private ImageView ivCancel;
    private TextView tvTitle;
    private TextView tvDesc;
    private Button btnInstall;
    private ConfirmListener mCallback;
    private NativeADDataRef nativeADDataRef;
    private AdNativeItem adNativeItem;

    public ConfirmDownloadDialog(Context context,NativeADDataRef nativeADDataRef,ConfirmListener callback) {
        super(context);
        mCallback = callback;
        this.nativeADDataRef = nativeADDataRef;
        init();
    }

    public ConfirmDownloadDialog(Context context,AdNativeItem adNativeItem,ConfirmListener callback) {
        super(context);
        mCallback = callback;
        this.adNativeItem = adNativeItem;
        // adNativeItem must be non-null here, since getNativeADDataRef is called on it directly.
        this.nativeADDataRef = adNativeItem.getNativeADDataRef();
        init();
    }


    protected ConfirmDownloadDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected ConfirmDownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void init() {
        // Android requires the window feature to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, then installed as the dialog's whole content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.confirm_download_dialog,null);
        this.setContentView(view);
        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivImg = (ImageView) view.findViewById(R.id.iv_img);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
        btnInstall = (Button) view.findViewById(R.id.btn_install);

        // With no ad data the views keep their layout defaults, and both buttons still work.
        if(nativeADDataRef != null) {
            Picasso.with(getContext()).load(nativeADDataRef.getIconUrl()).into(ivIcon);
            Picasso.with(getContext()).load(nativeADDataRef.getImgUrl()).into(ivImg);
            tvTitle.setText(nativeADDataRef.getTitle());
            tvDesc.setText(nativeADDataRef.getDesc());
        }

        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before the callback, so onOk runs after the dialog has started
                // closing; with a null callback, install behaves like cancel.
                dismiss();
                if(mCallback != null) {
                    mCallback.onOk();
                }
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    /**
     * Confirmation is the only callback offered; cancelling reports nothing to the caller.
     */
    public interface ConfirmListener {
        void onOk();
    }

}
