/*
 * Lists the questionnaires of a course ware and opens a chosen one in a WebView that replaces the
 * list. The close arrow or the page's closeQuestionnaire call hides the WebView and fetches the
 * list again. File inputs on the page go through the chrome client to a bottom sheet. The album
 * choice launches a picker; the camera choice asks for permissions and launches a capture into a
 * new file. Each pending ValueCallback is answered once, either with a result from
 * onActivityResult, or with null on cancel, failure or dismissal, and then set to null.
 */
package zaldarel.chrome.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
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
import android.widget.Toast;

import cn.xx.browser.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import zaldarel.chrome.adapter.SurveyNewListAdapter;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.utils.GloableWebUtils;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.utils.ZpImageUtils;
import zaldarel.chrome.utils.ZpWebChromeClient;
import zaldarel.chrome.websocket.entity.ListServerysEntity;

/**
 * 问卷: the questionnaires of a course ware, answered or viewed in a WebView inside the popup.
 * Pictures for the page's file inputs come from the activity's results 181 (5.0+ chooser),
 * 182 (older chooser) and 183 (camera), which the activity forwards to onActivityResult.
 */
public class VideoCourseQuestionPopupWindow extends VideoCoursePopup {
    /**
     * These three codes must stay distinct from each other and from the answer popup's 184 for the
     * forwarded results to be told apart.
     */
    public static final int REQUEST_SELECT_FILE_CODE = 181;
    public static final int REQUEST_FILE_CHOOSER_CODE = 182;
    public static final int REQUEST_FILE_CAMERA_CODE = 183;

    private ListView listView;
    private ImageView iv_no_content;
    private WebView webView;
    private SurveyNewListAdapter adapter;
    private int cwId;
    /**
     * Set for the older single-file chooser path. It is answered and cleared once.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Set for the multi-file chooser path (API 21 and later). It is answered and cleared once.
     */
    private ValueCallback<Uri[]> mUploadMsgs;
    /**
     * The file that the capture Intent is told to write to. It is checked for existence once the
     * camera result arrives.
     */
    private File mFileFromCamera;
    /**
     * Holds the sheet shown most recently, so onActivityResult can dismiss it once a pick comes
     * back.
     */
    private BottomSheetDialog selectPicDialog;

