/*
 * Shows a paged, pull-to-refresh list of articles for the category id passed in the arguments as
 * "extra_cid". Four callbacks all request pages through loadAd: the first time the fragment
 * becomes visible, a pull-to-refresh, a retry, and the end-of-list scroll listener. loadAd
 * restarts loader 1 with a page index. onLoadFinished appends each page to adPopularArts, the list
 * handed to ArticleRvAdapter, and isRefresh decides whether the list is cleared first. Items
 * queued in adList are spliced in every addCount rows by addGDT. AllCaseView shows the loading,
 * empty and no-network states, and the footer LoadMoreView shows whether more pages exist.
 */
package com.melvabex.library.article.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.R;
import com.melvabex.library.Constants;
import com.melvabex.library.adwrapper.AdIds;
import com.melvabex.library.adwrapper.AdNativeItem;
import com.melvabex.library.article.entity.ArticleListEntity;
import com.melvabex.library.article.internal.VideoListener;
import com.melvabex.library.article.loader.ArticleListLoader;
import com.melvabex.library.article.util.EndlessRecyclerOnScrollListener;
import com.melvabex.library.article.widgets.AllCaseView;
import com.melvabex.library.article.widgets.ArticleRvAdapter;
import com.melvabex.library.article.widgets.BaseView;
import com.melvabex.library.article.widgets.HeaderViewRecyclerAdapter;
import com.melvabex.library.article.widgets.LoadMoreView;
import com.melvabex.library.article.widgets.LoadRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own refresh listener, BaseView state callback, load-more listener and video
 * listener, so all of these callbacks share the fields below.
 */
public class ArticleListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseView, EndlessRecyclerOnScrollListener.RvLoadMoreListener, VideoListener {

    private static final String ARTICLE_INDEX_KEY = "index";
    private SwipeRefreshLayout srlPopularArt;
    private LoadRecyclerView lrvPopularArt;
    private HeaderViewRecyclerAdapter hAdapter;
    private List<ArticleListEntity.ArticleListBean> adPopularArts;
    /**
     * Starts at 0, so the first onRefresh always reloads; a refresh within five minutes of the
     * last real one only hides the spinner.
     */
    private long lastRefreshTime;
    private AllCaseView acvView;
    private LoadMoreView loadMoreView;
    /**
     * True only for a pull-to-refresh load; tells onLoadFinished to clear the list and stop the
     * spinner before adding the page.
     */
    private boolean isRefresh;
    /**
     * Set once any page returns data; after that an empty result means end of list rather than an
     * empty or no-network state.
     */
    private boolean isLoaded = false;
    ArticleRvAdapter articleRvAdapter;


    private static final int MINUTE = 60 * 1000; // 分钟



