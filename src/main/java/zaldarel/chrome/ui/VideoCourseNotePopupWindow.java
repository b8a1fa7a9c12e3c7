/*
 * Shows the user's works for a course ware as a two-column grid and lets the user add, edit,
 * expand, delete and open them. The constructor fetches the server's work settings once and keeps
 * two ints; withWorkSettings copies them into every add or edit Intent. Until that request
 * answers, or if it fails, both ints keep their default of 0. setCwId stores the course ware id
 * and course id, then initData loads the first 20 works. A delete sends an update and then removes
 * the row from the adapter locally, without a reload.
 */
package zaldarel.chrome.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.xx.browser.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.List;

import zaldarel.chrome.adapter.AudioVideoWorksListAdapter;
import zaldarel.chrome.entity.AudioVideoWorksEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.WorkSettingEntity;

/**
 * 作品: the user's works for a course ware, as AudioVideo_WorksActivity shows them: add and edit
 * in AudioVideo_WorkAddEditActivity with the server's work settings, delete in place, a tap opens
 * AudioVideo_WorkDetailActivity. The activity calls initData() when it resumes, so an added or
 * edited work shows.
 */
public class VideoCourseNotePopupWindow extends VideoCoursePopup {

    private RecyclerView listview_works;
    private ImageView iv_no_content;
    private AudioVideoWorksListAdapter adapter;
    /**
     * Sent with list and add or edit requests. It is 0 until setCwId has run.
     */
    private int cwId;
    /**
     * Taken from the entity's data bean. If setCwId gets a null entity or null data, the previous
     * value is kept; before any value it is 0.
     */
    private int courseId;
    /**
     * This and opusIsNeedDetail are filled only by a successful getworksetting response and read
     * only through withWorkSettings.
     */
    private int opusIsNeedClassify;
    private int opusIsNeedDetail;

    public VideoCourseNotePopupWindow(Context context) {
        super(context, R.layout.popup_note_course_video);
        listview_works = popupView.findViewById(R.id.listview_works);
        iv_no_content = popupView.findViewById(R.id.iv_no_content);
        adapter = new AudioVideoWorksListAdapter(mContext);
        listview_works.setLayoutManager(new GridLayoutManager(mContext, 2));
        listview_works.setAdapter(adapter);
        // One listener handles the four row actions. Each gets an adapter position and reads the
        // row from adapter.getDatas().
        adapter.setOnClickListener(new WorksClickListener());
        popupView.findViewById(R.id.iv_work_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a work passes no commentId. Editing passes the row's commentsId, which
                // appears to be the only difference between the two launches.
                mContext.startActivity(withWorkSettings(new Intent(mContext, AudioVideo_WorkAddEditActivity.class))
                        .putExtra("courseId", courseId)
                        .putExtra("cwId", cwId));
            }
        });
        // This is fetched once per popup instance, not on each setCwId, so an add tapped before
        // the response arrives carries two zeros.
        getworksetting();
    }

    public void setCwId(int cwId, CourseWareInfoEntity courseWareInfoEntity) {
        this.cwId = cwId;
        // Both levels are checked, so a partial entity still lets initData run with the old course
        // id.
        if (courseWareInfoEntity != null && courseWareInfoEntity.getData() != null) {
            this.courseId = courseWareInfoEntity.getData().getCourseId();
        }
        initData();
    }

    /**
     * The two work settings the add and edit screen (or the works screen) is opened with, as
     * AudioCourseActivity reads them.
     */
    private void getworksetting() {
        EasyHttp.get("/api/comments/opus/studentUploadSetting")
                .execute(new SimpleCallBack<WorkSettingEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failure is only logged, and both settings stay at their current
                        // values.
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(WorkSettingEntity worksettingentity) {
                        // worksettingentity.getData() is read without a null check.
                        opusIsNeedClassify = worksettingentity.getData().getOpusIsNeedClassify();
                        opusIsNeedDetail = worksettingentity.getData().getOpusIsNeedDetail();
                    }
                });
    }

    /**
     * Public so that callers can add the same two settings to their own Intents. putExtra returns
     * the same Intent, so calls can be chained.
     */
    public Intent withWorkSettings(Intent intent) {
        return intent.putExtra("opusIsNeedDetail", opusIsNeedDetail).putExtra("opusIsNeedClassify", opusIsNeedClassify);
    }

    /**
     * Reloads the first page of 20 works.
     */
    public void initData() {
        // Each call asks again for page 1, and its result replaces the whole adapter content, so a
        // reload drops any open or closed state set by onfunctionClickListener.
        EasyHttp.get("/api/comments/listOpusSquareByMy")
                .params("currentPage", "1")
                .params("pageSize", "20")
                .params("courseWareId", "" + cwId)
                .params("courseId", "" + courseId)
                .execute(new SimpleCallBack<AudioVideoWorksEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // On error the grid keeps whatever it showed before.
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioVideoWorksEntity response) {
                        // A missing data object counts as a null list.
                        List<AudioVideoWorksEntity.DataBean.ListBean> list = response.getData() != null ? response.getData().getList() : null;
                        // For example, a response with 0 items, or with no list, shows the
                        // placeholder; 3 items hide it. The grid itself stays visible in both
                        // cases.
                        iv_no_content.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
                        // The list is passed even when it is null or empty, so an empty result
                        // clears rows left from an earlier load.
                        adapter.setDatas(list);
                    }
                });
    }

    /**
     * Deleting is an update to state 3.
     */
    private void deleteWork(final int position) {
        // The row's current fields are sent back unchanged, with only the state changed to 3.
        AudioVideoWorksEntity.DataBean.ListBean work = adapter.getDatas().get(position);
        EasyHttp.put("/api/comments/updateOpus")
                .json("commentsId", work.getCommentsId())
                .json("commentsSource", work.getCommentsSource())
                .json("courseWareId", work.getCourseWareId())
                .json("detail", work.getDetail())
                .json("state", 3)
                .json("title", work.getTitle())
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The position captured when delete was tapped is removed only after the
                        // server accepts the update. On error nothing changes.
                        adapter.removeposition(position);
                        // The placeholder is shown again when the last row goes, matching what
                        // initData would show.
                        if (adapter.getDatas() == null || adapter.getDatas().size() == 0) {
                            iv_no_content.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private class WorksClickListener implements AudioVideoWorksListAdapter.OnClickListener {
        @Override
        public void onfunctionClickListener(int position) {
            List<AudioVideoWorksEntity.DataBean.ListBean> works = adapter.getDatas();
            // Flips this row's open flag, then hands the same list back to the adapter so it
            // redraws.
            works.get(position).setIsopen(!works.get(position).isIsopen());
            adapter.setDatas(works);
        }

        @Override
        public void oneditClickListener(int position) {
            mContext.startActivity(withWorkSettings(new Intent(mContext, AudioVideo_WorkAddEditActivity.class))
                    .putExtra("courseId", courseId)
                    .putExtra("cwId", cwId)
                    .putExtra("commentId", adapter.getDatas().get(position).getCommentsId()));
        }

        @Override
        public void ondeleteClickListener(int position) {
            deleteWork(position);
        }

        @Override
        public void onitemClickListener(int position) {
            // Opening the detail screen passes only the commentsId. No work settings are added
            // here.
            mContext.startActivity(new Intent(mContext, AudioVideo_WorkDetailActivity.class)
                    .putExtra("commentId", adapter.getDatas().get(position).getCommentsId()));
        }
    }
}
