/*
 * Scans installed packages on a worker thread and adds each non-system app to a RecyclerView one
 * message at a time. A package whose details fail to load is added too. After the scan a button is
 * enabled that removes the listed entries one by one with short random pauses. All view changes
 * happen in scanAppHandler, which takes four message codes from the worker threads: append an app,
 * scan finished, remove the last item, removal finished. When removal finishes the registered
 * ClearOverListener is told, unless onDestroy has set isExit.
 */
package com.melvabex.batterysaver.saver.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvabex.batterysaver.R;
import com.melvabex.batterysaver.base.BaseFragment;
import com.melvabex.batterysaver.saver.config.BaseConfig;
import com.melvabex.batterysaver.saver.model.AppInfoModel;
import com.melvabex.library.util.BitmapAndDrawable;
import com.melvabex.batterysaver.saver.utils.MathUtils;
import com.melvabex.batterysaver.saver.wedgets.CheckAPPRecyclerAdapter;
import com.melvabex.batterysaver.saver.wedgets.WaterWaveView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.wasabeef.recyclerview.animators.FadeInRightAnimator;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

public class WasteCheckFragment extends BaseFragment implements View.OnClickListener{
    private TextView titile;
    private WaterWaveView waterWaveView;
    private RecyclerView checkView;
    private View back;
    private TextView apps;
    private TextView savePower;
    private TextView appNumber;
    private TextView scanningDesc;
    private TextView delayTime;
    private ImageView fastPower;
   /**
    * Backing list given to the adapter; the handler appends to it and reads its size for the
    * counters.
    */
   private List<AppInfoModel> dataSource=new ArrayList<>();
   private CheckAPPRecyclerAdapter adapter;
   /**
    * Volatile because onDestroy sets it while the clearing thread reads it in its loop condition.
    */
   private volatile boolean isExit;
   private ClearOverListener onClearOverListener;

    @Override
    public int setContentView() {
        return R.layout.waste_check_fragment_layout;
    }

    @Override
    public void initView(View v) {
        titile=(TextView)findViewById(R.id.center_title);
        waterWaveView=(WaterWaveView)findViewById(R.id.waterwave_view);
        checkView=(RecyclerView)findViewById(R.id.check_waste_view);
        back=findViewById(R.id.back);
        apps=(TextView)findViewById(R.id.waste_power_apps);
        savePower=(TextView)findViewById(R.id.save_power);
        appNumber=(TextView)findViewById(R.id.app_number);
        scanningDesc=(TextView)findViewById(R.id.scaninng_desc);
        delayTime=(TextView)findViewById(R.id.delay_time);
        fastPower=(ImageView)findViewById(R.id.fast_power);
    }

    @Override
    public void initData() {
        // Title set from a literal string rather than a resource.
        titile.setText("耗电检测");
        waterWaveView.setWaveInfo(27,1,50,10, Color.parseColor("#883c3f"));
        waterWaveView.setSourceRadus(120);
        waterWaveView.setVisibility(View.GONE);
        adapter=new CheckAPPRecyclerAdapter(context,dataSource);
        checkView.setLayoutManager(new LinearLayoutManager(context));
        checkView.setAdapter(adapter);
        checkView.setItemAnimator(new SlideInLeftAnimator());
        checkView.setItemAnimator(new FadeInRightAnimator());
        checkView.getItemAnimator().setAddDuration(200);
        checkView.getItemAnimator().setRemoveDuration(200);
        checkView.getItemAnimator().setMoveDuration(200);
        // A change duration of zero makes item change updates appear at once while add, remove and
        // move animate over 200 ms.
        checkView.getItemAnimator().setChangeDuration(0);
        ScanRunningApp();

    }
   /**
    * Four distinct message codes; worker threads send them and handleMessage dispatches on
    * msg.what.
    */
   private final int sendAppInfo=200;
   private final int scanOver =300;
     private int removeApp=400;
      private int removeOver=500;
    /**
     * Created without an explicit looper, so it uses the looper of the thread that constructs the
     * fragment, and every view update below runs there instead of on the worker threads.
     */
    private Handler scanAppHandler=new Handler(){
          @Override
          public void handleMessage(Message msg) {

              if(msg.what==sendAppInfo){
                  AppInfoModel model=(AppInfoModel)msg.obj;
                  if(model!=null){
                  updateAppListview(model);
                  }
              }else  if(msg.what==scanOver){
                        // Scan finished: enables and shows the clear button, swaps the
                        // description, shows the remaining time derived from BaseConfig's battery
                        // progress, and hides the running count.
                        savePower.setEnabled(true);
                  savePower.setVisibility(View.VISIBLE);
                    scanningDesc.setText(R.string.waste_power_deep);
                    delayTime.setText(MathUtils.caculateLeftTime(BaseConfig.getBatteryProgress()));
                    appNumber.setVisibility(View.GONE);
                    fastPower.setVisibility(View.VISIBLE);
              }else  if(msg.what==removeApp){
                  // Each message passes the current last index to the adapter, then shows the size
                  // of dataSource read after that call.
                  adapter.deleteItem(dataSource.size()-1);
                  String count=""+dataSource.size();
                  apps.setText(count);
              }else if(msg.what==removeOver){
                     // Skips the callback once the fragment is being destroyed, so the activity
                     // does not switch fragments for a dead screen.
                     if(onClearOverListener!=null&&!isExit){
                         onClearOverListener.onClearOver();
                     }
              }
          }
      };
    private void updateAppListview(AppInfoModel model){
        // Hidden while entries stream in; the scanOver message shows it again.
        savePower.setVisibility(View.GONE);
        int index=dataSource.size();
        if(model!=null){
            dataSource.add(index,model);
        }
        String count=""+dataSource.size();

        apps.setText(count);

        appNumber.setText(count);
        // Appending at the old size and notifying that single index lets the item animator run for
        // each new row.
        adapter.notifyItemInserted(index);

    }
    private void  ScanRunningApp(){
        // Disabled until the scanOver message arrives, so clearing cannot start on a partial list.
        savePower.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                }catch (Exception e){

                }