    /**
     * Items waiting to be placed among the articles; notifiRecyclerView appends here and addGDT
     * drains it.
     */
    private List<ArticleListEntity.ArticleListBean> adList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_list,container,false);
        initView(view);
        return view;
    }

    private String getCurrentTime(){
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }


    private void notifiRecyclerView(List<ArticleListEntity.ArticleListBean> alist) {
        adList.addAll(alist);
        addGDT();
    }

    /**
     * Index in adPopularArts of the last item addGDT inserted; -1 means none yet, and onRefresh
     * resets it.
     */
    int adPosition = -1;

    int addCount = 5;
    /**
     * Steps adPosition by addCount for each queued item and inserts it there, so each insert
     * counts the rows already added. Example with 12 articles and adPosition -1: the first item
     * goes to 4 (size 13), the second to 9 (size 14), and the third would need 14, which is not
     * below the size, so it stops.
     */
    private void addGDT() {

        if (adList != null) {
            for (int i = 0; i < adList.size(); i++) {
                ArticleListEntity.ArticleListBean entity = adList.get(i);
                adPosition += addCount;
                // The position is past the end, so the step is undone and the items already placed
                // are dropped from the front of adList; with three or fewer left, the rest are
                // discarded too.
                if (adPopularArts.size() <= adPosition) {
                    adPosition -= addCount;
                    for (int j =0;j<i;j++){
                        adList.remove(0);
                    }
                    if(adList.size()<=3){
                        adList.clear();
                    }
                    break;
                }
                adPopularArts.add(adPosition, entity);
            }
        }
        hAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the state view, the swipe layout and the RecyclerView, with the article adapter
     * wrapped in HeaderViewRecyclerAdapter and the LoadMoreView footer. Runs from onCreateView,
     * before any load reaches hAdapter, srlPopularArt or loadMoreView.
     */
    private void initView(View view){
        acvView = (AllCaseView) view.findViewById(R.id.acv_view);
        acvView.setBaseView(this);
        String adId = AdIds.getBaiduAid();
        String mPlaceId = AdIds.getBaiduPidBanner();
        AdNativeItem item = new AdNativeItem();
        item.setAid(adId)
                .setPid(mPlaceId)
                .setPosition(this.getClass().getName())
                .setAdFrom(Constants.FROM.BD)
                .setAdType(Constants.TYPE.BANNER);

        adContainer = (ViewGroup) view.findViewById(R.id.ll_ad);

        srlPopularArt = (SwipeRefreshLayout) view.findViewById(R.id.srl_popular_art);
        srlPopularArt.setColorSchemeResources(R.color.google_green);
        srlPopularArt.setOnRefreshListener(this);

        lrvPopularArt = (LoadRecyclerView) view.findViewById(R.id.rv_popular_art);
        lrvPopularArt.setItemAnimator(new DefaultItemAnimator());
        lrvPopularArt.setHasFixedSize(true);
        lrvPopularArt.setLayoutManager(new LinearLayoutManager(getActivity()));
        lrvPopularArt.setRvLoadMoreListener(this);

        // This list is the one handed to ArticleRvAdapter; later adds, inserts and clears change
        // it in place and then notify hAdapter.
        adPopularArts = new ArrayList<>();
        articleRvAdapter = new ArticleRvAdapter(getActivity(), adPopularArts,this);
        hAdapter = new HeaderViewRecyclerAdapter(articleRvAdapter);
        loadMoreView = new LoadMoreView(getActivity(), lrvPopularArt);
        hAdapter.addFooterView(loadMoreView.getFooterView());
        lrvPopularArt.setAdapter(hAdapter);
    }

    private ViewGroup adContainer;

    /**
     * restartLoader drops any pending load with id 1 and starts a new one for the given page
     * index.
     */
    private void loadAd(int index){
        Bundle bundle = new Bundle();
        bundle.putInt(ARTICLE_INDEX_KEY,index);
        getSupportLoaderManager().restartLoader(1,bundle,articleListLoader);
    }


    /** 首次可见且尚未加载时，加载第一页 */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is attached; onActivityCreated repeats the check
        // once getActivity() is set.
        if (isVisibleToUser&&!isLoaded&&getActivity()!=null){
            isRefresh = false;
            loadAd(1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays the current hint so a fragment that is already visible when created still loads
        // page 1.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onRefresh() {
        if (System.currentTimeMillis() - this.lastRefreshTime < 5 * MINUTE) {
            // The Handler binds to the main looper, so the spinner is hidden on the UI thread
            // after 1.5 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    srlPopularArt.setRefreshing(false);
                }
            }, 1500);
        } else {
            this.lastRefreshTime = System.currentTimeMillis();
            isRefresh = true;
            // The list will be cleared, so spliced items start again from the top.
            adPosition = -1;
            loadAd(1);
        }
    }

    @Override
    public void showLoading() {
            acvView.setStateView(AllCaseView.ACV_LOAD_DATA);
    }

    @Override
    public void hideLoading() {
        acvView.setVisibility(View.GONE);
    }

    @Override
    public void showRetry() {
        // Reloads page 1 as a normal load, so the existing list is not cleared.
        isRefresh = false;
        showLoading();
        loadAd(1);
    }

    @Override
    public void hideRetry() {

    }

    @Override
    public void setNoDataView() {
        acvView.setStateView(AllCaseView.ACV_EMPTY_DATA);
    }

    @Override
    public void setNoNetView() {
        acvView.setStateView(AllCaseView.ACV_ERROR_NET);
    }



    @Override
    public LoaderManager getSupportLoaderManager() {
        return getActivity().getSupportLoaderManager();
    }

    @Override
    public void onLoadMore(int index) {
        isRefresh = false;
        loadAd(index);
    }

    @Override
    public void onVideoComplete() {
        // Removes whatever row sits at index 2, where onLoadFinished places the type 3 item on a
        // first page.
        adPopularArts.remove(2);
        hAdapter.notifyDataSetChanged();
    }

    private final LoaderManager.LoaderCallbacks<List<ArticleListEntity.ArticleListBean>> articleListLoader = new LoaderManager.LoaderCallbacks<List<ArticleListEntity.ArticleListBean>>() {

        @Override
        public Loader<List<ArticleListEntity.ArticleListBean>> onCreateLoader(int id, Bundle args) {
            int articleIndex = args.getInt(ARTICLE_INDEX_KEY,1);
            // Needs arguments to be set; newInstance skips setArguments when given null.
            return new ArticleListLoader(getContext(),getArguments().getInt("extra_cid",-1),articleIndex);
        }

        @Override
        public void onLoadFinished(Loader<List<ArticleListEntity.ArticleListBean>> loader, List<ArticleListEntity.ArticleListBean> data) {


            if(data!=null&&data.size()>0){
                isLoaded = true;
                hideLoading();
                if (isRefresh) {
                    adPopularArts.clear();
                    srlPopularArt.setRefreshing(false);
                    // Pages hold 20 items: a full page after a refresh turns "more" back on, and a
                    // shorter one marks the end of the list.
                    if(20 == data.size()){
                        loadMoreView.resetMore();
                    }
                }
                if(20 > data.size()){
                    loadMoreView.setNoMore();
                }
                adPopularArts.addAll(data);
                // Applies only when the list holds just this page, which means a first load or a
                // refresh, and that page has at least two items. A 20-item page then gets the type
                // 3 item as its third row, for 21 rows in all.
                if(adList.size() == 0 && adPopularArts.size() == data.size() && data.size() >= 2){
                    ArticleListEntity.ArticleListBean bean = new ArticleListEntity.ArticleListBean();
                    bean.setType(3);
                    adPopularArts.add(2,bean);
                }
                if (adList.size() == 0) {
                    initGdt();
                } else {
                    addGDT();
                }
                hAdapter.notifyDataSetChanged();
            }else{
                srlPopularArt.setRefreshing(false);
                // After a successful load, an empty result only ends paging for load-more; a
                // refresh leaves the list as it was.
                if (isLoaded) {
                    if (!isRefresh) {
                        loadMoreView.setNoMore();
                    }
                } else if (data == null) {
                    setNoNetView();
                } else {
                    setNoDataView();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<List<ArticleListEntity.ArticleListBean>> loader) {

        }
    };

    private void initGdt() {

    }

    public static ArticleListFragment newInstance(Bundle args){
        ArticleListFragment articleListFragment = new ArticleListFragment();
        if(args!=null){
            articleListFragment.setArguments(args);
        }
        return articleListFragment;
    }
}
