/*
 * Shows a questionnaire page in a centered window 90% of the screen's size, then opens the
 * matching course screen when the page closes it. onCreate takes a questionnaire entity and a
 * course entity from serializable extras and builds the page URL from the base URL and their ids.
 * It sets the token cookie, loads the page with the extra headers, and shows a dialog asking the
 * user to submit first. The page calls closeQuestionnaire through the "Android" bridge; that
 * method picks the next activity by course ware type and, for any other type, by file suffix. The
 * isLoaded flag is shared with the WebViewClient for a one-time image reset.
 */
package zaldarel.chrome.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.FeedbackQuestionnaireEntity;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.GloableWebUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.widget.ConfirmAlertDialog;

public class LivePreFeedbackQuestionnaireActivity extends Activity {

    private boolean isLoaded = false;
    @BindView(R.id.web_feedback)
    WebView web_feedback;
    @BindView(R.id.iv_attachment_rec_back)
    ImageView iv_attachment_rec_back;

    private String url;
    private SuperWebViewClient webViewClient;
    /**
     * Read from the "feedEntity" extra and used only for its questionnaire id and course ware id
     * in the URL.
     */
    private FeedbackQuestionnaireEntity questionnaireEntity;
    /**
     * Read from the "courseDetailEntity" extra, used in the URL, and passed on unchanged to the
     * next course screen.
     */
    private CourseWareInfoEntity courseDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_feedback_questionnaire);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            questionnaireEntity = (FeedbackQuestionnaireEntity) intent.getSerializableExtra("feedEntity");
            courseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        setFinishOnTouchOutside(false);//点击外部不允许消失
        requestLayoutWindow();
        iv_attachment_rec_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only the questionnaire entity is checked; when it is null, nothing loads and no dialog
        // appears, but the back image still closes the window.
        if (questionnaireEntity == null) {
            return;
        }
        // The parts after "?" are bare values with no names. For example, with questionnaire id 7,
        // course ware id 12 and course id 3, the URL ends in /liveAnswer/7?12&3&12. Everything
        // follows "#", so it is the fragment, which the page script reads and which is not sent in
        // the HTTP request.
        url = AppConstant.getBaseUrl(this) + "/myroom/#/simplify/questionnaire/liveAnswer/"
                + questionnaireEntity.getData().getQuestionnaireId() + "?" + courseDetailEntity.getData().getCourseWareId()
                + "&" + courseDetailEntity.getData().getCourseId() + "&" + questionnaireEntity.getData().getCourseWareId();

        // This URL always starts with the base URL, so unlike the "url" screen the cookie and
        // headers are set every time.
        GloableWebUtils.setCookieHeader(this, (String) SharePres.getData(this, AppConstant.TOKEN, ""));
        GloableWebUtils.initWebViewSettings(web_feedback);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_feedback.setWebViewClient(webViewClient);
        web_feedback.addJavascriptInterface(this, "Android");
        web_feedback.loadUrl(url, GloableWebUtils.setHeaders(this));
        // The dialog is shown right after loading starts, so it appears over the page each time
        // this screen opens.
        showExitIOSDiaglog(this);
    }

    /**
     * The confirm listener is empty, so the button performs no action of its own in this class.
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
    public void closeQuestionnaire() {      //点击关闭调用本地的方法.
        //直接跳转相关的课程详情就可以
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        // 根据课程类型进行跳转.
        switch (courseDetailEntity.getData().getCourseWareType()) {
            // Types 1, 3, 4 and 5 all open Live2CourseActivity with the same bundle.
            case "1":
            case "3":
            case "4":
            case "5":
                AppTools.startForwardActivity(this, Live2CourseActivity.class, bundle, true);
                break;
            case "2":
                AppTools.startForwardActivity(this, LittleTalkActivity.class, bundle, true);
                break;
            case "9":
                // Type 9 is the only case that goes through GoToWdk, and the only one passing
                // false.
                AppTools.GoToWdk(this, bundle, false);
                break;
            case "10":
                AppTools.startForwardActivity(this, GrapTextCourseActivity.class, bundle, true);
                break;
            case "11":
                // Type 11 hands the entity straight to DoubleTeacherActivity instead of using the
                // bundle.
                DoubleTeacherActivity.startToActivity(this, courseDetailEntity);
                break;
            default:    // 其他类型按文件后缀选择播放页面
                // The suffix is matched with no dot and is case-sensitive, so "MP4" falls through
                // to the document screen, as does a missing suffix.
                switch (courseDetailEntity.getData().getSourceSuffix() == null ? "" : courseDetailEntity.getData().getSourceSuffix()) {
                    case "rmvb":
                    case "flv":
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "mpg":
                        AppTools.startForwardActivity(this, Video2CourseActivity.class, bundle, true);
                        break;
                    case "mp3":
                        AppTools.startForwardActivity(this, AudioCourseActivity.class, bundle, true);
                        break;
                    // For example, "pdf", "MP4" or an empty suffix ends here and opens
                    // DocCourseActivity.
                    default:
                        AppTools.startForwardActivity(this, DocCourseActivity.class, bundle, true);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // JavaScript is turned off and loading stopped before destroy(), so no bridge call arrives
        // during teardown; the field is then nulled.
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
     * Only logs page events; the default shouldOverrideUrlLoading keeps links inside this WebView.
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
