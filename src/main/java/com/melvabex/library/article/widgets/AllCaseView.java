/*
 * A FrameLayout that inflates one layout holding an empty-data panel, a network-error panel and a
 * loading panel, and shows at most one of them for the status code given to setStateView. It
 * starts hidden and is made visible by the first setStateView call; nothing in this class hides it
 * again, and the finished state only hides the three panels. A retry button in the layout forwards
 * clicks to the BaseView set through setBaseView. The texts of the empty and loading panels can be
 * replaced by a string or a string resource id.
 */
package com.melvabex.library.article.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.R;

public class AllCaseView extends FrameLayout {
    /**
     * The codes are distinct powers of two, but setStateView compares them with exact equality, so
     * a combined value such as 2 | 4 = 6 matches no case: the container still becomes visible and
     * the panels keep their previous state.
     */
    public static final int ACV_ERROR_NET = 2;
    public static final int ACV_EMPTY_DATA = 4;
    public static final int ACV_LOAD_DATA = 8;
    public static final int ACV_LOAD_DATA_FINISHED = 16;

    private LinearLayout llEmptyView;
    private LinearLayout llNetView;
    private LinearLayout llLoadView;
    private TextView emptyDataTv;
    private TextView loadingDataTv;

    /**
     * Receives retry clicks; stays null until setBaseView is called.
     */
    private BaseView baseView;

    public AllCaseView(@NonNull Context context) {
        this(context,null);
    }

    public AllCaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated children directly to this frame, and it must
        // run before the findViewById lookups below, which would otherwise return null.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_all_view, this);
        // Hidden until the first setStateView call.
        setVisibility(GONE);
        llEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        llNetView = (LinearLayout) findViewById(R.id.ll_net_view);
        llLoadView = (LinearLayout) findViewById(R.id.ll_load_view);

        emptyDataTv = (TextView) findViewById(R.id.tv_data_toast);
        loadingDataTv = (TextView) findViewById(R.id.tv_load_toast);

        View clickTry = findViewById(R.id.btn_click_try);
        clickTry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry click before setBaseView is ignored.
                if(baseView == null) {
                    return;
                }
                baseView.showRetry();
            }
        });

    }

    /**
     * Each case sets all three panels explicitly, so the previous state never leaks into the new
     * one; the visibility check runs first so that any call, even with an unknown code, reveals
     * the container.
     */
    public void setStateView(int acv_status){
        if(getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        switch (acv_status) {
            case ACV_EMPTY_DATA:
                //数据为空
                llEmptyView.setVisibility(View.VISIBLE);
                llNetView.setVisibility(View.GONE);
                llLoadView.setVisibility(View.GONE);
                break;
            case ACV_ERROR_NET:
                //网络错误
                llEmptyView.setVisibility(View.GONE);
                llNetView.setVisibility(View.VISIBLE);
                llLoadView.setVisibility(View.GONE);

                break;
            case ACV_LOAD_DATA:
                //正在载入数据
                llEmptyView.setVisibility(View.GONE);
                llNetView.setVisibility(View.GONE);
                llLoadView.setVisibility(View.VISIBLE);
                break;
            // Hides every panel but leaves this container visible.
            case ACV_LOAD_DATA_FINISHED:
                //数据载完成
                llEmptyView.setVisibility(View.GONE);
                llNetView.setVisibility(View.GONE);
                llLoadView.setVisibility(View.GONE);
                break;

        }
    }

    public void setBaseView(BaseView view) {
        this.baseView = view;
    }

    /**
     * Changes only the text and does not switch panels, so it can be called before or after
     * setStateView.
     */
    public void setEmptyDataText(String text) {
        emptyDataTv.setText(text);
    }

    public void setEmptyDataText(@StringRes int id){
        emptyDataTv.setText(id);
    }

    public void setLoadingDataText(String text) {
        loadingDataTv.setText(text);
    }

    public void setLoadingDataText(@StringRes int id) {
        loadingDataTv.setText(id);
    }

    public void setStateView(int acv_status, String text) {
    }

}
