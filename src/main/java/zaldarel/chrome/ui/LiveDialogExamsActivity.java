/*
 * Shows the exams of a live class inside a dialog-sized window. They appear either as a list
 * fetched from the homework API or as one exam page in a WebView. onCreate chooses the source from
 * the extras, and showExams and getUserHomeworkList turn exam ids or a course ware into one
 * request. The response leads to showEmpty, showList or showExam; each shows one of the three
 * views and hides the other two. examUrl maps one homework entry and the current time to its page,
 * and TestpaperList uses it too.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.xx.browser.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zaldarel.chrome.adapter.LiveListUserHomeWorkAdapter;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.HomeworkDetailBean;
import zaldarel.chrome.entity.ListUserHomeworkListEntity;
import zaldarel.chrome.listener.OnExamsMessageEvent;
import zaldarel.chrome.utils.GloableWebUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.websocket.TalkExamsEntity;

/**
 * 直播间中练习(试卷)的Dialog. Opened with one of these extras:
 * "urlStr" (an exam page, loaded at once), "talkExamsEntity" (the exams the teacher pushed) or
 * "cwid" (every exam of a course ware). A single exam opens its page directly, several are listed
 * first. "intOrientation" sizes the window. The back arrow or a page calling
 * Android.closeQuestionnaire() closes the dialog.
 */
public class LiveDialogExamsActivity extends Activity implements View.OnClickListener {

    private TextView title;
    private ImageView iv_attachment_rec_back;
    private ListView lv_frg_test;
    private ImageView iv_no_content;
    private WebView web_modular_webview;
    /**
     * Read from the intent. Only the landscape value changes anything, by making the window full
     * screen.
     */
    private int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        orientation = intent.getIntExtra("intOrientation", Configuration.ORIENTATION_PORTRAIT);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Set before setContentView. requestLayoutWindow below then sizes the window in either
            // orientation.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_live_dialog_exams);
        title = (TextView) findViewById(R.id.title);
        iv_attachment_rec_back = (ImageView) findViewById(R.id.iv_attachment_rec_back);
        lv_frg_test = (ListView) findViewById(R.id.lv_frg_test);
        iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
        web_modular_webview = (WebView) findViewById(R.id.web_modular_webview);
        iv_attachment_rec_back.setOnClickListener(this);
        requestLayoutWindow();

        // The WebView gets its settings, the stored token as a cookie, its client and the script
        // bridge before any URL is loaded below.
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        GloableWebUtils.setCookieHeader(this, (String) SharePres.getData(this, AppConstant.TOKEN, ""));
        web_modular_webview.setWebViewClient(new ExamWebViewClient());
        // Only methods marked @JavascriptInterface, here closeQuestionnaire, are reachable from
        // page script under this name.
        web_modular_webview.addJavascriptInterface(this, "Android");

