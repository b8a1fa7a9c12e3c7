/*
 * Lists the questions and answers of one course ware and lets the user ask a new question. setCwId
 * stores the course ware id and its info entity, then fetches the first page from
 * /api/common/listCCByCentre. A failed or empty fetch shows the placeholder image in place of the
 * list. A successful fetch fills the adapter and binds item taps to that response's rows. Both the
 * fetch and the plus button do nothing until setCwId has given a non-null entity, and a reload
 * after asking depends on the host forwarding its activity results.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.xx.browser.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import zaldarel.chrome.adapter.ListCCWithPageAdapter;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.ListCCWithPageEntity;
import zaldarel.chrome.utils.AppTools;

/**
 * 问答: the questions and answers of a course ware. A tap opens the answer page; the plus button
 * asks a question in AnswerPutQuestionActivity (request 184), and the activity hands the result
 * back through onActivityResult to reload the list.
 */
public class VideoCourseAnswerPopupWindow extends VideoCoursePopup {
    /**
     * onActivityResult matches only this code, so it has to reach the hosting activity unchanged.
     */
    public static final int REQUEST_PUT_QUESTION = 184;

    private ListView listView;
    private ImageView iv_no_content;
    private ListCCWithPageAdapter adapter;
    /**
     * The course ware id sent as courseWareId. The course id comes from the entity instead.
     */
    private int cwId;
    private CourseWareInfoEntity courseWareInfoEntity;

    public VideoCourseAnswerPopupWindow(Context context) {
        super(context, R.layout.popup_answer_course_video);
        listView = popupView.findViewById(R.id.list_view);
        iv_no_content = popupView.findViewById(R.id.iv_no_content);
        adapter = new ListCCWithPageAdapter(mContext);
        listView.setAdapter(adapter);
        popupView.findViewById(R.id.iv_answer_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putQuestion();
            }
        });
    }

    /**
     * Both fields are set before the fetch because getListCCWithPage reads each of them. A null
     * entity is stored as given, and the fetch then returns at once.
     */
    public void setCwId(int cwId, CourseWareInfoEntity courseWareInfoEntity) {
        this.cwId = cwId;
        this.courseWareInfoEntity = courseWareInfoEntity;
        getListCCWithPage();
    }

    /**
     * Forwarded by the course screen; a question put successfully reloads the list.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed question screens, and other request codes, leave the list as it is.
        if (requestCode == REQUEST_PUT_QUESTION && resultCode == Activity.RESULT_OK) {
            getListCCWithPage();
        }
    }

    private void putQuestion() {
        // Before setCwId has been called with a non-null entity, tapping the plus button does
        // nothing.
        if (courseWareInfoEntity == null) return;
        CourseWareInfoEntity.DataBean data = courseWareInfoEntity.getData();
        Intent intent = new Intent(mContext, AnswerPutQuestionActivity.class);
        // The six extras are copied from the entity's data bean under these exact keys.
        intent.putExtra("courseid", data.getCourseId());
        intent.putExtra("coursewareid", data.getCourseWareId());
        intent.putExtra("realname", data.getRealName());
        intent.putExtra("userId", data.getUserId());
        intent.putExtra("teacherId", data.getAnswerTeacherId());
        intent.putExtra("teacherName", data.getAnswerTeacherName());
        // The result goes to the hosting activity, not to the popup, which is why onActivityResult
        // has to be forwarded.
        mContext.startActivityForResult(intent, REQUEST_PUT_QUESTION);
    }

    private void getListCCWithPage() {
        // Returns without a request until an entity is known, so nothing is fetched when the popup
        // is only built.
        if (courseWareInfoEntity == null) return;
        // Only page 1 is requested, and there is no paging. Each numeric value is turned into a
        // string by concatenating it with "".
        EasyHttp.get("/api/common/listCCByCentre")
                .params("courseId", courseWareInfoEntity.getData().getCourseId() + "")
                .params("courseWareId", cwId + "")
                .params("currentPage", "1")
                .params("descOrAse", "6")
                .params("sortField", "1")
                .params("projectid", "16")
                .execute(new SimpleCallBack<ListCCWithPageEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // A network or API error looks the same to the user as an empty result.
                        iv_no_content.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(final ListCCWithPageEntity response) {
                        // A null data object, a null list and a zero-length list all count as
                        // empty.
                        if (response.getData() == null || response.getData().getList() == null || response.getData().getList().size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            return;
                        }
                        adapter.setData(response.getData());
                        iv_no_content.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // The listener is replaced on every load and captures this response, so a
                        // tapped position indexes the list the adapter was given last.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Bundle bundle = new Bundle();
                                // The tapped row's commonCommentId is the only value passed to the
                                // answer page.
                                bundle.putInt("commonCommentId", response.getData().getList().get(position).getCommonCommentId());
                                AppTools.startForwardActivity(mContext, H5AnswerActivity.class, bundle, false);
                            }
                        });
                    }
                });
    }
}
