package zaldarel.chrome.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import zaldarel.chrome.constant.AppConstant;

/**
 * Shared setup of the WebViews that show the server's pages (questionnaires, answers, documents).
 */
public class GloableWebUtils {

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebViewSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /** Puts the login token as the "token" cookie of the server (AppConstant.BASE_URL). */
    public static void setCookieHeader(Context context, String token) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(AppConstant.getBaseUrl(context), AppConstant.TOKEN + "=" + token);
        cookieManager.flush();
    }

    /** The extra headers of a page request to the server: the saved token and client_type 3. */
    public static Map<String, String> setHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", (String) SharePres.getData(context, AppConstant.TOKEN, ""));
        headers.put("client_type", "3");
        return headers;
    }

    /** Makes the page's images fit the WebView's width once the page has loaded. */
    public static void imgReset(WebView webView) {
        webView.loadUrl("javascript:(function(){"
                + "var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){"
                + "imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';"
                + "}})()");
    }
}
