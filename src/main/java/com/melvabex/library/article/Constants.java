/*
 * String constants shared by the article code: a server base address, the endpoint path for the ad
 * list, and the key strings named as extras for page and category values.
 */
package com.melvabex.library.article;

public class Constants {
  public static final String BASE_URL = "http://203.0.113.10";
  public static final String EXTRA_PAGE_TITLE = "extra_page_title";
  public static final String EXTRA_PAGE_ID = "extra_page_id";
  public static final String EXTRA_PAGE_URL = "extra_page_url";
  public static final String EXTRA_SID = "extra_sic";
  public static final String EXTRA_CID = "extra_cid";
  public static final String URL_GET_AD_LIST = "/api/v1/get_ads";
}
