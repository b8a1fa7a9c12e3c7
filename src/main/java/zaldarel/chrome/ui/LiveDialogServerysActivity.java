/*
 * Shows a live-room survey or vote as a centered window that takes 90% of the screen in each
 * dimension, in one of two modes picked in onCreate from the intent. If survey ids are passed, it
 * fetches their summaries over HTTP off the main thread and lists them. Tapping a row builds a
 * page URL and loads it into the WebView. Otherwise the given URL is loaded straight away. Web
 * file inputs go through a bottom sheet offering a picker or the camera: the pending ValueCallback
 * is kept in mUploadMsg or mUploadMsgs, answered in onActivityResult, and any request still
 * pending is answered with null when the sheet is dismissed. The window closes when the page calls
 * closeQuestionnaire, when a loaded URL contains "livecourse_wap", or when a back arrow is tapped.
 */
package zaldarel.chrome.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xx.browser.R;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import zaldarel.chrome.adapter.LiveListServerysAdapter;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.ListQuestionsEntity;
import zaldarel.chrome.utils.GloableWebUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.utils.ZpImageUtils;
import zaldarel.chrome.utils.ZpWebChromeClient;
import zaldarel.chrome.websocket.TalkServerysEntity;
import zaldarel.chrome.websocket.entity.ListServerysEntity;

/**
 * 直播间中问卷调查的Dialog
 */

public class LiveDialogServerysActivity extends Activity implements View.OnClickListener {

    //选择图片
    public static final int REQUEST_SELECT_FILE_CODE = 100;

    /**
     * The six view fields are assigned by the generated binding in ButterKnife.bind during
     * onCreate, so they cannot be private and cannot be used before that call.
     */
    @BindView(R.id.iv_attachment_web_back)
    ImageView iv_attachment_web_back;

    @BindView(R.id.iv_attachment_rec_back)
    ImageView iv_attachment_rec_back;

    @BindView(R.id.lv_frg_test)
    ListView lv_frg_test;

    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;

    @BindView(R.id.ll_top_contianer)
    RelativeLayout ll_top_contianer;

    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;

    /**
     * requestLayoutWindow runs before this is read from the intent, so it still sees the default 0
     * there; both of its branches compute the same size, so the window is unaffected.
     */
    private int orientation;
    /**
     * A new sheet is built for each file request; it is dismissed after every activity result,
     * which fires the dismiss listener.
     */
    private BottomSheetDialog selectPicDialog;
    /**
     * Multi-file callback from the showFileChooser path; after a value is passed to it, the field
     * is set to null so the same request is not answered twice.
     */
    private ValueCallback<Uri[]> mUploadMsgs;
    /**
     * Single-Uri callback from the openFileChooser path, used by the tag 0 branch of the sheet.
     */
    private ValueCallback<Uri> mUploadMsg;

    //选择相册
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    //选择拍照
    private static final int REQUEST_FILE_CAMERA_CODE = 102;

    /**
     * Rebuilt on each displayListView call with a non-empty list.
     */
    private LiveListServerysAdapter adapter;
    private List<ListQuestionsEntity.DataBean> listQuestionsEntity;
    /**
     * Provides the rxPermissions instance used by requestCamera.
     */
    private LiveHelper liveHelper;
    //拍照文件
    private File mFileFromCamera;


    //***********************压缩图片大小
    public static final int COMPRESS_MIN_WIDTH = 675;//压缩的最小宽度
    public static final int COMPRESS_MIN_HEIGHT = 900;//压缩的最小高度
    /**
     * These three values are used only as the arguments to ZpImageUtils.compressImage in
     * takePictureFromCamera.
     */
    public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 400;//压缩图片大小