    public VideoCourseQuestionPopupWindow(Context context) {
        super(context, R.layout.popup_question_course_video);
        listView = popupView.findViewById(R.id.list_view);
        iv_no_content = popupView.findViewById(R.id.iv_no_content);
        webView = popupView.findViewById(R.id.web_modular_webview);
        adapter = new SurveyNewListAdapter(mContext);
        listView.setAdapter(adapter);
        GloableWebUtils.initWebViewSettings(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page's images are reset once each load finishes.
                GloableWebUtils.imgReset(view);
            }
        });
        ZpWebChromeClient chromeClient = new ZpWebChromeClient();
        chromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
        webView.setWebChromeClient(chromeClient);
        // Exposes this object to page script as window.Android. Only methods marked
        // @JavascriptInterface, here closeQuestionnaire, can be called from the page.
        webView.addJavascriptInterface(this, "Android");
    }

    /**
     * The close arrow leaves an open questionnaire first, then the popup.
     */
    @Override
    protected void onClose() {
        // A visible WebView means a questionnaire is open. The first tap returns to a fresh list,
        // and only a second tap closes the popup.
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
            getQuestionnaireList();
        } else {
            popupWindow.dismiss();
        }
    }

    public void setCwId(int cwId) {
        this.cwId = cwId;
        // The WebView is hidden before the fetch, so a previous course ware's page never shows
        // over the new list.
        webView.setVisibility(View.GONE);
        getQuestionnaireList();
    }

    /**
     * Called from page script when the questionnaire is done: back to the refreshed list.
     */
    @JavascriptInterface
    public void closeQuestionnaire() {
        // Script bridge calls arrive off the main thread, so the view changes and the refetch are
        // posted to the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(View.GONE);
                getQuestionnaireList();
            }
        });
    }

    private void getQuestionnaireList() {
        EasyHttp.get("/api/common/courseBreakQuestion")
                .params("courseWareId", cwId + "")
                .execute(new SimpleCallBack<ListServerysEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // An error is shown as an empty list.
                        showList(null);
                    }

                    @Override
                    public void onSuccess(ListServerysEntity response) {
                        showList(response.getData());
                    }
                });
    }

    private void showList(final List<ListServerysEntity.DataBean> data) {
        // For a null or empty list, the placeholder is shown and the old adapter rows are left
        // untouched.
        if (data == null || data.size() == 0) {
            iv_no_content.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }
        adapter.setData(data);
        iv_no_content.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Rebinding on every load ties tap positions to this data list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openQuestionnaire(data.get(position));
            }
        });
    }

    /**
     * Answered ones and closed ones open their statistics (if students may see them), open ones
     * the answer page.
     */
    private void openQuestionnaire(ListServerysEntity.DataBean dataBean) {
        // Every URL is built from this base plus the questionnaire id.
        String base = AppConstant.getBaseUrl(mContext) + "/myroom/#/simplify/questionnaire/";
        // For example, id 42 and type "2" give base + "statistical/42?2". The type is appended as
        // a bare query string.
        String statistical = base + "statistical/" + dataBean.getCommonQuestionnaireId() + "?" + dataBean.getQuestionnaireType();
        String url;
        // isQuestion is compared as the string "1". Any other value, including null, falls through
        // to the checks on the close time.
        if ("1".equals(dataBean.getIsQuestion())) {
            url = statistical;
        } else if (dataBean.getGmtClose() <= System.currentTimeMillis()) {
            url = dataBean.getIsDisplayStudentStatistics() == 1 ? statistical : "";
        } else {
            url = base + "liveAnswer/" + dataBean.getCommonQuestionnaireId();
        }
        // An empty URL leaves the list visible and loads nothing.
        if (TextUtils.isEmpty(url)) return;
        // The cookie is set from the stored token before loadUrl, so the first request already
        // carries it.
        GloableWebUtils.setCookieHeader(mContext, (String) SharePres.getData(mContext, AppConstant.TOKEN, ""));
        webView.loadUrl(url, GloableWebUtils.setHeaders(mContext));
        webView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
    }

    /**
     * Results 181 to 183 forwarded by the activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch answers only its own pending callback.
        switch (requestCode) {
            case REQUEST_SELECT_FILE_CODE:
                if (mUploadMsgs != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // parseResult gives null for a cancelled or empty pick, so the page is still
                    // answered.
                    mUploadMsgs.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    mUploadMsgs = null;
                }
                break;
            case REQUEST_FILE_CHOOSER_CODE:
                if (mUploadMsg != null) {
                    // A cancelled pick or a missing Intent gives null. Otherwise the chosen
                    // content Uri is passed on.
                    mUploadMsg.onReceiveValue(data == null || resultCode != Activity.RESULT_OK ? null : data.getData());
                    mUploadMsg = null;
                }
                break;
            case REQUEST_FILE_CAMERA_CODE:
                // resultCode is not checked here. Whether the camera produced a picture is judged
                // only by whether the file exists.
                takePictureFromCamera();
                break;
        }
        // If the sheet is still up, dismissing it fires its listener, which answers null to any
        // callback still pending. For example, a cancelled capture leaves no file, so
        // takePictureFromCamera returns early and this answers the page.
        if (selectPicDialog != null) {
            selectPicDialog.dismiss();
        }
    }

    private void takePictureFromCamera() {
        // Covers both a capture that was never started and one that wrote nothing.
        if (mFileFromCamera == null || !mFileFromCamera.exists()) {
            return;
        }
        // The compressed copy, not the original capture, is what the page receives. The limits are
        // taken from AudioVideo_QuestionnaireActivity.
        File compressed = ZpImageUtils.compressImage(mContext, mFileFromCamera.getAbsolutePath(),
                AudioVideo_QuestionnaireActivity.COMPRESS_MIN_WIDTH, AudioVideo_QuestionnaireActivity.COMPRESS_MIN_HEIGHT,
                AudioVideo_QuestionnaireActivity.IMAGE_COMPRESS_SIZE_DEFAULT);
        Uri uri = Uri.fromFile(compressed);
        // The media scanner is told about the compressed file so that it shows in the gallery.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // Whichever callback is pending gets the single Uri, in the form it expects.
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(uri);
            mUploadMsg = null;
        }
        if (mUploadMsgs != null) {
            mUploadMsgs.onReceiveValue(new Uri[]{uri});
            mUploadMsgs = null;
        }
    }

    /**
     * Album or camera. Dismissing without a pick answers a pending request with null.
     */
    private void showSelectPictrueDialog(final WebChromeClient.FileChooserParams fileChooserParams) {
        // A new sheet is built on every file request. The field keeps the latest one for
        // onActivityResult.
        selectPicDialog = new BottomSheetDialog(mContext, R.style.Dialog_NoTitle);
        selectPicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // WebView will not open another chooser until the current callback has been
                // answered. Answering null on dismissal keeps the file input usable after a
                // cancel.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_select_pictrue, null);
        view.findViewById(R.id.tv_select_pictrue_album).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // A null params object means the older openFileChooser path. It opens a generic
                // picker for any type, and the result comes back as 182.
                if (fileChooserParams == null) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    mContext.startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_FILE_CHOOSER_CODE);
                } else {
                    try {
                        // createIntent builds a picker from the page's accept types, and the
                        // result comes back as 181.
                        mContext.startActivityForResult(fileChooserParams.createIntent(), REQUEST_SELECT_FILE_CODE);
                    } catch (ActivityNotFoundException e) {
                        // When no app can handle the picker, the page is answered with null at
                        // once so the input is not left waiting.
                        if (mUploadMsgs != null) {
                            mUploadMsgs.onReceiveValue(null);
                        }
                        mUploadMsgs = null;
                    }
                }
            }
        });
        view.findViewById(R.id.tv_select_pictrue_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are requested on every tap. The capture starts only after all three
                // have been granted.
                requestCamera();
            }
        });
        view.findViewById(R.id.tv_select_pictrue_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicDialog.dismiss();
            }
        });
        selectPicDialog.setContentView(view);
        selectPicDialog.show();
    }

    @SuppressLint("CheckResult")
    private void requestCamera() {
        new LiveHelper(mContext).rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // When permission is denied, a toast appears and the sheet stays open. Any
                        // pending callback is then answered when the sheet is dismissed.
                        if (!granted) {
                            Toast.makeText(mContext, "权限申请失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                        // A name based on nanoTime gives each capture its own file in the public
                        // DCIM directory.
                        mFileFromCamera = new File(dir, System.nanoTime() + ".jpg");
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Apps targeting above API 23 must pass a content Uri to the camera.
                        // FileProvider throws unless this authority matches a provider declared in
                        // the manifest and the path is covered by it.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mContext.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M
                                ? FileProvider.getUriForFile(mContext, "com.zaldarel.android.UploadFileProvider", mFileFromCamera)
                                : Uri.fromFile(mFileFromCamera));
                        mContext.startActivityForResult(intent, REQUEST_FILE_CAMERA_CODE);
                    }
                });
    }

    private class OpenFileChooserCallBack implements ZpWebChromeClient.OpenFileChooserCallBack {
        @Override
        public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
            // Stored before the sheet is shown, so every way of leaving the sheet can answer it.
            mUploadMsg = uploadMsg;
            showSelectPictrueDialog(null);
        }

        @Override
        public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // An older unanswered request is answered with null before being replaced, so it is
            // not left waiting.
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(null);
            }
            mUploadMsgs = filePathCallback;
            showSelectPictrueDialog(fileChooserParams);
        }
    }
}
