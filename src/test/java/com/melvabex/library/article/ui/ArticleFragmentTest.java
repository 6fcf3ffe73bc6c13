/*
 * Runs the article screen against the local stub servers inside a bare AppCompatActivity. The
 * first test walks the tabs and the first page's list, opens an article and an ad row, and loads
 * later pages until the end text. It then does a pull to refresh. The second test opens a category
 * with no articles. The helpers read only the rows the RecyclerView has attached, so the test
 * scrolls before looking for a title.
 */
package com.melvabex.library.article.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.library.R;
import com.melvabex.batterysaver.Harness;
import com.melvabex.library.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentTest {
    /**
     * Address of the stub server, under which article links are expected.
     */
    private static final String BASE = "http://127.0.0.1:8080";

    @Test
    public void tabsPagingRefreshAndOpeningAnArticle() throws Exception {
        Harness.startServers();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist before the next lookup.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ArticleFragment()).commitNow();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tb_article_tab);
        // The three tab titles read recommended, power saving and charging.
        Harness.until(() -> tabs.getTabCount() == 3);
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("省电", tabs.getTabAt(1).getText());
        assertEquals("充电", tabs.getTabAt(2).getText());

        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, which finds
        // the first tab's page.
        View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_article_page + ":0").getView();
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_popular_art);
        Harness.until(shown(list, "第1篇：手机待机耗电快，先查这几个设置"));
        // no video ad: its slot goes, 20 articles and the footer stay
        Harness.until(() -> list.getAdapter().getItemCount() == 21);
        View article = row(list, "第1篇：手机待机耗电快，先查这几个设置");
        // A gone promote label marks a plain article.
        assertEquals(View.GONE, article.findViewById(R.id.tv_promote).getVisibility());
        article.performClick();
        // Tapping the article is expected to open DetailActivity with the article's full page URL.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(BASE + "/files/article.html", started.getStringExtra(DetailActivity.EXTRA_PAGE_URL));

        // the entry with an adId shows as an ad
        list.scrollToPosition(4);
        // Scrolling to position 4 first attaches the ad row, so row() can find it.
        Harness.until(shown(list, "超级省电：一键延长待机两小时"));
        assertEquals(View.VISIBLE, row(list, "超级省电：一键延长待机两小时").findViewById(R.id.tv_promote).getVisibility());

        // the end of the list loads pages 2 and 3 (45 articles in category 1), then nothing more
        Harness.until(() -> {
            // Each pass scrolls far down to reach the end of the list and checks the tags of the
            // rows now attached.
            list.scrollBy(0, 100000);
            assertTagsShown(list);
            return Harness.texts(list).contains("第45篇：屏幕亮度和耗电的关系") && Harness.texts(list).contains("没有更多了");
        });
        // 45 articles plus the footer.
        assertEquals(46, list.getAdapter().getItemCount());

        // pulling refreshes: the first page again
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.findViewById(R.id.srl_popular_art);
        // The refresh listener is private, so it is read by reflection and called directly, as a
        // pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The count falls from 46 to 22, showing the later pages were dropped for the first one.
        Harness.until(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(0);
        Harness.until(shown(list, "第1篇：手机待机耗电快，先查这几个设置"));
    }

    @Test
    public void anEmptyCategorySaysSo() throws Exception {
        Harness.startServers();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        // Category 99 is expected to give no articles, so the list should show the empty-data
        // text.
        args.putInt("extra_cid", 99);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ArticleListFragment.newInstance(args)).commitNow();
        // The text is looked for anywhere in the window, not only in the list.
        Harness.until(shown(activity.getWindow().getDecorView(), "数据为空"));
    }

    /** rows that show an article, not an ad, show its tags */
    private static void assertTagsShown(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows lacking a promote label, such as the footer, are skipped. A gone label means an
            // article, which must show its tags.
            if (row.findViewById(R.id.tv_promote) != null && row.findViewById(R.id.tv_promote).getVisibility() == View.GONE) {
                assertEquals(View.VISIBLE, row.findViewById(R.id.tv_art_tags).getVisibility());
            }
        }
    }

    private static View row(RecyclerView list, String title) {
        // Only attached children are searched, and a missing title fails with every text shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_art_title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + Harness.texts(list));
    }

    private static BooleanSupplier shown(final View view, final String text) {
        // Re-reads the texts on each call, so Harness.until sees new rows.
        return () -> Harness.texts(view).contains(text);
    }
}
