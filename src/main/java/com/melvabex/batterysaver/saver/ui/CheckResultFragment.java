/*
 * Shows a battery check result screen: three apps ranked by power use, an estimate of time gained,
 * and battery details. initData fills the battery section at once from BaseConfig and MathUtils.
 * It also starts a background thread that gathers app entries into dataSoure and then sends
 * message 100 to the handler. The handler writes those entries into the three parallel view lists
 * built in initView, so those lists must be filled before the message arrives.
 */
package com.melvabex.batterysaver.saver.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvabex.batterysaver.R;
import com.melvabex.batterysaver.base.BaseFragment;
import com.melvabex.batterysaver.saver.config.BaseConfig;
import com.melvabex.batterysaver.saver.model.AppInfoModel;
import com.melvabex.batterysaver.saver.model.BatteryModel;
import com.melvabex.batterysaver.saver.utils.AdPostionEnum;
import com.melvabex.batterysaver.saver.utils.MathUtils;
import com.melvabex.batterysaver.saver.utils.SoftWareUtils;
import com.melvabex.batterysaver.saver.wedgets.BottomScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CheckResultFragment extends BaseFragment {

    private BottomScrollView scrollView;

    private ImageView appIcon1;

    private ImageView appIcon2;

    private ImageView appIcon3;

    private TextView appTitle1;

    private TextView appTitle2;

    private TextView appTitle3;

    private TextView appLevel1;

    private TextView appLevel2;

    private TextView appLevel3;

    private TextView saveDays;

    private TextView delayTime;

    private TextView batteryHealth;

    private TextView batterType;

    private TextView batteryTempreture;

    private TextView batteryV;

    private TextView threeGTime;

    private TextView wifiOnLine;

    private TextView playVideo;

    private TextView delayTime1;

    /**
     * Starts true and is cleared the first time the scroll view reports reaching the bottom, so
     * the check in initListener passes only once.
     */
    private boolean bottom = true;

    /**
     * Index i of appNames, appIcons and appLevels belongs to the same row, and that row shows
     * entry i of dataSoure.
     */
    private List<TextView> appNames = new ArrayList<>();

    private List<ImageView> appIcons = new ArrayList<>();

    private List<TextView> appLevels = new ArrayList<>();

    private List<AppInfoModel> dataSoure = new ArrayList<AppInfoModel>();

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the fragment,
     * and messages from the worker thread are handled there, where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            synchronized (dataSoure) {
                // Rows are filled only when exactly three entries were gathered; with any other
                // count the rows keep their layout defaults.
                if (what == 100 && dataSoure != null && dataSoure.size() == 3) {
                    for (int i = 0; i < 3; i++) {
                        AppInfoModel model = dataSoure.get(i);
                        if (model != null) {
                            appNames.get(i).setText(model.getAppName());
                            appIcons.get(i).setImageBitmap(model.getIcon());
                            // The percentage comes from the row position plus a random offset, not
                            // from a measurement: row 0 gets 30 to 34, row 1 gets 20 to 24, and
                            // row 2 gets 10 to 14, since nextInt(5) adds 0 to 4.
                            int j = 3 - i;
                            int level = j * 10 + new Random().nextInt(5);
                            appLevels.get(i).setText(level + "%");
                        }
                    }
                }
            }
        }
    };

    @Override
    public void initView(View root) {
        appIcon1 = (ImageView) findViewById(R.id.icon1);
        appIcon2 = (ImageView) findViewById(R.id.icon2);
        appIcon3 = (ImageView) findViewById(R.id.icon3);

        appIcons.add(appIcon1);
        appIcons.add(appIcon2);
        appIcons.add(appIcon3);

        appTitle1 = (TextView) findViewById(R.id.appname1);
        appTitle2 = (TextView) findViewById(R.id.appname2);
        appTitle3 = (TextView) findViewById(R.id.appname3);

        appNames.add(appTitle1);
        appNames.add(appTitle2);
        appNames.add(appTitle3);

        appLevel1 = (TextView) findViewById(R.id.waste_degree1);
        appLevel2 = (TextView) findViewById(R.id.waste_degree2);
        appLevel3 = (TextView) findViewById(R.id.waste_degree3);

        appLevels.add(appLevel1);
        appLevels.add(appLevel2);
        appLevels.add(appLevel3);

        batteryHealth = (TextView) findViewById(R.id.battery_health);

        batterType = (TextView) findViewById(R.id.power_type);
        batteryTempreture = (TextView) findViewById(R.id.battery_tempreture);
        batteryV = (TextView) findViewById(R.id.power_voltage);
        threeGTime = (TextView) findViewById(R.id.three_g_time);
        wifiOnLine = (TextView) findViewById(R.id.wifi_online);
        playVideo = (TextView) findViewById(R.id.play_video);
        delayTime = (TextView) findViewById(R.id.add_time);
        delayTime1 = (TextView) findViewById(R.id.delay_time);
        saveDays = (TextView) findViewById(R.id.account);
        scrollView = (BottomScrollView) findViewById(R.id.resultview_container);
    }

    @Override
    public int setContentView() {
        return R.layout.waste_check_result_fragment_layout;
    }

    @Override
    public void onResume() {
        loadAd();
        super.onResume();
    }

    @Override
    public void initData() {
        initWastePowerListView();
        initBatterMsg();
    }

    private void initBatterMsg() {
        saveDays.setText(MathUtils.getSaveDays());
        // The remaining-time text is computed from the stored battery progress and shown twice,
        // once alone and once after a label.
        String leftTime = MathUtils.caculateLeftTime(BaseConfig.getBatteryProgress());
        delayTime.setText(leftTime);
        delayTime1.setText("延长可用时间：" + leftTime);
        BatteryModel batteryModel = BaseConfig.getBatteryModel();
        // Without a stored battery model the detail fields keep their layout text.
        if (batteryModel != null) {
            batteryHealth.setText("良好");
            batterType.setText(batteryModel.getTechnology());
            // Temperature is scaled by 0.1 and voltage by 0.001 before formatting, e.g. 325
            // becomes 32.5 and 4200 becomes 4.2.
            batteryTempreture.setText(MathUtils.save1point(batteryModel.getTemperature() * 0.1) + "℃");
            batteryV.setText(MathUtils.save2point(batteryModel.getVoltage() * 0.001) + "V");
            // Each usage estimate combines the current battery level with a per-activity constant
            // from MathUtils.
            threeGTime.setText(MathUtils.caculateUsedTimeByTag(batteryModel.getLevel(), MathUtils.threeGTime));
            playVideo.setText(MathUtils.caculateUsedTimeByTag(batteryModel.getLevel(), MathUtils.playVideo));
            wifiOnLine.setText(MathUtils.caculateUsedTimeByTag(batteryModel.getLevel(), MathUtils.wifiOnLine));
        }
    }

    @Override
    public void initListener() {
        scrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                if (isBottom && bottom) {
                    bottom = false;
                }
            }

            @Override
            public void onScrollListener(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });
    }

    private void initWastePowerListView() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cached entries in BaseConfig are used first; otherwise installed user apps are
                // queried with a count of 3, which runs here off the UI thread.
                if (BaseConfig.getUserAppinfoThree() != null) {
                    dataSoure.addAll(BaseConfig.getUserAppinfoThree());
                } else {
                    dataSoure.addAll(SoftWareUtils.getInstalledUserApps(context, 3));
                }
                // Sent only after the list is filled, so the handler sees the complete data.
                handler.sendEmptyMessage(100);
            }
        }).start();
    }

    private void loadAd() {
    }

    private void registerAd(ImageView icon, ImageView img_show, TextView title, TextView summary,
                            ViewGroup parentView, AdPostionEnum positin) {
    }
}
