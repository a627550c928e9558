/*
 * Holds app-wide static settings: a storage directory under external storage, the base URL, and
 * the signing key and app id read by CommonInterceptor. It also keeps the credentials for the
 * statistics and download hosts, a set of string keys, a two-entry status label array and two
 * deep-link strings. Every field is a non-final static, so any class can reassign it at runtime.
 */
package com.zalreren.youwu.api;

import android.os.Environment;

import java.io.File;

public class Constant {

    //存储
    public static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Vitality";
    /**
     * Computed once from path when the class loads, with a trailing slash added; reassigning path
     * later does not change this value.
     */
    public static String My_path = path + "/";

    /**
     * 基本参数及url
     */
    public static String BaseUrl1 = "https://base.mediahub.example/";
    /**
     * Appended without a separator after the sorted form pairs in CommonInterceptor.Sign before
     * hashing, so every POST signature depends on it.
     */
    public static String KEY = "YOUR_SIGN_KEY";
    /**
     * Sent as the Appid header on each request that takes CommonInterceptor's generic POST or GET
     * branch.
     */
    public static String APPID = "YOUR_APP_ID";
    /**
     * Stays null until some code assigns it.
     */
    public static String IMEI;
    public static String REQUEST_ID;
    public static String channelKey = "jiejichannel";

    //微信AppId
    public static String GetWxId = "YOUR_WECHAT_APP_ID";

    //统计参数。
    //统计接口的域名
    public static String statistics = "https://stats.mediahub.example";

    /**
     * Concatenated with statistics_appsecret and the timestamp as the MD5 input in
     * statistics_encrypt, and also sent there as both appid and app_id. The host of statistics is
     * what CommonInterceptor compares against to choose that path.
     */
    public static String statistics_Appid = "YOUR_STATISTICS_APP_ID";

    public static String statistics_appsecret = "YOUR_STATISTICS_APP_SECRET";

    //下载接口的域名
    public static String download = "https://dl.mediahub.example";

    /**
     * Plays the same role as statistics_Appid for download_encrypt, but is sent only as appid. The
     * host of download selects that path.
     */
    public static String download_Appid = "YOUR_DOWNLOAD_APP_ID";

    public static String download_appsecret = "YOUR_DOWNLOAD_APP_SECRET";

    /**
     * Each of these keys is a plain string equal to its own field name.
     */
    public static String novel_tab = "novel_tab";

    public static String speed_download = "speed_download";

    public static String game_download = "game_download";

    public static String video_tab = "video_tab";

    public static String home_likegame = "home_likegame";

    public static String outshow_ad_chaping = "outshow_ad_chaping";

    public static String outshow_ad_quanping = "outshow_ad_quanping";

    public static String outshow_ad_xinxiliu = "outshow_ad_xinxiliu";

    /**
     * Index 0 labels an in-progress download and index 1 a completed one.
     */
    public static String []type = new String[] {
            "下载中",
            "已完成"};

    public static boolean isAccept = false;
    /**快手极速版的邀请链接*/
    public static String ksnebula = "ksnebula://webview?url=https://ug-fission.kuaishou.com/commission?layoutType=4&aid=93&cc=share_wxms&cid=2&code=%2524%257Bcode%257D&distributorId=1000000001&inviterId=1000000001&kpn=NEBULA&tid=45&shareToken=SHARE_TOKEN_PLACEHOLDER&subBiz=UG_DISTRIBUTION&shareId=17448094324165&openFrom=%7B%22url%22:%22https://ug-fission.kuaishou.com/commission/outside?cc=share_wxms&kpf=ANDROID_PHONE&fid=1000000001&code=%2524%257Bcode%257D&shareMethod=picture&distributorId=1000000001&kpn=NEBULA&subBiz=UG_DISTRIBUTION&shareId=17448094324165&shareToken=SHARE_TOKEN_PLACEHOLDER&tid=45&openFrom=MIXED_BM_BA_LBXSHD_NSET_DIY16656.ug_distribution&shareMode=app&inviterId=1000000001&shareObjectId=1000000001&aid=93&cid=2%22,%22cc%22:%22share_wxms%22,%22fid%22:%221000000001%22,%22did%22:%22web_00000000000000000000000000000000%22,%22from%22:%22%22,%22channel%22:%22share%22%7D&tokenBlock=1";
    /**
     * Kept fully percent-encoded as one literal, so any edit must preserve that encoding rather
     * than insert raw characters.
     */
    public static String kwai = "kwai://webview?url=https://ug-fission.kuaishou.com/commission?layoutType=4&aid=91&cc=share_wxms&cid=2&code=%2524%257Bcode%257D&distributorId=1000000001&inviterId=1000000001&kpn=KUAISHOU&tid=43&shareToken=SHARE_TOKEN_PLACEHOLDER_2&subBiz=UG_DISTRIBUTION&shareId=17448141808394&openFrom=%7B%22url%22:%22https://ug-fission.kuaishou.com/commission/outside?cc=share_wxms&kpf=ANDROID_PHONE&fid=1000000001&code=%2524%257Bcode%257D&shareMethod=picture&distributorId=1000000001&kpn=KUAISHOU&subBiz=UG_DISTRIBUTION&shareId=17448141808394&shareToken=SHARE_TOKEN_PLACEHOLDER_2&tid=43&openFrom=MIXED_BM_BA_LBXSHD_NSET_DIY16655.ug_distribution&shareMode=app&inviterId=1000000001&shareObjectId=1000000001&aid=91&cid=2%22,%22cc%22:%22share_wxms%22,%22fid%22:%221000000001%22,%22did%22:%22web_00000000000000000000000000000000%22,%22from%22:%22%22,%22channel%22:%22share%22%7D&tokenBlock=1";
}
