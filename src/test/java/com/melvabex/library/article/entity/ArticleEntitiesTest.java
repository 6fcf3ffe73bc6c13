/*
 * Parses canned product answers from the stub data folder into the article entities. The first
 * test reads the categories and the lock category id from ga.json. The second wraps the items of
 * articles.json as an articleList page and lets Articles.prepareArticles turn entries carrying an
 * adId into self native ads. It then parses the page into ArticleListEntity.
 */
package com.melvabex.library.article.entity;

import com.melvabex.library.Constants;
import com.melvabex.library.adwrapper.AdNativeItem;
import com.melvabex.library.adwrapper.Articles;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ArticleEntitiesTest {

    /**
     * Reads product/<name> under the stub.data folder as UTF-8 JSON.
     */
    private static JSONObject product(String name) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(
                Paths.get(System.getProperty("stub.data"), "product", name)), "UTF-8"));
    }

    @Test
    public void categoriesAndLockCidFromTheGaAnswer() throws Exception {
        CategoryListEntity entity = new CategoryListEntity(product("ga.json"));
        assertEquals(1, entity.getLock_cid());
        assertEquals(0, entity.getResult().getCode());
        List<?> categories = entity.getCategory();
        // ga.json holds three categories, and the second has cid 2.
        assertEquals(3, categories.size());
        CategoryListEntity.CategoryBean second = (CategoryListEntity.CategoryBean) categories.get(1);
        assertEquals(2, second.getCid());
        assertEquals("省电", second.getTitle());
    }

    @Test
    public void articlePageWithAdIdEntriesBecomingSelfNativeAds() throws Exception {
        JSONObject page = new JSONObject().put("articleList", product("articles.json").getJSONArray("items"));
        // prepareArticles runs on the page before it is parsed, so the parsed list carries the ad
        // items.
        Articles.prepareArticles(page, RuntimeEnvironment.getApplication());
        List<ArticleListEntity.ArticleListBean> list = new ArticleListEntity(page).getArticleList();
        assertEquals(5, list.size());

        ArticleListEntity.ArticleListBean article = list.get(2);
        // Position 2 is a plain article: no ad item, type 2, and three icon URLs.
        assertNull(article.getAdNativeItem());
        assertEquals(2, article.getType());
        // The %d and {base} markers stay unfilled at this stage.
        assertEquals("第%d篇：三张图看懂锂电池的寿命", article.getTitle());
        assertEquals(3, article.getIconUrl().size());
        assertEquals("{base}/files/article.html", article.getArticleUrl());

        // Position 3 is the entry with an adId, now a self native ad with its own title, icon and
        // description.
        AdNativeItem ad = list.get(3).getAdNativeItem();
        assertEquals(Constants.FROM.SELF, ad.getAdFrom());
        assertEquals(Constants.TYPE.NATIVE, ad.getAdType());
        assertEquals("self_native_1", ad.getAid());
        assertEquals("超级省电：一键延长待机两小时", ad.getTitle());
        assertEquals("{base}/files/icon.png", ad.getIcon());
        assertEquals("清理耗电应用，智能切换省电模式", ad.getDesc());
    }
}
