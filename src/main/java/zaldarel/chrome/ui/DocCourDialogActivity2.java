/*
 * Shows one course document in a window sized to 90% of the screen and centered on it. onCreate
 * reads a CourseWareInfoEntity from the intent. When one is present, getAttachSource hides every
 * other content pane, puts a TbsReaderView into doc_container and builds a preview URL from the
 * entity's ids and the stored token. downloadFile fetches that URL with OkGo into the cache
 * directory under the entity's file name, and cp_progress shows the percentage meanwhile. On
 * success openFile runs on the UI thread and has the reader open the file by its extension, and
 * onDestroy cancels requests tagged with this activity and stops and detaches the reader.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xx.browser.R;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.SharePres;

public class DocCourDialogActivity2 extends Activity implements View.OnClickListener, TbsReaderView.ReaderCallback {
    /**
     * Created only in getAttachSource and set to null in onDestroy; openFile returns without
     * opening anything while it is null.
     */
    public TbsReaderView mTbsReaderView;
    @BindView(R.id.iv_attachment_rec_back)
    ImageView iv_attachment_rec_back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_top_contianer)
    RelativeLayout ll_top_contianer;
    @BindView(R.id.listView_attachment)
    ListView listView_attachment;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    @BindView(R.id.iv_pictures)
    ImageView iv_pictures;
    @BindView(R.id.multi_media_container)
    FrameLayout multi_media_container;
    @BindView(R.id.iv_document_type)
    ImageView iv_document_type;
    @BindView(R.id.tv_document_name)
    TextView tv_document_name;
    @BindView(R.id.bt_document_download)
    Button bt_document_download;
    @BindView(R.id.ll_cant_look_container)
    LinearLayout ll_cant_look_container;
    @BindView(R.id.fl_child_container)
    FrameLayout fl_child_container;
    @BindView(R.id.doc_container)
    FrameLayout doc_container;
    @BindView(R.id.cp_progress)
    ProgressBar cp_progress;
    /**
     * Read from the "courseDetailEntity" extra; past onCreate's null check, every method
     * dereferences it and its getData() without checking again.
     */
    private CourseWareInfoEntity mCourseDetailEntity;


    @Override
    public void onClick(View view) {
        // Only the back image registers this listener, so any click that reaches here closes the
        // activity.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; Android throws if
        // content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_dialog_attachment);
        // Fills the @BindView fields from the layout just set; they are null until this call.
        ButterKnife.bind(this);
        title.setText("");
        requestLayoutWindow();
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        // Without an entity the activity stays open and empty: no download starts and the back
        // image gets no click listener.
        if (mCourseDetailEntity == null) {
            return;
        }
        iv_attachment_rec_back.setOnClickListener(this);
        getAttachSource();
    }

    /**
     * 获取课件资源
     */
    private void getAttachSource() {
        // Hides every pane, doc_container included, which is shown again once the reader has been
        // added to it.
        setVisible();
        // This activity is the reader's callback, and its onCallBackAction ignores every event.
        mTbsReaderView = new TbsReaderView(this, this);
        doc_container.addView(mTbsReaderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        doc_container.setVisibility(View.VISIBLE);
        String token = (String) SharePres.getData(this, AppConstant.TOKEN, "");
        // For course ware id 12 and source id 34 this gives
        // "/api/common/previewAttachment?busType=doc&busId=12&sourceId=34&token=" followed by the
        // token, and the base URL is put in front of it in downloadFile's argument.
        String url = "/api/common/previewAttachment?busType=doc&busId=" + mCourseDetailEntity.getData().getCourseWareId() + "&sourceId=" + mCourseDetailEntity.getData().getCommonSourceId() + "&token=" + token;
        downloadFile(AppConstant.getBaseUrl(this) + url);
    }

    /**
     * 下载文件
     */
    private void downloadFile(final String url) {
        // Keeps only the last path segment, so "docs/2/report.pdf" becomes "report.pdf" and the
        // download lands directly in the cache directory.
        String fileName = new File(mCourseDetailEntity.getData().getFileName()).getName();
        String localFileName = this.getCacheDir().getAbsolutePath()+"/" + fileName;
        LLog.w("localFileName:  " + localFileName);
        File file = new File(localFileName);
        // Removes a copy left by an earlier opening, so whatever sits at this path comes from this
        // download.
        if (file.exists()) {
            file.delete();
        }
        cp_progress.setVisibility(View.VISIBLE);


        // Tagging the request with the activity lets onDestroy cancel it through cancelTag(this).
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(getCacheDir().getAbsolutePath(), fileName) {
                    @Override
                    public void onSuccess(final Response<File> response) {
                        if (response.body().exists()) {
                            // openFile works on the reader view, so it is posted to the UI thread
                            // whatever thread delivers onSuccess.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    openFile(response.body().getAbsolutePath());
                                }
                            });
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        LLog.e("onError:downloadProgress ---" +progress.currentSize);
                        // A totalSize of 0 skips the update; otherwise 512 of 2048 bytes gives
                        // 0.25 * 100 = 25, and 2048 of 2048 gives 100, which hides the bar instead
                        // of setting it.
                        if (progress.totalSize!=0) {
                            int res = (int)((progress.currentSize / (float)progress.totalSize * 100.0f));
                            if (res >= 100) {
                                onLoadFinished();
                            }else {
                                cp_progress.setProgress(res);
                            }
                        }

                    }

                    @Override
                    public void onError(Response<File> response) {
                        // Hides the bar and shows the no-content image; the reader stays in
                        // doc_container.
                        onLoadFinished();
                        iv_no_content.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void onLoadFinished() {
        cp_progress.setVisibility(View.GONE);
    }
    /**
     * 打开文件
     **/
    private void openFile(String filePath) {
        File file = new File(filePath);
        LLog.w("file:  " + file.length());
        // Returns quietly when the downloaded file is gone or onDestroy has already released the
        // reader.
        if (!file.exists() || mTbsReaderView == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        String format = parseFormat(filePath);
        // The reader is first asked about the extension, and the file is opened only when preOpen
        // returns true; otherwise only the log line records the result.
        boolean preOpen = mTbsReaderView.preOpen(format, false);
        LLog.e(file.getName() + "文件格式:" + format + "预加载结果" + preOpen);
        if (preOpen) {
            mTbsReaderView.openFile(bundle);
        }
    }

    /**
     * 解析文件格式
     **/
    private String parseFormat(String fileName) {
        // Returns the text after the last dot, so "/cache/report.pdf" gives "pdf"; with no dot
        // lastIndexOf is -1 and the whole path comes back.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * Hides every content pane so the caller can show just the one it needs.
     */
    private void setVisible() {
        listView_attachment.setVisibility(View.GONE);
        iv_pictures.setVisibility(View.GONE);
        multi_media_container.setVisibility(View.GONE);
        ll_cant_look_container.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        doc_container.setVisibility(View.GONE);
    }

    /**
     * Reader callback events are ignored.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {
    }

    /**
     * 窗口设为屏幕的90%并居中
     */
    private void requestLayoutWindow() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // On a 1080 x 1920 display this gives a 972 x 1728 window, and the int casts drop any
        // fraction.
        layoutParams.height = (int) (display.getHeight() * 0.9f);
        layoutParams.width = (int) (display.getWidth() * 0.9f);
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops any download still running before the reader is stopped, removed
        // from doc_container and cleared, so a late openFile finds it null.
        OkGo.getInstance().cancelTag(this);
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
            doc_container.removeView(mTbsReaderView);
            mTbsReaderView = null;
        }
        super.onDestroy();
    }
}
