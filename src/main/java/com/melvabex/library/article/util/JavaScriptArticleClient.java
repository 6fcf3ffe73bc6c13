package com.melvabex.library.article.util;

/**
 * 文章页 js 接口对象（"article"），页面没有调用的方法
 */
public class JavaScriptArticleClient {
}
