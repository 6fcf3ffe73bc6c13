/*
 * Lock-screen page that shows battery state. It finds its views and starts a shimmer, then listens
 * for battery changes through a BatteryMonitor. Each change becomes a percentage that picks a
 * battery picture and status text. Charging over AC or USB also shows a three-stage charging
 * display; otherwise the page shows an estimated use time. initListener needs the monitor created
 * in initData, and onDestroy needs the StatusViewManager created there too.
 */
package com.melvabex.batterysaver.lock.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melvabex.batterysaver.R;
import com.melvabex.batterysaver.base.BaseLazyFragment;
import com.melvabex.batterysaver.saver.model.BatteryModel;
import com.melvabex.batterysaver.saver.toggleutils.BatteryMonitor;
import com.melvabex.batterysaver.saver.utils.MathUtils;
import com.melvabex.batterysaver.saver.utils.StatusViewManager;

public class LockFragment extends BaseLazyFragment {
    private TextView currentBattery;
    private TextView chargeLeft;
    private BatteryMonitor batteryMonitor;
    private ImageView fastImage;
    private ImageView purlingImage;
    private ImageView constantCurrentImage;
    private ImageView circleImage1;
    private ImageView circleImage2;
    private ViewGroup adContainer;
    private ImageView batteryIamge;
    private View batteryStateContainer;
    private View batteryTop;
    public StatusViewManager mStatusViewManager;