        // Because the subscriber is sticky, a pending OnExamsMessageEvent is handled during
        // register, before the extras below are read. An extra can then start a second load over
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String urlStr = intent.getStringExtra("urlStr");
        TalkExamsEntity talkExamsEntity = (TalkExamsEntity) intent.getSerializableExtra("talkExamsEntity");
        Serializable cwid = intent.getSerializableExtra("cwid");
        // Extras are tried in order: a non-empty URL, then a pushed exam entity, then an Integer
        // cwid. A cwid of another type, or no extra at all, shows the empty view.
        if (!TextUtils.isEmpty(urlStr)) {
            showExam(urlStr);
        } else if (talkExamsEntity != null) {
            showExams(talkExamsEntity);
        } else if (cwid instanceof Integer) {
            getUserHomeworkList(EasyHttp.get("/api/homework/getUserHomeworkList").params("courseWareId", "" + cwid));
        } else {
            showEmpty();
        }
    }

    /**
     * The page of one exam for the current user, or "" while it cannot be opened (not open yet,
     * or closed before it was handed in). States: 0 to do, 1 redo, 2 done but not handed in,
     * 3 and others read over.
     */
    public static String examUrl(Context context, HomeworkDetailBean entity) {
        // Times are compared with System.currentTimeMillis, so gmtOpen and gmtClose are epoch
        // milliseconds. For example, a state "0" exam that opened earlier and closes later gives
        // questions?examId=…&detail=1&smart=1. The same exam after its close time gives "".
        if (entity.getGmtOpen() > System.currentTimeMillis()) {
            return "";
        }
        String base = AppConstant.getBaseUrl(context) + "/myroom/#/";
        boolean closed = entity.getGmtClose() < System.currentTimeMillis();
        // A null state falls to the default branch, which returns the readOver page even when the
        // exam is closed.
        String state = entity.getState() == null ? "" : entity.getState();
        switch (state) {
            case "0":
                return closed ? "" : base + "questions?examId=" + entity.getHomeworkId() + "&userId=" + AppConstant.USERID + "&detail=1&smart=1";
            case "1":
                return closed ? "" : base + "questions?examId=" + entity.getHomeworkId() + "&userId=" + AppConstant.USERID + "&detail=2&smart=1";
            case "2":
                return closed ? "" : base + "readOver?examId=" + entity.getHomeworkId() + "&userId=" + AppConstant.USERID + "&detail=1";
            default:
                return base + "readOver?examId=" + entity.getHomeworkId() + "&userId=" + AppConstant.USERID + "&detail=1";
        }
    }

    /**
     * A new push while the dialog is on top replaces what it shows. Sticky posts (BaseCourseActivity)
     * are removed once handled, so a later dialog does not see them again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(OnExamsMessageEvent event) {
        // Removed before the null check, so even a push without a course ware entity is consumed.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getCourseWareInfoEntity() != null) {
            showExams(event.getCourseWareInfoEntity());
        }
    }

    private void showExams(TalkExamsEntity talkExamsEntity) {
        List<Integer> examList = talkExamsEntity.getExamList();
        // A null or empty id list shows the empty view without sending a request.
        if (examList == null || examList.size() == 0) {
            showEmpty();
            return;
        }
        // e.g. [12, 7] gives "12,7"
        String homeworkIdList = TextUtils.join(",", examList);
        LLog.w("homeworkIdList:  " + homeworkIdList);
        getUserHomeworkList(EasyHttp.get("/api/homework/getUserHomeworkList").params("homeworkIdList", homeworkIdList));
    }

    private void getUserHomeworkList(GetRequest request) {
        // Only the first page of up to 100 entries is requested, so entries past the hundredth
        // never appear.
        request.params("currentPage", "1")
                .params("pageSize", "100")
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListUserHomeworkListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // Callbacks that arrive after finish() leave the views alone.
                        if (isFinishing()) return;
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        showEmpty();
                    }

                    @Override
                    public void onSuccess(ListUserHomeworkListEntity response) {
                        if (isFinishing()) return;
                        ListUserHomeworkListEntity.DataBean data = response.getData();
                        if (data == null || data.getList() == null || data.getList().size() == 0) {
                            showEmpty();
                        } else if (data.getList().size() == 1 && !TextUtils.isEmpty(examUrl(LiveDialogExamsActivity.this, data.getList().get(0)))) {
                            showExam(examUrl(LiveDialogExamsActivity.this, data.getList().get(0)));
                        } else {
                            showList(data);
                        }
                    }
                });
    }

    /**
     * The listener reads from the same data the adapter shows, so a tapped position maps to the
     * entry drawn in that row.
     */
    private void showList(final ListUserHomeworkListEntity.DataBean data) {
        LiveListUserHomeWorkAdapter adapter = new LiveListUserHomeWorkAdapter(this);
        adapter.setData(data);
        lv_frg_test.setAdapter(adapter);
        lv_frg_test.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = examUrl(LiveDialogExamsActivity.this, data.getList().get(position));
                if (!TextUtils.isEmpty(url)) {
                    showExam(url);
                }
            }
        });
        lv_frg_test.setVisibility(View.VISIBLE);
        iv_no_content.setVisibility(View.GONE);
        web_modular_webview.setVisibility(View.GONE);
    }

    private void showExam(String url) {
        LLog.w("exam url: " + url);
        // The request carries the headers from GloableWebUtils.setHeaders as well as the cookie
        // set in onCreate.
        web_modular_webview.loadUrl(url, GloableWebUtils.setHeaders(this));
        web_modular_webview.setVisibility(View.VISIBLE);
        lv_frg_test.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
    }

    private void showEmpty() {
        iv_no_content.setVisibility(View.VISIBLE);
        lv_frg_test.setVisibility(View.GONE);
        web_modular_webview.setVisibility(View.GONE);
    }

    /**
     * Called from page script on a WebView thread.
     */
    @JavascriptInterface
    public void closeQuestionnaire() {
        finish();
    }

    /**
     * 90% of the display in each dimension.
     */
    private void requestLayoutWindow() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1080 × 1920 display gives a centred 972 × 1728 window, truncated to whole
        // pixels.
        params.height = (int) (display.getHeight() * 0.9F);
        params.width = (int) (display.getWidth() * 0.9F);
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops pushes from reaching this activity after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (web_modular_webview != null) {
            // The WebView is detached from its parent before destroy() and the field is nulled, so
            // neither the view tree nor this activity uses it afterwards.
            ViewParent parent = web_modular_webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(web_modular_webview);
            }
            web_modular_webview.destroy();
            web_modular_webview = null;
        }
        super.onDestroy();
    }

    private class ExamWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // imgReset runs after every finished page, including the one that closes the dialog.
            GloableWebUtils.imgReset(view);
            // The exam page returns to the live course page when it is handed in.
            if (url.contains("livecourse_wap")) {
                finish();
            }
        }
    }
}
