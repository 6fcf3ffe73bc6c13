/*
 * Lets the user pick one of four power-saving modes from radio buttons, keeps the chosen button's
 * view id in shared preferences under "matter_share", sets a matching coefficient in BaseConfig
 * and shows an estimated remaining use time. initData restores the saved choice, or falls back to
 * the initial mode, by sending it through onCheckedChanged. That method is the one path that
 * restyles the buttons, stores the id, sets the coefficient and refreshes the estimate. A
 * BatteryMonitor feeds updates to onBatteryChanged, which rewrites the level text and the
 * estimate; onResume refreshes from the model cached in BaseConfig.
 */
package com.melvabex.batterysaver.saver.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvabex.batterysaver.R;
import com.melvabex.batterysaver.base.BaseLazyFragment;
import com.melvabex.batterysaver.saver.config.BaseConfig;
import com.melvabex.batterysaver.saver.model.BatteryModel;
import com.melvabex.batterysaver.saver.toggleutils.BatteryMonitor;
import com.melvabex.batterysaver.saver.utils.Constants;
import com.melvabex.batterysaver.saver.utils.MathUtils;
import com.melvabex.batterysaver.saver.utils.MyToast;
import com.melvabex.batterysaver.saver.utils.SharePrefrenceUtil;
import com.melvabex.batterysaver.saver.wedgets.DynamicWaveView;

import java.util.ArrayList;
import java.util.List;

public class PatternFragment extends BaseLazyFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,BatteryMonitor.BatterChangeListener {
    private View saveMatter;
    private View lowPower;
    private View timeChange;
    private RadioButton longAwaitRadio;
    private RadioButton commonMatterRadio;
    private RadioButton sleepMatterRadio;
    private RadioButton initMatterRadio;
    private TextView progress;
    private TextView guessPowerTime;
    private TextView longAwaitText;
    private TextView commonMatterText;
    private TextView sleepMatterText;
    private TextView initMatterText;
    private TextView centerTitle;
    private ImageView longAwaitImageView;
    private ImageView commonMatterImageView;
    private ImageView sleepMatterImageView;
    private ImageView initMatterImageView;
    /**
     * Created in initData, given this fragment as listener in initListener and unregistered in
     * onDestroy.
     */
    private BatteryMonitor batterMonitor;
    private DynamicWaveView waterWaveView;


    @Override
    public int setContentView() {
        return  R.layout.matter_fragment_layout;
    }

    @Override
    public void initView(View v) {
        saveMatter= getView(v,R.id.save_power_matter);
        lowPower=getView(v,R.id.low_power);
        timeChange=getView(v,R.id.time_change);
        longAwaitRadio=(RadioButton)getView(v,R.id.long_await_radiobutton);
        commonMatterRadio=(RadioButton)getView(v,R.id.common_matter_radiobutton);
        sleepMatterRadio=(RadioButton)getView(v,R.id.slpeep_matter_radiobutton);
        initMatterRadio=(RadioButton)getView(v,R.id.init_matter_radiobutton);
        progress=(TextView)getView(v,R.id.battery_degree);
        guessPowerTime=(TextView)getView(v,R.id.guess_power_time);
        longAwaitText=(TextView)getView(v,R.id.long_await_text);
        commonMatterText=(TextView)getView(v,R.id.common_matter_text);
        sleepMatterText=(TextView)getView(v,R.id.slpeep_matter_text);
        initMatterText=(TextView)getView(v,R.id.init_matter_text);
        centerTitle=(TextView)getView(v,R.id.center_title);
        longAwaitImageView=(ImageView)getView(v,R.id.long_await_image);
        commonMatterImageView=(ImageView)getView(v,R.id.common_matter_image);
        sleepMatterImageView=(ImageView)getView(v,R.id.slpeep_matter_image);
        initMatterImageView=(ImageView)getView(v,R.id.init_matter_image);
    }

         /**
          * Filled with the four mode buttons in initListener; checkedRadioButton unchecks every
          * entry, so while this list is empty nothing gets unchecked.
          */
         private List<RadioButton> radioButtons=new ArrayList<>();
    @Override
    public void initData() {
        batterMonitor=new BatteryMonitor(context);
               centerTitle.setText(R.string.matter_change);
             // The saved value is a view id written as a decimal string by onCheckedChanged; when
             // no value exists the initial mode is applied.
             if(SharePrefrenceUtil.isExit(context,"matter_share")){
                  try{
                     // Any exception here falls to the catch and selects the initial mode. That
                     // covers a stored string that is not a number, a view that is not a
                     // RadioButton, or a null view failing inside onCheckedChanged.
                     RadioButton radioButton=(RadioButton)findViewById(Integer.valueOf(SharePrefrenceUtil.getProperties(context,"matter_share")));
                      // Calling the listener directly, rather than setChecked, makes restore run
                      // the same styling, coefficient and toast steps as a user tap.
                      onCheckedChanged(radioButton,true);
                 }catch (Exception e){
                     onCheckedChanged(initMatterRadio,true);
                 }
             }else{
                 onCheckedChanged(initMatterRadio,true);
             }
    }





