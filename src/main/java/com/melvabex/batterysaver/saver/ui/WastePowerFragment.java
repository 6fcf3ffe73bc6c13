/*
 * Lists installed apps as candidates for draining power; the app list is built on a worker thread
 * and the result is passed back to the UI through a Handler message. The worker reuses the app
 * list cached in BaseConfig, fills that cache on first use, and splits it into user and system
 * apps under the fragment's lock. The handler then adds the user apps to the list the adapter
 * shows. The checkbox switches between hiding system apps and showing every cached app. A click
 * opens the app's detail screen and remembers its path and row, so onResume can drop the row if
 * the APK is gone.
 */
package com.melvabex.batterysaver.saver.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melvabex.batterysaver.R;
import com.melvabex.batterysaver.base.BaseLazyFragment;
import com.melvabex.batterysaver.saver.config.BaseConfig;
import com.melvabex.batterysaver.saver.model.AppInfoModel;
import com.melvabex.batterysaver.saver.utils.SoftWareUtils;
import com.melvabex.batterysaver.saver.wedgets.WastePowerListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WastePowerFragment extends BaseLazyFragment implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    /**
     * Message code the worker sends once the user and system lists are filled; handleMessage acts
     * only on this code.
     */
    private static final int loadPowerApp = 100;

    private CheckBox checkBox;

    private ListView listView;

    private TextView title;

    /**
     * List handed to the adapter; each change to it is followed by notifyDataSetChanged so the
     * rows redraw.
     */
    private List<AppInfoModel> dataSource = new ArrayList<>();

    private WastePowerListAdapter adapter;

    /**
     * Written by the worker thread while holding the fragment's monitor; apps whose isUserApp is
     * true go here, the rest go to systemSource.
     */
    private List<AppInfoModel> userSource = new ArrayList<>();
    private List<AppInfoModel> systemSource = new ArrayList<>();

    private List<AppInfoModel> appInfoModels = new ArrayList<>();

    /**
     * Built without a Looper argument, so it delivers on the looper of the thread that creates the
     * fragment.
     */
    private Handler wasterPowerHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == loadPowerApp) {
                // At first only user apps are shown; system apps appear only after the checkbox is
                // unchecked.
                dataSource.addAll(userSource);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Cleared the first time the last row becomes visible on a non-empty list, after which the
     * scroll check no longer runs its body.
     */
    private boolean listViewBottom = true;

    /**
     * Adapter index of the last clicked row, -1 when none; paired with sourDir and read in
     * onResume.
     */
    private int position = -1;

    @Override
    public void initView(View view) {
        title = getView(view, R.id.center_title);
        listView = getView(view, R.id.applist);
        checkBox = getView(view, R.id.select_system);
    }

    /**
     * Needs initView to have run first, since listView must already exist when the adapter is set.
     */
    private void initListView() {
        adapter = new WastePowerListAdapter(dataSource, context);
        listView.setAdapter(adapter);
        // Loads installed apps off the UI thread and splits them into user and system apps
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null cache means the apps were never loaded, so they are queried once and
                // stored in BaseConfig for later screens.
                appInfoModels = BaseConfig.getAppInfoModels();
                if (appInfoModels == null) {
                    BaseConfig.setAppInfoModels(SoftWareUtils.getInstalledApps(context));
                    appInfoModels = BaseConfig.getAppInfoModels();
                }
                // Same monitor as the synchronized click, checkbox and resume methods, so the
                // split does not interleave with them.
                synchronized (WastePowerFragment.this) {
                    for (AppInfoModel saverModel : appInfoModels) {
                        if (saverModel.isUserApp()) {
                            userSource.add(saverModel);
                        } else {
                            systemSource.add(saverModel);
                        }
                    }
                }
                // Adapter updates happen in the handler, not on this worker thread.
                wasterPowerHanlder.sendEmptyMessage(loadPowerApp);
            }
        }).start();
    }

    @Override
    public void initData() {
        initListView();
        title.setText(R.string.waste_list);
    }

    @Override
    public void initListener() {
        checkBox.setOnCheckedChangeListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 10 rows, first visible row 6 and 4 rows visible, 6 + 4 equals 10,
                // so the end has been reached.
                if (firstVisibleItem + visibleItemCount == adapter.getCount() && listViewBottom) {
                    if (listView.getCount() == 0) return;
                    listViewBottom = false;
                }
            }
        });
    }

    @Override
    public synchronized void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked removes every system app; unchecked replaces the list with the whole cache, so
        // user and system apps are both shown.
        if (isChecked) {
            if (systemSource != null) {
                dataSource.removeAll(systemSource);
            }
        } else {
            if (appInfoModels != null) {
                dataSource.clear();
                dataSource.addAll(appInfoModels);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public synchronized void onItemClick(AdapterView<?> adapterView, View view, int clickedPosition, long id) {
        // The model comes from the tag on the row's icon, not from clickedPosition.
        AppInfoModel model = (AppInfoModel) view.findViewById(R.id.icon).getTag();
        if (null == model) return;
        Map<String, Object> map = new HashMap<>();
        map.put("p", model.getPackAge());
        SoftWareUtils.appDetail(context, model.getPackAge());
        sourDir = model.getSourDir();
        try {
            File file = new File(sourDir);
            position = clickedPosition;
            // If the APK path is already gone, the row and cache entry are dropped now and
            // position is reset, so onResume skips them.
            if (!file.exists()) {
                adapter.removeItem(clickedPosition);
                position = -1;
                BaseConfig.getAppInfoModels().remove(model);
            }
        } catch (Exception e) {

        }
    }


    @Override
    public int setContentView() {
        return R.layout.wastepower_fragment_layout;
    }

    private String sourDir;

    @Override
    public synchronized void onResume() {
        super.onResume();
        // Drops the clicked app from the list if it was uninstalled meanwhile
        if (sourDir != null && position != -1) {
            try {
                File file = new File(sourDir);
                if (!file.exists()) {
                    // The model is read before removeItem, because removal shifts the rows that
                    // follow.
                    AppInfoModel model = (AppInfoModel) adapter.getItem(position);
                    adapter.removeItem(position);
                    if (BaseConfig.getAppInfoModels() != null) {
                        // The cache entry is removed only if the saved row still has the same APK
                        // path.
                        if (model.getSourDir().equals(sourDir)) {
                            BaseConfig.getAppInfoModels().remove(model);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        // Cleared on each resume so a later resume does not repeat the check.
        sourDir = null;
        position = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
