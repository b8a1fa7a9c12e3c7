/*
 * Shows one course ware passed in the intent as a serialized CourseWareInfoEntity. Documents
 * appear in web views with page buttons, images load through Glide, and video or mp3 play through
 * the player controllers, beside a grid of actions such as comment, praise, exam and attachment.
 * onCreate sets up the web views and asks for the page count. Layouts builds the header and the
 * grid, and initViews starts the view-right check, which leads through initStatus, initContent and
 * a storage permission request to disPlay. The total page count maxNum is written by several async
 * replies, while the page buttons move the local counter now.
 */
package zaldarel.chrome.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.suke.widget.SwitchButton;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.ValueCallback;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import zaldarel.chrome.adapter.VideoCourseHorListAdapter;
import zaldarel.chrome.adapter.VideoCourseListAdapter;
import zaldarel.chrome.base.BaseCourseActivity;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.AudioItemVisibleEntity;
import zaldarel.chrome.entity.AudioNumEntity;
import zaldarel.chrome.entity.AudioTestpaperNumEntity;
import zaldarel.chrome.entity.CheckUserViewRightEntity;
import zaldarel.chrome.entity.CourseByIdWaresEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.FeedbackQuestionnaireEntity;
import zaldarel.chrome.entity.Wordtes;
import zaldarel.chrome.ijkplayer.control.Mp3Controller;
import zaldarel.chrome.ijkplayer.control.VideoController;
import zaldarel.chrome.listener.OnGetAnswerMessageEvent;
import zaldarel.chrome.listener.OnSummaryMessageEvent;
import zaldarel.chrome.ui.dialog.AlertDialogCommon;
import zaldarel.chrome.ui.dialog.CourseEndDialog;
import zaldarel.chrome.ui.dialog.CustomProgressDialog;
import zaldarel.chrome.ui.dialog.Dialog_audionotice;
import zaldarel.chrome.utils.AnimationUtil;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.DownloadUtil;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.SharePreUtil;
import zaldarel.chrome.utils.StringUtils;
import zaldarel.chrome.utils.ToastUtils;
import zaldarel.chrome.utils.WindowUtils;
import zaldarel.chrome.widget.AlertDialogManager;
import zaldarel.chrome.widget.AnimatedExpandableListView;
import zaldarel.chrome.widget.BridgeWebView;
import zaldarel.chrome.widget.ReWebChomeClient;

/**
 * 课件文档与多媒体播放页面
 */
public class NewDocCourse2Activity extends BaseCourseActivity {
    /**
     * Plain platform WebView that loads the same preview URL as the X5 view. Its JavaScript alerts
     * are relayed on the LiveEventBus channel "Webview" to update the total page count, and the
     * page buttons send it the same setControl calls as the X5 view.
     */
    WebView webView;
    /**
     * X5 bridge web view added to the fl_child_container frame in onCreate. It is the document
     * view the page buttons drive with setControl(1) and setControl(2), and it exposes this
     * activity to page scripts.
     */
    BridgeWebView web_ppt_container;
    /**
     * Created lazily in ReWebView. When attached to a view, its onPageFinished runs executJS once,
     * guarded by isload.
     */
    SuperWebViewClient webViewClient;
    public ValueCallback<Uri[]> mUploadMsgForAndroid5;
    private Dialog mDialog;
    private Dialog_audionotice dialog_audionotice;
    private Dialog_audionotice.Builder dialog_audionoticebuilder;
    private TextView tv_notice, btn_ensure;
    @BindView(R.id.ll_btms)
    LinearLayout llBtms;
    /**
     * Moved only by the previous and next buttons and kept between 1 and maxNum there; it is never
     * read back from the page.
     */
    private int now = 1;// 当前所在页数

    private GridView gv_controller_container;
    /**
     * Starts at 1 and takes whichever answer arrives last: the page-info request, a relayed alert
     * or an OnRemand result. The request and OnRemand paths turn a zero count into 1, but the
     * alert relay takes a digit string such as "0" as it is.
     */
    private int maxNum = 1;// 总页数
    private TextView tv_video_detail; //课程详情
    private LinearLayout tv_video_coursename; //名字
    private ImageView iv_video_detail_arrow; //课程详情箭头样式
    private TextView tv_list_title; //课程列表标题
    private SwitchButton switch_protected_eye, switch_protected_eye2; //自动播放开关

    @BindView(R.id.tv_course_title)
    TextView tv_course_title;
    @BindView(R.id.tv_document_name)
    TextView tv_document_name;//课件名字

    private VideoCourseListAdapter adapter;
    @BindView(R.id.ll_pop_parent)
    View fl_child_container;

    private VideoCourseExamPopupWindow examPopupWindow;
    private VideoCourseAnnexPopupWindow annexPopupWindow;
    private VideoCourseQuestionPopupWindow questionPopupWindow;
    private VideoCourseAnswerPopupWindow answerPopupWindow;
    private VideoCourseCommentPopupWindow commentPopupWindow;
    private VideoCourseNotePopupWindow notePopupWindow;

    /**
     * images and text are parallel arrays, so entry i of one belongs with entry i of the other.
     * Layouts copies both into imageResourceList and textList, which are then trimmed together.
     */
    private int[] images = {R.drawable.ic_video_comment2, R.drawable.ic_video_fabulous2, R.drawable.ic_video_exams2, R.drawable.ic_video_attach2,
            R.drawable.ic_video_questionnaire2, R.drawable.ic_video_answer2, R.drawable.ic_video_works2, R.drawable.ic_video_notice};
    private String[] text = {"评论", "点赞", "试卷", "附件", "问卷", "问答", "作品", "公告"};
    /**
     * Each removal in showButton and getitemvisible deletes the same index from both lists, so
     * MyAdapter can pair an icon with its label by position.
     */
    private List<Integer> imageResourceList = new ArrayList<>();
    private List<String> textList = new ArrayList<>();
    private MyAdapter myAdapter;
    private AudioNumEntity audioNumEntity;
    /**
     * Praise state is seeded from the entity in initViews and flipped locally after each
     * successful praise request. MyAdapter reads it to pick the icon and the badge number.
     */
    private boolean isparised = false;
    private int parisenum = 0;
    private AudioTestpaperNumEntity testpaperNumEntity;

    /**
     * Read when the more menu opens, to choose the collect icon and whether a tap collects or
     * cancels. It changes only on a successful server reply.
     */
    private boolean iscollected;
    ScrollView scrollView;


    private static final int MSG_INIT_UI = 1;
    private VideoCourseHorListAdapter videoAdapter;

    private RxPermissions rxPermissions;
    @BindView(R.id.lv_course_list)
    AnimatedExpandableListView lv_course_list;
    public boolean isFullScreen = false;//全屏判断
    CourseEndDialog mCourseEndDialog;
    private AnimationUtil animationUtil = AnimationUtil.with();
    // 视频控制器
    private VideoController videoController;
    // 音频控制器
    private Mp3Controller mp3Controller;
    /**
     * startTimeStamp and endTimeStamp are copied from the entity in initViews. d_ValueTimeStamp is
     * the server time from the entity minus the device clock at that moment, the offset that
     * getServicetTimeStamp adds back.
     */
    private long startTimeStamp;
    private long endTimeStamp;
    private long d_ValueTimeStamp;


    @BindView(R.id.title_layout)
    LinearLayout ll_title_layout;//课件名字

    @BindView(R.id.iv_pictures)
    ImageView iv_pictures;//图片

    @BindView(R.id.ll_cant_look_container)
    LinearLayout ll_cant_look_container;//无法查看内容

    @BindView(R.id.multi_media_container)
    FrameLayout multi_media_container;

    @BindView(R.id.cb_click)
    CheckBox iv_doc_fullscreen;//全屏切换按钮

    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;//暂无内容

    CheckBox cbClick;//全屏后切换显示状态

    @BindView(R.id.rl_tops)
    RelativeLayout rlTops;
    @BindView(R.id.rl_bottom_bar)
    RelativeLayout rlBottomBar;

    @BindView(R.id.tv_nofile)
    TextView tv_nofile;
    @BindView(R.id.fl_child_container)
    FrameLayout frameLayout;

    @BindView(R.id.tv_allnums)
    TextView tvAllnums;
    @BindView(R.id.tv_now_nums)
    TextView tvNowNums;
    @BindView(R.id.img_l_miss)
    ImageView imgLMiss;
    @BindView(R.id.img_before)
    ImageView imgBefore;
    @BindView(R.id.img_showit)
    ImageView imgShowit;
    @BindView(R.id.img_after)
    ImageView imgAfter;

    /**
     * Back handling in three steps. A press in landscape full screen first returns to portrait. A
     * press while the bottom panel is shown slides it down. Only otherwise does the activity
     * finish.
     */
    private void finished() {
        if (isFullScreen) {
            _toggleFullScreen(this);
        } else {
            if (isShowDistance) {
                isShowDistance = false;
                AnimationUtil.moveToViewBottom(llBtms, 300);
            } else {
                finish();
            }
        }
    }

