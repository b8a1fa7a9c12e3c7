/*
 * Lets a user compose a question with a title, body and optional picture, then post it to the
 * server, optionally addressed to one teacher. onCreate reads the course, course ware and teacher
 * ids from the starting intent. Picking photos (request 23) leads through Luban compression to an
 * upload whose result is kept in uploadEntity, and the teacher picker (request 275) sets userId
 * and teacherPicked. Submitting checks the two text fields and drops rapid repeats. It then builds
 * one JSON post from that shared state and finishes with RESULT_OK on success.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

import com.bumptech.glide.Glide;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.huantansheng.easyphotos.EasyPhotos;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.TeacherByRelationEntity;
import zaldarel.chrome.entity.UploadEntity;
import zaldarel.chrome.utils.GlideEngine;
import zaldarel.chrome.utils.HtmlUtils;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.LLog;

public class AnswerPutQuestionActivity extends AppCompatActivity {
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.tv_answer_scoreaccount)
    TextView tv_answer_scoreaccount;
    @BindView(R.id.iv_back_cancle)
    ImageView iv_back_cancle;
    @BindView(R.id.et_answer_title)
    EditText et_answer_title;
    @BindView(R.id.et_answer_content)
    EditText et_answer_content;
    @BindView(R.id.fl_img_plus)
    FrameLayout fl_img_plus;
    @BindView(R.id.iv_answer_img)
    ImageView iv_answer_img;
    @BindView(R.id.ll_answer_course)
    LinearLayout ll_answer_course;
    @BindView(R.id.tv_chose_realname)
    TextView tv_chose_realname;
    @BindView(R.id.ll_answer_chose_teachers)
    LinearLayout ll_answer_chose_teachers;
    @BindView(R.id.nice_spinner_teacher)
    NiceSpinner nice_spinner_teacher;
    @BindView(R.id.ll_teacher)
    LinearLayout ll_teacher;


    private File compressFile;
    private int courseId;
    private int courseWareId;
    private int userId;//老师ID
    private String realname;
    private File photo_file;
    private RxPermissions rxPermissions;
    /**
     * Time of the last submit that passed isFastClick, in milliseconds; it starts at 0, so the
     * first submit always passes.
     */
    private long lastClickTime;
    private ArrayList<String> listExtra;
    /**
     * Server record of the latest finished image upload; null until one succeeds, and while set
     * the submit embeds the image and sends its source id.
     */
    private UploadEntity.DataBean uploadEntity;
    private int teacherId;
    // Set while the teacher shown is one picked in AnswerChoseTeachersActivity.
    private boolean teacherPicked;
    private String teacherName;
    private int teachersPosition = -1;
    private int score;
    private String teacherImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_put_question);
        ButterKnife.bind(this);
        LLog.w("AnswerPutQuestionActivity......");
        //获取界面穿过来的参数
        Intent intent = getIntent();
        if (intent != null) {
            courseId = intent.getIntExtra("courseid", 0);
            courseWareId = intent.getIntExtra("coursewareid", 0);
            //这个老师是默认的老师
            userId = intent.getIntExtra("userId", -1);
            realname = intent.getStringExtra("realname");
            // 0 means there is no course ware teacher, which hides the teacher row below.
            teacherId = intent.getIntExtra("teacherId", 0);
            teacherName = intent.getStringExtra("teacherName");
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        tv_answer_scoreaccount.setText(AppConstant.scoreAccount + "");
        rxPermissions = new RxPermissions(this);

        iv_back_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the teacher row only when both ids are non-zero; the teacherId check further down
        // runs later and decides the final visibility.
        if (courseId != 0 && courseWareId != 0) {
            ll_teacher.setVisibility(View.VISIBLE);
        }


        fl_img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto();
            }
        });
        ll_answer_chose_teachers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTeacherByRelation();
            }
        });

        //老师
        if (teacherId == 0) {
            ll_teacher.setVisibility(View.GONE);
        } else {
            ll_teacher.setVisibility(View.VISIBLE);
            tv_chose_realname.setText("问答老师: " + teacherName);
        }
    }

    private void openPhoto() {
        requestAlbums(this);
    }

    // 选择多张图片
    protected void requestAlbums(Activity mActivity) {
        // Opens the album with the camera entry enabled, at most 9 picks and no puzzle menu;
        // request code 23 is the one onActivityResult matches to receive the chosen paths.
        EasyPhotos.createAlbum(mActivity, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                .setCount(9)
                .setPuzzleMenu(false)
                .start(23);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 23) {
                // Paths come back under the picker's result key; an empty list returns early and
                // leaves the current preview and upload untouched.
                final ArrayList<String> photos = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                if (photos.size() == 0)
                    return;
                compressWithLs(photos);

            }

            //获取老师数据
            if (requestCode == 275) {
                // The picker returns -1 when no teacher was chosen, and teacherPicked then stays
                // false so the submit falls back to teacherId. For example, a return of 9 sends 9
                // (when courseId and courseWareId are non-zero), while a return of -1 sends
                // teacherId if it is non-zero.
                userId=data.getIntExtra("userId",-1);
                teacherPicked = userId != -1;
                if(userId != -1){
                    String realName = data.getStringExtra("RealName");
                    tv_chose_realname.setText(realName);
                }else{
                    tv_chose_realname.setText("指定老师");
                }

            }

        }

    }


    private void compressWithLs(final List<String> photos) {

         // Luban compresses each path into getPath(), leaving files under 50 KB uncompressed, and
         // calls onSuccess once per file. With several photos, each success replaces the preview
         // and starts another upload, so uploadEntity ends up holding whichever upload finishes
         // last.
         Luban.with(this)
                 .load(photos)
                 .ignoreBy(50)
                .setTargetDir(getPath())
                 .setCompressListener(new OnCompressListener() {
                     @Override
                     public void onStart() {
                     }

                     @Override
                     public void onSuccess(final File file) {
                         // 压缩成功后调用，返回压缩后的图片文件
                         AnswerPutQuestionActivity.this.runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 try {
                                     showResult(photos, file);

                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }

                             }
                         });

                     }

                     @Override
                     public void onError(Throwable e) {
                         // A failed compression only shows a toast and starts no upload, so
                         // uploadEntity keeps any earlier result.
                         Toast.makeText(AnswerPutQuestionActivity.this, "图片发送失败", Toast.LENGTH_SHORT).show();
                     }
                 }).launch();

    }

    /**
     * 选择图片显示
     *
     * @param lists
     */
    private void showResult(List<String> lists, File outfile) {
        Glide.with(this).load(outfile.getAbsolutePath()).dontAnimate().centerCrop().placeholder(R.drawable.ic_content_no_data).into(iv_answer_img);
        LLog.w("---头像的路径: " + outfile.getAbsolutePath());
        LLog.w("---大小: " + outfile.length());
        LLog.w("---name: " + outfile.getName());
        // The upload starts as soon as the preview is set; the submit includes the picture only
        // once this upload has returned.
        postImageFile(outfile);
        compressFile = outfile;

    }

    private String getPath() {
        // Target folder for compressed images on external storage; mkdirs returns false when the
        // folder already exists, and the same path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/Ulimt/photo/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * 图片上传到服务器
     *
     * @param compressFile
     */
    private void postImageFile(final File compressFile) {
        // Multipart upload tagged busType ask_image, with the compressed file under the field
        // file.
        PostRequest postRequest = EasyHttp.post("/api/common/upload");
        postRequest.params("busType", "ask_image");
        postRequest.params("file", compressFile, compressFile.getName(), null);
        postRequest.timeStamp(true).execute(new ProgressDialogCallBack<UploadEntity>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("onError: " + e.getMessage());
            }

            @Override
            public void onSuccess(UploadEntity response) {
                LLog.w("UploadEntity response: " + response);
                // Only the data part is kept; an error just logs, so uploadEntity keeps any
                // earlier upload.
                uploadEntity = response.getData();

            }
        });
    }

    /**
     * 获取老师
     */
    private void getTeacherByRelation() {
        ((GetRequest) EasyHttp.get("/api/course/getTeacherByRelation")
                .params("courseWareId", courseWareId + "")
                .params("projectid", "10")
        ).execute(new SimpleCallBack<TeacherByRelationEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());

            }

            @Override
            public void onSuccess(TeacherByRelationEntity neTokenEntity) {
                // The whole response goes to AnswerChoseTeachersActivity, started for request code
                // 275, whose result onActivityResult reads; a failed request only logs and opens
                // nothing.
                Bundle bundle = new Bundle();
                bundle.putSerializable("CourseTeachersEntity", neTokenEntity);
                AppTools.startForResultActivity(AnswerPutQuestionActivity.this, AnswerChoseTeachersActivity.class, 275, bundle, false);
            }
        });
    }


    @OnClick(R.id.tv_answer_put)
    public void onViewClicked(View view) {
        // Both checks trim, so whitespace-only input counts as empty; they run before isFastClick,
        // so a rejected attempt does not start the 1.5 s window.
        if (TextUtils.isEmpty(et_answer_title.getText().toString().trim())) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(et_answer_content.getText().toString().trim())) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_LONG).show();
            return;
        }

        if (isFastClick()) {
            return;
        }
        saveCommonCommentStudent();
    }


    /**
     * 在onClick()去调用isFastClick()判断是否快速连续单击两次
     *
     * @return 快速连续单击两次时返回true, 否则返回false
     */
    public synchronized boolean isFastClick() {
        // Example with submits at 0, 1000 and 1600 ms after the first: the first passes and stores
        // its time, the second (1000 < 1500) is blocked without updating lastClickTime, and the
        // third (1600) passes.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    private void saveCommonCommentStudent() {

        // Plain text goes out as typed. With an upload, the text is run through HtmlUtils.StripHT,
        // wrapped in a paragraph and followed by an img tag pointing at the upload's source path.
        String detail = et_answer_content.getText().toString();
        if (uploadEntity != null) {
            detail = "<p>" + HtmlUtils.StripHT(detail) + "</p><div class=‘media-wrap image-wrap’><img src=\"" + uploadEntity.getSourcePath() + "\"/></div>";
            LLog.w("detail:   " + detail);
        }


        PostRequest postRequest = EasyHttp.post("/api/common/saveCommonCommentStudent");
        postRequest.json("title", et_answer_title.getText().toString())
                .json("detailOld", detail)
                .json("score", score);
        LLog.w("saveCommonCommentStudent courseId  " + courseId);
        LLog.w("saveCommonCommentStudent courseWareId  " + courseWareId);
        LLog.w("saveCommonCommentStudent userId  " + userId);
        LLog.w("saveCommonCommentStudent teacherId  " + teacherId);

        // The ids nest: courseWareId is sent only with a non-zero courseId, and userId only with
        // both, and only when it is not -1.
        if (courseId != 0) {
            postRequest.json("courseId", courseId);
            if (courseWareId != 0) {
                postRequest.json("courseWareId", courseWareId);
                if (userId != -1) {
                    postRequest.json("onlyAnswerUserId", userId);
                }
            }
        }
        if (uploadEntity != null) {
            postRequest.json("commonSourceId", uploadEntity.getCommonSourceId());
        }
        // Without a picked teacher, the question goes to the course ware's teacher (teacherId).
        if (teacherId == 0) {
            // Teacher row visibility is refreshed here with the same rule as in onCreate.
            ll_teacher.setVisibility(View.GONE);
        } else {
            ll_teacher.setVisibility(View.VISIBLE);
            // When nothing was picked, teacherId is added under onlyAnswerUserId after any userId
            // from the intent; for example, intent userId 7 with teacherId 12 puts 7 and then 12
            // under that same key.
            if (!teacherPicked) {
                postRequest.json("onlyAnswerUserId", teacherId);
            }
        }

        postRequest
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String neTokenEntity) {
                        HttpLog.i("###############　neTokenEntity " + neTokenEntity);
                        Toast.makeText(AnswerPutQuestionActivity.this, "提问成功", Toast.LENGTH_SHORT).show();

                        // RESULT_OK tells the caller a question was posted; a failure only logs
                        // and keeps the screen open with its input.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * The left title bar button closes the screen like iv_back_cancle; title and right clicks do
     * nothing.
     */
    private class TitleBarListener implements OnTitleBarListener {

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
    }


}
