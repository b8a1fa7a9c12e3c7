/*
 * Shows one course-ware attachment inside a centered window sized to 90% of the screen, which is
 * made fullscreen when the intent asks for landscape. onCreate picks one of three entry paths from
 * the intent: a pushed attachment message fetches the list and opens the entry whose id matches; a
 * course-ware id fetches and lists every attachment; otherwise a passed entity is opened directly.
 * Every open goes through requestExternalStorage and then distinguishingTypes, which streams video
 * from the server, downloads other known formats into the cache directory for displayDownloads to
 * render, or shows a cannot-preview panel. setVisible resets the shared views before each display,
 * and onDestroy releases the player, the reader, tagged downloads and the EventBus registration.
 */
package zaldarel.chrome.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xx.browser.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zaldarel.chrome.adapter.CommomSourceAdapter;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CourseWareAttachListEntity;
import zaldarel.chrome.ijkplayer.control.AttachmentVideoController;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.websocket.entity.AttachmentMsgEntity;
import zaldarel.chrome.websocket.entity.UnpushAttachmentMsgEntity;

public class LiveDialogAttachmentActivity extends Activity implements View.OnClickListener, TbsReaderView.ReaderCallback {
    /**
     * Tag for the download log lines written with android.util.Log.
     */
    private final String TAG = "FileDisplayActivity";

    @BindView(R.id.listView_attachment)
    ListView listView_attachment;

    @BindView(R.id.iv_pictures)
    ImageView iv_pictures;

    @BindView(R.id.ll_cant_look_container)
    LinearLayout ll_cant_look_container;

    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    @BindView(R.id.multi_media_container)
    FrameLayout multi_media_container;