    @Override
    public void initView(View view) {
        currentBattery = (TextView) findViewById(R.id.current_batter);
        chargeLeft = (TextView) findViewById(R.id.charge_left);
        batteryIamge = (ImageView) findViewById(R.id.battery_iamge);
        adContainer = (ViewGroup) findViewById(R.id.ad_container);
        batteryStateContainer = findViewById(R.id.batter_state_container);
        fastImage = (ImageView) findViewById(R.id.fast_power);
        purlingImage = (ImageView) findViewById(R.id.purling);
        constantCurrentImage = (ImageView) findViewById(R.id.constant_current);
        circleImage1 = (ImageView) findViewById(R.id.circle_1);
        circleImage2 = (ImageView) findViewById(R.id.circle_2);
        batteryTop = findViewById(R.id.battery_top);
        // The shimmer layout is looked up on the view passed in; the other views go through the
        // base findViewById.
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_tv);
        // Each shimmer pass lasts 800 ms and restarts after a 500 ms pause; it starts as soon as
        // the views are found.
        shimmerFrameLayout.setRepeatMode(Animation.RESTART);
        shimmerFrameLayout.setRepeatDelay(500);
        shimmerFrameLayout.setDuration(800);
        shimmerFrameLayout.startShimmerAnimation();
    }

    @Override
    public void initData() {
        batteryMonitor = new BatteryMonitor(context);
        mStatusViewManager = new StatusViewManager(this, context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {
        batteryMonitor.setListener(new BatteryMonitor.BatterChangeListener() {
            @Override
            public void onBatterOkay(Context context, Intent intent) {

            }

            @Override
            public void onBatterLow(Context context, Intent intent) {

            }

            @Override
            public void onBatteryChanged(Context context, Intent intent, BatteryModel batteryModel) {
                if (batteryModel != null) {
                    // Multiplying before dividing keeps the result usable with integer division:
                    // level 57 of scale 100 gives 5700/100 = 57, and level 149 of scale 200 gives
                    // 14900/200 = 74, since 74.5 is truncated. A scale of 0 would throw
                    // ArithmeticException.
                    int percent = batteryModel.getLevel() * 100 / batteryModel.getScale();
                    currentBattery.setText("当前电量：" + percent + "%");
                    // This charging-time text stays only while plugged in; the other branch
                    // replaces it with the use-time estimate.
                    chargeLeft.setText(MathUtils.caculatePowingTime(percent));
                    changeBatteryImage(percent);
                    // Only AC and USB count as charging; any other plug value, such as wireless,
                    // takes the not-charging branch.
                    if (batteryModel.getPlugged() == BatteryManager.BATTERY_PLUGGED_AC || batteryModel.getPlugged() == BatteryManager.BATTERY_PLUGGED_USB) {
                        changeMatterImage(percent);
                        chargeLeft.setVisibility(View.VISIBLE);
                        batteryStateContainer.setVisibility(View.VISIBLE);
                        batteryTop.setVisibility(View.GONE);
                    } else {
                        chargeLeft.setVisibility(View.VISIBLE);
                        String time = "预计可使用时间" + MathUtils.getUseTime(batteryModel);
                        chargeLeft.setText(time);
                        // INVISIBLE hides the charge-state row but keeps its space in the layout,
                        // while the battery top view takes its place.
                        batteryStateContainer.setVisibility(View.INVISIBLE);
                        batteryTop.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void changeMatterImage(int percent) {
        // Three stages: up to 75 animates the fast image; 76 to 95 turns fast and the first circle
        // on and animates constant current; above 95 turns everything on and animates the purling
        // image.
        if (percent <= 75) {
            fastImage.setImageResource(R.drawable.fastimagechange_animlist);
            // The cast holds only if the resource is an animation list; start begins its frame
            // sequence.
            AnimationDrawable fastAnimation = (AnimationDrawable) fastImage.getDrawable();
            fastAnimation.start();
        } else if (75 < percent && percent <= 95) {
            fastImage.setImageResource(R.drawable.fast_power_on);
            circleImage1.setImageResource(R.drawable.circle_on);
            constantCurrentImage.setImageResource(R.drawable.constantsimagechange_animlist);
            AnimationDrawable constantCurrentAnimation = (AnimationDrawable) constantCurrentImage.getDrawable();
            constantCurrentAnimation.start();
        } else if (percent > 95) {
            fastImage.setImageResource(R.drawable.fast_power_on);
            circleImage1.setImageResource(R.drawable.circle_on);
            circleImage2.setImageResource(R.drawable.circle_on);
            constantCurrentImage.setImageResource(R.drawable.constant_current_on);
            purlingImage.setImageResource(R.drawable.purlingimagechange_animlist);
            AnimationDrawable purlingAnimation = (AnimationDrawable) purlingImage.getDrawable();
            purlingAnimation.start();
        }
    }

    private void changeBatteryImage(int percent) {
        //判断percent的值
        if (percent == 0 || percent < 5) {
            batteryIamge.setImageResource(R.drawable.battery_percent0);
        } else if (5 <= percent && percent < 15) {
            batteryIamge.setImageResource(R.drawable.battery_percent10);
        } else if (15 <= percent && percent < 25) {
            batteryIamge.setImageResource(R.drawable.battery_percent20);
        } else if (25 <= percent && percent < 35) {
            batteryIamge.setImageResource(R.drawable.battery_percent30);
        } else if (35 <= percent && percent < 45) {
            batteryIamge.setImageResource(R.drawable.battery_percent40);
        } else if (45 <= percent && percent < 55) {
            batteryIamge.setImageResource(R.drawable.battery_percent50);
        } else if (55 <= percent && percent < 65) {
            batteryIamge.setImageResource(R.drawable.battery_percent60);
        } else if (65 <= percent && percent < 75) {
            batteryIamge.setImageResource(R.drawable.battery_percent70);
        } else if (75 <= percent && percent < 85) {
            batteryIamge.setImageResource(R.drawable.battery_percent80);
        } else if (85 <= percent && percent < 95) {
            batteryIamge.setImageResource(R.drawable.battery_percent90);
        } else if (95 <= percent && percent <= 100) {
            batteryIamge.setImageResource(R.drawable.battery_percent100);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the manager created in initData, so this relies on initData having run.
        mStatusViewManager.unregisterComponent();
    }

    @Override
    public int setContentView() {
        // The layout must contain every id looked up in initView.
        return R.layout.main_layout;
    }
}
