/*
 * Lets a user add a new work for a course, or edit an existing one, by entering a title, an
 * optional detail text, one picture and, when required, a category. Intent extras choose the mode
 * and which sections show, and a nonzero commentId loads the saved work from the server with its
 * picture already uploaded. Categories come from a second request and fill a popup list whose
 * clicks set typeid and the label. On confirm the input is checked in order. A newly picked local
 * picture is compressed with Luban and uploaded first, then its returned source id is posted with
 * the form to the save endpoint, which closes the screen on success.
 */
package zaldarel.chrome.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.xx.browser.R;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.widget.GifSizeFilter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zaldarel.chrome.adapter.AudioVideo_WorkTypeOneAdapter;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.AudioVideo_WorkTypeEntity;
import zaldarel.chrome.entity.UploadEntity;
import zaldarel.chrome.entity.WorkDetailEntity;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.UriTofilePath;
import zaldarel.chrome.widget.popupwindows.PopupWorkType;

/**
 * function:音视频课作品添加编辑
 */
public class AudioVideo_WorkAddEditActivity extends AppCompatActivity {
    ImageView iv_close;
    TextView tv_title;
    EditText et_work_title;
    TextView tv_work_title;
    EditText et_work_content;
    TextView tv_work_content;
    ImageView iv_addpic;
    ImageView iv_showpic;
    ImageView iv_deletepic;
    TextView tv_btn_ensure;
    RxPermissions rxPermissions;
    LinearLayout ll_work_detail;
    RelativeLayout rl_showpic;
    LinearLayout ll_choosetype;
    TextView tv_type;
    PopupWorkType popupWorkType;
    private RecyclerView expandlist;
    AudioVideo_WorkTypeOneAdapter audioVideo_workTypeOneAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Category tree from the server, null until getWorkstypeList succeeds; the popup selection
     * handlers read it and change the pressed flags of its items.
     */
    AudioVideo_WorkTypeEntity worktypeentity;
    // 0不需要，其他需要
    private int opusIsNeedDetail;
    // 0不需要，其他需要
    private int opusIsNeedClassify;
    /**
     * Chosen category id, where 0 means none chosen; it blocks submit only when opusIsNeedClassify
     * is nonzero, and commit sends it as a string.
     */
    private int typeid;
    /**
     * True when the shown picture already exists on the server, as set by getWorksList, so submit
     * sends picupId without uploading; picking a new picture sets it back to false.
     */
    private boolean isintenetpic;
    /**
     * Server source id of the picture, parsed from the loaded work in edit mode or taken from the
     * upload response before commit.
     */
    private int picupId;
    /**
     * Filesystem path resolved from the picked image's Uri; null until a picture is picked.
     */
    private String piclocalpath;
    int courseId;
    int cwId;
    /**
     * Nonzero selects edit mode, loads that work, and is sent as commentsId so the save changes it
     * instead of adding one.
     */
    int commentId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it, so the focused text field stays visible above
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_audiovideo_workaddedit);
        initview();
        // initpopup must run before getWorkstypeList, because that request's callback hands its
        // data to the adapter created here.
        initpopup();
        getWorkstypeList();
    }

    private void initview() {
        // Missing extras default to 0, which means add mode with the detail and category sections
        // hidden.
        courseId = getIntent().getIntExtra("courseId", 0);
        cwId = getIntent().getIntExtra("cwId", 0);
        commentId = getIntent().getIntExtra("commentId", 0);
        opusIsNeedClassify = getIntent().getIntExtra("opusIsNeedClassify", 0);
        opusIsNeedDetail = getIntent().getIntExtra("opusIsNeedDetail", 0);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_work_title = (EditText) findViewById(R.id.et_work_title);
        tv_work_title = (TextView) findViewById(R.id.tv_work_title);
        ll_work_detail = (LinearLayout) findViewById(R.id.ll_work_detail);
        et_work_content = (EditText) findViewById(R.id.et_work_content);
        tv_work_content = (TextView) findViewById(R.id.tv_work_content);
        iv_addpic = (ImageView) findViewById(R.id.iv_addpic);
        rl_showpic = (RelativeLayout) findViewById(R.id.rl_showpic);
        iv_showpic = (ImageView) findViewById(R.id.iv_showpic);
        iv_deletepic = (ImageView) findViewById(R.id.iv_deletepic);
        ll_choosetype = (LinearLayout) findViewById(R.id.ll_choosetype);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_btn_ensure = (TextView) findViewById(R.id.tv_btn_ensure);
        rxPermissions = new RxPermissions(AudioVideo_WorkAddEditActivity.this);
        // Hiding the detail section does not clear its field; commit still sends detail whenever
        // the field holds text.
        if (opusIsNeedDetail == 0) {
            ll_work_detail.setVisibility(View.GONE);
        } else {
            ll_work_detail.setVisibility(View.VISIBLE);
        }
        // With the category section hidden, the submit check skips the category and commit sends
        // typeid 0.
        if (opusIsNeedClassify == 0) {
            ll_choosetype.setVisibility(View.GONE);
        } else {
            ll_choosetype.setVisibility(View.VISIBLE);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et_work_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This listener only displays the live count against the cap; for example, seven
                // characters show "7/100".
                tv_work_title.setText(editable.length() + "/100");
            }
        });

        et_work_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same counter for the detail text; for example, 120 characters show "120/500".
                tv_work_content.setText(editable.length() + "/500");
            }
        });
        // In edit mode the picture frame is shown at once, before getWorksList fills it, so submit
        // passes the picture check even while that load is still pending.
        if (commentId != 0) {
            tv_title.setText("编辑");
            rl_showpic.setVisibility(View.VISIBLE);
            getWorksList();
        } else {
            tv_title.setText("添加");
            iv_addpic.setVisibility(View.VISIBLE);
        }
        iv_addpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only if both storage permissions are granted, since
                // RxPermissions emits true for a multi-permission request only when all were
                // granted.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    chooseAlbums();
                                } else {
                                    Toast.makeText(AudioVideo_WorkAddEditActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
        iv_deletepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hides the picture; isintenetpic, picupId and piclocalpath keep their
                // values, and submit stops at the visibility check until another picture is
                // picked.
                rl_showpic.setVisibility(View.GONE);
                iv_addpic.setVisibility(View.VISIBLE);
            }
        });
        ll_choosetype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWorkType.show(getWindow().getDecorView());
            }
        });
        tv_btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: a non-empty title, then a visible picture, then a category
                // when one is required, and only the first failing check shows its message.
                if (et_work_title.getText() == null || et_work_title.getText().toString().equals("")) {
                    Toast.makeText(AudioVideo_WorkAddEditActivity.this, "请填写作品名称", Toast.LENGTH_SHORT).show();
                } else {
                    if (rl_showpic.getVisibility() == View.GONE) {
                        Toast.makeText(AudioVideo_WorkAddEditActivity.this, "请上传作品", Toast.LENGTH_SHORT).show();
                    } else {
                        if (opusIsNeedClassify != 0 && typeid == 0) {
                            Toast.makeText(AudioVideo_WorkAddEditActivity.this, "请选择分类", Toast.LENGTH_SHORT).show();
                        } else {
                            // 已上传过的图片直接提交，本地图片先压缩上传
                            if(isintenetpic){
                                commit(picupId);
                            } else if (piclocalpath == null) {
                                Toast.makeText(AudioVideo_WorkAddEditActivity.this, "请上传作品", Toast.LENGTH_SHORT).show();
                            }else {
                                uploadpic(piclocalpath);
                            }
                        }
                    }
                }
            }
        });
    }

    private void initpopup() {
        popupWorkType = new PopupWorkType(this, 4);
        expandlist = popupWorkType.getExpandlist();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        audioVideo_workTypeOneAdapter = new AudioVideo_WorkTypeOneAdapter(this);
        expandlist.setAdapter(audioVideo_workTypeOneAdapter);
        expandlist.setLayoutManager(linearLayoutManager);
        // Both callbacks keep a single selection across the whole tree: they clear every group and
        // child flag, set the chosen item, and give the list to the adapter again so it redraws.
        audioVideo_workTypeOneAdapter.setOnClickListener(new AudioVideo_WorkTypeOneAdapter.OnClickListener() {
            @Override
            public void onitemClickListener(int groutPosition) {
                for (int i = 0; i < worktypeentity.getData().size(); i++) {
                    worktypeentity.getData().get(i).setIspress(false);
                    if (worktypeentity.getData().get(i).getChildren() != null && worktypeentity.getData().get(i).getChildren().size() > 0) {
                        for (int m = 0; m < worktypeentity.getData().get(i).getChildren().size(); m++) {
                            worktypeentity.getData().get(i).getChildren().get(m).setIspress(false);
                        }
                    }
                }
                worktypeentity.getData().get(groutPosition).setIspress(true);
                audioVideo_workTypeOneAdapter.setDatas(worktypeentity.getData());

                // Picking a group uses that group's own id, and the label shows its name alone.
                typeid = worktypeentity.getData().get(groutPosition).getCommentsClassifyId();
                tv_type.setText(worktypeentity.getData().get(groutPosition).getClassifyName());
                popupWorkType.getPopupWindow().dismiss();
            }

            @Override
            public void onchilditemClickListener(int groutPosition, int childitemPosition) {
                for (int i = 0; i < worktypeentity.getData().size(); i++) {
                    worktypeentity.getData().get(i).setIspress(false);
                    if (worktypeentity.getData().get(i).getChildren() != null && worktypeentity.getData().get(i).getChildren().size() > 0) {
                        for (int m = 0; m < worktypeentity.getData().get(i).getChildren().size(); m++) {
                            worktypeentity.getData().get(i).getChildren().get(m).setIspress(false);
                        }
                    }
                }
                worktypeentity.getData().get(groutPosition).getChildren().get(childitemPosition).setIspress(true);
                audioVideo_workTypeOneAdapter.setDatas(worktypeentity.getData());

                // Picking a child uses the child's id, and the label joins both names; for
                // example, child 0 "Sketch" under group "Painting" shows "Painting - Sketch".
                typeid = worktypeentity.getData().get(groutPosition).getChildren().get(childitemPosition).getCommentsClassifyId();
                tv_type.setText(worktypeentity.getData().get(groutPosition).getClassifyName() + " - "
                        + worktypeentity.getData().get(groutPosition).getChildren().get(childitemPosition).getClassifyName());
                popupWorkType.getPopupWindow().dismiss();
            }
        });
    }

    /**
     * 选择相册图片
     */
    private void chooseAlbums() {
        // Opens the Matisse picker for one image, with GIFs limited by GifSizeFilter to 5 *
        // Filter.K * Filter.K bytes; the request code 23 must match the one checked in
        // onActivityResult.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .countable(false)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .maxSelectable(1)
                .originalEnable(true)
                .maxOriginalSize(10)
                .imageEngine(new PicassoEngine())
                .forResult(23);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored, so the previous picture stays as it
        // was.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            List<Uri> imglist = Matisse.obtainResult(data);
            if (imglist != null && imglist.size() != 0) {
                // A freshly picked picture must be uploaded, so the server id loaded in edit mode
                // is no longer reused.
                isintenetpic = false;
                // The Uri is turned into a file path because Luban compresses from a path, while
                // Glide below loads the Uri directly.
                piclocalpath = UriTofilePath.getFilePathForN(this, imglist.get(0));
                Glide.with(this).load(imglist.get(0))
                        .placeholder(R.drawable.ic_course_default1)
                        .dontAnimate()
                        .into(iv_showpic);
                rl_showpic.setVisibility(View.VISIBLE);
                iv_addpic.setVisibility(View.GONE);
            }
        }
    }

    //获取作品详情
    public void getWorksList() {
        // Loads the saved work for edit mode; on error only a log line is written and the form
        // stays empty.
        EasyHttp.get("/api/comments/getOpusSquareById")
                .params("commentsId", commentId + "")
                .execute(new SimpleCallBack<WorkDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(WorkDetailEntity response) {
                        LLog.w("ListUserHomeworkListEntity  response: " + response);

                        et_work_title.setText(response.getData().getOpus().getTitle());
                        et_work_content.setText(response.getData().getOpus().getDetail());
                        // Marks the shown picture as already on the server, so submit reuses its
                        // id instead of uploading it again.
                        isintenetpic = true;
                        // commentsSource arrives as a string and is parsed into the int id that
                        // commit sends as commentsSource.
                        picupId = Integer.parseInt(response.getData().getOpus().getCommentsSource());
                        // The image address is AppConstant.CDN followed by the preview URL from
                        // the response.
                        Glide.with(AudioVideo_WorkAddEditActivity.this).load(AppConstant.CDN + response.getData().getOpus().getSource().getPreviewUrl())
                                .placeholder(R.drawable.ic_course_default1)
                                .dontAnimate()
                                .into(iv_showpic);
                        typeid = response.getData().getOpus().getCommentsClassifyId();
                        // The label is "first - second" when a second-level name exists and the
                        // first name alone otherwise, the same format the popup handlers use.
                        if (response.getData().getOpus().getSecondClassifyName() != null && !response.getData().getOpus().getSecondClassifyName().equals("")) {
                            tv_type.setText(response.getData().getOpus().getFirstClassifyName() + " - " + response.getData().getOpus().getSecondClassifyName());
                        } else {
                            tv_type.setText(response.getData().getOpus().getFirstClassifyName());
                        }
                    }
                });
    }

    /**
     * Fetches the category tree, keeps it in worktypeentity for the click handlers and hands it to
     * the adapter; on error the popup list stays empty.
     */
    public void getWorkstypeList() {
        EasyHttp.get("/api/comments/opus/allOpusClassify")
                .execute(new SimpleCallBack<AudioVideo_WorkTypeEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioVideo_WorkTypeEntity response) {
                        LLog.w("ListUserHomeworkListEntity  response: " + response);
                        worktypeentity = response;
                        audioVideo_workTypeOneAdapter.setDatas(worktypeentity.getData());
                    }
                });
    }

    /**
     * Compresses the picked image into the folder from getPath and uploads the result; saving
     * happens only after both steps succeed.
     */
    private void uploadpic(String picpath) {
        Log.i("WorkUpload", "picpath:我的压缩 " + picpath);
        // Luban leaves files under its ignoreBy threshold uncompressed and writes its output to
        // the target folder before calling onSuccess with the file.
        Luban.with(this).load(picpath).ignoreBy(50).setTargetDir(getPath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final File file) {
                // Multipart upload tagged with busType; the returned commonSourceId becomes
                // picupId and goes straight to commit.
                EasyHttp.post("/api/common/upload")
                        .params("busType", "works_image")
                        .params("file", file, file.getName(), null)
                        .timeStamp(true)
                        .execute(new ProgressDialogCallBack<UploadEntity>(null, false, false) {
                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                Log.i("WorkUpload", "上传意见图片: " + e.getMessage());
                                Toast.makeText(AudioVideo_WorkAddEditActivity.this, "提交失败,请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(UploadEntity response) {
                                picupId = response.getData().getCommonSourceId();
                                Toast.makeText(AudioVideo_WorkAddEditActivity.this, "正在上传,请耐心等待", Toast.LENGTH_SHORT).show();
                                commit(picupId);
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                // A compression failure ends the flow, so nothing is uploaded or saved.
                Toast.makeText(AudioVideo_WorkAddEditActivity.this, "图片处理失败,请重新选择", Toast.LENGTH_SHORT).show();
            }
        }).launch();
    }

    //提交作品
    private void commit(int sourceId) {
        // The JSON body carries the category id as a string, the source id, the course and
        // courseware ids, and the title.
        PostRequest request = EasyHttp.post("/api/comments/saveOpus");
        request.json("commentsClassifyId", typeid + "")
                .json("commentsSource", sourceId)
                .json("courseId", courseId)
                .json("courseWareId", cwId)
                .json("title", et_work_title.getText().toString());
        // In edit mode the save names the work, so it is changed rather than added.
        if (commentId != 0) {
            request.json("commentsId", commentId);
        }

        // detail is included only when the field has text, so an empty detail is left out of the
        // body.
        if (et_work_content.getText() != null && !et_work_content.getText().toString().equals("")) {
            request.json("detail", et_work_content.getText().toString());
        }
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Success closes the screen without reading the response body.
                finish();
            }

            @Override
            public void onError(ApiException e) {
                // On failure the form and its state stay as they were, so pressing confirm runs
                // the same path again.
                Toast.makeText(AudioVideo_WorkAddEditActivity.this, "提交失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String getPath() {

        // A fixed folder under external storage that receives Luban's compressed output.
        String path = Environment.getExternalStorageDirectory() + "/Ulimt/studentwork/";

        File file = new File(path);

        // mkdirs returns false when the folder already exists or cannot be made, and both branches
        // return the same path, so the result does not depend on it.
        if (file.mkdirs()) {

            return path;
        }
        return path;
    }
}
