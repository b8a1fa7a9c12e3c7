package zaldarel.chrome.utils;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands a page's file input (<input type="file">) to the screen's OpenFileChooserCallBack, which
 * picks or takes a picture and answers the callback.
 */
public class ZpWebChromeClient extends WebChromeClient {

    public interface OpenFileChooserCallBack {
        /** A single-file request of the old WebView (before Android 5.0). */
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        /** A request of Android 5.0 and later. */
        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
    }

    private OpenFileChooserCallBack openFileChooserCallBack;

    public void setOpenFileChooserCallBack(OpenFileChooserCallBack callBack) {
        this.openFileChooserCallBack = callBack;
    }

    /** Called by the WebView before Android 5.0 (a hidden method, hence no @Override). */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (openFileChooserCallBack != null) {
            openFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (openFileChooserCallBack == null) {
            return false;
        }
        openFileChooserCallBack.showFileChooserCallBack(filePathCallback, fileChooserParams);
        return true;
    }
}
