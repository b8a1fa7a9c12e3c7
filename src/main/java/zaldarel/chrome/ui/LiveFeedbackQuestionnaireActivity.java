/*
 * Shows the web page named by the "url" intent extra in a centered window 90% of the screen's
 * width and height, and closes when the back image is tapped or a page script asks it to. onCreate
 * reads the extra and checks it with isBaseUrlHost. Only a URL on the app's base host gets the
 * stored token as a cookie and the extra request headers from GloableWebUtils. The activity
 * registers itself as the JavaScript object "Android", so page code can call closeQuestionnaire.
 * The isLoaded flag is shared with the inner WebViewClient so that the image reset runs after the
 * first page finishes, and onDestroy tears the WebView down.
 */
package zaldarel.chrome.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xx.browser.R;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.utils.GloableWebUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.widget.ConfirmAlertDialog;

public class LiveFeedbackQuestionnaireActivity extends Activity {

    /**
     * Set by the first onPageFinished and never cleared, so later pages loaded in the same
     * activity skip GloableWebUtils.imgReset.
     */
    private boolean isLoaded = false;
    @BindView(R.id.web_feedback)
    WebView web_feedback;
    @BindView(R.id.iv_attachment_rec_back)
    ImageView iv_attachment_rec_back;

    private String url;
    private SuperWebViewClient webViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_feedback_questionnaire);
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);//点击外部不允许消失
        requestLayoutWindow();
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }

        iv_attachment_rec_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // With no URL the back image still works, but the WebView is never set up or loaded, so
        // the window stays empty.
        if (TextUtils.isEmpty(url)){
            return;
        }

        // Worked out once so the cookie step and the header choice below always agree for the same
        // URL.
        boolean isServerUrl = isBaseUrlHost(url);
        if (isServerUrl) {
            // The token is read from SharePres with an empty default and set before loadUrl, so
            // the first request already carries it.
            GloableWebUtils.setCookieHeader(this, (String) SharePres.getData(this, AppConstant.TOKEN,""));
        }
        GloableWebUtils.initWebViewSettings(web_feedback);
        if (webViewClient == null){
            webViewClient = new SuperWebViewClient();
        }
        web_feedback.setWebViewClient(webViewClient);
        // Page scripts reach this activity as window.Android, and only the @JavascriptInterface
        // method closeQuestionnaire is callable that way.
        web_feedback.addJavascriptInterface(this, "Android");
        if (isServerUrl) {
            web_feedback.loadUrl(url,GloableWebUtils.setHeaders(this));
        } else {
            web_feedback.loadUrl(url);
        }
    }

    private boolean isBaseUrlHost(String target) {
        Uri base = Uri.parse(String.valueOf(AppConstant.getBaseUrl(this)));
        Uri uri = Uri.parse(target);
        return uri.getHost() != null && base.getHost() != null
                && uri.getHost().equalsIgnoreCase(base.getHost())
                && uri.getScheme() != null && uri.getScheme().equalsIgnoreCase(base.getScheme());
    }

    /**
     * The confirm listener body is empty, so pressing the button performs no action of its own in
     * this class.
     */
    public void showExitIOSDiaglog(Activity context) {
        new ConfirmAlertDialog(context).builder()
                .setMsg("您必须提交当前问卷后,才能进行学习").setPositiveTextRedColor()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    //保持大小比例
    private void requestLayoutWindow() {
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // On a 1080×1920 display this gives a 972×1728 window; the int cast drops any fraction.
        p.height = (int) (d.getHeight() * 0.9F); // 高度设置为屏幕的0.9
        p.width = (int) (d.getWidth() * 0.9F); // 宽度设置为屏幕的0.9
        getWindow().setAttributes(p); // 设置生效
        getWindow().setGravity(Gravity.CENTER);
    }

    @JavascriptInterface
    public void closeQuestionnaire(){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Order matters: loading stops and JavaScript is turned off before destroy(), so no bridge
        // calls arrive mid-teardown; the field is then nulled so later code sees the WebView as
        // gone.
        if (web_feedback != null) {
            web_feedback.stopLoading();
            web_feedback.getSettings().setJavaScriptEnabled(false);
            web_feedback.clearHistory();
            web_feedback.clearView();
            web_feedback.removeAllViews();
            web_feedback.destroy();
            web_feedback = null;
        }
        super.onDestroy();
    }

    /**
     * Only logs page events. shouldOverrideUrlLoading defers to the default WebViewClient, which
     * returns false, so links open inside this WebView.
     */
    private class SuperWebViewClient extends WebViewClient {
        @SuppressLint("JavascriptInterface")
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LLog.w("---onPageStarted ----");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("url  shouldOverrideUrlLoading   " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LLog.w("--onPageFinished---");
            // Runs the image reset on the first finished page only.
            if (!isLoaded) {
                isLoaded = true;
                GloableWebUtils.imgReset(web_feedback);
            }
        }
    }
}
