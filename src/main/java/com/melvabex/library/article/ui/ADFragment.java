/*
 * Shows up to twelve native ads from two sources in a grid. Loading starts the first time the page
 * becomes visible and not yet loaded, and runs as a chain. notifiData adds items to gdtlist and
 * moves on to the second source once that list holds twelve. notifiBdData adds items to bdlist,
 * and once both lists hold twelve it attaches the adapter and hides the state view. isLoaded is
 * set only at that point, so visibility changes after that do not start loading again. The adapter
 * interleaves the two lists and can put a confirmation dialog before install clicks.
 */
package com.melvabex.library.article.ui;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.R;
import com.squareup.picasso.Picasso;
import com.melvabex.library.adwrapper.AdNativeItem;
import com.melvabex.library.article.widgets.AllCaseView;
import com.melvabex.library.article.widgets.BaseView;
import com.melvabex.library.article.widgets.ConfirmDownloadDialog;

import java.util.ArrayList;
import java.util.List;

public class ADFragment extends Fragment implements BaseView {
  private GridView gridview;
  private AllCaseView acvView;
  private boolean isLoaded = false;
  private List<AdNativeItem> gdtlist = new ArrayList<>();
  private List<AdNativeItem> bdlist = new ArrayList<>();
  /**
   * Read from default shared preferences under "CONFIRM_DOWNLOAD" (default false) each time the
   * view is created; when true, every install click first shows ConfirmDownloadDialog.
   */
  private boolean confirmDownload;

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser && !isLoaded) {
      initGDTAd();
    }
  }

  private void notifiBdData(List<AdNativeItem> datas) {
    bdlist.addAll(datas);
    // Until both lists reach twelve, another second-source request follows, even when gdtlist is
    // the one still short.
    if (bdlist.size() >= 12 && gdtlist.size() >= 12) {
      isLoaded = true;
      // The adapter reads gdtlist and bdlist through the outer fields, so its contents reflect
      // those lists whenever getView runs.
      gridview.setAdapter(new ADAdapter(getActivity()));
      hideLoading();
      return;
    }
    initBdAd();
  }

  private void notifiData(List<AdNativeItem> datas) {
    gdtlist.addAll(datas);
    if (gdtlist.size() >= 12) {
      initBdAd();
      return;
    }
    initGDTAd();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    confirmDownload = PreferenceManager.getDefaultSharedPreferences(getActivity())
        .getBoolean("CONFIRM_DOWNLOAD", false);
    View view = inflater.inflate(R.layout.fragment_article_ad, container, false);
    initView(view);
    return view;
  }

  private void initView(View view) {
    gridview = (GridView) view.findViewById(R.id.gridview);
    acvView = (AllCaseView) view.findViewById(R.id.allcaseview);
    acvView.setBaseView(this);
  }

  public static ADFragment newInstance() {
    ADFragment fragment = new ADFragment();
    return fragment;
  }

  @Override public LoaderManager getSupportLoaderManager() {
    return getActivity().getSupportLoaderManager();
  }

  @Override public void showLoading() {
    acvView.setStateView(AllCaseView.ACV_LOAD_DATA);
  }

  @Override public void hideLoading() {
    acvView.setVisibility(View.GONE);
  }

  @Override public void showRetry() {
  }

  @Override public void hideRetry() {
  }

  @Override public void setNoNetView() {
    acvView.setStateView(AllCaseView.ACV_ERROR_NET);
  }

  @Override public void setNoDataView() {
    acvView.setStateView(AllCaseView.ACV_EMPTY_DATA);
  }

  private class ADAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public ADAdapter(Context c) {
      mContext = c;
      mLayoutInflater = LayoutInflater.from(mContext);
    }

    // 最多显示 12 个
    @Override public int getCount() {
      // Caps the cell count at twelve: 12 + 12 = 24 gives 12, while 3 + 2 = 5 gives 5. With both
      // lists full, cells 0 to 11 use at most six items from each list.
      int total = gdtlist.size() + bdlist.size();
      total = total <= 12 ? gdtlist.size() + bdlist.size() : 12;
      return total;
    }

    @Override public long getItemId(int position) {
      return 0;
    }

    @Override public Object getItem(int position) {
      return 1;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      AdItemViewHolder viewHolder = null;
      if (convertView == null) {
        viewHolder = new AdItemViewHolder();
        convertView = mLayoutInflater.inflate(R.layout.item_ad, parent, false);
        viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        viewHolder.bt_install = (Button) convertView.findViewById(R.id.bt_install);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (AdItemViewHolder) convertView.getTag();
      }
      AdNativeItem data = null;
      // 偶数位取广点通，奇数位取百度，交替填充
      switch (position % 2) {
        case 0: {
          if (gdtlist != null && gdtlist.size() > position / 2) {
            data = gdtlist.get(position / 2);
            String title = data.getTitle();
            Picasso.with(getActivity()).load(data.getIcon()).into(viewHolder.iv_icon);
            viewHolder.tv_title.setText(subStringTitle(title));
            data.doShow(viewHolder.bt_install);
            // The anonymous listener can only capture effectively final locals. Each bind replaces
            // the listener, so a recycled cell always clicks the ad it now shows.
            final AdNativeItem finalData = data;
            viewHolder.bt_install.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(final View v) {
                // On OK, or at once when confirmation is off, doClick receives the button that was
                // tapped.
                if (confirmDownload) {
                  new ConfirmDownloadDialog(getActivity(), finalData, new ConfirmDownloadDialog.ConfirmListener() {
                    @Override public void onOk() {
                      finalData.doClick(v);
                    }
                  }).show();
                } else {
                  finalData.doClick(v);
                }
              }
            });
          }
          break;
        }
        case 1:
          // Same binding as the even branch, but it draws from bdlist.
          if (bdlist != null && bdlist.size() > position / 2) {
            data = bdlist.get(position / 2);
            String title = data.getTitle();
            Picasso.with(getActivity()).load(data.getIcon()).into(viewHolder.iv_icon);
            viewHolder.tv_title.setText(subStringTitle(title));
            data.doShow(viewHolder.bt_install);
            final AdNativeItem finalData = data;
            viewHolder.bt_install.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(final View v) {
                if (confirmDownload) {
                  new ConfirmDownloadDialog(getActivity(), finalData, new ConfirmDownloadDialog.ConfirmListener() {
                    @Override public void onOk() {
                      finalData.doClick(v);
                    }
                  }).show();
                } else {
                  finalData.doClick(v);
                }
              }
            });
          }
          break;
      }
      return convertView;
    }
  }

  /**
   * Stored as the tag of each inflated item_ad view, so recycled cells skip the findViewById
   * lookups.
   */
  class AdItemViewHolder {
    public ImageView iv_icon;
    public TextView tv_title;
    public Button bt_install;
  }

  /**
   * Keeps at most the first four characters: "Weather" becomes "Weat" and "Map" stays as it is.
   * title must not be null, because length() is called on it directly.
   */
  private String subStringTitle(String title) {
    if (title.length() > 4) {
      title = title.substring(0, 4);
    }
    return title;
  }

  private void initBdAd() {
  }

  private void initGDTAd() {
  }

}