    /**
     * Consumes the back key and routes it through finished(); other keys keep the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finished();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {

        // Width in pixels of the default display in its current orientation, used to place the
        // more menu against the right edge.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();

        return width;

    }

    /**
     * Rebuilt on each tap of the more button and shown through MSG_SHOW_TYPE_POP, so the handler
     * shows the most recently built instance.
     */
    private AlertDialogCommon typePop;

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.back, R.id.Img_more, R.id._iv_choose_shopping, R.id.img_after, R.id.img_before, R.id.img_showit, R.id.img_l_miss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finished();
                break;
            case R.id.img_before:
                // Sends setControl(1) to both web views, then moves the local counter back. At the
                // first page the counter stays at 1 and the previous button is dimmed to half
                // opacity. For example, now 2 becomes 1 and dims the button, and a further tap
                // leaves it at 1.
                web_ppt_container.loadUrl("javascript:setControl(1)");
                webView.loadUrl("javascript:setControl(1)");
                now--;
                imgAfter.setAlpha(1F);
                if (now > 1) {
                    imgBefore.setAlpha(1F);
                } else {
                    now = 1;
                    imgBefore.setAlpha(0.5F);
                }
                tvNowNums.setText("" + now);
                break;
            case R.id.img_showit:
                // Slides the bottom panel up and records that, so the next back press hides the
                // panel before anything else.
                isShowDistance = true;
                AnimationUtil.bottomMoveToViewLocation(llBtms, 300);
                break;
            case R.id.img_l_miss:
                // Hides the bottom panel and closes all six popups that its actions may have
                // opened.
                isShowDistance = false;
                AnimationUtil.moveToViewBottom(llBtms, 300);
                DismissPopup();
                break;
            case R.id.img_after:
                // setControl(2) advances both views, and the counter is capped at maxNum. With
                // maxNum 5, a tap at 4 shows 5 and dims the next button, and later taps stay at 5.
                // Any tap re-enables the previous button.
                web_ppt_container.loadUrl("javascript:setControl(2)");
                webView.loadUrl("javascript:setControl(2)");
                imgBefore.setAlpha(1F);
                now++;
                if (now >= maxNum) {
                    now = maxNum;
                    imgAfter.setAlpha(0.5F);
                } else {
                    imgAfter.setAlpha(1F);
                }
                tvNowNums.setText("" + now);
                break;
            case R.id.Img_more:
                // 更多菜单（分享、收藏）
                typePop = new AlertDialogCommon(this, R.layout.pop_filter);
                View view1 = typePop.getView();

