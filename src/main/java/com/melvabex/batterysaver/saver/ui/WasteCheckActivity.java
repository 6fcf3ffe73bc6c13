/*
 * Hosts the waste-check flow. initData shows a WasteCheckFragment in fragment_container and
 * registers this activity as its ClearOverListener. When the fragment reports that clearing has
 * finished, onClearOver records that in BaseConfig and swaps the container to a
 * CheckResultFragment. The back view finishes the activity.
 */
package com.melvabex.batterysaver.saver.ui;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melvabex.batterysaver.R;
import com.melvabex.batterysaver.base.BaseFragmentActivity;
import com.melvabex.batterysaver.saver.config.BaseConfig;

public class WasteCheckActivity extends BaseFragmentActivity implements WasteCheckFragment.ClearOverListener{
  private  TextView centerTitle;
    private View backTitle;
    private  WasteCheckFragment checkFragment;
    private CheckResultFragment checkResultFragment;
    /**
     * Kept from initData, where it was committed, and reused by onClearOver for the hide call.
     */
    private FragmentTransaction transaction;
    @Override
    public int setContent() {
        return R.layout.wast_check_activity_layout;
    }

    @Override
    public void initView() {
        centerTitle=(TextView)findViewById(R.id.center_title);
        backTitle=findViewById(R.id.back);
    }

    @Override
    public void initData() {
        centerTitle.setText(R.string.wastepower_check);
        transaction=fragmentManager.beginTransaction();
        checkFragment=new WasteCheckFragment();
        checkFragment.setOnClearOverListener(this);
        transaction.replace(R.id.fragment_container,checkFragment).commit();
        backTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClearOver() {
        // Marks the clear as done in BaseConfig before the result screen is shown.
        BaseConfig.setSaveClear(true);
        if(checkFragment!=null){
            transaction.hide(checkFragment);
        }
        // Reuses an existing result fragment if onClearOver runs more than once.
        if(checkResultFragment==null){
            checkResultFragment=new CheckResultFragment();
        }
        // commitAllowingStateLoss lets the replace go through even if the activity state was
        // already saved, since the callback is timed by a background thread; the change may then
        // be lost on restore.
        fragmentManager.beginTransaction().replace(R.id.fragment_container,checkResultFragment).commitAllowingStateLoss();



    }
}