    @BindView(R.id.doc_container)
    FrameLayout doc_container;
    /**
     * Created in onCreate, so requestExternalStorage can only run after onCreate has started.
     */
    private RxPermissions rxPermissions;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.iv_music)
    FrameLayout iv_music;
    private CommomSourceAdapter adapter;

    @BindView(R.id.fl_child_container)
    FrameLayout fl_child_container;

    @BindView(R.id.ps_attach_loadding)
    ProgressBar ps_attach_loadding;

    @BindView(R.id.iv_document_type)
    ImageView iv_document_type;
    /**
     * Holds the last successful list response from getWareAttachList.
     */
    private CourseWareAttachListEntity mListEntity;

    @BindView(R.id.bt_document_download)
    Button bt_document_download;

    @BindView(R.id.tv_document_name)
    TextView tv_document_name;
    /**
     * One player is shared by streamed video and downloaded mp3 files. It is created in onCreate
     * and nulled in onDestroy.
     */
    private AttachmentVideoController videoController;
    /**
     * Exists only while a document is shown. displayDownloads creates it, and setVisible,
     * onDestroy and the download error path stop it, detach it and null it. openFile does nothing
     * unless it is set.
     */
    private TbsReaderView mTbsReaderView;

    @BindView(R.id.btn_attach_switch)
    TextView btn_attach_switch;

    @BindView(R.id.iv_attachment_rec_back)
    ImageView iv_attachment_rec_back;

    @BindView(R.id.tv_num_left_page)
    TextView tv_num_left_page;
    @BindView(R.id.tv_num_left)
    TextView tv_num_left;
    @BindView(R.id.tv_num_right)
    TextView tv_num_right;
    @BindView(R.id.tv_num_right_page)
    TextView tv_num_right_page;
    @BindView(R.id.ll_top_contianer)
    RelativeLayout ll_top_contianer;

    @BindView(R.id.ll_attach_container)
    FrameLayout ll_attach_container;

    @BindView(R.id.doc_img_contianer)
    ImageView doc_img_contianer;

    @BindView(R.id.ll_num_container)
    LinearLayout ll_num_container;
    /**
     * The paging listeners build each page image address as prefixUrl + page number + suffixUrl.
     */
    private String prefixUrl;
    private String suffixUrl;
    private int orientation;
    /**
     * Bounds for paging: the right button clamps currentIndex to maxPage and the left button
     * clamps it to 1.
     */
    private int maxPage = 0;
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_dialog_attachment);
        // Binding must come first because every step below touches the bound views.
        ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);
        // Paired with unregister in onDestroy. The @Subscribe handler is only called while
        // registered.
        EventBus.getDefault().register(this);
        iv_attachment_rec_back.setOnClickListener(this);

        videoController = new AttachmentVideoController(multi_media_container, this);
        videoController.init();
        tv_num_left_page.setOnClickListener(new LeftOnClickListener());
        tv_num_right_page.setOnClickListener(new RightOnClickListener());

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to landscape, so the window also turns fullscreen in that
            // case.
            orientation = intent.getIntExtra("intOrientation", Configuration.ORIENTATION_LANDSCAPE);
            CourseWareAttachListEntity.DataBean attachEntity = (CourseWareAttachListEntity.DataBean) intent.getSerializableExtra("attachEntity");
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            requestLayoutWindow();
            int cwid = intent.getIntExtra("cwid", 0);
            AttachmentMsgEntity attachmentMsgEntity = (AttachmentMsgEntity) intent.getSerializableExtra("attachmentMsgEntity");
            // Precedence: a message with at least one attachment wins over a nonzero cwid, which
            // wins over a passed entity. If none is present, nothing is loaded and the layout
            // stays as inflated.
            if (null != attachmentMsgEntity && attachmentMsgEntity.getAttachment().size() > 0) {
                getWareAttachItem(cwid, attachmentMsgEntity.getAttid());

            } else if (cwid != 0) {
                getWareAttachList(cwid);

            } else if (attachEntity != null) {
                requestExternalStorage(attachEntity);
            }
        }
    }

    /**
     * Fetches every attachment of the course ware. On failure the views are only reset. On success
     * an empty list shows the no-content image, and otherwise the list view is filled.
     */
    private void getWareAttachList(int cwid) {
        GetRequest getRequest = EasyHttp.get("/api/common/getWareAttachList")
                .params("courseWareId", cwid + "")
                .params("projectid", 14 + "");
        getRequest.execute(new SimpleCallBack<CourseWareAttachListEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                // setVisible hides all content, shows the progress bar and tears down any player
                // or reader state before the title is set.
                setVisible();
                title.setText("附件");
            }

            @Override
            public void onSuccess(CourseWareAttachListEntity response) {
                mListEntity = response;
                LLog.w("CourseWareAttachListEntity:  " + response);
                title.setText("附件");
                LLog.w("response: " + response);

                setVisible();
                if (response.getData().size() == 0) {
                    iv_no_content.setVisibility(View.VISIBLE);
                } else {
                    listView_attachment.setVisibility(View.VISIBLE);
                    ArrayList<CourseWareAttachListEntity.DataBean> data = response.getData();
                    adapter = new CommomSourceAdapter(LiveDialogAttachmentActivity.this, data);
                    listView_attachment.setAdapter(adapter);
                    // The listener keeps this same response, so a click position indexes the same
                    // data the adapter was built from.
                    listView_attachment.setOnItemClickListener(new ItemClickListener(response));
                }

            }

        });
    }


    /**
     * Uses the same endpoint as getWareAttachList but builds no list. Every entry whose sourceId
     * equals attid is opened through requestExternalStorage. No match means nothing is shown, and
     * an error is only logged.
     */
    private void getWareAttachItem(int cwid, int attid) {
        GetRequest getRequest = EasyHttp.get("/api/common/getWareAttachList")
                .params("courseWareId", cwid + "")
                .params("projectid", 14 + "");
        getRequest.execute(new SimpleCallBack<CourseWareAttachListEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(CourseWareAttachListEntity response) {
                for (CourseWareAttachListEntity.DataBean attachEntity : response.getData()) {
                    if (attachEntity.getSourceId() == attid) {
                        requestExternalStorage(attachEntity);
                    }
                }
                LLog.w("getWareAttachItem:  " + response);
            }

        });
    }


    private class ItemClickListener implements AdapterView.OnItemClickListener {

        private final CourseWareAttachListEntity listEntity;

        private ItemClickListener(CourseWareAttachListEntity response) {

            listEntity = response;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position maps directly into the response data. The list has no header, so index
            // 0 is the first attachment.
            CourseWareAttachListEntity.DataBean attachEntity = listEntity.getData().get(position);
            requestExternalStorage(attachEntity);
        }
    }


    /**
     * Returns true only when the file exists, a reader view is attached, and preOpen accepts the
     * format taken from the extension. openFile is called only after preOpen succeeds. Any
     * exception or refusal yields false and clears the QbSdk web view cache.
     */
    private boolean openFile(String filePath) {

        File file = new File(filePath);
        boolean isOpenSuccess = false;
        if (file.exists() && mTbsReaderView != null) {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            // The reader gets the app cache directory as its scratch space.
            bundle.putString("tempPath", getCacheDir().getAbsolutePath());
            LLog.w("absPath: " + filePath);
            LLog.w("getAbsolutePath: " + getCacheDir().getAbsolutePath());
            String format = parseFormat(filePath);
            try {
                boolean preOpen = mTbsReaderView.preOpen(format, false);
                LLog.e(file.getName() + "文件格式:" + format + "预加载结果" + preOpen);
                if (preOpen) {
                    mTbsReaderView.openFile(bundle);
                }
                isOpenSuccess = preOpen;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isOpenSuccess) {
                QbSdk.clearAllWebViewCache(this, true);
            }
        }
        return isOpenSuccess;
    }

    /**
     * Returns the text after the last dot, for example "/cache/a.b.pdf" gives "pdf". With no dot,
     * lastIndexOf gives -1, the start index becomes 0, and the whole string is returned.
     */
    private String parseFormat(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1    );
    }

    /**
     * Resets the screen to a loading state: every content view is hidden, only the progress bar is
     * shown, playback is paused and the document reader is stopped and detached. Callers then make
     * the one view they need visible.
     */
    private void setVisible() {
        listView_attachment.setVisibility(View.GONE);
        iv_pictures.setVisibility(View.GONE);
        multi_media_container.setVisibility(View.GONE);
        ll_cant_look_container.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        doc_container.setVisibility(View.GONE);
        iv_music.setVisibility(View.GONE);
        ps_attach_loadding.setVisibility(View.VISIBLE);
        btn_attach_switch.setVisibility(View.GONE);
        ll_attach_container.setVisibility(View.GONE);
        ll_num_container.setVisibility(View.GONE);

        if (null != videoController) {
            videoController.pause();
        }
        if (null != mTbsReaderView) {
            mTbsReaderView.onStop();
            doc_container.removeView(mTbsReaderView);
            mTbsReaderView = null;
        }
    }

    /**
     * The handler for pushed unpush messages only logs them. It runs on the main thread with
     * priority 1.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UnpushAttachmentMsgEntity entity) {
        LLog.w("AttachmentMsgEntity:  " + entity);
    }

    /**
     * Sizes the window to 90% of the display in each dimension, so a 1920x1080 display gives a
     * 1728x972 window, centered.
     */
    private void requestLayoutWindow() {

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

        Window window = this.getWindow(); //得到窗口
        android.view.WindowManager.LayoutParams wl = window.getAttributes();

        wl.height = (int) (d.getHeight() * 0.9F); //高度设置为屏幕的0.9
        wl.width = (int) (d.getWidth() * 0.9F); //

        window.setAttributes(wl);
        //设置显示位置
        getWindow().setGravity(Gravity.CENTER);
    }


    /**
     * Glide requests are paused only on the main thread, and any failure there is caught so the
     * rest of the teardown still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if (Util.isOnMainThread()) {
                Glide.with(this).pauseRequests();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // Cancels the downloads that downloadFile tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        if (null != videoController) {
            videoController.destroy();
            videoController = null;
        }
        if (null != mTbsReaderView) {
            mTbsReaderView.onStop();
            doc_container.removeView(mTbsReaderView);
            mTbsReaderView = null;
        }

        EventBus.getDefault().unregister(this);
    }


    /**
     * Asks for both storage permissions. RxPermissions emits true only when all requested
     * permissions are granted, and only then is the attachment dispatched. The subscription is not
     * kept.
     */
    @SuppressLint("CheckResult")
    public void requestExternalStorage(CourseWareAttachListEntity.DataBean attachEntity) {
        rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            distinguishingTypes(attachEntity);
                        } else {
                            Toast.makeText(LiveDialogAttachmentActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Dispatches on the original suffix with an exact, case-sensitive match, so "MP4" falls to the
     * default panel. The default branch is written first but is only taken when no case label
     * matches.
     */
    private void distinguishingTypes(CourseWareAttachListEntity.DataBean attachEntity) {
        String orignalSuffix = attachEntity.getOriginalSuffix();
        switch (orignalSuffix) {
            default:
                setVisible();
                ll_cant_look_container.setVisibility(View.VISIBLE);
                title.setText(attachEntity.getSourceName());
                tv_document_name.setText(attachEntity.getSourceName());
                break;

            case "flv":
            case "mp4":
            case "avi":
            case "swf":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                // Video formats are streamed from the server address without being downloaded.
                disPlayContent(attachEntity);
                break;

            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "ppt":
            case "pptx":
            case "doc":
            case "docx":
            case "xls":
            case "xlsx":
            case "pdf":
            case "pps":
            case "txt":
            case "mp3":
                // These formats, mp3 included, are downloaded to the cache first, unlike video.
                downloadFile(attachEntity);
                break;
        }
    }

    /**
     * Saves to the cache directory under the last path part of the source name, for example
     * "notes/a.pdf" becomes cacheDir/a.pdf. Any existing copy is deleted first so the callback
     * writes a fresh file. The display type still comes from originalSuffix, not from this name.
     */
    private void downloadFile(CourseWareAttachListEntity.DataBean attachEntity) {
        String fileName = attachEntity.getSourceName();
        String name = new File(fileName).getName();
        String downUrl = getCacheDir().getAbsolutePath() + "/" + name;
        final File localFile = new File(downUrl);
        if (localFile.exists()) {
            localFile.delete();
        }
        com.lzy.okgo.request.GetRequest<File> request = OkGo.<File>get(AppConstant.BASE_URL + attachEntity.getDownloadUrl())
                .tag(this);
        request.execute(new FileCallback(getCacheDir().getAbsolutePath(), name) {  //文件下载时，可以指定下载的文件目录和文件名
            @Override
            public void onSuccess(Response<File> response) {
                Log.e(TAG, "onSuccess: 下载成功");
                if (response.body().exists()) {
                    final String downUrl = response.body().getAbsolutePath();
                    LLog.w("downloadFile path:  " + downUrl);
                    // Display work is posted to the UI thread because it changes views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            displayDownloads(attachEntity, downUrl);
                        }
                    });
                }
            }

            @Override
            public void onError(Response<File> response) {
                Log.e(TAG, "onError:downloadProgress ---" + response.getException().getMessage());
                Log.e(TAG, "onError: 下载失败");
                // A partly written file is removed so a later attempt starts clean.
                if (localFile.exists()) {
                    LLog.w("length：  " + localFile.length());
                    boolean result = localFile.delete();
                    LLog.w("result：  " + result);
                }

                // 移除文档阅读视图
                if (null != mTbsReaderView) {
                    mTbsReaderView.setVisibility(View.GONE);
                    mTbsReaderView.onStop();
                    doc_container.removeView(mTbsReaderView);
                    mTbsReaderView = null;
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                // Progress is only logged, never shown.
                Log.e(TAG, "onError:downloadProgress ---" + progress.currentSize);
            }
        });
    }

    /**
     * Renders a downloaded file using the same suffix groups as distinguishingTypes. Images go to
     * the image view through Glide, office and text files go to a new reader view, and mp3 plays
     * through the shared controller with the music image shown.
     */
    private void displayDownloads(CourseWareAttachListEntity.DataBean attachEntity, String downUrl) {
        String orignalSuffix = attachEntity.getOriginalSuffix();
        switch (orignalSuffix) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                setVisible();
                iv_pictures.setVisibility(View.VISIBLE);
                title.setText(attachEntity.getSourceName());
                LLog.w("downUrl:  " + downUrl);
                title.setText(attachEntity.getSourceName());
                // Glide.with rejects a destroyed activity, and the download can finish after the
                // activity closes.
                if (isDestroyed()) {
                    return;
                }
                // A gif is loaded as an animation with source caching. Other images are decoded
                // once as a static bitmap with no fade.
                if (attachEntity.getOriginalSuffix().equals("gif")) {
                    Glide.with(this)
                            .load(downUrl)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .fitCenter()
                            .into(iv_pictures);
                } else {
                    Glide.with(this)
                            .load(downUrl)
                            .asBitmap()
                            .dontAnimate()
                            .fitCenter()
                            .into(iv_pictures);
                }
                break;

            case "ppt":
            case "pptx":
            case "doc":
            case "docx":
            case "xls":
            case "xlsx":
            case "pdf":
            case "pps":
            case "txt":
                setVisible();
                doc_container.setVisibility(View.VISIBLE);
                // A fresh reader is created for each document, with this activity as its callback.
                // setVisible has already removed any previous one.
                mTbsReaderView = new TbsReaderView(this, this);
                doc_container.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // On success the method returns and the reader stays attached.
                boolean openFileResult = openFile(downUrl);
                if (openFileResult) {
                    return;
                } else {
                    // On failure the spinner is hidden and the reader is removed, leaving the
                    // document container empty.
                    ps_attach_loadding.setVisibility(View.GONE);
                    // 打开失败时移除文档阅读视图
                    if (null != mTbsReaderView) {
                        mTbsReaderView.setVisibility(View.GONE);
                        mTbsReaderView.onStop();
                        doc_container.removeView(mTbsReaderView);
                        mTbsReaderView = null;
                    }

                }
                break;

            case "mp3":
                setVisible();
                title.setText(attachEntity.getSourceName());
                multi_media_container.setVisibility(View.VISIBLE);
                iv_music.setVisibility(View.VISIBLE);
                // The mp3 plays from the local cache path through the same controller used for
                // streamed video.
                videoController.setDataSource(downUrl);
                videoController.play();
                break;
        }
    }

    /**
     * Streams the attachment from the server address; the player reads it directly.
     */
    private void disPlayContent(CourseWareAttachListEntity.DataBean attachEntity) {
        String url = AppConstant.BASE_URL + attachEntity.getDownloadUrl();
        setVisible();
        multi_media_container.setVisibility(View.VISIBLE);
        title.setText(attachEntity.getSourceName());
        videoController.setDataSource(url);
        videoController.play();
    }

    /**
     * Reader callback actions are ignored.
     */
    @Override
    public void onCallBackAction(Integer actionTypeIco, Object args, Object args2) {

    }

    /**
     * Registered only on the back image, so any click here closes the activity.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Moves to the next page image. The index is incremented first and then checked: with maxPage
     * 5 and currentIndex 5, the index becomes 6, is put back to 5, and nothing loads.
     */
    private class RightOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            currentIndex++;
            if (currentIndex > maxPage) {
                currentIndex = maxPage;
                return;
            }
            // The page number sits between the prefix and suffix, so page 3 becomes prefixUrl +
            // "3" + suffixUrl.
            String downUrl = prefixUrl + currentIndex + suffixUrl;
            LLog.w("downUrl - " + downUrl);
            if (isDestroyed()) {
                return;
            }
            Glide.with(LiveDialogAttachmentActivity.this)
                    .load(downUrl)
                    .asBitmap()
                    .dontAnimate()
                    .fitCenter()
                    .into(doc_img_contianer);
            // The left label shows the current page and the right label shows the page count.
            tv_num_left.setText(currentIndex + "");
            tv_num_right.setText(maxPage + "");
            doc_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves to the previous page image. With currentIndex 1 the decrement gives 0, which is reset
     * to 1 and returns without loading, so page 1 is the lowest page shown.
     */
    private class LeftOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            currentIndex--;
            if (currentIndex < 1) {
                currentIndex = 1;
                return;
            }
            String downUrl = prefixUrl + currentIndex + suffixUrl;
            if (isDestroyed()) {
                return;
            }
            Glide.with(LiveDialogAttachmentActivity.this)
                    .load(downUrl)
                    .asBitmap()
                    .dontAnimate()
                    .fitCenter()
                    .into(doc_img_contianer);
            doc_container.setVisibility(View.VISIBLE);
            tv_num_left.setText(currentIndex + "");
            tv_num_right.setText(maxPage + "");
            LLog.w("downUrl - " + downUrl);
        }
    }
}