                ImageView iv_collection = view1.findViewById(R.id.iv_collection);
                View ll_fx = view1.findViewById(R.id.ll_fx);
                View ll_sc = view1.findViewById(R.id.ll_sc);
                // The icon shows the last known collect state; the tap handler below reads
                // iscollected again at tap time.
                if (iscollected) {
                    iv_collection.setImageResource(R.drawable.ic_audio_collect_yes);
                } else {
                    iv_collection.setImageResource(R.drawable.ic_audio_collect_no);
                }
                ll_fx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typePop.dismiss();
                        showShare1();
                    }
                });
                ll_sc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typePop.dismiss();
                        if (iscollected) {
                            cancelCollectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                        } else {
                            collectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                        }
                    }
                });

                // 菜单显示在右上角
                Window window = typePop.getWindow();
                // With gravity LEFT|TOP, x and y are offsets from the top-left corner. x is the
                // screen width minus the dialog width minus 10, which puts the right edge 10 px
                // from the screen edge: a 1080 px screen and a 300 px dialog give 770. y places
                // the dialog 25 px below the top bar.
                WindowManager.LayoutParams wlp = window.getAttributes();
                int x = getScreenWidth(this);
                window.setGravity(Gravity.LEFT | Gravity.TOP);
                wlp.x = x - wlp.width - 10;
                wlp.y = rlTops.getHeight() + 25;
                window.setAttributes(wlp);
                // In full screen the top bar is hidden, so the view first returns to portrait and
                // the dialog is shown 1000 ms later through the handler. Otherwise it is shown at
                // once through the same message.
                if (isFullScreen) {
                    _toggleFullScreen(NewDocCourse2Activity.this);
                    mTestHandler.sendEmptyMessageDelayed(MSG_SHOW_TYPE_POP, 1000);
                } else {
                    mTestHandler.sendEmptyMessage(MSG_SHOW_TYPE_POP);
                }
                break;
            case R.id._iv_choose_shopping:
                // Downloads the preview file only with storage write permission. If the request is
                // denied, the user is sent to the app's permission settings page instead.
                if (XXPermissions.isHasPermission(this, Permission.WRITE_EXTERNAL_STORAGE)) {
                    DownloadFiles(mCourseDetailEntity.getData().getPptPreviewUrl(), mCourseDetailEntity.getData().getFileName());
                } else {
                    XXPermissions.with(this)
                            .permission(Permission.WRITE_EXTERNAL_STORAGE)
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean all) {
                                    DownloadFiles(mCourseDetailEntity.getData().getPptPreviewUrl(), mCourseDetailEntity.getData().getFileName());
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean never) {
                                    XXPermissions.gotoPermissionSettings(NewDocCourse2Activity.this);
                                }
                            });
                }
                break;
        }
    }

    private void showShare1() {

        // The shared text is the label followed directly by a wap page URL. The URL is built from
        // the base URL, the course ware id and the course id, and is sent as plain text through
        // the system share chooser.
        String url = String.format("%s/views/wap/course_wap.html?cwid=%s&courseId=%s",AppConstant.getBaseUrl(mActivity), mCourseDetailEntity.getData().getCourseWareId(),mCourseDetailEntity.getData().getCourseId());
        //使用系统自带分享
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s%s", "无极浏览器", url));
        startActivity(Intent.createChooser(sendIntent, "无极浏览器"));



    }

    /**
     * 取消收藏
     */
    private void cancelCollectCourseWare(int courseWareId) {
        // Removes the course ware from the collection on the server. On failure only a log is
        // written and iscollected keeps its old value.
        EasyHttp.get("api/course/cancelCollectCourseWare").params("courseWareId", "" + courseWareId).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                iscollected = false;
                showToast("收藏已取消");
            }
        });
    }

    /**
     * 收藏
     */
    private void collectCourseWare(int courseWareId) {
        // Adds the course ware to the collection. The new state is stored only after the server
        // accepts it, so the more menu never shows a collect that failed.
        EasyHttp.get("api/course/collectCourseWare").params("courseWareId", "" + courseWareId).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                iscollected = true;
                showToast("收藏成功");
            }
        });
    }

    /**
     * 关闭所有弹出框
     */
    private void DismissPopup() {
        // All six popups are created in Layouts, which onCreate runs before any button handler can
        // fire.
        examPopupWindow.ClosePopup();
        annexPopupWindow.ClosePopup();
        questionPopupWindow.ClosePopup();
        answerPopupWindow.ClosePopup();
        commentPopupWindow.ClosePopup();
        notePopupWindow.ClosePopup();
    }

    /**
     * 消息事件
     *
     * @param msg
     */
    @Override
    protected void sHandleMessage(int msg) {
        // No case here does any work: MSG_INIT_UI is accepted and ignored, and other codes fall
        // through.
        switch (msg) {
            case MSG_INIT_UI:
                break;
        }
    }

    public static final int MSG_OPEN_TEST_URL = 0;
    private static final int MSG_SHOW_TYPE_POP = 20;
    private boolean mNeedTestPage = false;
    private final int mUrlStartNum = 0;
    private int mCurrentUrl = mUrlStartNum;

    private NotificationManager manager;
    private static final int NOTIFICATION_ID = 100;
    private static final int MSG_DISMISS_NOTIFICATION = 99;

    private static boolean hasNet = true;

    /**
     * 消息事件
     */
    private Handler mTestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OPEN_TEST_URL:
                    // Test page loading is gated by mNeedTestPage. Each message loads the next
                    // numbered local page into both views, so 0.html is followed by 1.html.
                    if (!mNeedTestPage) {
                        return;
                    }
                    String test_url = "file:///sdcard/outputHtml/html/" + Integer.toString(mCurrentUrl) + ".html";
                    if (web_ppt_container != null) {
                        web_ppt_container.loadUrl(test_url);
                    }
                    if (webView != null) {
                        webView.loadUrl(test_url);
                    }
                    ++mCurrentUrl;
                    break;
                case 60000:
                    // OnRemand runs as long as either web view still exists.
                    if (webView != null || web_ppt_container != null) OnRemand("interval");
                    break;
                case MSG_INIT_UI:
                    // Reapplies the setup of both web views, which also clears their caches and
                    // history and mutes music again.
                    InitGloableWebview(web_ppt_container);
                    ReWebView();
                    break;
                case MSG_SHOW_TYPE_POP:
                    typePop.showDialog();
                    break;
                case MSG_DISMISS_NOTIFICATION:
                    CancelNotify();
                    break;
                case 1008:
                    tvAllnums.setText("" + maxNum);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private Activity mActivity = this;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_doc_course2);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Intent intent = getIntent();
        // Everything after this depends on mCourseDetailEntity. When it is missing, only a log is
        // written and no view, request or notification manager is set up.
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }

        if (mCourseDetailEntity != null) {
            cwid = mCourseDetailEntity.getData().getCourseWareId();
            iscollected = mCourseDetailEntity.getData().isFavorite();
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Both web views are created and configured before their first loadUrl, so the
            // JavaScript interfaces, clients and settings apply to the first page. Only the X5
            // view is placed in the layout here.
            web_ppt_container = new BridgeWebView(this);
            webView = new WebView(this);
            frameLayout.addView(web_ppt_container);
            ReWebView();
            InitGloableWebview(web_ppt_container);
            iv_pictures = findViewById(R.id.iv_pictures);//图片
            // The loading dialog is built here and can be dismissed by the user.
            mDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载中...");
            mDialog.setCancelable(true);
            web_ppt_container.loadUrl(mCourseDetailEntity.getData().getPptPreviewUrl());
            webView.loadUrl(mCourseDetailEntity.getData().getPptPreviewUrl());
            //初始化控件
            Layouts();
            initViews();

            // cbClick is bound to the same view id as iv_doc_fullscreen. The click handler toggles
            // first and then copies isFullScreen into the check state, so the box matches the real
            // mode. The check listener then hides the show-panel button, the fr_kt view and the
            // more button while in full screen.
            cbClick = findViewById(R.id.cb_click);
            cbClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _toggleFullScreen(NewDocCourse2Activity.this);
                    cbClick.setChecked(isFullScreen);
                }
            });
            cbClick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    imgShowit.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    findViewById(R.id.fr_kt).setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    findViewById(R.id.Img_more).setVisibility(isChecked ? View.GONE : View.VISIBLE);

                }
            });

            // Receives the message text of JavaScript alerts from the plain WebView (see onJsAlert
            // in ReWebView) and treats a digit-only answer as the total page count. " 12 " is
            // trimmed to 12, and text with any other character is ignored. A digit string beyond
            // int range makes parseInt throw. The observer is tied to this activity's lifecycle.
            LiveEventBus
                    .get()
                    .with("Webview", String.class)
                    .observe(this, new Observer<String>() {
                        @Override
                        public void onChanged(@Nullable String s) {
                            Log.e("返回数据", "LiveEventBus走到了");
                            if (TextUtils.isEmpty(s) || !isInteger(s.trim())) {
                                return;
                            }
                            maxNum = Integer.parseInt(s.trim());
                            tvAllnums.setText("" + maxNum);
                        }
                    });

            // The HTTP page-count request starts after the views are set up, and its reply may be
            // overwritten by later JavaScript answers.
            GetPageSizes();

        } else {
            Log.e("TAG", "mCourseDetailEntity==null");
        }
    }

    private Gson gson = new Gson();

    /**
     * 获取文档总页数
     */
    private void GetPageSizes() {
        // Asks the preview service for page information by inserting info=0& before furl= in the
        // preview URL. An empty URL shows the no-file label and sends no request.
        String urlss = mCourseDetailEntity.getData().getPptPreviewUrl();
        if (TextUtils.isEmpty(urlss)) {
            tv_nofile.setVisibility(View.VISIBLE);
        } else {
            urlss = urlss.replace("furl=", "info=0&furl=");
            StringBuffer sb = new StringBuffer();
            try {
                // Each character that isChinese reports as multi-byte is replaced by its GBK
                // percent-encoding, and all other characters are copied unchanged. The server
                // therefore receives non-ASCII file names in GBK form.
                String[] testValues = urlss.split("");
                for (int i = 0; i < testValues.length; i++) {
                    if (isChinese(testValues[i])) {
                        sb.append(toGBK(testValues[i]));
                    } else {
                        sb.append(testValues[i]);
                    }

                }
                Log.e("SimpleCallBack", "sb = " + sb.toString());
                GET(MSG_GET_PAGE_SIZE, sb.toString(), new OkGoUtilsInterFace() {
                    @Override
                    public void onNetWorkError() {

                    }

                    @Override
                    public void onSuccess(Response<String> response, final int requestCode) {
                        Log.e("SimpleCallBack", "onSuccess-" + response.body());
                        // A positive page count wins over a slide count, and 1 is the fallback.
                        // For example, pageCount 0 and slideCount 12 give 12, and both 0 give 1.
                        Wordtes ww = gson.fromJson(response.body(), Wordtes.class);
                        if (ww.getPageCount() > 0) {
                            maxNum = ww.getPageCount();
                        } else if (ww.getSlideCount() > 0) {
                            maxNum = ww.getSlideCount();
                        } else {
                            maxNum = 1;
                        }
                        tvAllnums.setText("" + maxNum);

                    }

                    @Override
                    public void onFinsh() {

                    }

                    @Override
                    public void Error(Response<String> response) {
                        Log.e("SimpleCallBack", "onError-" + response.body());
                    }

                });
            } catch (Exception e) {
                mTestHandler.sendEmptyMessage(60000);
                Log.e("SimpleCallBack", "catch-" + e.getMessage() + e.toString());
            }
        }
    }

    /**
     * True when the default charset needs more bytes than there are chars. Under a UTF-8 default,
     * any non-ASCII character qualifies, not only Chinese text.
     */
    public static boolean isChinese(String strName) {
        if (strName.getBytes().length != strName.length()) {
            return true;
        } else {
            return false;
        }
    }

    public static String toGBK(String str) throws UnsupportedEncodingException {
        // Percent-encodes with GBK; URLEncoder also turns spaces into plus signs.
        return URLEncoder.encode(str, "GBK");
    }

    /**
     * Callbacks for GET. onSuccess receives the request code passed to GET, Error receives
     * failures reported by OkGo, and onFinsh follows either. onNetWorkError is called instead of
     * all three when hasNet is false.
     */
    public interface OkGoUtilsInterFace {
        void onSuccess(Response<String> response, int requestCode);

        void Error(Response<String> response);

        void onFinsh();

        void onNetWorkError();
    }

    /**
     * Sends a GET through OkGo with a JSON content-type header and relays each OkGo callback to
     * the given interface. OkGo's onFinish runs after either success or error.
     */
    public static void GET(int requestCode, String url, OkGoUtilsInterFace okGoUtilsInterFace) {
        if (hasNet) {
            OkGo.<String>get(url).headers("Content-Type", "application/json; charset=utf-8").execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.i("执行了", "执行了");
                    okGoUtilsInterFace.onSuccess(response, requestCode);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    okGoUtilsInterFace.Error(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    okGoUtilsInterFace.onFinsh();
                }
            });

        } else {
            okGoUtilsInterFace.onNetWorkError();
        }
    }
    private static final int MSG_GET_PAGE_SIZE = 602;

    /*全屏切换*/
    public void _toggleFullScreen(AppCompatActivity activity) {

        // The choice rests on the current orientation, not on isFullScreen. Landscape switches to
        // portrait and shows the top bar; anything else switches to landscape and hides it.
        // isFullScreen is set to match.
        if (WindowUtils.getScreenOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.e("Activity_screen", "SCREEN_ORIENTATION_PORTRAIT");
            isFullScreen = false;
            rlTops.setVisibility(View.VISIBLE);

        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.e("Activity_screen", "SCREEN_ORIENTATION_LANDSCAPE");
            isFullScreen = true;
            rlTops.setVisibility(View.GONE);
        }
    }

    /**
     * 对象初始化
     */
    private void initViews() {
        rxPermissions = new RxPermissions(this);


        // Praise state comes from the entity passed in, not from a fresh request.
        isparised = mCourseDetailEntity.getData().isPraise();
        parisenum = mCourseDetailEntity.getData().getPraiseCount();

        videoAdapter = new VideoCourseHorListAdapter(this);
        liveHelper = new LiveHelper(this);
        adapter = new VideoCourseListAdapter(this);
        startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        // Offset between the server and device clocks at this moment. For example, a server time
        // of 1,000,500 against a device time of 1,000,000 gives 500, so getServicetTimeStamp later
        // returns device time plus 500.
        d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();

        initVideoMapping(this);
        initListeners();
        // checkUserViewRight starts the request chain that decides what is displayed; nothing is
        // shown before its reply.
        checkUserViewRight();
    }

    /**
     * 检查用户观看权限
     */
    protected void checkUserViewRight() {
        // Any successful reply starts the course list request. Content loads through initStatus
        // unless the user type is 1 and the view right is false, in which case a dialog is shown
        // instead. A failure only shows a toast with the error message, so no content is loaded.
        EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId", "" + cwid)
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("projectid", "12")
                .execute(new SimpleCallBack<CheckUserViewRightEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        ToastUtils.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(final CheckUserViewRightEntity rightEntity) {
                        // Replies that arrive after the activity is destroyed are dropped, so
                        // released views are not touched.
                        if (isDestroyed()) {
                            return;
                        }
                        LLog.w("rightEntity:   " + rightEntity);
                        getWaresByCourseId(mCourseDetailEntity);
                        if (rightEntity.getData().getUserType() == 1) {
                            //如果是用户身份->
                            if (rightEntity.getData().isCheckViewRight()) {
                                initStatus();
                            } else {
                                AlertDialogManager.showCheckUserViewRightIOSDiaglog(mActivity);
                            }
                        } else {
                            // 内容都可以看
                            initStatus();
                        }
                    }
                });
    }


    @Override
    public long getServicetTimeStamp() {
        // Estimated server time: the device clock plus the offset fixed in initViews.
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    private void initStatus() {

        // Each *TimeStamp field falls back to its plain counterpart when it is 0, and the current
        // time falls back to the estimated server time.
        long startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        if (startTimeStamp == 0)
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStart();
        long timeStamp = mCourseDetailEntity.getData().getTimeStamp();
        if (timeStamp == 0)
            timeStamp = getServicetTimeStamp();
        long endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        if (endTimeStamp == 0)
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEnd();

        LLog.w("timeStamp:  " + timeStamp);
        LLog.w("endTimeStamp:  " + endTimeStamp);
        LLog.w("getAllowBackView:  " + mCourseDetailEntity.getData().getAllowBackView());

        // The end test uses the device clock, while the later tests use the server-derived
        // timeStamp. An ended course shows the end dialog, built once and reused, whose cancel
        // button and back key both finish the activity. This branch returns before contectLink.
        if (endTimeStamp < System.currentTimeMillis()) {
            if (mCourseEndDialog == null) {
                mCourseEndDialog = new CourseEndDialog(this);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = new Date(endTimeStamp);
                mCourseEndDialog.setTime(formatter.format(date));
                mCourseEndDialog.setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NewDocCourse2Activity.this.finish();

                    }
                });

                mCourseEndDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            mCourseEndDialog.dismiss();
                            NewDocCourse2Activity.this.finish();
                            return true;
                        }
                        return false;
                    }
                });

            }
            mCourseEndDialog.show();
            return;
        } else if (timeStamp < startTimeStamp) {
            LLog.w("----------------------2");
            StringUtils.formateTime(startTimeStamp);
            LLog.w("----------------------1");
        } else if (timeStamp >= endTimeStamp && endTimeStamp != 0) {
            LLog.w("----------------------2");
            StringUtils.formateTime(endTimeStamp);
        } else {
            // Within the window, an attendance message is scheduled after a random whole number of
            // seconds from 0 to 29, and then content is loaded. For example, Math.random() 0.57
            // gives 17, so the delay is 17000 ms.
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (int) (Math.random() * 30) * 1000);
            initContent();
            LLog.w("----------------------1");
        }
        // contectLink runs on every branch except the ended course.
        contectLink();
    }

    /**
     * 初始化内容
     */
    private void initContent() {
        tv_course_title.setText(mCourseDetailEntity.getData().getCourseWareName());
        String surfix = mCourseDetailEntity.getData().getSourceSuffix();
        // Video and mp3 suffixes create their controller before permission is asked, so disPlay
        // can hand it a source later. CLoseToZero(2) restores the music volume that the web view
        // setup muted, so the media is audible. Other suffixes create no controller.
        switch (surfix) {
            case "flv":
            case "mp4":
            case "avi":
            case "swf":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                setVisible();
                videoController = new VideoController(multi_media_container, mActivity);
                videoController.init();
                CLoseToZero(2);
                multi_media_container.setVisibility(View.VISIBLE);
                ll_title_layout.setVisibility(View.GONE);
                initVideoMapping(mActivity);
                searchDevices();
                videoController.setOnPlayerEventListener(new BaseCourseActivity.PlayerEventListener(true));
                break;
            case "mp3":
                setVisible();
                mp3Controller = new Mp3Controller(multi_media_container, mActivity);
                mp3Controller.init();
                CLoseToZero(2);
                mp3Controller.hideBack();
                multi_media_container.setVisibility(View.VISIBLE);
                mp3Controller.setOnPlayerEventListener(new BaseCourseActivity.PlayerEventListener(true));
                break;
            default:
                break;
        }
        // The permission request runs for every suffix, because disPlay, which is reached only on
        // grant, is what shows the content.
        requestExternalStorage();
    }


    /**
     * 请求外部文件权限
     */
    @SuppressLint("CheckResult")
    public void requestExternalStorage() {

        // RxPermissions emits true only when every requested permission is granted. A refusal
        // shows a toast and nothing is displayed.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            disPlay();
                        } else {
                            ToastUtils.makeText(mActivity, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 显示
     */
    private void disPlay() {
        // path is the base URL plus the download URL and is used for images and mp3; video uses
        // the source URL instead. setVisible hides the content areas and pauses playback first,
        // and each branch then shows its own view.
        String path = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getDownloadUrl();
        String filePath1 = mCourseDetailEntity.getData().getSourceSuffix();
        setVisible();
        switch (filePath1) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                iv_pictures.setVisibility(View.VISIBLE);
                // GIFs load as animations with source caching on disk; other images load as a
                // still bitmap without a fade. A failed load shows the no-content drawable.
                if (mCourseDetailEntity.getData().getSourceSuffix().equals("gif")) {
                    Glide.with(mActivity).load(path).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().error(R.drawable.bg_no_content).into(iv_pictures);
                } else {
                    Glide.with(mActivity).load(path).asBitmap().dontAnimate().fitCenter().error(R.drawable.bg_no_content).into(iv_pictures);
                }
                break;
            case "doc":
            case "docx":
            case "ppt":
            case "pps":
            case "pptx":
            case "xls":

            case "xlsx":
            case "pdf":
            case "txt":
                // Both web views are made visible together with the full-screen toggle, then set
                // up again, which clears caches and history and mutes music volume.
                webView.setVisibility(View.VISIBLE);
                web_ppt_container.setVisibility(View.VISIBLE);
                iv_doc_fullscreen.setVisibility(View.VISIBLE);
                InitGloableWebview(web_ppt_container);
                ReWebView();
                break;
            case "flv":
            case "mp4":
            case "avi":
            case "swf":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                setVisible();
                multi_media_container.setVisibility(View.VISIBLE);
                // Video plays only if initContent created the controller; its source is the base
                // URL plus getSourceUrl.
                if (videoController != null) {
                    videoController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                    videoController.play();
                }
                break;
            case "mp3":
                setVisible();
                multi_media_container.setVisibility(View.VISIBLE);
                downloadMP3(path);
                break;
            default:
                // Any suffix not listed, including the empty one, shows the cannot-view panel with
                // the file name.
                ll_cant_look_container.setVisibility(View.VISIBLE);
                tv_document_name.setText(mCourseDetailEntity.getData().getFileName());
                break;
        }

    }


    private void downloadMP3(String path) {
        // The cache file is named after the courseware id and the last path part of getFileName,
        // so "a/b/song.mp3" becomes cacheDir/<cwid>_song.mp3. A file already there under that
        // name is played without downloading again.
        File f = new File(mCourseDetailEntity.getData().getFileName());
        String fileName = cwid + "_" + f.getName();
        String finalPath = getCacheDir().getAbsolutePath() + "/" + fileName;
        final File localFile = new File(finalPath);
        // 本地已有缓存文件则直接播放
        if (localFile.exists()) {
            LLog.w("localFile.exists():  " + localFile.getAbsolutePath());
            if (mp3Controller != null) {
                mp3Controller.setDataSource(localFile.getAbsolutePath()," ");
                mp3Controller.play();
            }
            return;
        }

        // The download is written under the .tmp name and renamed on success. An interrupted
        // download therefore never sits under the final name, which the exists check treats as a
        // complete cache. If the rename fails, the .tmp file is played instead. Nothing plays when
        // mp3Controller is null.
        OkGo.<File>get(path)
                .tag(this)
                .execute(new FileCallback((getCacheDir().getAbsolutePath()), fileName + ".tmp") {

                    @Override
                    public void onSuccess(final Response<File> response) {
                        LLog.e("localFile onSuccess: 下载成功" + response.body().getAbsolutePath());
                        if (response.body().exists() && mp3Controller != null) {
                            final File downloaded = response.body().renameTo(localFile) ? localFile : response.body();
                            // Playback is started from the UI thread, where the controller's views
                            // live.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mp3Controller.setDataSource(downloaded.getAbsolutePath()," ");
                                    mp3Controller.play();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        LLog.e("onError:downloadProgress ---" + response.getException().getMessage());
                        LLog.e("onError: 下载失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        LLog.e("onError:downloadProgress ---" + progress.currentSize);
                    }
                });


    }

    /**
     * Configures the plain WebView on each call. It clears cache and history, and exposes this
     * activity to page scripts as both Android and android, so either spelling reaches
     * androidSendTotalPage. It enables JavaScript and DOM storage, and forbids file URLs from
     * reaching other files or origins.
     */
    private void ReWebView() {
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
        }
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.addJavascriptInterface(this, "Android");
        webView.addJavascriptInterface(this, "android");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Mutes STREAM_MUSIC each time a web view is set up. onDestroy restores the earlier volume.
        CLoseToZero(0);

        // From API 19 on, cached content is used when present, though the clearCache above empties
        // the cache at each setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Alerts become data rather than dialogs. The message goes to the Webview channel observed
        // in onCreate, and cancelling the result while returning true suppresses the dialog.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                LiveEventBus.get().with("Webview").post(message);
                result.cancel();
                return true;
            }
        });

        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("onPageFinished", "返回数据" + url);
                // Each finished page is asked for setControl(0) twice: once through
                // evaluateJavascript, whose result is only logged, and once through a javascript:
                // URL.
                webView.evaluateJavascript("javascript:setControl(0)", new android.webkit.ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.e("webview返回数据", "evaluate - " + s);
                    }
                });
                webView.loadUrl("javascript:setControl(0)");
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    /**
     * X5 counterpart of ReWebView. It clears cache and history and installs a ReWebChomeClient
     * whose file-chooser callbacks take no action, the Android 5 one returning false. It logs
     * received titles and leaves the settings to OnWeb.
     */
    private void InitGloableWebview(BridgeWebView webView) {
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
        }

        webView.setWebChromeClient(new ReWebChomeClient(new ReWebChomeClient.OpenFileChooserCallBack() {

            @Override
            public boolean openFileChooserCallBackAndroid5(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
                return false;
            }

            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {

            }

        }) {
            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                Log.e("h5传递过来的数据", s + "//");
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
            }
        });
        OnWeb(webView);
    }

    /**
     * 通过 JS 获取总页数
     */
    private void OnRemand(String s) {
        // Asks both views for setControl(0) and takes a digit-only reply as the total, with 0
        // becoming 1. The platform reply is checked as returned, so a bare 8 is taken and a quoted
        // "8" is ignored.
        webView.evaluateJavascript("javascript:setControl(0)", new android.webkit.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Log.e("返回数据--", "setControl-" + s);
                if (TextUtils.isEmpty(s) || !isInteger(s)) {
                    return;
                }
                maxNum = Integer.parseInt(s) > 0 ? Integer.parseInt(s) : 1;
                tvAllnums.setText("" + maxNum);
            }
        });
        web_ppt_container.evaluateJavascript("javascript:setControl(0)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Log.e("返回数据--", "web_ppt_setc=" + s.replace("\"", ""));
                // The X5 reply has its quotes stripped before the check, so "8" with quotes
                // becomes 8.
                s = s.replace("\"", "");
                if (TextUtils.isEmpty(s) || !isInteger(s)) {
                    return;
                }
                maxNum = Integer.parseInt(s) > 0 ? Integer.parseInt(s) : 1;
                tvAllnums.setText("" + maxNum);
            }
        });
    }

    private static boolean isInteger(String str) {
        // Matches only ASCII digits and also the empty string, which is why callers test for
        // emptiness first. A sign, space or decimal point makes it false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static boolean isNumeric3(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (str.indexOf(str.charAt(i)) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives the X5 view the same focus, scroll bar, script interface and settings that ReWebView
     * gives the plain one. When the X5 extension is present, its scroll bars are kept from fading.
     */
    private void OnWeb(BridgeWebView webView) {
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.addJavascriptInterface(this, "Android");
        webView.addJavascriptInterface(this, "android");

        IX5WebViewExtension ix5 = webView.getX5WebViewExtension();
        if (ix5 != null) {
            ix5.setScrollBarFadingEnabled(false);
        }
        com.tencent.smtt.sdk.WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        webSetting.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSetting.setAppCacheEnabled(true);
        webSetting.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Mutes music here too. After both setups in onCreate, the saved level is still the one
        // from before the first mute.
        CLoseToZero(0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19
            webSetting.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    /**
     * 设置媒体音量：大于 0 时恢复静音前的音量，否则静音
     *
     * @param size
     */
    private void CLoseToZero(int size) {
        AudioManager audiomanage = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Only the sign of size matters: 2 restores and 0 mutes. Because the saved level is kept
        // across repeated mutes, volume 7 saved by ReWebView survives OnWeb's mute. CLoseToZero(2)
        // then sets 7 back and clears the save, and a second restore does nothing.
        if (size > 0) {

            // Restores the volume saved by the last mute. Flags 0 means no volume panel and no
            // sound.
            if (musicVolumeBeforeMute >= 0) {
                audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolumeBeforeMute, 0);
                musicVolumeBeforeMute = -1;
            }
        } else {
            if (musicVolumeBeforeMute < 0) {
                musicVolumeBeforeMute = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
    }

    /**
     * -1 means no level is saved; any other value is the music volume from before the current
     * mute.
     */
    private int musicVolumeBeforeMute = -1;


    private int type = 1;//文件类型 1PPT 2word 3pdf 4xls

    @SuppressLint("SetJavaScriptEnabled")
    public void executJS() throws UnsupportedEncodingException {
        // Records a document type code from the suffix, leaving type unchanged for other suffixes,
        // then reloads the preview URL in the plain WebView. It is reached once through
        // SuperWebViewClient, which sets isload before calling it.
        if (mCourseDetailEntity == null) {
            return;
        }
        switch (mCourseDetailEntity.getData().getSourceSuffix()) {
            case "ppt":
            case "pps":
            case "pptx":
                type = 1;
                break;
            case "doc":
            case "docx":
                type = 2;
                break;
            case "pdf":
                type = 3;
                break;
            case "xls":
            case "xlsx":
                type = 4;
                break;

        }
        webView.loadUrl(mCourseDetailEntity.getData().getPptPreviewUrl());
    }


    /**
     * 隐藏所有内容区域并暂停播放
     */
    private void setVisible() {
        // Hides the image, media, cannot-view and empty areas and the plain WebView, then pauses
        // any controller. The caller then shows the one area it needs.
        iv_pictures.setVisibility(View.GONE);//图片
        multi_media_container.setVisibility(View.GONE);
        ll_cant_look_container.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);//文件播放区域
        //暂停视频播放
        if (videoController != null) {
            videoController.pause();
        }
        if (mp3Controller != null) {
            mp3Controller.pause();
        }
    }

    /**
     * Set when the first X5 page finishes, so that executJS runs once per activity.
     */
    private boolean isload;//加载标记

    public void getWaresByCourseId(CourseWareInfoEntity entity) {
        // Fetches the whole directory as one page of up to 999 entries and finds the group i and
        // child j that hold the current course ware. With several matches the last one wins, and
        // with none both positions stay 0. These positions drive autoplay in PlayerEventListener.
        EasyHttp.get("/api/course/getWaresByCourseId")
                .params("courseId", "" + entity.getData().getCourseId())
                .params("currentPage", "1")
                .params("pageSize", "999")
                .execute(new SimpleCallBack<CourseByIdWaresEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(final CourseByIdWaresEntity response) {
                        LLog.w("response: " + response);
                        List<CourseByIdWaresEntity.DataBean.ListBean> videoList = response.getData().getList();
                        if (videoList == null) {
                            videoList = new ArrayList<>();
                        }
                        if (videoList.size() > 0) {  //进行是否是当前已获取数据大于0的判断
                            for (int i = 0; i < videoList.size(); i++) {
                                if (videoList.get(i).getCourseWares() != null && videoList.get(i).getCourseWares().size() > 0) {
                                    for (int j = 0; j < videoList.get(i).getCourseWares().size(); j++) {
                                        if (mCourseDetailEntity.getData().getCourseWareId() ==
                                                videoList.get(i).getCourseWares().get(j).getCourseWareId()
                                        ) {
                                            playcoursebigpositon = i;
                                            playcourselittlepositon = j;
                                        }
                                    }
                                }
                            }
                        }
                        // Builds one group per directory and counts all children for the list
                        // title. For example, directories with 3 and 2 wares give 播放列表(5).
                        List<VideoCourseListAdapter.GroupItem> items = new ArrayList<VideoCourseListAdapter.GroupItem>();
                        int count = 0;
                        for (int i = 0; i < videoList.size(); i++) {
                            VideoCourseListAdapter.GroupItem group = new VideoCourseListAdapter.GroupItem();
                            group.title = (videoList.get(i).getDirectoryName());
                            group.course_numbers = ("" + videoList.get(i).getCourseWareCount());
                            List<CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean> courseWares = videoList.get(i).getCourseWares();
                            for (int j = 0; courseWares != null && j < courseWares.size(); j++) {
                                VideoCourseListAdapter.ChildItem child = new VideoCourseListAdapter.ChildItem();
                                child.tv_course_item_title = courseWares.get(j).getCourseWareName();
                                child.iv_course_item_content = courseWares.get(j).getIntroduce();
                                child.course_item_realname = courseWares.get(j).getRealName();
                                child.course_item_cover = courseWares.get(j).getCover();
                                child.course_item_photo = courseWares.get(j).getHeadPortrait();
                                child.popularityCount = courseWares.get(j).getPopularityCount();
                                group.items.add(child);
                                count++;
                            }
                            items.add(group);
                        }
                        tv_list_title.setText("播放列表(" + count + ")");
                        adapter.setData(items, videoList);
                        lv_course_list.setAdapter(adapter);
                        // videoAdapter, whose data autoplay reads, is filled only when a video
                        // controller with a cover exists.
                        if (videoController != null && videoController.mControllerCover != null && videoAdapter != null) {
                            videoAdapter.setData(items, videoList);
                        }
                        // Every group starts expanded, without animation.
                        for (int i = 0; i < videoList.size(); i++) {
                            lv_course_list.expandGroup(i, false);
                            if (videoController != null && videoController.mControllerCover != null) {
                            }
                        }
                    }
                });
    }

    /**
     * Group and child index of the course ware being shown, set by getWaresByCourseId. Both start
     * at 0.
     */
    private int playcoursebigpositon;
    private int playcourselittlepositon;


    private void showToast(String str) {
        ToastUtils.makeText(mActivity, str, Toast.LENGTH_LONG).show();
    }

    private void Layouts() {
        // Inflates the list header that holds the action grid, the detail text, the list title and
        // the autoplay switch. The header is attached to the course list only at the end of this
        // method.
        LinearLayout videoCourseView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_video_header, null);
        gv_controller_container = videoCourseView.findViewById(R.id.gv_controller_container);
        tv_video_detail = videoCourseView.findViewById(R.id.tv_video_detail);
        tv_list_title = videoCourseView.findViewById(R.id.tv_list_title);
        iv_video_detail_arrow = videoCourseView.findViewById(R.id.iv_video_detail_arrow);
        switch_protected_eye = videoCourseView.findViewById(R.id.switch_protected_eye);
        LLog.w("VideoCourseActivity");
        // Copies the parallel icon and label arrays into the lists that later trimming edits.
        for (int i = 0; i < images.length; i++) {
            imageResourceList.add(images[i]);
            textList.add(text[i]);
        }
        examPopupWindow = new VideoCourseExamPopupWindow(mActivity);
        annexPopupWindow = new VideoCourseAnnexPopupWindow(mActivity);
        questionPopupWindow = new VideoCourseQuestionPopupWindow(mActivity);
        answerPopupWindow = new VideoCourseAnswerPopupWindow(mActivity);
        commentPopupWindow = new VideoCourseCommentPopupWindow(mActivity);
        notePopupWindow = new VideoCourseNotePopupWindow(mActivity);
        scrollView = findViewById(R.id.scroll_view);
        // Popup height needs laid-out sizes, so it is computed in posted runnables. A 160 px top
        // bar and a 60 px child container give 95 px. The scroll view post and the top bar post
        // compute the same value.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int popWindowHeight = rlTops.getHeight() - fl_child_container.getHeight() - 5;
                examPopupWindow.setPopupWindowHeight(popWindowHeight);
                annexPopupWindow.setPopupWindowHeight(popWindowHeight);
                questionPopupWindow.setPopupWindowHeight(popWindowHeight);
                answerPopupWindow.setPopupWindowHeight(popWindowHeight);
                commentPopupWindow.setPopupWindowHeight(popWindowHeight);
                notePopupWindow.setPopupWindowHeight(popWindowHeight);
            }
        });
        rlTops.post(new Runnable() {
            @Override
            public void run() {
                int popWindowHeight = rlTops.getHeight() - fl_child_container.getHeight() - 5;
                examPopupWindow.setPopupWindowHeight(popWindowHeight);
                annexPopupWindow.setPopupWindowHeight(popWindowHeight);
                questionPopupWindow.setPopupWindowHeight(popWindowHeight);
                answerPopupWindow.setPopupWindowHeight(popWindowHeight);
                commentPopupWindow.setPopupWindowHeight(popWindowHeight);
                notePopupWindow.setPopupWindowHeight(popWindowHeight);

            }
        });
        // The autoplay choice is saved under AppConstant.AUTOPLAY and mirrored to
        // switch_protected_eye2 when that switch exists. Completion handling reads the saved
        // value, not the switch.
        switch_protected_eye.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (switch_protected_eye2 != null) {//竖屏切换也跟着改变
                    switch_protected_eye2.setChecked(isChecked);
                }
                SharePreUtil.saveData(mActivity, AppConstant.AUTOPLAY, isChecked);
            }
        });
        switch_protected_eye.setChecked((Boolean) SharePreUtil.getData(mActivity, AppConstant.AUTOPLAY, false));

        tv_video_detail.setText(mCourseDetailEntity.getData().getIntroduce());//课程详情

        tv_video_coursename = videoCourseView.findViewById(R.id.tv_video_coursename);
        TextView titleView = videoCourseView.findViewById(R.id.tv_course_name);
        titleView.setText(mCourseDetailEntity.getData().getCourseWareName()); //课程列表名
        // Tapping the course name shows or hides the detail text and swaps the arrow between right
        // and down.
        tv_video_coursename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_video_detail.getVisibility() == View.VISIBLE) {
                    tv_video_detail.setVisibility(View.GONE);
                    iv_video_detail_arrow.setBackground(getResources().getDrawable(R.drawable.ic_video_right));
                } else {
                    tv_video_detail.setVisibility(View.VISIBLE);
                    iv_video_detail_arrow.setBackground(getResources().getDrawable(R.drawable.ic_video_down));
                }
            }
        });

        //  评论、点赞等功能按钮
        myAdapter = new MyAdapter(this);
        gv_controller_container.setAdapter(myAdapter);
        // Dispatches on the label text rather than the position, so the mapping still holds after
        // showButton and getitemvisible remove items. Pages open with the cwId extra, and 问答 and
        // 评论 also receive the entity. 点赞 calls the server, and 公告 reopens the notice dialog.
        gv_controller_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (textList.get(position)) {
                    case "试卷":

                        startActivity(new Intent(NewDocCourse2Activity.this, AudioVideo_TestpaperActivity.class).putExtra("cwId", cwid));
                        overridePendingTransition(R.anim.entry, 0);
                        break;
                    case "附件":

                        startActivity(new Intent(NewDocCourse2Activity.this, AudioVideo_AttachmentActivity.class).putExtra("cwId", cwid));
                        overridePendingTransition(R.anim.entry, 0);
                        break;
                    case "问卷":
                        startActivity(new Intent(NewDocCourse2Activity.this, AudioVideo_QuestionnaireActivity.class).putExtra("cwId", cwid));
                        overridePendingTransition(R.anim.entry, 0);
                        break;
                    case "问答":
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("cwId", cwid);
                        bundle1.putSerializable("courseDetailEntity", mCourseDetailEntity);
                        startActivity(new Intent(NewDocCourse2Activity.this, AudioVideo_AnswerActivity.class).putExtras(bundle1));
                        overridePendingTransition(R.anim.entry, 0);
                        break;
                    case "作品":
                        // The works popup, not shown here, holds the server's work settings.
                        startActivity(notePopupWindow.withWorkSettings(new Intent(NewDocCourse2Activity.this, AudioVideo_WorksActivity.class)).putExtra("cwId", cwid));
                        overridePendingTransition(R.anim.entry, 0);
                        break;
                    case "评论":
                        Bundle bundle = new Bundle();
                        bundle.putInt("cwId", cwid);
                        bundle.putSerializable("courseDetailEntity", mCourseDetailEntity);
                        startActivity(new Intent(NewDocCourse2Activity.this, VideoCommentActivity.class).putExtras(bundle));
                        overridePendingTransition(R.anim.entry, 0);
                        break;
                    case "点赞":
                        praiseCourseWare(cwid);
                        break;
                    case "公告":
                        showNoticeDialog();
                        break;
                }
            }
        });

        adapter = new VideoCourseListAdapter(this);
        lv_course_list.setGroupIndicator(null);
        // Returning true replaces the default expand and collapse with the animated versions.
        lv_course_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (lv_course_list.isGroupExpanded(groupPosition)) {
                    lv_course_list.collapseGroupWithAnimation(groupPosition);
                } else {
                    lv_course_list.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });
        //课程通知
        dialog_audionoticebuilder = new Dialog_audionotice.Builder(mActivity);
        // The notice dialog is built once and reused. A null notice is shown as empty text, and
        // the dialog opens at start only when the notice is not empty.
        dialog_audionotice = dialog_audionoticebuilder.create();
        tv_notice = dialog_audionoticebuilder.getTv_notice();
        btn_ensure = dialog_audionoticebuilder.getBtn_ensure();
        String noticeText = mCourseDetailEntity.getData().getNotice();
        tv_notice.setText(Html.fromHtml(noticeText != null ? noticeText : ""));//课件公告
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_audionotice.dismiss();
            }
        });
        if (mCourseDetailEntity.getData().getNotice() != null && mCourseDetailEntity.getData().getNotice().length() > 0) {
            showNoticeDialog();
        }

        lv_course_list.addHeaderView(videoCourseView);


        // Requests the course ware info whose open flags decide, in showButton, which grid buttons
        // remain.
        getCourseWareDetail();
    }

    /**
     * 显示通知
     */
    private void showNoticeDialog() {
        // The window is adjusted after show(): decor padding is removed and the width is set to
        // match the parent with the height wrapped, so the dialog spans the screen width.
        dialog_audionotice.show();
        Window dialogWindow = dialog_audionotice.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //获取对话框当前的参值
        WindowManager.LayoutParams wind_lp = dialogWindow.getAttributes();
        wind_lp.width = WindowManager.LayoutParams.MATCH_PARENT;//-----宽度
        wind_lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        dialogWindow.setAttributes(wind_lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the base-class device dialog is open, resume returns early, leaving playback
        // paused and the counts unrefreshed.
        if (diviceDialog != null && diviceDialog.isShowing()) {
            return;
        }
        if (videoController != null) {
            videoController.resume();
        }
        if (mp3Controller != null) {
            mp3Controller.resume();
        }
        if (notePopupWindow.isShowing()) {
            notePopupWindow.initData();
        }
        // Counts are fetched again on each resume, so badges pick up changes made on pages opened
        // from the grid.
        gettypenum();
        gettytestpapernum();
    }

    /**
     * 获取到课件对应的公共参数
     */
    private void gettypenum() {
        // Stores the comment, attachment, questionnaire and question counts. The redraw makes
        // MyAdapter read them.
        EasyHttp.get("/api/course/findCWRelationCount")
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .execute(new SimpleCallBack<AudioNumEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(final AudioNumEntity response) {
                        audioNumEntity = response;
                        myAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 点赞课程
     *
     * @param courseWareId
     */
    private void praiseCourseWare(int courseWareId) {
        EasyHttp.get("api/course/praiseCourseWare").params("courseWareId", "" + courseWareId).params("projectid", "14").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                // The count follows the toggled state. For example, not praised with 10 becomes
                // praised with 11, and a second success returns to 10.
                isparised = !isparised;
                if (isparised) {
                    parisenum++;
                } else {
                    parisenum--;
                }
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取课件对应的试卷数量
     */
    private void gettytestpapernum() {
        // Stores the exam count for the 试卷 badge and redraws the grid.
        EasyHttp.get("/api/homework/findCWHomeworkCount")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<AudioTestpaperNumEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(final AudioTestpaperNumEntity response) {
                        testpaperNumEntity = response;
                        myAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void getCourseWareDetail() {
        // Fetches the current course ware's settings only to trim the action grid.
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + cwid)
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(final CourseWareInfoEntity response) {
                        showButton(response);
                    }
                });
    }

    private void getCourseWareDetail(int cwid) {
        // Used by autoplay for the next course ware; the reply is routed by type in
        // dealCourseWareType.
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + cwid)
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(final CourseWareInfoEntity response) {
                        dealCourseWareType(response);
                    }
                });
    }

    private void dealCourseWareType(CourseWareInfoEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", entity);
        // Types 2, 10 and 11 open their pages directly and type 9 goes through GoToWdk, all
        // without the questionnaire check. Types 1, 3, 4, 5 and any other value go through
        // getFeedbackQuestionnaire first.
        switch (entity.getData().getCourseWareType()) {
            case "1":
                getFeedbackQuestionnaire(entity);
                break;
            case "2":
                AppTools.startForwardActivity(mActivity, LittleTalkActivity.class, bundle, false);
                break;
            case "3":
                getFeedbackQuestionnaire(entity);
                break;
            case "4":
                getFeedbackQuestionnaire(entity);
                break;
            case "5":
                getFeedbackQuestionnaire(entity);
                break;
            case "9":
                AppTools.GoToWdk(mActivity, bundle, false);
                break;
            case "10":
                AppTools.startForwardActivity(mActivity, GrapTextCourseActivity.class, bundle, false);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(mActivity, entity);
                break;
            default:
                getFeedbackQuestionnaire(entity);
                break;
        }
    }

    /**
     * 获取反馈问卷，并据此决定跳转页面
     */
    protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseDetailEntity) {
        EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", "" + courseDetailEntity.getData().getCourseWareId())
                .headers("projectid", "14")
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(final FeedbackQuestionnaireEntity feedEntity) {
                        LLog.w("response: " + feedEntity);
                        // State "1" with a questionnaire for a different course ware sends the
                        // user to the questionnaire page with both entities. The same id, or any
                        // other state, continues to the target page.
                        String state = feedEntity.getData().getState();
                        if (state.equals("1")) {
                            //如果是有问卷，则判断此时播放的问卷id是否是请求id
                            if (courseDetailEntity.getData().getCourseWareId() == feedEntity.getData().getCourseWareId()) {
                                //相同则不拦截当前跳转
                                noFeedbackTostartActivity(courseDetailEntity);
                            } else {
                                // 不同则跳转到反馈问卷界面
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("feedEntity", feedEntity);
                                bundle.putSerializable("courseDetailEntity", courseDetailEntity);
                                AppTools.startForwardActivity(mActivity, LivePreFeedbackQuestionnaireActivity.class, bundle, false);

                            }
                        } else {
                            noFeedbackTostartActivity(courseDetailEntity);
                        }
                    }
                });
    }

    private void noFeedbackTostartActivity(CourseWareInfoEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", entity);
        // Types 1, 3, 4 and 5 open Live2CourseActivity, 2 opens LittleTalkActivity, 10 opens
        // GrapTextCourseActivity and 11 opens DoubleTeacherActivity. Type 9 and every other type
        // go through GoToWdk; for the others a null suffix is mapped to an empty string before the
        // switch. Type 9 passes false as the last argument, and the other AppTools calls pass
        // true.
        switch (entity.getData().getCourseWareType()) {
            case "1":
                AppTools.startForwardActivity(mActivity, Live2CourseActivity.class, bundle, true);
                break;
            case "2":
                AppTools.startForwardActivity(mActivity, LittleTalkActivity.class, bundle, true);
                break;
            case "3":
                AppTools.startForwardActivity(mActivity, Live2CourseActivity.class, bundle, true);
                break;
            case "4":
                AppTools.startForwardActivity(mActivity, Live2CourseActivity.class, bundle, true);
                break;
            case "5":
                AppTools.startForwardActivity(mActivity, Live2CourseActivity.class, bundle, true);
                break;
            case "9":
                AppTools.GoToWdk(mActivity, bundle, false);
                break;
            case "10":
                AppTools.startForwardActivity(mActivity, GrapTextCourseActivity.class, bundle, true);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(mActivity, entity);
                break;
            default:
                switch (entity.getData().getSourceSuffix() == null ? "" : entity.getData().getSourceSuffix()) {
                    case "mp4":
                    case "avi":
                    case "flv":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "mpg":
                    case "rmvb":
                        // 视频
                        AppTools.GoToWdk(mActivity, bundle, true);
                        break;
                    case "mp3":
                        // 音频
                        AppTools.GoToWdk(mActivity, bundle, true);
                        break;
                    default:
                        AppTools.GoToWdk(mActivity, bundle, true);
                        break;
                }
                break;

        }
    }


    /**
     * 根据课件配置隐藏问答、作品、公告按钮
     *
     * @param obj
     */
    private void showButton(final CourseWareInfoEntity obj) {
        int answer = obj.getData().getIsOpenAnswer();
        int isOpenStudent = obj.getData().getIsOpenStudent();
        String notice = obj.getData().getNotice();

        // After a removal, i-- makes the loop revisit the index the next item slid into. For
        // example, with 问答 at index 5 and answer 0, both lists drop index 5, and the next pass
        // checks the former index 6 at 5.
        for (int i = 0; i < textList.size(); i++) {
            if (answer == 0) {
                if (textList.get(i).equals("问答")) {
                    textList.remove(i);
                    imageResourceList.remove(i);
                    i--;
                }
            }
            if (isOpenStudent == 0) {
                if (textList.get(i).equals("作品")) {
                    textList.remove(i);
                    imageResourceList.remove(i);
                    i--;
                }
            }
            if (TextUtils.isEmpty(notice)) {
                if (textList.get(i).equals("公告")) {
                    textList.remove(i);
                    imageResourceList.remove(i);
                    i--;
                }
            }
        }
        // The display-flag request is chained after this trim, so both rounds of removal edit the
        // same lists before the grid redraws.
        getitemvisible();
    }


    /**
     * 控制按钮
     * 隐藏属性
     */
    private void getitemvisible() {
        EasyHttp.get("/api/course/findCWRelationHasDisplay")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<AudioItemVisibleEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(final AudioItemVisibleEntity response) {
                        // Removes 附件, 试卷 and 问卷 when the server hides them, using the same
                        // revisit-after-removal step as showButton.
                        for (int i = 0; i < textList.size(); i++) {
                            if (!response.getData().isFileDisplay()) {//附件
                                if (textList.get(i).equals("附件")) {
                                    textList.remove(i);
                                    imageResourceList.remove(i);
                                    i--;
                                }
                            }
                            if (!response.getData().isHomeworkDisplay()) {//试卷
                                if (textList.get(i).equals("试卷")) {
                                    textList.remove(i);
                                    imageResourceList.remove(i);
                                    i--;
                                }
                            }
                            if (!response.getData().isQuestionnaireDisplay()) {//问卷
                                if (textList.get(i).equals("问卷")) {
                                    textList.remove(i);
                                    imageResourceList.remove(i);
                                    i--;
                                }
                            }
                        }
                        myAdapter.notifyDataSetChanged();

                        Log.d("--->", "text:" + new Gson().toJson(textList));
                    }
                });
    }

    /**
     * 消息事件
     *
     * @param message
     * @param params
     */
    @Override
    protected void onGetMessage(String message, Object params) {
        // "init" posts the entity on EventBus to the summary and answer listeners; "groupMsg" and
        // other messages are ignored.
        switch (message) {
            case "groupMsg":
                break;
            case "init":
                EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));
                break;
        }
    }

    @Override
    public long getCurrentTime() {
        // Seconds from the video position in ms, rounded down by integer division: 125400 ms gives
        // 125. Returns 0 without a video controller or assist.
        return videoController != null && videoController.mAssist != null ? videoController.mAssist.getCurrentPosition() / 1000 : 0;
    }

    @Override
    protected int getplayStart() {
        // The start of the current study span is the end recorded by the previous getplayEnd, so
        // consecutive spans join up.
        return lastPlayTimes;
    }

    @Override
    protected int getplayEnd() {
        // Uses the video controller first, then mp3, then getCurrentTime, and stores the result as
        // the start of the next span.
        if (videoController != null) {
            lastPlayTimes = videoController.mAssist.getCurrentPosition() / 1000;
            return lastPlayTimes;
        } else if (mp3Controller != null) {
            lastPlayTimes = mp3Controller.mAssist.getCurrentPosition() / 1000;
            return lastPlayTimes;
        } else {
            lastPlayTimes = (int) getCurrentTime();
            LLog.w("lastPlayTimes:  " + lastPlayTimes);
            return lastPlayTimes;
        }
    }

    public boolean isShowDistance = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the video controller adjust its layout to the new orientation.
        if (videoController != null) {
            videoController.configurationChanged(newConfig);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback pauses whenever the screen is no longer visible; onResume resumes it.
        if (videoController != null) {
            videoController.pause();
        }
        if (mp3Controller != null) {
            mp3Controller.pause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled. Codes 181 to 183 go to the question popup and 184 to
        // the answer popup. Code 23 carries picked image paths, which are compressed when the list
        // is not empty.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 181:
                case 182:
                case 183:
                    questionPopupWindow.onActivityResult(requestCode, resultCode, data);
                    break;
                case 184:
                    answerPopupWindow.onActivityResult(requestCode, resultCode, data);
                    break;
                case 23:
                    //图片选择结果回调
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    if (resultPaths.size() != 0)
                        compressWithLs(resultPaths);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The video controller gets the first chance to consume back.
        if (videoController != null && videoController.backPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pending base-class handler messages are removed first, so none run against released
        // views.
        mHandler.removeCallbacksAndMessages(null);
        try {
            if (multi_media_container != null) {
                multi_media_container = null;
            }
            if (videoController != null) {
                videoController.destroy();
                videoController = null;
            }
            if (mp3Controller != null) {
                mp3Controller.destroy();
                mp3Controller = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each web view is detached from its parent, its loading is stopped and JavaScript is
        // disabled before destroy.
        if (web_ppt_container != null) {
            ViewGroup parent = (ViewGroup) web_ppt_container.getParent();
            if (parent != null) {
                parent.removeView(web_ppt_container);
            }
            web_ppt_container.stopLoading();
            web_ppt_container.clearHistory();
            web_ppt_container.getSettings().setJavaScriptEnabled(false);
            web_ppt_container.removeAllViews();
            web_ppt_container.destroy();
            web_ppt_container = null;
        }
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Restores the music volume saved before the mute applied during web view setup.
        CLoseToZero(2);
        super.onDestroy();

    }

    /**
     * Grid adapter over textList and imageResourceList that inflates a fresh view for each item.
     * Badges start hidden and appear only for counts above zero. Counts above 99 read 99+, so 120
     * shows 99+.
     */
    private class MyAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        public MyAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return textList.size();
        }

        @Override
        public Object getItem(int i) {
            return textList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View view3 = layoutInflater.inflate(R.layout.item_video_grideview_container, null);
            ImageView iv_gridView_item = view3.findViewById(R.id.iv_gridView_item);
            TextView tv_gridView_item = view3.findViewById(R.id.tv_gridView_item);
            TextView tv_iv_girdView_item_num = view3.findViewById(R.id.tv_iv_gridView_item_num);
            iv_gridView_item.setImageResource(imageResourceList.get(position));
            tv_gridView_item.setText(textList.get(position));
            tv_iv_girdView_item_num.setVisibility(View.GONE);
            switch (textList.get(position)) {
                case "评论":
                    // The comment badge is drawn only after gettypenum has stored audioNumEntity;
                    // until then it stays hidden.
                    if (audioNumEntity != null) {
                        int num = audioNumEntity.getData().getCommentCount();
                        if (num > 99) {
                            tv_iv_girdView_item_num.setText("99+");
                        } else {
                            tv_iv_girdView_item_num.setText("" + num);
                        }
                        if (num == 0) {
                            tv_iv_girdView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_girdView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "点赞":
                    // The praise badge uses local state instead of a fetched entity. At zero it is
                    // hidden with INVISIBLE, keeping its space, where the other badges use GONE.
                    if (isparised) {
                        iv_gridView_item.setImageResource(R.drawable.ic_audio_praise_yes);
                    } else {
                        iv_gridView_item.setImageResource(R.drawable.ic_audio_praise);
                    }
                    if (parisenum > 99) {
                        tv_iv_girdView_item_num.setText("99+");
                    } else {
                        tv_iv_girdView_item_num.setText("" + parisenum);
                    }
                    if (parisenum == 0) {
                        tv_iv_girdView_item_num.setVisibility(View.INVISIBLE);
                    } else {
                        tv_iv_girdView_item_num.setVisibility(View.VISIBLE);
                    }
                    break;
                case "试卷":
                    if (testpaperNumEntity != null) {
                        int num = testpaperNumEntity.getData().getHomeworkCount();
                        if (num > 99) {
                            tv_iv_girdView_item_num.setText("99+");
                        } else {
                            tv_iv_girdView_item_num.setText("" + num);
                        }
                        if (num == 0) {
                            tv_iv_girdView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_girdView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "附件":
                    if (audioNumEntity != null) {
                        int num = audioNumEntity.getData().getFileCount();
                        if (num > 99) {
                            tv_iv_girdView_item_num.setText("99+");
                        } else {
                            tv_iv_girdView_item_num.setText("" + num);
                        }
                        if (num == 0) {
                            tv_iv_girdView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_girdView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "问卷":
                    if (audioNumEntity != null) {
                        int num = audioNumEntity.getData().getQuestionnaireCount();
                        if (num > 99) {
                            tv_iv_girdView_item_num.setText("99+");
                        } else {
                            tv_iv_girdView_item_num.setText("" + num);
                        }
                        if (num == 0) {
                            tv_iv_girdView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_girdView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "问答":
                    if (audioNumEntity != null) {
                        int num = audioNumEntity.getData().getAnsweringQuestionCount();
                        if (num > 99) {
                            tv_iv_girdView_item_num.setText("99+");
                        } else {
                            tv_iv_girdView_item_num.setText("" + num);
                        }
                        if (num == 0) {
                            tv_iv_girdView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_girdView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // 作品, 公告 and any other label get no badge.
                case "作品":
                case "公告":
                default:
                    break;
            }
            return view3;
        }

    }


    /**
     * 播放器事件监听
     */
    private class PlayerEventListener implements OnPlayerEventListener {
        /**
         * When true, completion asks for the feedback questionnaire 500 ms later.
         */
        private boolean postFeedback = false;

        public PlayerEventListener() {
        }

        public PlayerEventListener(boolean postFeedback) {
            this.postFeedback = postFeedback;
        }

        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                // Apart from the completion, start, resume and pause cases, identified by their
                // log text, each case only logs.
                case -99018:
                    LLog.w("on decoder prepared  ");
                    break;
                case -99017:
                    LLog.w("on video size change");
                    break;
                case -99016:
                    // 播放完成：停止答题检测以及学习时长计时
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    if (live_state_current > 3) {
                        stopStudyNew();
                    }
                    LLog.w("when play complete");
                    if (postFeedback) mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getFeedbackQuestionnaire();
                        }
                    },500);
                    LLog.w("isautoplay: "+(boolean) SharePreUtil.getData(mActivity, AppConstant.AUTOPLAY,false));

                    // 自动播放下一个课件
                    if ((boolean) SharePreUtil.getData(mActivity, AppConstant.AUTOPLAY,false)){
                        int cwid;
                        if (playcourselittlepositon == videoAdapter.getData().get(playcoursebigpositon).getCourseWares().size() - 1) {
                            if (playcoursebigpositon + 1 >= videoAdapter.getData().size() || videoAdapter.getData().get(playcoursebigpositon+1).getCourseWares() == null
                                    || videoAdapter.getData().get(playcoursebigpositon+1).getCourseWares().size() == 0) break;
                            cwid = videoAdapter.getData().get(playcoursebigpositon+1).getCourseWares().get(0).getCourseWareId();
                        }else{
                            cwid = videoAdapter.getData().get(playcoursebigpositon).getCourseWares().get(playcourselittlepositon+1).getCourseWareId();

                        }
                        getCourseWareDetail(cwid);
                    }
                    break;
                case -99031:
                    LLog.w("on play status update");
                    break;
                case -99027:
                    LLog.w("on meta data update");
                    break;
                case -99002:
                    LLog.w("when surface holder update");
                    break;
                case -99003:
                    LLog.w("when surface update");
                    break;
                case -99001:
                    LLog.w("when decoder set data source  ");
                    break;
                case -99004:
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    startPlayTimeMillis = getServicetTimeStamp();
                    //通知答题相关
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90.0 + 130.0) * 1000.0));
                    LLog.w("when you call start  ");
                    setImapingDuration();
                    break;
                case -99006:
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    startPlayTimeMillis = getServicetTimeStamp();
                    //通知答题相关
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90.0 + 130.0) * 1000.0));
                    LLog.w("when you call resume");
                    break;
                case -99005:
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    // Pause cancels the pending record and stops study timing when
                    // live_state_current is above 3.
                    if (live_state_current > 3) {
                        stopStudyNew();
                    }
                    LLog.w("when you call pause");
                    break;
                case -99007:
                    LLog.w("when you call stop");
                    break;
                case -99008:
                    LLog.w("when you call reset");
                    break;
                case -99009:
                    LLog.w("when you call destroy");
                    break;
                case -99012:
                    LLog.w("when decoder buffering percentage update");
                    break;
                case -99011:
                    LLog.w("when decoder buffering stream end");
                    break;
                case -99010:
                    LLog.w("when decoder start buffering stream");
                    break;
                case -99013:
                    LLog.w("when you call seekto");
                    break;
                case -99014:
                    LLog.w("when seek complete");
                    break;
                case -99015:
                    LLog.w("when player start render video stream");
                    break;
                case -99021:
                    LLog.w("when player start render audio stream");
                    break;
                case -99022:
                    LLog.w("when audio decoder start");
                    break;
                case -99023:
                    LLog.w("when audio seek rendering start");
                    break;
                case -99024:
                    LLog.w("network bandwidth");
                    break;
                case -99025:
                    LLog.w("bad interleaving");
                    break;
                case -99026:
                    LLog.w("not support seek ,may be live.");
                    break;
                case -99028:
                    LLog.w("Failed to handle timed text track properly.");
                    break;
                case -99030:
                    LLog.w("Reading the subtitle track takes too long.");
                    break;
                case -99029:
                    LLog.w("Subtitle track was not supported by the media framework.");
                    break;
                case 99020:
                    LLog.w("on get video rotation.");
                    break;
                case -99050:
                    LLog.w("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99051:
                    LLog.w("call back this method when provider load data success.");
                    break;
                case -99052:
                    LLog.w("call back this method when provider load data error.");
                    break;
            }
        }
    }

    /**
     * 下载文件
     *
     * @param path
     * @param fileName
     */
    private void DownloadFiles(String path, String fileName) {

        // A non-null path is handed to DownloadUtil together with the entity's file name. The
        // fileName argument is used only by the other branch.
        if (path != null) {
            String filePath = "" + mCourseDetailEntity.getData().getFileName();
            DownloadUtil.downFiles(this, path, filePath);
        } else {
            // Without a preview URL the course ware's own file is downloaded.
            showToast("开始下载");
            OkGo.<File>get(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getDownloadUrl())
                    .tag(this)
                    .execute(new FileCallback((getCacheDir().getAbsolutePath()), fileName) {

                        @Override
                        public void onSuccess(Response<File> response) {
                            LLog.e("localFile onSuccess: 下载成功" + response.body().getAbsolutePath());
                            showToast("下载成功!文件存储在" + response.body().getAbsolutePath() + "下");
                            response.body().exists();
                        }

                        @Override
                        public void onError(Response<File> response) {
                            LLog.e("onError:downloadProgress ---" + response.getException().getMessage());
                            LLog.e("onError: 下载失败");
                            showToast("下载失败!请检查网络之后重试!");
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            // Each progress callback reposts the same notification and queues a
                            // cancel 2.5 s later, so the notification ends about 2.5 s after the
                            // last progress callback.
                            LLog.e("onError:downloadProgress ---" + progress.fraction);
                            sendNotification("开始下载", "下载课程中...");
                            mTestHandler.sendEmptyMessageDelayed(MSG_DISMISS_NOTIFICATION, 2500);
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        // Pauses content playing in the plain WebView before the base class pauses.
        webView.onPause(); // 暂停网页中正在播放的内容
        super.onPause();
    }

    public void sendNotification(String tickerText, String contentText) {
        // Uses one fixed id, so repeated calls replace the same notification and CancelNotify
        // removes it. manager is set in onCreate.
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.mipmap.icon_launcher)
                .setContentTitle("文件下载")
                .setContentText(contentText)
                .setTicker(tickerText);   //发送时状态栏显示文字
        Notification notification = builder.build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    public void CancelNotify() {
        // 取消通知
        manager.cancel(NOTIFICATION_ID);
    }

    /**
     * JS 回传总页数（仅打印日志）
     */
    @JavascriptInterface
    public void androidSendTotalPage(Object date) {
        // Called by page scripts on a WebView background thread. It logs the value there and again
        // on the UI thread.
        Log.e("返回数据", "eval total-" + date.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("返回数据", "eval total-" + date.toString());
            }
        });
    }


    /**
     * X5 client that logs intercepted URLs and, on the first finished page, triggers executJS.
     */
    private class SuperWebViewClient extends com.tencent.smtt.sdk.WebViewClient {
        @SuppressLint("JavascriptInterface")
        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
            LLog.w("url  shouldOverrideUrlLoading   " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
            super.onPageFinished(webView, s);
            try {
                if (!isload) {
                    isload = true;
                    executJS();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LLog.w("--onPageFinished---");
        }
    }

    /**
     * Runs task at once and then every time ms on a single Timer thread. stop cancels both the
     * timer and the task. A cancelled Timer cannot schedule again, so calling start after stop
     * throws IllegalStateException.
     */
    class MyTimeTask {
        private TimerTask task;
        private long time;
        private Timer timer;

        public MyTimeTask(long time, TimerTask task) {
            this.task = task;
            this.time = time;
            if (null == timer) {
                timer = new Timer();
            }
        }

        public void start() {
            timer.schedule(task, 0, time);
        }

        public void stop() {
            if (null != timer) {
                timer.cancel();
                if (null != task) {
                    task.cancel();
                }
            }
        }
    }
}
