/*
 * Shows the questionnaires of one courseware, fetched over HTTP by its id, as a list. A chosen
 * questionnaire opens in the embedded WebView, either to be answered or to show its statistics,
 * depending on the item's flags and close time. When the page calls closeQuestionnaire through the
 * JavaScript bridge, the WebView is hidden and the list is fetched again. File inputs in the page
 * go through the chrome client's callbacks, which store a pending ValueCallback and show a bottom
 * sheet offering album, camera or cancel. The picker or camera result comes back in
 * onActivityResult, goes to the pending callback, and that callback is then cleared.
 */
package zaldarel.chrome.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xx.browser.R;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import zaldarel.chrome.adapter.SurveyNewListAdapter;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.ListQuestionsEntity;
import zaldarel.chrome.utils.GloableWebUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.utils.ZpImageUtils;
import zaldarel.chrome.utils.ZpWebChromeClient;
import zaldarel.chrome.websocket.entity.ListServerysEntity;

public class AudioVideo_QuestionnaireActivity extends AppCompatActivity {
    // 压缩后的图片高度
    public static final int COMPRESS_MIN_HEIGHT = 900;
    // 压缩后的图片宽度
    public static final int COMPRESS_MIN_WIDTH = 675;
    // 压缩后的图片大小
    public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 400;
    /**
     * Request codes tell onActivityResult which flow a result belongs to: the chooser built from
     * FileChooserParams, the generic GET_CONTENT chooser for the single-Uri callback, or the
     * camera.
     */
    public static final int REQUEST_SELECT_FILE_CODE = 100;
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    private static final int REQUEST_FILE_CAMERA_CODE = 102;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.lv_frg_test)
    ListView lv_frg_test;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    private List<ListQuestionsEntity.DataBean> listQuestionsEntity;
    private SurveyNewListAdapter adapter;
    /**
     * Courseware id from the launching intent, 0 when the extra is absent; it is sent as
     * courseWareId on every list fetch.
     */
    private int cwId;
    private SuperWebViewClient webViewClient;//页面加载完成后的处理
    /**
     * Set by openFileChooserCallBack and set back to null as soon as it is answered, so a later
     * dismiss of the sheet does not answer it a second time.
     */
    private ValueCallback<Uri> mUploadMsg;//选择图片返回Url
    private ValueCallback<Uri[]> mUploadMsgs;//选择图片返回的Url数组
    /**
     * Created in takeCameraPhoto and read in takePictureFromCamera after the camera activity
     * returns.
     */
    private File mFileFromCamera;//拍照后获取的File
    private BottomSheetDialog selectPicDialog;//选择图片的底部弹窗
    private LiveHelper liveHelper;//运行时权限申请

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiovideo_questionnaire);
        initview();
    }

    /**
     * Views are bound first because everything after uses them. The list fetch, adapter and
     * WebView set-up run only when there is a launching intent, while the title bar listener is
     * attached either way.
     */
    private void initview() {
        ButterKnife.bind(this);

        liveHelper = new LiveHelper(this);

        Intent intent = getIntent();
        if (intent != null) {
            cwId = getIntent().getIntExtra("cwId", 0);
            getquestionnairelist();

            adapter = new SurveyNewListAdapter(AudioVideo_QuestionnaireActivity.this);
            lv_frg_test.setAdapter(adapter);

            String urlStr = intent.getStringExtra("urlStr");

            GloableWebUtils.initWebViewSettings(web_modular_webview);
            GloableWebUtils.setCookieHeader(this, (String) SharePres.getData(AudioVideo_QuestionnaireActivity.this, AppConstant.TOKEN, ""));

            if (webViewClient == null) {
                webViewClient = new SuperWebViewClient();
            }
            web_modular_webview.setWebViewClient(webViewClient);
            //选择文件
            ZpWebChromeClient zpWebChromeClient = new ZpWebChromeClient();
            zpWebChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
            web_modular_webview.setWebChromeClient(zpWebChromeClient);

            // Only a URL whose host equals the base URL's host, ignoring case, gets the Android
            // bridge and the extra headers; any other URL loads without them.
            if (isBaseUrlHost(urlStr)) {
                web_modular_webview.addJavascriptInterface(this, "Android");

                web_modular_webview.loadUrl(urlStr, GloableWebUtils.setHeaders(AudioVideo_QuestionnaireActivity.this));
            } else {
                web_modular_webview.loadUrl(urlStr);
            }
        }


        // The left title-bar button closes the screen; title and right clicks do nothing.
        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

    }

    /**
     * Only hosts are compared, so scheme, port and path may differ. Null or empty input, or a URL
     * with no host such as a relative path, yields false.
     */
    private boolean isBaseUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String baseHost = Uri.parse(AppConstant.getBaseUrl(this)).getHost();
        String urlHost = Uri.parse(url).getHost();
        return baseHost != null && urlHost != null && baseHost.equalsIgnoreCase(urlHost);
    }

    /**
     * Page script calls this through the bridge on a WebView thread, not the main thread, so the
     * view change is posted with runOnUiThread. The fetch that follows then shows either the list
     * or the placeholder through displayListView.
     */
    @JavascriptInterface
    public void closeQuestionnaire() {
        Log.i("Lin", "closeQuestionnaire:执行问卷 ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web_modular_webview.setVisibility(View.GONE);
            }
        });
        getquestionnairelist();
    }

    /**
     * The request is asynchronous. Failures are only logged and leave the current views as they
     * are. Success posts the data to the main thread because displayListView changes views.
     */
    public void getquestionnairelist() {
        GetRequest getRequest = EasyHttp.get("/api/common/courseBreakQuestion").params("courseWareId", cwId + "");

        getRequest.execute(new SimpleCallBack<ListServerysEntity>() {

            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(final ListServerysEntity response) {
                LLog.w("ListUserHomeworkListEntity  response: " + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayListView(response.getData());
                    }
                });
            }
        });
    }

    //展示问卷列表
    private void displayListView(List<ListServerysEntity.DataBean> data) {
        // Null or empty data shows the placeholder image instead of the list. A new click listener
        // is made for each data set, so item positions map onto the list the adapter now shows.
        if (data != null && data.size() > 0) {
            Log.i("Lin", "closeQuestionnaire:执行问卷xxx ");
            adapter.setData(data);

            lv_frg_test.setOnItemClickListener(new ItemClickListener(data));

            iv_no_content.setVisibility(View.GONE);
            lv_frg_test.setVisibility(View.VISIBLE);
        } else {
            Log.i("Lin", "closeQuestionnaire:执行问卷rrrr ");
            iv_no_content.setVisibility(View.VISIBLE);
            lv_frg_test.setVisibility(View.GONE);
        }
    }

    //选择图片的底部弹窗
    private void showSelectPictrueDialog(final int tag, final WebChromeClient.FileChooserParams fileChooserParams) {

        // A fresh sheet is made for each request and replaces the field, which onActivityResult
        // later dismisses.
        selectPicDialog = new BottomSheetDialog(this, R.style.Dialog_NoTitle);
        // Dismissing the sheet without a pick hands null to a pending callback, so the
        // page's file input does not keep waiting.
        selectPicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // onActivityResult clears a callback before it dismisses the sheet, so a completed
                // pick is not followed by a null here. Only cancel, back or tapping outside reach
                // these branches while a callback is still set.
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

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_select_pictrue, null);
        TextView tvAlbum = (TextView) view.findViewById(R.id.tv_select_pictrue_album);
        TextView tvCamera = (TextView) view.findViewById(R.id.tv_select_pictrue_camera);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_select_pictrue_cancel);

        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(21)
            public void onClick(View v) {
                // tag 0 comes from the single-Uri path, which has no FileChooserParams. A generic
                // chooser for any type is therefore built, and its result is handled under
                // REQUEST_FILE_CHOOSER_CODE.
                boolean selectFileBelow21 = (tag == 0);//tag为0则为5.0以下的加载，详情见ZpWebChromeClient
                if (selectFileBelow21) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");

                    Intent intent = Intent.createChooser(i, "File Browser");
                    startActivityForResult(intent, REQUEST_FILE_CHOOSER_CODE);
                } else {
                    try {
                        // 这里是5.0或以上的做法,使用自带的文件选择器
                        Intent intent = fileChooserParams.createIntent();
                        startActivityForResult(intent, REQUEST_SELECT_FILE_CODE);
                    } catch (ActivityNotFoundException e) {
                        if (mUploadMsgs != null) {
                            mUploadMsgs.onReceiveValue(null);
                        }
                        mUploadMsgs = null;
                    }
                }

            }
        });
        // The camera path asks for permissions first; its result arrives under
        // REQUEST_FILE_CAMERA_CODE.
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始拍照：
                requestCamera();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭选择图片的底部弹窗
                selectPicDialog.dismiss();
            }
        });
        selectPicDialog.setContentView(view);
        selectPicDialog.show();
    }

    @SuppressLint("CheckResult")
    public void requestCamera() {
        // The consumer gets true only if all three permissions are granted. On refusal a toast is
        // shown, and the pending callback stays until the sheet is dismissed.
        liveHelper.rxPermissions.request("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                //申请权限之后需要做的事
                if (aBoolean) {
                    LLog.w("++++++++++++++++++++++++++++++++");
                    takeCameraPhoto();
                } else {
                    Toast.makeText(AudioVideo_QuestionnaireActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //开启相机
    public void takeCameraPhoto() {
        try {
            // An exception from the feature check is only printed, and the capture still goes
            // ahead.
            if (!getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                //设备无摄像头
                Toast.makeText(AudioVideo_QuestionnaireActivity.this, "设备无摄像头", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        // The file is named by nanoTime, so repeated captures in the public DCIM folder get
        // distinct names.
        mFileFromCamera = new File(dir, System.nanoTime() + ".jpg");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // targetSdkVersion 高于 23 时需要通过 FileProvider 提供 Uri
        intent.putExtra("output", getApplicationInfo().targetSdkVersion > 23
                ? FileProvider.getUriForFile(AudioVideo_QuestionnaireActivity.this, "com.zaldarel.android.UploadFileProvider", mFileFromCamera)
                : Uri.fromFile(mFileFromCamera));

        startActivityForResult(intent, REQUEST_FILE_CAMERA_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_FILE_CODE:
                //这里是5.0以上处理FileChooser的方式之一
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // With no pending callback it returns before the dismiss below, so the sheet
                    // stays open.
                    if (mUploadMsgs == null) {
                        return;
                    }
                    // parseResult yields null when the picker was cancelled or returned nothing,
                    // and that null is passed on so the page stops waiting.
                    Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    mUploadMsgs.onReceiveValue(results);
                    mUploadMsgs = null;
                }
                //关闭选择图片的底部弹窗
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }

                break;
            case REQUEST_FILE_CHOOSER_CODE:
                // A cancelled or empty result becomes null, which still goes to the callback.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (mUploadMsg == null) {
                    return;
                }
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
                //关闭选择图片的底部弹窗
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
            case REQUEST_FILE_CAMERA_CODE://使用的是直接进入相机的方式：去拍照
                //处理拍摄的结果：压缩
                takePictureFromCamera();
                //关闭选择图片的底部弹窗
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
        }
    }

    //处理拍摄的结果：压缩
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void takePictureFromCamera() {
        // The captured photo is compressed with COMPRESS_MIN_WIDTH 675, COMPRESS_MIN_HEIGHT 900
        // and IMAGE_COMPRESS_SIZE_DEFAULT 400, and the resulting file is announced to the media
        // scanner. Its file Uri then goes to whichever callback is pending: the single-Uri one
        // gets it directly, the array one as a one-element array.
        if (mFileFromCamera != null && mFileFromCamera.exists()) {
            String filePath = mFileFromCamera.getAbsolutePath();
            File resultFile = ZpImageUtils.compressImage(AudioVideo_QuestionnaireActivity.this, filePath, COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);
            Uri uri = Uri.fromFile(resultFile);
            //通知图片库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Uri uriResultFile = Uri.fromFile(resultFile);
            if (mUploadMsg != null) {
                Uri r = uriResultFile;
                mUploadMsg.onReceiveValue(r);
                mUploadMsg = null;
            }
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(new Uri[]{uriResultFile});
                mUploadMsgs = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Does nothing beyond the superclass.
        super.onDestroy();
    }

    //选择文件
    private class OpenFileChooserCallBack implements ZpWebChromeClient.OpenFileChooserCallBack {

        //5.0以下展示选择图片的底部弹窗
        @Override
        public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
            // Both paths reach the same sheet; tag 0 tells the album button to use the generic
            // chooser.
            mUploadMsg = uploadMsg;
            //展示选择图片的底部弹窗
            showSelectPictrueDialog(0, null);
        }

        //5.0以上展示选择图片的底部弹窗
        @Override
        public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // An earlier array callback that is still pending is answered with null before being
            // replaced, so that earlier request does not hang.
            if (mUploadMsgs != null) { mUploadMsgs.onReceiveValue(null);}
            mUploadMsgs = filePathCallback;
            //展示选择图片的底部弹窗
            showSelectPictrueDialog(1, fileChooserParams);
        }

    }

    //内部类，页面加载完成后的处理
    private class SuperWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            LLog.w("onPageFinished:  " + url);
            super.onPageFinished(view, url);
            LLog.w("--onPageFinished---");
            // imgReset runs after every finished page, including each questionnaire opened from
            // the list.
            GloableWebUtils.imgReset(web_modular_webview);
            //打开直播课页面时关闭当前页面
            if (url.contains("livecourse_wap")) {
                finish();
            }
        }
    }

    /**
     * Maps a tapped item to a questionnaire page and swaps the list for the WebView.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private final List<ListServerysEntity.DataBean> listUserHomeworkListEntity;

        private ItemClickListener(List<ListServerysEntity.DataBean> listUserHomeworkListEntity) {
            this.listUserHomeworkListEntity = listUserHomeworkListEntity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //直播问卷做题：/myroom/#/simplify/questionnaire/liveAnswer/{commonQuestionnaireId}
            //统计和查看答题：/myroom/#/simplify/questionnaire/statistical/{commonQuestionnaireId}?{questionnaireType}

            ListServerysEntity.DataBean dataBean = listUserHomeworkListEntity.get(position);
            String url = "";
            // If isQuestion is "1", the statistics page opens. Otherwise, when gmtClose is at or
            // before now in milliseconds, statistics open only if isDisplayStudentStatistics is 1,
            // and the tap is ignored if not. A questionnaire that is still open goes to the answer
            // page. For example, isQuestion "0", gmtClose 1000, now 2000 and display flag 0
            // returns with nothing shown.
            if (dataBean.getIsQuestion().equals("1")) {
                url = AppConstant.getBaseUrl(AudioVideo_QuestionnaireActivity.this) + "/myroom/#/simplify/questionnaire/statistical/" + dataBean.getCommonQuestionnaireId() + "?" + dataBean.getQuestionnaireType();
            } else {
                if (dataBean.getGmtClose() <= System.currentTimeMillis()) {
                    if (dataBean.getIsDisplayStudentStatistics() == 1) {
                        url = AppConstant.getBaseUrl(AudioVideo_QuestionnaireActivity.this) + "/myroom/#/simplify/questionnaire/statistical/" + dataBean.getCommonQuestionnaireId() + "?" + dataBean.getQuestionnaireType();
                    } else {
                        return;
                    }
                } else {
                    url = AppConstant.getBaseUrl(AudioVideo_QuestionnaireActivity.this) + "/myroom/#/simplify/questionnaire/liveAnswer/" + dataBean.getCommonQuestionnaireId();
                }
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Repeats the set-up from initview. The bridge is added without the host check because
            // the URL is built on the base URL.
            GloableWebUtils.initWebViewSettings(web_modular_webview);
            GloableWebUtils.setCookieHeader(AudioVideo_QuestionnaireActivity.this, (String) SharePres.getData(AudioVideo_QuestionnaireActivity.this, AppConstant.TOKEN, ""));
            if (webViewClient == null) {
                webViewClient = new SuperWebViewClient();
            }
            web_modular_webview.setWebViewClient(webViewClient);
            ZpWebChromeClient zpWebChromeClient = new ZpWebChromeClient();
            zpWebChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
            web_modular_webview.setWebChromeClient(zpWebChromeClient);
            web_modular_webview.addJavascriptInterface(AudioVideo_QuestionnaireActivity.this, "Android");
            web_modular_webview.loadUrl(url, GloableWebUtils.setHeaders(AudioVideo_QuestionnaireActivity.this));

            // Shows the WebView and hides both the list and the placeholder; closeQuestionnaire
            // reverses this by way of the list fetch.
            web_modular_webview.setVisibility(View.VISIBLE);
            lv_frg_test.setVisibility(View.GONE);
            iv_no_content.setVisibility(View.GONE);

        }
    }

}
