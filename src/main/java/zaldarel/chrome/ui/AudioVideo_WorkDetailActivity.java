/*
 * Shows one work's detail: onCreate binds the views by id, reads the work id from the intent and
 * fires a single GET request, and the callback fills the views only if the screen is still alive
 * and the response carries a work. Nothing is cached, so each launch asks the server again.
 */
package zaldarel.chrome.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xx.browser.R;

import com.bumptech.glide.Glide;
import com.hjq.bar.TitleBar;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.WorkDetailEntity;
import zaldarel.chrome.utils.LLog;

/**
 * Detail of one of the user's works, extra "commentId": its picture, title, classification and
 * description, read from /api/comments/getOpusSquareById.
 */
public class AudioVideo_WorkDetailActivity extends AppCompatActivity {
    TitleBar tb_title_bar;
    ImageView iv_work_pic;
    TextView tv_work_title;
    TextView tv_work_type;
    TextView tv_work_detail;
    private int commentId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiovideo_workdetail);
        tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);
        iv_work_pic = (ImageView) findViewById(R.id.iv_work_pic);
        tv_work_title = (TextView) findViewById(R.id.tv_work_title);
        tv_work_type = (TextView) findViewById(R.id.tv_work_type);
        tv_work_detail = (TextView) findViewById(R.id.tv_work_detail);
        // Defaults to 0 when the extra is missing; the request is still sent, with commentsId=0.
        commentId = getIntent().getIntExtra("commentId", 0);
        tb_title_bar.setOnTitleBarListener(new BackTitleBarListener(this));
        getWorkDetail();
    }

    private void getWorkDetail() {
        // The server parameter is named commentsId; the int id is sent as a decimal string.
        EasyHttp.get("/api/comments/getOpusSquareById")
                .params("commentsId", commentId + "")
                .execute(new SimpleCallBack<WorkDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failure is only logged; the views keep their layout defaults.
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(WorkDetailEntity response) {
                        LLog.w("WorkDetailEntity  response: " + response);
                        // Skipped when the activity is finishing, since Glide.with(this) rejects a
                        // destroyed activity, or when the response has no data or no opus.
                        if (isFinishing() || response.getData() == null || response.getData().getOpus() == null) {
                            return;
                        }
                        showWork(response.getData().getOpus());
                    }
                });
    }

    private void showWork(WorkDetailEntity.DataBean.OpusBean opus) {
        tv_work_title.setText(opus.getTitle());
        tv_work_detail.setText(opus.getDetail());
        // A work in a top-level classification has no second name.
        if (!TextUtils.isEmpty(opus.getSecondClassifyName())) {
            // e.g. first name "Art" and second "Sketch" give "Art - Sketch"; with no second name
            // only "Art" shows.
            tv_work_type.setText(opus.getFirstClassifyName() + " - " + opus.getSecondClassifyName());
        } else {
            tv_work_type.setText(opus.getFirstClassifyName());
        }
        // Without a source the picture stays as laid out; with one, the preview path is appended
        // to AppConstant.CDN, the placeholder shows while loading, and dontAnimate skips the
        // fade-in.
        if (opus.getSource() != null) {
            Glide.with(this).load(AppConstant.CDN + opus.getSource().getPreviewUrl())
                    .placeholder(R.drawable.ic_course_default1)
                    .dontAnimate()
                    .into(iv_work_pic);
        }
    }
}
