/*
 * Holds app-wide settings as static fields: server, CDN and login addresses, websocket hosts,
 * navigation link targets, string names used as keys for tokens, user data and danmu or autoplay
 * settings, and mutable session values such as user id, user type and a score. Most fields are
 * non-final, so any code can reassign them at runtime and every later reader sees the new value.
 */
package zaldarel.chrome.constant;

import android.content.Context;

public class AppConstant {

    public static String BASE_URL = "https://book.vendor.example";

    public static String CDN = "https://static.portal.example";

    public static final String LOGIN_URL = "https://www.portal.example/pages/login.html";

    /**
     * The value matches the field's lowercase name, as with the other key-like strings below, so
     * it reads as a lookup name rather than the token itself.
     */
    public static String TOKEN = "token";

    /**
     * Starts at 0, like usertype and scoreAccount, until some code assigns it.
     */
    public static int USERID;


    public static String USERNAME = "username";

    public static String schoolName = "schoolName";

    public static int usertype;

    public static float scoreAccount;//乐币

    public static String DANMU_SWITCH = "danmu_switch";
    //弹幕位置
    public static String DANMU_POSITION = "danmu_position";
    public static String DANMU_TEXTCOLORNUM = "danmu_textcolornum";
    public static String DANMU_TEXTSIZENUM = "danmu_textsizenum";
    public static String DANMU_ALPHANUM = "danmu_alphanum";
    public static String AUTOPLAY = "autoplay";
    public static String unify_agreement = "unify_agreement";
    //scheme
    public static String domain = "a1.portal.example";
    public static String appname = "xxtest1";
    /**
     * Starts true and is mutable, so any code can switch it off.
     */
    public static boolean OpenAnswer = true;
    public static final String origin_packagename = "org.chromium.chrome";
    // 聊天室数据
    //websocket地址
    public static String smallwebsocketHost = "wss://webchat.vendor.example/api/smallclass/";
    public static String websocketHost = "wss://webchat.vendor.example/api/webchat/";

    // 跳转地址
    public static final String URL_BAIDU_COM = "https://m.baidu.com/";
    public static final String URL_SPORTS_COM = "https://www.hupu.com";
    public static final String URL_PEOPLE_COM = "http://www.people.com.cn/";
    public static final String URL_TAOBAO_COM = "https://browser.vendor.example/Nav.shtml";

    //未成年隐私说明
    public static final String xx_aprivacy_shtml = "https://www.browserapp.example/aprivacy.shtml";



    /**
     * The context is ignored, and the current BASE_URL is returned, so reassigning the field
     * changes what every caller gets.
     */
    public static String getBaseUrl(Context context) {
        return BASE_URL;
    }


}
