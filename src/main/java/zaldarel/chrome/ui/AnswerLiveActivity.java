/*
 * Shows the questions for one courseware as a paged list in a centered window sized to 90% of the
 * screen. The course and courseware ids come from a serialized CourseWareInfoEntity in the
 * "coursedetailentity" extra. getListCCWithPage fetches page currentPage from
 * /api/common/listCCByCentre. A response either replaces the held data, when listCCWithPageEntity
 * is null, or is appended to it for load-more. Setting currentPage to 1 and listCCWithPageEntity
 * to null before a fetch therefore forces a full reload; this is done at start and after a
 * question is posted. Tapping a row opens H5AnswerActivity for that comment, and the plus button
 * opens AnswerPutQuestionActivity for a result.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import zaldarel.chrome.adapter.List2CCWithPageAdapter;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.ListCCWithPageEntity;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.widget.LoadMoreListView;

/**
 * 直播课答疑
 */

public class AnswerLiveActivity extends Activity implements AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener {

    @BindView(R.id.iv_attachment_rec_back)
    ImageView iv_attachment_rec_back;
    @BindView(R.id.lv_ccwithpage_list)
    LoadMoreListView lv_ccwithpage_list;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    @BindView(R.id.iv_answer_plus)
    FrameLayout iv_answer_plus;
    /**
     * The merged data of all pages loaded so far; null means the next successful response replaces
     * the list rather than appending.
     */
    private ListCCWithPageEntity.DataBean listCCWithPageEntity;
    private List2CCWithPageAdapter adapter;
    /**
     * 1-based page number sent with each request, moved forward by load-more and back on error.
     */
    private int currentPage = 1;
    private int courseId;
    private int courseWareId;
    public static final long TIME_INTERVAL = 1000L;
    private long mLastClickTime = 0;
    private CourseWareInfoEntity courseWareInfoEntity;
    private int userId;
    private String mValue;
    private String realname; //真实姓名


    //界面初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure to set the full-screen flag is caught so the layout is still inflated.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_answer_live);
        ButterKnife.bind(this);


        Intent intent = getIntent();
        if (intent != null) {
            courseWareInfoEntity = (CourseWareInfoEntity) intent.getSerializableExtra("coursedetailentity");
        }


        iv_attachment_rec_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs after setContentView, so the window exists and its attributes can be resized.
        requestLayoutWindow();

        adapter = new List2CCWithPageAdapter(this);
        lv_ccwithpage_list.setAdapter(adapter);
        lv_ccwithpage_list.setOnItemClickListener(this);
        lv_ccwithpage_list.setOnLoadMoreListener(this);

