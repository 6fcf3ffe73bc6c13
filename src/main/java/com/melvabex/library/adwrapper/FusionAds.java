package com.melvabex.library.adwrapper;

/**
 * These numbers are the keys of AdPolicyBean.ad and the values of the ad_position bundle key, so
 * renumbering one moves it to another configured slot.
 */
public interface FusionAds {
    /*广告位定义*/
    int SPLASH_PID = 1;//开屏广告
    int AWAKE_APP_PID = 2;//app 唤醒弹窗广告
    int GAME_RETURN_TO_APP_PID = 3;//下载或者游戏时穿插广告
    int LOCK_TO_APP_PID = 4;//锁屏通知栏广告
    int RESOURCE_LIST_PID = 5;//资源列表
    int STARTER_PID = 6;//启动器激活首页弹窗广告
    int START_GAME_PID = 7;//开始游戏弹窗广告
    int ARTICLE_LIST_NEW_PID = 8;//文章列表穿插广告-最新
    int ARTICLE_LIST_HOT_PID = 9;//文章列表穿插广告-最热
    int RESOURCE_DETAIL_PID = 10;//资源详情广告
    int VIDEO_LIST_PID = 11;//视频列表
    int VIDEO_LIST_HOT_PID = 12;//视频列表-最热
    int ARTICLE_DETAIL_PID = 13;//图文详情
    int EXIT_APP_PID = 14;//退出应用
    /**
     * No slot 15 is defined. adPlacIds below lists only slots 1 to 14.
     */
    int MOD_LIST = 16;//修改器
    int MATERRIAL_LIST = 17;//素材
    int SIGN_BANNER = 18;//互动banner
    int INFO_LIST = 19;
    int OUT_APP = 20;//app外广告
    int GALLERY_PID = 21;//图集
    int INSTALL_PID = 22;//已安装列表
    int APP_LIST = 23;//应用列表
    int TOPIC_DETAIL = 24;//话题详情
    /*可以请求的列表*/
    int[] adPlacIds = {
            SPLASH_PID,
            AWAKE_APP_PID,
            GAME_RETURN_TO_APP_PID,
            LOCK_TO_APP_PID,
            RESOURCE_LIST_PID,
            STARTER_PID,
            START_GAME_PID,
            ARTICLE_LIST_NEW_PID,
            ARTICLE_LIST_HOT_PID,
            RESOURCE_DETAIL_PID,
            VIDEO_LIST_PID,
            VIDEO_LIST_HOT_PID,
            ARTICLE_DETAIL_PID,
            EXIT_APP_PID};
}