                getInstalledApps();
                // Sent after getInstalledApps returns, and therefore queued after every app
                // message that method posted.
                scanAppHandler.sendEmptyMessage(scanOver);
            }
        }).start();
    }

    /**
     * 获取所有非系统app 方法
     */
    private void getInstalledApps() {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm= context.getPackageManager();
        List<PackageInfo>  packs = pm.getInstalledPackages(0);
        List<AppInfoModel> aims=new ArrayList<>();
        for(PackageInfo pi : packs){
            AppInfoModel model=new AppInfoModel();
            ApplicationInfo applicationInfo = null;
            applicationInfo = pi.applicationInfo;
            String processName = applicationInfo.processName;
            // Skips this app's own entry by comparing its package name with the process name,
            // ignoring case.
            if (context.getPackageName().equalsIgnoreCase(processName)) {
                continue;
            }else {
                try {
                    Drawable icon = applicationInfo.loadIcon(pm);
                    Bitmap bitmap=BitmapAndDrawable.bitmapFromDrawable(icon);
                    model.setIcon(bitmap);
                    model.setAppName(applicationInfo.loadLabel(pm)+"");
                    model.setPackAge(applicationInfo.packageName);

                    int uid=applicationInfo.uid;
                    model.setAppid("" + uid);

                    // Package info is fetched again by name, and its system flag decides whether
                    // the app is listed.
                    ApplicationInfo packageAppInfo=pm.getPackageInfo(applicationInfo.packageName,0).applicationInfo;
                    if((packageAppInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0 ){
                        model.setUserApp(true);
                        aims.add(model);
                        Message message=Message.obtain();
                        message.what=sendAppInfo;
                        message.obj=model;
                        scanAppHandler.sendMessage(message);
                        // aims.size() is checked after the add, so only the first four listed apps
                        // get a random pause of 0 to 99 ms; later ones are sent without delay.
                        if(aims.size()<5){
                            Random r=new Random();
                            Thread.sleep(r.nextInt(100));
                                }
                    }else{
                        // System apps are marked but neither added nor posted, so they never reach
                        // the list.
                        model.setUserApp(false);

                    }
                }catch(Exception e){
                    // On any failure while reading the app details, the entry is still listed with
                    // the process name as its label and the platform's default app icon.
                    model.setAppName(processName);
                    Resources re=context.getResources();
                  model.setIcon(BitmapAndDrawable.bitmapFromDrawable(re.getDrawable(android.R.mipmap.sym_def_app_icon)));
                    aims.add(model);
                    scanAppHandler.obtainMessage(sendAppInfo,model).sendToTarget();

                }
            }
        }

    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        savePower.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                 getActivity().finish();
                break;
            case R.id.save_power:
                 clearApps();
                break;
        }
    }
         private void  clearApps(){
             savePower.setEnabled(false);
             // Scrolls to the last row because removal proceeds from the end of the list.
             checkView.smoothScrollToPosition(dataSource.size()-1);
             new Thread(new Runnable() {
                 @Override
                 public void run() {
                     try {
                         // The number of removals is fixed from the size at the start; each takes
                         // 100 to 199 ms, so 10 apps take roughly 1 to 2 seconds. Setting isExit
                         // ends the loop early, but removeOver is still sent.
                         int size=dataSource.size();
                         for(int i=0;i<size&&!isExit;i++){
                             Random random=new Random();
                             Thread.sleep(100+random.nextInt(100));
                             scanAppHandler.sendEmptyMessage(removeApp);
                         }
                         scanAppHandler.sendEmptyMessage(removeOver);
                     }catch (Exception e){

                     }

                 }
             }).start();
         }
         @Override
    public void onDestroy() {
        // Set before super.onDestroy so the clearing thread and the removeOver handler stop acting
        // on this fragment.
        isExit = true;
        super.onDestroy();
    }

    public ClearOverListener getOnClearOverListener() {
        return onClearOverListener;
    }

    public void setOnClearOverListener(ClearOverListener onClearOverListener) {
        this.onClearOverListener = onClearOverListener;
    }
    /**
     * Implemented by the hosting activity; called once removal completes while the fragment is
     * still alive.
     */
    public  interface  ClearOverListener{
        void  onClearOver();
    }

}