        // Any exception while reading the entity, for example from a null getData(), is caught,
        // and then no request is made.
        try {
            if (courseWareInfoEntity != null) {
                courseId = courseWareInfoEntity.getData().getCourseId();
                courseWareId = courseWareInfoEntity.getData().getCourseWareId();
                currentPage = 1;
                listCCWithPageEntity = null;
                getListCCWithPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //窗口大小设置
    private void requestLayoutWindow() {
        Display display = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Example: on a 1080×1920 display, (int)(1920*0.9F) = 1728 high and (int)(1080*0.9F) = 972
        // wide.
        p.height = (int) (display.getHeight() * 0.9F);                //高度设置为屏幕的0.9
        p.width = (int) (display.getWidth() * 0.9F);                   //宽度设置为屏幕的0.9
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);
    }

    //请求数据
    private void getListCCWithPage() {
        // With answers turned off, the plus button and the list are hidden, the empty image is
        // shown and no request is sent.
        if (!AppConstant.OpenAnswer) {
            iv_answer_plus.setVisibility(View.GONE);
            lv_ccwithpage_list.setVisibility(View.GONE);
            iv_no_content.setVisibility(View.VISIBLE);
            return;
        }


        // Numbers are sent as strings by concatenating with "", and the remaining three params are
        // fixed values.
        EasyHttp.get("/api/common/listCCByCentre")
                .params("courseId", "" + courseId)
                .params("courseWareId", "" + courseWareId)
                .params("currentPage", "" + currentPage)
                .params("descOrAse", "6")
                .params("sortField", "1")
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListCCWithPageEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // Rolls back the page that onloadMore advanced. If page 3 fails,
                        // currentPage returns to 2, so the next load-more asks for 3 again. Page 1
                        // is never lowered.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        try {
                            // The list view is null-checked and the call guarded, so this error
                            // path cannot throw.
                            if (lv_ccwithpage_list != null) {
                                lv_ccwithpage_list.setLoadCompleted();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onSuccess(ListCCWithPageEntity responses) {
                        LLog.w("ListCCWithPage  response: " + responses);
                        // Replace branch, taken on the first load or after a reset. It is also
                        // taken when the held data has a null list, so a later page then replaces
                        // instead of appending.
                        if (listCCWithPageEntity == null || listCCWithPageEntity.getList() == null) {
                            listCCWithPageEntity = responses.getData();
                            adapter.setData(responses.getData());
                        } else {
                            LLog.w("-- loadMore --");
                            if (responses.getData() != null) {
                                if (responses.getData().getList() != null) {
                                    if (responses.getData().getList().size() > 0) {
                                        // Appends this page's rows to the held list. Empty or null
                                        // pages leave the list and the adapter unchanged.
                                        listCCWithPageEntity.getList().addAll(responses.getData().getList());  //合并两次的数据
                                        adapter.notifyDataSetChanged();

                                    }
                                }
                            }
                            // Only the append branch ends the load-more state; the replace branch
                            // does not call setLoadCompleted.
                            try {
                                lv_ccwithpage_list.setLoadCompleted();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        // The empty image is shown when there is no data, no list, or zero rows
                        // after merging, for example when the first response has null data.
                        if (listCCWithPageEntity == null || listCCWithPageEntity.getList() == null
                                || listCCWithPageEntity.getList().size() == 0) {
                            lv_ccwithpage_list.setVisibility(View.GONE);
                            iv_no_content.setVisibility(View.VISIBLE);
                        } else {
                            lv_ccwithpage_list.setVisibility(View.VISIBLE);
                            iv_no_content.setVisibility(View.GONE);

                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // No data yet means there is nothing to open.
        if (listCCWithPageEntity == null || listCCWithPageEntity.getList() == null) {
            return;
        }

        // An out-of-range position throws, and the exception is caught, so no activity is opened.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("commonCommentId", listCCWithPageEntity.getList().get(position).getCommonCommentId());
            AppTools.startForwardActivity(AnswerLiveActivity.this, H5AnswerActivity.class, bundle, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @OnClick(R.id.iv_answer_plus)
    public void onViewClicked() {
        // The ids and teacher passed on come from the entity, so without it the button does
        // nothing.
        if (courseWareInfoEntity == null) {
            return;
        }

        Intent intent;
        try {
            intent = new Intent(this, AnswerPutQuestionActivity.class);
            intent.putExtra("courseid", courseId);
            intent.putExtra("coursewareid", courseWareId);
            intent.putExtra("realname", realname);
            intent.putExtra("userId", userId);
            intent.putExtra("teacherId", courseWareInfoEntity.getData().getAnswerTeacherId());
            intent.putExtra("teacherName", courseWareInfoEntity.getData().getAnswerTeacherName());
            // 388 is the request code checked in onActivityResult to reload after a question is
            // posted.
            startActivityForResult(intent, 388);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //子页面数据传递
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any other request code, or a result other than RESULT_OK, leaves the list as it is.
            if (requestCode == 388) {
                LLog.w("-------------0x184----------------");
                // Resets both page and data so the response takes the replace branch and the new
                // question appears in a fresh page 1.
                currentPage = 1;
                listCCWithPageEntity = null;
                getListCCWithPage();
            }
        }
    }

    @Override
    public void onloadMore() {
        // The page is advanced before the request and is rolled back on error.
        currentPage++;
        // listCCWithPageEntity is already set from an earlier page, so this response goes to the
        // append branch.
        getListCCWithPage();
    }
}