    /**
     * Created lazily, so the direct-URL path and every list tap reuse one client instance.
     */
    private SuperWebViewClient webViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_dialog_serverys);
        // Must come before any of the bound view fields is touched below.
        ButterKnife.bind(this);

        liveHelper = new LiveHelper(this);

        iv_attachment_rec_back.setOnClickListener(this);

        requestLayoutWindow();
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, landscape is assumed, so the window goes fullscreen unless
            // the caller passes portrait explicitly.
            orientation = intent.getIntExtra("intOrientation", Configuration.ORIENTATION_LANDSCAPE);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            /* 查询发布的问卷或投票*/
            TalkServerysEntity talkServerysEntity = (TalkServerysEntity) intent.getSerializableExtra("talkServerysEntity");
            // List mode needs a non-null entity with at least one survey id; a null entity or an
            // empty id list falls through to loading urlStr directly.
            if (talkServerysEntity != null && talkServerysEntity.getSurvey().size() > 0) {
                findMultipleQuestionaires(talkServerysEntity);
            } else {
                /*直接加载H5链接*/
                final String urlStr = intent.getStringExtra("urlStr");
                // Settings and the token cookie are applied before loadUrl so that the first
                // request already carries them.
                GloableWebUtils.initWebViewSettings(web_modular_webview);
                GloableWebUtils.setCookieHeader(LiveDialogServerysActivity.this, (String) SharePres.getData(LiveDialogServerysActivity.this, AppConstant.TOKEN, ""));
                if (webViewClient == null) {
                    webViewClient = new SuperWebViewClient();
                }
                web_modular_webview.setWebViewClient(webViewClient);
                final ZpWebChromeClient webChromeClient = new ZpWebChromeClient();
                webChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
                web_modular_webview.setWebChromeClient(webChromeClient);

                // Page scripts see this activity as window.Android, and only methods marked
                // @JavascriptInterface, here closeQuestionnaire, can be called from them.
                web_modular_webview.addJavascriptInterface(this, "Android");
                // The extra headers from GloableWebUtils.setHeaders are sent only when the URL has
                // the same host and scheme as the base URL; any other URL is loaded without them.
                if (isBaseUrlOrigin(urlStr)) {
                    web_modular_webview.loadUrl(urlStr, GloableWebUtils.setHeaders(this));
                } else {
                    web_modular_webview.loadUrl(urlStr);
                }
                //显示WebView和返回箭头
                web_modular_webview.setVisibility(View.VISIBLE);
                iv_attachment_web_back.setVisibility(View.VISIBLE);
                //隐藏ListView
                lv_frg_test.setVisibility(View.GONE);
                iv_no_content.setVisibility(View.GONE);
                // Only this direct path hides the top container; the list-tap path leaves it as it
                // is.
                ll_top_contianer.setVisibility(View.GONE);

                //WebView的返回箭头监听
                iv_attachment_web_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

        }
    }

    /**
     * Lets the loaded page close the dialog by calling Android.closeQuestionnaire().
     */
    @JavascriptInterface
    public void closeQuestionnaire() {
        finish();
    }

    /**
     * Compares only host and scheme, ignoring case, port and path: with a base of https on host h,
     * a target of HTTPS on host H with any port or path returns true. A null URL, or one that
     * parses without a host or scheme, returns false.
     */
    private boolean isBaseUrlOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(AppConstant.getBaseUrl(getApplicationContext()));
        return target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme());
    }

    /* 查询发布的问卷或投票*/
    private void findMultipleQuestionaires(TalkServerysEntity talkServerysEntity) {
        // The token is read once and sent as a "token" header rather than as a cookie.
        final String token = (String) SharePres.getData(this, AppConstant.TOKEN, "");
        // The query starts with "?" and every id adds "&ids=": ids 3 and 7 give
        // "?&ids=3&ids=7&userId=" followed by AppConstant.USERID. The values are appended as they
        // are, without URL encoding.
        String url = "?";
        for (int i = 0; i < talkServerysEntity.getSurvey().size(); i++) {
            url += "&ids=" + talkServerysEntity.getSurvey().get(i);
        }
        url += "&userId=" + AppConstant.USERID;
        Request.Builder builder = new Request.Builder();
        builder.url(AppConstant.getBaseUrl(getApplicationContext()) + "/api/common/findMultipleQuestionaires" + url);
        builder.addHeader("token", token);
        Request request = builder.build();
        // A new client is created for every lookup; nothing is shared with the WebView.
        OkHttpClient httpClient = new OkHttpClient();
        // enqueue runs both callbacks on an OkHttp worker thread, which is why the view update
        // below is posted with runOnUiThread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // A network failure is only logged, and none of the views is changed.
                LLog.w("onFailure() called with: call = [" + call + "], e = [" + e + "]");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {

                // When the body is absent, empty or not JSON, nothing is shown. A null getData()
                // is shown as empty by displayListView.
                if (response.body() != null) {
                    // string() reads the whole body and closes it, so the body can be consumed
                    // only once.
                    final String string = response.body().string();
                    LLog.w("string  " + string);
                    ListServerysEntity listServerysEntity;
                    try {
                        listServerysEntity = new Gson().fromJson(string, new TypeToken<ListServerysEntity>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        LLog.w("parse failed: " + e);
                        return;
                    }
                    if (listServerysEntity == null) {
                        return;
                    }

                    // The list is taken on the worker thread and handed to the UI thread, which
                    // does no JSON work.
                    final List<ListServerysEntity.DataBean> data = listServerysEntity.getData();
                    runOnUiThread(new Runnable() {//加载数据到界面上
                        @Override
                        public void run() {
                            displayListView(data);
                        }
                    });
                }
            }
        });

    }

    /**
     * A non-empty list gets a fresh adapter and a click listener holding that same list, so the
     * tapped position is also the list index. A null or empty list shows the placeholder image
     * instead.
     */
    private void displayListView(List<ListServerysEntity.DataBean> listUserHomeworkListEntity) {
        if (listUserHomeworkListEntity != null && listUserHomeworkListEntity.size() > 0) {
            adapter = new LiveListServerysAdapter(this);
            adapter.setData(listUserHomeworkListEntity);
            lv_frg_test.setAdapter(adapter);
            lv_frg_test.setOnItemClickListener(new ItemClickListener(listUserHomeworkListEntity));
            iv_no_content.setVisibility(View.GONE);
            lv_frg_test.setVisibility(View.VISIBLE);
        } else {
            iv_no_content.setVisibility(View.VISIBLE);
            lv_frg_test.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches set the window to 90% of each display dimension: a 1080 by 1920 display gives
     * a 972 by 1728 window. The window is then centered.
     */
    private void requestLayoutWindow() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.height = (int) ((defaultDisplay.getHeight()) * 0.9F);
            params.width = (int) ((defaultDisplay.getWidth()) * 0.9F);
        } else {
            params.height = (int) ((defaultDisplay.getHeight()) * 0.9F);
            params.width = (int) ((defaultDisplay.getWidth()) * 0.9F);
        }
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Registered only on iv_attachment_rec_back, so every click that reaches here closes the
     * activity.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * Turns a tapped survey row into a page URL and loads it into the same WebView that the list
     * shares the window with.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private final List<ListServerysEntity.DataBean> listUserHomeworkListEntity;

        private ItemClickListener(List<ListServerysEntity.DataBean> listUserHomeworkListEntity) {
            this.listUserHomeworkListEntity = listUserHomeworkListEntity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The empty default means a tap does nothing when no branch assigns a URL.
            String urlStr = "";
            ListServerysEntity.DataBean dataBean = listUserHomeworkListEntity.get(position);
            //是否是问卷
            if (dataBean.getIsQuestion().equals("1")) {
                //进入调查统计界面
                urlStr = AppConstant.getBaseUrl(LiveDialogServerysActivity.this) + "/myroom/#/simplify/questionnaire/statistical/" + dataBean.getCommonQuestionnaireId() + "?" + dataBean.getQuestionnaireType();
            } else if (dataBean.getGmtClose() <= System.currentTimeMillis()) {
                // A closed survey (gmtClose at or before the current epoch milliseconds) opens
                // statistics only when the display flag is 1. With the flag at 0 the URL stays
                // empty and the tap is ignored.
                if (dataBean.getIsDisplayStudentStatistics() == 1) {//显示调查统计
                    //进入调查统计界面
                    urlStr = AppConstant.getBaseUrl(LiveDialogServerysActivity.this) + "/myroom/#/simplify/questionnaire/statistical/" + dataBean.getCommonQuestionnaireId() + "?" + dataBean.getQuestionnaireType();
                }
            } else {
                //进入答卷界面
                urlStr = AppConstant.getBaseUrl(LiveDialogServerysActivity.this) + "/myroom/#/simplify/questionnaire/liveAnswer/" + dataBean.getCommonQuestionnaireId();
            }

            //直接加载H5链接
            if (TextUtils.isEmpty(urlStr)) return;
            // The same setup as the direct path in onCreate. Headers are always sent here, because
            // every URL in this listener is built on the base URL.
            GloableWebUtils.initWebViewSettings(web_modular_webview);
            GloableWebUtils.setCookieHeader(LiveDialogServerysActivity.this, (String) SharePres.getData(LiveDialogServerysActivity.this, AppConstant.TOKEN, ""));
            if (webViewClient == null) {
                webViewClient = new SuperWebViewClient();
            }

            web_modular_webview.setWebViewClient(webViewClient);
            final ZpWebChromeClient webChromeClient = new ZpWebChromeClient();
            webChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
            web_modular_webview.setWebChromeClient(webChromeClient);

            // Registering again under the name "Android" replaces the earlier object of that name.
            web_modular_webview.addJavascriptInterface(LiveDialogServerysActivity.this, "Android");
            web_modular_webview.loadUrl(urlStr, GloableWebUtils.setHeaders(LiveDialogServerysActivity.this));
            //显示WebView和返回箭头
            web_modular_webview.setVisibility(View.VISIBLE);
            iv_attachment_web_back.setVisibility(View.VISIBLE);
            //隐藏ListView
            lv_frg_test.setVisibility(View.GONE);
            // The list and the placeholder are hidden, but the top container stays visible, unlike
            // the direct path.
            iv_no_content.setVisibility(View.GONE);

            //WebView的返回箭头监听
            iv_attachment_web_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /*-----------------------------------选择图片或相机拍照-----------------------------------*/
    private class OpenFileChooserCallBack implements ZpWebChromeClient.OpenFileChooserCallBack {

        /**
         * Older WebView single-file path: tag 0 makes the album button send a generic any-type
         * picker intent.
         */
        @Override
        public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMsg = uploadMsg;
            showSelectPictrueDialog(0, null);
        }

        @Override
        public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // A request still pending is answered with null before it is replaced, so the WebView
            // is not left waiting for an older request.
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(null);
            }
            mUploadMsgs = filePathCallback;
            // tag 1 makes the album button use the intent built from these params.
            showSelectPictrueDialog(1, fileChooserParams);
        }
    }

    //打开相册、拍照
    private void showSelectPictrueDialog(final int tag, final WebChromeClient.FileChooserParams fileChooserParams) {
        // The dismiss listener answers any pending request with null. After a successful result
        // the fields have already been cleared, so dismissing then sends nothing more; after a
        // cancel, an outside tap or a missing camera file, it sends null.
        selectPicDialog = new BottomSheetDialog(this, R.style.Dialog_NoTitle);
        //监听对话框取消的动作，在点击空白的时候避免出现异常
        selectPicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mUploadMsgs != null) {
                    mUploadMsgs.onReceiveValue(null);
                    mUploadMsgs = null;
                }
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                }
            }
        });

        View selectView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_select_pictrue, null);
        TextView tv_select_pictrue_album = (TextView) selectView.findViewById(R.id.tv_select_pictrue_album);
        TextView tv_select_pictrue_camera = (TextView) selectView.findViewById(R.id.tv_select_pictrue_camera);
        TextView tv_select_pictrue_cancel = (TextView) selectView.findViewById(R.id.tv_select_pictrue_cancel);
        tv_select_pictrue_album.setOnClickListener(new View.OnClickListener() {
            @TargetApi(21)
            @Override
            public void onClick(View view) {
                // tag 0 wraps an ACTION_GET_CONTENT intent for any openable type in a chooser, and
                // its result comes back under REQUEST_FILE_CHOOSER_CODE.
                if (tag == 0) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_FILE_CHOOSER_CODE);
                } else {
                    // tag 1 sends the params' own intent under REQUEST_SELECT_FILE_CODE. If no app
                    // can handle it, the request is answered with null and cleared here, while the
                    // sheet stays open.
                    try {
                        Intent captureIntent = fileChooserParams.createIntent();
                        startActivityForResult(captureIntent, REQUEST_SELECT_FILE_CODE);
                    } catch (ActivityNotFoundException e) {
                        if (mUploadMsgs != null) {
                            mUploadMsgs.onReceiveValue(null);
                        }
                        mUploadMsgs = null;
                    }
                }
            }
        });
        // The camera option is the same for both tags; takePictureFromCamera delivers the photo to
        // whichever callback is pending.
        tv_select_pictrue_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调用系统相机
                requestCamera();
            }
        });
        tv_select_pictrue_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing here sends null to the pending request through the dismiss listener.
                selectPicDialog.dismiss();
            }
        });
        selectPicDialog.setContentView(selectView);
        selectPicDialog.show();
    }

    /**
     * RxPermissions emits true only when all three permissions are granted. If any is refused, a
     * toast is shown and the request stays pending until the sheet is dismissed.
     */
    @SuppressLint("CheckResult")
    public void requestCamera() {
        liveHelper.rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            // 已经获取权限
                            LLog.w("++++++++++++++++++++++++++++++++");
                            takeCameraPhoto();
                        } else {
                            // 未获取权限
                            Toast.makeText(LiveDialogServerysActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * If the feature check itself throws, the exception is only printed and the capture still goes
     * ahead.
     */
    public void takeCameraPhoto() {
        try {
            // 判断是否有相机
            PackageManager packageManager = getPackageManager();
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                Toast.makeText(this, "设备无摄像头", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sdStatus = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        // The file name comes from System.nanoTime(), so each capture writes a new file under the
        // public DCIM directory.
        mFileFromCamera = new File(sdStatus, System.nanoTime() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When the app targets an API level above 23, the camera app gets a FileProvider content
        // Uri, which needs that authority and a path covering DCIM to be configured, or
        // getUriForFile throws; otherwise it gets a plain file Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M ? FileProvider.getUriForFile(this, "com.zaldarel.android.UploadFileProvider", mFileFromCamera) : Uri.fromFile(mFileFromCamera));
        startActivityForResult(intent, REQUEST_FILE_CAMERA_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handled code dismisses the sheet at the end, so the dismiss listener settles
        // whatever is still pending; an early return skips that dismissal.
        switch (requestCode) {

            case REQUEST_FILE_CHOOSER_CODE:
                if (mUploadMsg == null) return;

                // A cancelled result or a missing Intent sends null, and the page's file input
                // stays empty.
                Uri result = data == null || resultCode != RESULT_OK
                        ? null : data.getData();
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
                //退出底部的Dialog
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;

            case REQUEST_SELECT_FILE_CODE:
                // For Android 5.0+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // The SDK guard protects FileChooserParams.parseResult, an API 21 method;
                    // parseResult returns null for a cancelled result.
                    if (null == mUploadMsgs) {
                        return;
                    }
                    mUploadMsgs.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    mUploadMsgs = null;
                }
                //退出底部的Dialog
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
            case REQUEST_FILE_CAMERA_CODE:
                // The result code is not checked; whether a photo was taken is decided only by the
                // file existing.
                takePictureFromCamera();
                //退出底部的Dialog
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
        }
    }

    // 获得原生照相机中照片的uri
    @TargetApi(21)
    private void takePictureFromCamera() {
        // With no photo file, no callback is answered here. A pending request is
        // answered with null only when the dialog is dismissed.
        if (mFileFromCamera == null || !mFileFromCamera.exists()) {
            return;
        }
        // The original capture is compressed using the three class constants, and only the
        // compressed file is used from here on.
        String srcPath = mFileFromCamera.getAbsolutePath();

        File compressImage = ZpImageUtils.compressImage(this, srcPath, COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);
        final Uri fromFile = Uri.fromFile(compressImage);
        // The media scanner is told about the compressed file so it appears in the gallery.
        Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fromFile);
        sendBroadcast(intent2);

        // Both callbacks are checked, so the photo reaches whichever file input asked for it.
        Uri singleLoal = Uri.fromFile(compressImage);
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(singleLoal);
            mUploadMsg = null;
        }

        if (mUploadMsgs != null) {
            mUploadMsgs.onReceiveValue(new Uri[]{singleLoal});
            mUploadMsgs = null;
        }
    }

    /*-----------------------------------选择图片或相机拍照-----------------------------------*/

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class SuperWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            LLog.w("onPageFinished:  " + url);
            super.onPageFinished(view, url);
            LLog.w("--onPageFinished---");
            // imgReset is applied after every finished page, including pages reached by navigation
            // inside the WebView.
            GloableWebUtils.imgReset(web_modular_webview);
            // Any page whose URL contains "livecourse_wap" ends the dialog, so a page redirecting
            // there acts as a close.
            if (url.contains("livecourse_wap")) {
                finish();
            }
        }

    }
}