    @Override
    public void initListener() {
        longAwaitRadio.setOnCheckedChangeListener(this);
        commonMatterRadio.setOnCheckedChangeListener(this);
        sleepMatterRadio.setOnCheckedChangeListener(this);
        initMatterRadio.setOnCheckedChangeListener(this);
        radioButtons.add(longAwaitRadio);
        radioButtons.add(commonMatterRadio);
        radioButtons.add(sleepMatterRadio);
        radioButtons.add(initMatterRadio);
        batterMonitor.setListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.low_power:

                break;
        }
    }

    @Override
    public void onDestroy() {
        // Guards the case where the fragment is destroyed before initData created the monitor.
        if(batterMonitor!=null){
            batterMonitor.unRegisterReceiver();
        }

        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stays -1 when the id matches none of the four cases, which suppresses the toast below.
        int metter=-1;
        if(isChecked){
           // Every check event overwrites the saved id, including the one fired during restore in
           // initData.
           SharePrefrenceUtil.addPropties(context,"matter_share",""+buttonView.getId());
             switch (buttonView.getId()){
                 case  R.id.long_await_radiobutton:
                        // checkedRadioButton resets all four rows to the unselected look first, so
                        // the highlight set on the next two lines must come after it or it would
                        // be overwritten.
                        checkedRadioButton(longAwaitRadio);
                     longAwaitText.setTextColor(Color.parseColor("#D6D6D7"));
                     longAwaitImageView.setImageResource(R.drawable.long_await_matter_on);
                     metter=R.string.long_await_matter;
                        // Each mode case sets its own Constants coefficient in BaseConfig, so the
                        // estimate shown next depends on which branch ran.
                        BaseConfig.setCoefficient(Constants.longAwaiteCoefficient);
                     break;
                 case  R.id.common_matter_radiobutton:
                        checkedRadioButton(commonMatterRadio);
                     commonMatterText.setTextColor(Color.parseColor("#D6D6D7"));
                     commonMatterImageView.setImageResource(R.drawable.common_matter_on);
                     metter=R.string.common_matter;
                     BaseConfig.setCoefficient(Constants.commonCoefficient);
                     break;
                 case  R.id.slpeep_matter_radiobutton:
                        checkedRadioButton(sleepMatterRadio);
                     sleepMatterText.setTextColor(Color.parseColor("#D6D6D7"));
                     sleepMatterImageView.setImageResource(R.drawable.slpeep_matter_on);
                     metter=R.string.slpeep_matter;
                     BaseConfig.setCoefficient(Constants.sleepCoefficient);
                     break;
                 case  R.id.init_matter_radiobutton:
                        checkedRadioButton(initMatterRadio);
                     initMatterText.setTextColor(Color.parseColor("#D6D6D7"));
                     initMatterImageView.setImageResource(R.drawable.init_matter_on);
                     metter=R.string.init_matter;
                     BaseConfig.setCoefficient(Constants.initCoefficient);
                     break;
             }
               if(metter!=-1){
                   MyToast.makeText(context,metter);
               }
            // Before the first battery broadcast has been cached the model can be null, in which
            // case the estimate text is left unchanged.
            if(BaseConfig.getBatteryModel()!=null){
                upadteUi(BaseConfig.getBatteryModel());
            }

        }

    }
    /**
     * Unchecks all buttons in the list and then checks only the given one, which keeps at most one
     * mode checked even though the buttons are handled separately here.
     */
    private void checkedRadioButton(RadioButton radioButton){
            initDefault();
        for(RadioButton button:radioButtons){
                button.setChecked(false);
        }

        radioButton.setChecked(true);


    }
    /**
     * Applies the unselected text color and the "off" icon to all four rows; callers then restyle
     * only the selected row.
     */
    private void  initDefault(){
        longAwaitText.setTextColor(Color.parseColor("#999999"));
        commonMatterText.setTextColor(Color.parseColor("#999999"));
        sleepMatterText.setTextColor(Color.parseColor("#999999"));
        initMatterText.setTextColor(Color.parseColor("#999999"));

        longAwaitImageView.setImageResource(R.drawable.long_await_matter_off);
        commonMatterImageView.setImageResource(R.drawable.common_matter_off);
        sleepMatterImageView.setImageResource(R.drawable.slpeep_matter_off);
        initMatterImageView.setImageResource(R.drawable.init_matter_off);
    }



    @Override
    public void onBatterOkay(Context context, Intent intent) {

    }

    @Override
    public void onBatteryChanged(Context context, Intent intent, BatteryModel modoel) {
            // A null model leaves both the level text and the estimate unchanged.
            if(modoel!=null){
                int current=10;
                int total=modoel.getScale();
                current=modoel.getLevel();
                // Integer percentage from the raw level and scale, for example level 45 of scale
                // 100 gives 45, and level 3 of scale 4 gives 75.
                int degree=current*100/total;
               progress.setText(degree+"%当前电量");

                int level = modoel.getLevel();
                int scale = modoel.getScale();
                int voltage = modoel.getVoltage();
                int temperature = modoel.getTemperature();
                modoel.getTechnology();
                int percentage = level * 100 / scale;
                // Voltage is read in millivolts, so 4123 becomes 4.123f, and the substring below
                // keeps the first three characters, giving "4.1v".
                float volts=(float)voltage/1000;
                String power=String.valueOf(volts).substring(0,3)+"v";
                // Temperature is read in tenths of a degree, so 315 becomes "31.5°C".
                String temp=String.valueOf((float)temperature/10)+"°C";
                upadteUi(modoel);
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(BaseConfig.getBatteryModel()!=null){
            upadteUi(BaseConfig.getBatteryModel());
        }
    }

    private void upadteUi(BatteryModel modoel){
        // The text view is set in initView, and this check skips the update if a refresh arrives
        // before the views exist.
        if(guessPowerTime!=null){
            guessPowerTime.setText(MathUtils.getUseTime(modoel));
        }

    }

    @Override
    public void onBatterLow(Context context, Intent intent) {

    }
}
