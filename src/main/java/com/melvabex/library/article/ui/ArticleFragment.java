/*
 * Shows article categories as tabs over a ViewPager, with a state view covering the page while the
 * categories load. Creating the view starts the category loader. When the loader returns a
 * non-empty list, it is copied into categories and the no-argument initView wires the pager
 * adapter and tabs; otherwise the state view shows the network-error state. A GLSurfaceView added
 * to the layout stores the GPU renderer string in shared preferences. A receiver helper shows or
 * hides the left button by page position until the view is destroyed.
 */
package com.melvabex.library.article.ui;

import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.library.R;
import com.melvabex.library.article.entity.CategoryListEntity;
import com.melvabex.library.article.loader.CategoryListLoader;
import com.melvabex.library.article.util.CustomReciverUtils;
import com.melvabex.library.article.widgets.AllCaseView;
import com.melvabex.library.article.widgets.ArticleFmAdapter;
import com.melvabex.library.article.widgets.BaseView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ArticleFragment extends Fragment implements BaseView {

  private TabLayout tbArticleTab;
  private ViewPager vpArticlePage;
  private AllCaseView acvView;
  private ImageView leftButton;
  private ArticleFmAdapter articleFmAdapter;
  /**
   * The same list instance is handed to ArticleFmAdapter, and it is refilled in place on every
   * successful load.
   */
  private List<CategoryListEntity.CategoryBean> categories = new ArrayList();
  private CustomReciverUtils customReciverUtils;

  /**
   * Loader ID used with the activity's loader manager; restartLoader with this ID replaces any
   * loader already registered under it.
   */
  public static final int REQUEST_ARTICLE = 0;
  public static final int PREPARE_URL = 1;

  public ArticleFragment() {
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_article, container, false);
    initView(view);
    return view;
  }

  private void initView(View view) {
    // The renderer's onSurfaceCreated runs on the GL thread once the surface exists, so the
    // preference write happens some time after view creation.
    GLSurfaceView glSurfaceView = new GLSurfaceView(getActivity());
    glSurfaceView.setRenderer(new Renderer());
    FrameLayout glSurfaceLayout = (FrameLayout) view.findViewById(R.id.glsurface);
    glSurfaceLayout.addView(glSurfaceView);
    acvView = (AllCaseView) view.findViewById(R.id.acv_view);
    acvView.setBaseView(this);
    tbArticleTab = (TabLayout) view.findViewById(R.id.tb_article_tab);
    vpArticlePage = (ViewPager) view.findViewById(R.id.vp_article_page);
    // Must run after acvView is assigned, because showLoading uses it right away.
    loadArticle();

    leftButton = (ImageView) view.findViewById(R.id.left_lock_button);
    leftButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (leftButtonListener != null) {
          leftButtonListener.onLeftButton();
        }
      }
    });
    customReciverUtils = new CustomReciverUtils(getContext());
    customReciverUtils.setListener(new CustomReciverUtils.OnpageChangedListener() {
      @Override public void onPageLockFragment(int position) {
        // Only page position 2 shows the left button; every other position hides it.
        if (position == 2) {
          leftButton.setVisibility(View.VISIBLE);
        } else {
          leftButton.setVisibility(View.GONE);
        }
      }
    });
  }

  private void initView() {
    articleFmAdapter = new ArticleFmAdapter(getFragmentManager(), categories);
    vpArticlePage.setAdapter(articleFmAdapter);
    // Setting the offscreen limit to the page count keeps every category page alive once created;
    // for example, 5 categories give a limit of 5.
    vpArticlePage.setOffscreenPageLimit(articleFmAdapter.getCount());
    vpArticlePage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tbArticleTab));
    tbArticleTab.setTabGravity(TabLayout.GRAVITY_FILL);
    tbArticleTab.setupWithViewPager(vpArticlePage);
  }

  private final LoaderManager.LoaderCallbacks<List<CategoryListEntity.CategoryBean>> categoryLoader =
      new LoaderManager.LoaderCallbacks<List<CategoryListEntity.CategoryBean>>() {
        @Override public Loader<List<CategoryListEntity.CategoryBean>> onCreateLoader(int id, Bundle args) {
          return new CategoryListLoader(getContext());
        }

        @Override public void onLoadFinished(Loader<List<CategoryListEntity.CategoryBean>> loader,
            List<CategoryListEntity.CategoryBean> data) {
          // A null or empty list, which is what the loader returns on failure, is shown as a
          // network error.
          if (data != null && data.size() > 0) {
            hideLoading();
            try {
              // The list is cleared first, so a reload through showRetry replaces the categories
              // instead of adding to them.
              categories.clear();
              categories.addAll(data);
            } catch (Exception e) {
              acvView.setStateView(AllCaseView.ACV_ERROR_NET);
              return;
            }
            // Each successful load builds a new adapter and adds one more page-change listener to
            // the pager.
            initView();
          } else {
            acvView.setStateView(AllCaseView.ACV_ERROR_NET);
          }
        }

        @Override public void onLoaderReset(Loader<List<CategoryListEntity.CategoryBean>> loader) {
        }
      };

  private void loadArticle() {
    showLoading();
    // restartLoader is used rather than initLoader, so each call, retries included, drops the
    // previous result and fetches again.
    getSupportLoaderManager().restartLoader(REQUEST_ARTICLE, null, categoryLoader);
  }

  @Override public LoaderManager getSupportLoaderManager() {
    // Loaders come from the hosting activity's manager, so loader IDs are scoped to the activity
    // rather than to this fragment.
    return getActivity().getSupportLoaderManager();
  }

  @Override public void showLoading() {
    acvView.setVisibility(View.VISIBLE);
    acvView.setStateView(AllCaseView.ACV_LOAD_DATA);
  }

  /**
   * A retry re-runs the full load, which shows the loading state again.
   */
  @Override public void showRetry() {
    loadArticle();
  }

  @Override public void hideLoading() {
    acvView.setVisibility(View.GONE);
  }

  @Override public void setNoNetView() {

  }

  @Override public void hideRetry() {

  }

  @Override public void setNoDataView() {

  }

  /**
   * Arguments are attached only when the bundle is not null.
   */
  public static ArticleFragment newInstance(Bundle bundle) {
    ArticleFragment articleFragment = new ArticleFragment();
    if (bundle != null) {
      articleFragment.setArguments(bundle);
    }
    return articleFragment;
  }

  private class Renderer implements GLSurfaceView.Renderer {

    @Override public void onSurfaceCreated(GL10 gl, EGLConfig config) {
      SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
      // commit writes synchronously, and here it runs on the GL thread rather than the UI thread.
      mSharedPreferences.edit().putString("gpuVendor", gl.glGetString(GL10.GL_RENDERER)).commit();
    }

    @Override public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override public void onDrawFrame(GL10 gl) {
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Releases the receiver helper when the view goes away; the null check covers a view whose
    // setup never reached its creation.
    if (customReciverUtils != null) {
      customReciverUtils.unRegisterReceiver();
    }
  }

  public interface OnClickedLeftButtonListener {
    public void onLeftButton();
  }

  /**
   * Optional; left-button clicks do nothing while this is null.
   */
  private OnClickedLeftButtonListener leftButtonListener;

  public void setLeftButtonListener(OnClickedLeftButtonListener listener) {
    leftButtonListener = listener;
  }
}
