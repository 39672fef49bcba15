/*
 * Holds the app's settings as mutable static fields that other classes read: the splash ad IDs,
 * the remote ad-config URL, the feed-ad loop interval and other keys and sizes.
 */
package com.telsara.boot;

/**
 * 配置文件数据
 */
public class CfgData {

    public static String ename = "Star_Art";

    public static int bnheight = 90;
    public static int feheight = 380;


    /**
     * SplashActivity copies these two values into instance fields when it is created, so a later
     * change does not affect a splash already running.
     */
    public static String pangleid = "YOUR_PANGLE_APP_ID";
    public static String panglespl = "YOUR_PANGLE_SPLASH_ID";

    /**
     * 远程广告配置地址: GetRemoteAdConfig adds the query (action, pkg, version) to it.
     */
    public static String adcfgurl = "https://api.adconfig.example/v1/pjgame.php";

    public static String umkey = "YOUR_UMENG_APP_KEY";
    public static String umchannel = "2345";

    public static String toponid = "YOUR_TOPON_APP_ID";
    public static String toponkey = "YOUR_TOPON_APP_KEY";
    public static String toponbn = "YOUR_TOPON_BN_ID";
    public static String toponrv = "YOUR_TOPON_RV_ID";
    public static String toponui = "YOUR_TOPON_UI_ID";
    public static String toponuv = "YOUR_TOPON_UV_ID";
    public static String toponfe = "YOUR_TOPON_FE_ID";

    /**
     * Logic reads this as the number of seconds between feed-ad refreshes. For example, 60 gives a
     * delay of 60,000 ms.
     */
    public static int custom0 = 60;
    public static int custom1 = 0;
    public static int custom2 = 0;
    public static int custom3 = 0;
    public static int custom4 = 0;
    public static int uvicd = 30;

}
