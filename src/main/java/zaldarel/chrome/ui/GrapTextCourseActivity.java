/*
 * Shows an image-and-text course whose data arrives as a serialized CourseWareInfoEntity in the
 * launching Intent, and lets the user collect or uncollect it. onCreate compares the course's
 * start and end times with a reference time. It then either shows a not-available notice or splits
 * the remark HTML into paragraphs for GrapTextAdapter in a ListView. Alongside this it
 * asynchronously fetches the user's collected courseware list, and bool_CollectCourse and the
 * collect icon follow that list. Collect and cancel requests each refetch the list on success, so
 * within this class the flag and icon are set only from a list response.
 */
package zaldarel.chrome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.Arrays;

import zaldarel.chrome.adapter.GrapTextAdapter;
import zaldarel.chrome.entity.CollectCourseWareListEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.StringUtils;

/**
 * 图文课程详情界面
 */

public class GrapTextCourseActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_course_title)
    TextView tv_course_title;
    @BindView(R.id.iv_course_collect)
    ImageView iv_course_collect;
    @BindView(R.id.iv_course_share)
    ImageView iv_course_share;
    @BindView(R.id.web_modular_webview)
    ListView web_modular_webview;
    @BindView(R.id.rl_doc_not_allow_look)
    RelativeLayout rl_doc_not_allow_look;
    @BindView(R.id.tv_retry)
    TextView tv_retry;

    private GrapTextAdapter adapter;

    /**
     * Null when the activity is started without the extra; onCreate then stops right after binding
     * views.
     */
    private CourseWareInfoEntity mCourseDetailEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grap_text_course);
        ButterKnife.bind(GrapTextCourseActivity.this);
        Intent intent = getIntent();
        if (intent != null) {
             mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        // Without course data nothing else is initialised: no request is made, cwid stays 0,
        // adapter stays null and the views keep their layout defaults.
        if (mCourseDetailEntity==null) return;

        // cwid must be set before the list request, because its success handler compares each
        // entry against it.
        cwid = mCourseDetailEntity.getData().getCourseWareId();
        LLog.w("GrapTextCourseActivity");
        getCollectCourseWareList();
        //首先要判断本课程是否在未开始播放的状态
        long startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        // Each time value falls back when it is zero: start and end fall back to the plain gmt
        // fields, and the reference time falls back to the device clock.
        if (startTimeStamp == 0) startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStart();
        long timeStamp = mCourseDetailEntity.getData().getTimeStamp();
        if (timeStamp == 0) timeStamp = System.currentTimeMillis();
        long endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        if (endTimeStamp == 0) endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEnd();
        LLog.w("timeStamp:  " + timeStamp);
        LLog.w("endTimeStamp:  " + endTimeStamp);
        LLog.w("getAllowBackView:  " + mCourseDetailEntity.getData().getAllowBackView());
        // Example: with start 1000 and now 500 the start notice shows; with start 1000, end 2000
        // and now 2500 the ended notice shows; with now 1500 the list is built. An end of 0 means
        // no end, so only the start check can block.
        if (timeStamp < startTimeStamp) {
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            LLog.w("----------------------"+2);
            //未开始播放
            String s = StringUtils.formateTime(startTimeStamp);
            tv_retry.setText("本课程于" + s + "开始");
            LLog.w("----------------------"+1);
        } else if (timeStamp >= endTimeStamp&&endTimeStamp!=0) {
            //课程已结束
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            LLog.w("----------------------"+2);
            String s = StringUtils.formateTime(endTimeStamp);
            tv_retry.setText("本课程已于" + s + "结束");
        } else {

            //开始处理数据
            String s = mCourseDetailEntity.getData().getRemark();
            String s1 = s.replaceAll("</div>", "</p>");
            String s2 = s1.replaceAll("<div>", "<p>");

            String[] split = s2.split("</p>");
            ArrayList<String> papers = new ArrayList<>(Arrays.asList(split));

            web_modular_webview.setVisibility(View.VISIBLE);
            // The adapter is created only in this branch, which is why onDestroy checks it for
            // null.
            adapter = new GrapTextAdapter(GrapTextCourseActivity.this, papers,mCourseDetailEntity);
            web_modular_webview.setAdapter(adapter);
            LLog.w("----------------------"+1);

        }

    }

    @Override
    protected void onDestroy() {
        if (adapter!=null){
            adapter.onDestroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.iv_course_collect, R.id.iv_course_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_course_collect:
                // Toggles against the last list response; before any response arrives the flag is
                // false, so a click sends a collect request.
                if (bool_CollectCourse) {
                    cancelCollectCourseWare();
                } else {
                    collectCourseWare();
                }

                break;
        }
    }

    private int cwid;

    /**
     * Public; reset to false at the start of each successful list response, then set true if any
     * entry matches cwid.
     */
    public boolean bool_CollectCourse;

    /**
     * 获取收藏课件列表
     */
    private void getCollectCourseWareList() {

        EasyHttp.get("/api/course/getCollectCourseWareList").execute(new SimpleCallBack<CollectCourseWareListEntity>() {
            @Override
            public void onError(ApiException e) {
                // On failure only the code is logged, and the flag and icon keep their previous
                // values.
                HttpLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(CollectCourseWareListEntity response) {
                LLog.w("response: " + response);
                bool_CollectCourse = false;
                // A null or empty list leaves the flag false; otherwise the scan stops at the
                // first entry whose courseWareId equals cwid.
                if (response.getData() != null && response.getData().size() > 0) {
                    for (int i = 0; i < response.getData().size(); i++) {
                        if (response.getData().get(i).getCourseWareId() == cwid) {
                            LLog.w("收藏了");
                            bool_CollectCourse = true;
                            break;
                        }
                    }
                }
                // The icon is set on every successful response, matched or not, so it reflects the
                // latest server list.
                if (bool_CollectCourse) {
                    iv_course_collect.setImageResource(R.drawable.ic_doc_collec_press);
                } else {
                    iv_course_collect.setImageResource(R.drawable.ic_doc_collet);
                }
            }
        });
    }

    private void cancelCollectCourseWare() {
        // The id is sent as a string parameter; on success the list is refetched rather than
        // flipping the flag locally.
        EasyHttp.get("api/course/cancelCollectCourseWare")
                .params("courseWareId", cwid + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("response: " + response);
                        getCollectCourseWareList();
                    }
                });
    }

    private void collectCourseWare() {
        // This has the same shape as the cancel request: a success refetches the list to update
        // the flag and icon, and a failure changes nothing.
        EasyHttp.get("api/course/collectCourseWare")
                .params("courseWareId", cwid + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("response: " + response);
                        getCollectCourseWareList();
                    }
                });
    }


}
