/*
 * Shows and plays one course ware that arrives in the launching intent as a serialized
 * CourseWareInfoEntity. Sources with the suffix mp3 use an audio controller and all other sources
 * use a video controller. onCreate builds the header, the feature tile grid and the popups.
 * checkUserViewRight then asks the server whether the user may view: it always loads the playlist
 * and, when allowed, continues to initStatus, which starts playback only when the server-adjusted
 * time lies inside the course window. Player events start and cancel delayed study-record messages
 * on mHandler, and a finished item can autoplay the next playlist entry.
 */
package zaldarel.chrome.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xx.browser.R;

import com.google.gson.Gson;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.suke.widget.SwitchButton;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zaldarel.chrome.adapter.VideoCourseHorListAdapter;
import zaldarel.chrome.adapter.VideoCourseListAdapter;
import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.AudioItemVisibleEntity;
import zaldarel.chrome.entity.AudioNumEntity;
import zaldarel.chrome.entity.AudioTestpaperNumEntity;
import zaldarel.chrome.entity.CheckUserViewRightEntity;
import zaldarel.chrome.entity.CourseByIdWaresEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.FeedbackQuestionnaireEntity;
import zaldarel.chrome.ijkplayer.control.Mp3Controller;
import zaldarel.chrome.ijkplayer.control.Video2Controller;
import zaldarel.chrome.ijkplayer.cover.VideoControllerCover;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.listener.OnGetAnswerMessageEvent;
import zaldarel.chrome.listener.OnSummaryMessageEvent;
import zaldarel.chrome.ui.dialog.Dialog_audionotice;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.utils.StringUtils;
import zaldarel.chrome.widget.AlertDialogManager;
import zaldarel.chrome.widget.AnimatedExpandableListView;
import zaldarel.chrome.widget.PopowinVideo2SpeedManager;
import zaldarel.chrome.widget.popupwindows.PopupAudioTopFunction;

/**
 * The activity passes itself to Video2Controller as both extra constructor arguments and to the
 * speed popup through SpeedRateListener, so collect toggles and rate changes are handled in
 * onTogglecollect and onToggleSpeed.
 */
public class Video2CourseActivity extends BaseCourse2Activity implements CollectToggleListener, SpeedRateListener {

    @BindView(R.id.lv_course_list)
    AnimatedExpandableListView lv_course_list;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.videoContainer)
    FrameLayout videoContainer;
    @BindView(R.id.rl_doc_not_allow_look)
    RelativeLayout rl_doc_not_allow_look;
    @BindView(R.id.tv_retry)
    TextView tv_retry;


    /**
     * Only one of videoController and audioController is ever created, in initContent, depending
     * on the source suffix. The other stays null, so most methods test both for null and serve
     * whichever one exists.
     */
    private Video2Controller videoController;
    private PopowinVideo2SpeedManager speedManager;
    private Mp3Controller audioController;
    private VideoCourseListAdapter adapter;
    private VideoCourseHorListAdapter videoAdapter;
    private TextView tv_notice;
    private LinearLayout tv_video_coursename;
    private TextView tv_video_detail;
    private ImageView iv_video_detail_arrow;
    /**
     * Seeded from the course entity in onCreate and flipped locally after each successful praise
     * request. MyAdapter reads isparised and parisenum to draw the praise tile's icon and badge.
     */
    private boolean isparised = false;
    private int parisenum = 0;
    private TextView tv_list_title, tv_list_title2;
    private TextView btn_ensure;

    private VideoCourseExamPopupWindow examPopupWindow;
    private VideoCourseAnnexPopupWindow annexPopupWindow;
    private VideoCourseQuestionPopupWindow questionPopupWindow;
    private VideoCourseAnswerPopupWindow answerPopupWindow;
    private VideoCourseCommentPopupWindow commentPopupWindow;
    private VideoCourseNotePopupWindow notePopupWindow;
    private SwitchButton switch_protected_eye, switch_protected_eye2;


    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * Difference between the server timestamp carried by the entity and the local clock at
     * creation. getServicetTimeStamp adds it back to later clock readings.
     */
    private long d_ValueTimeStamp;
    private GridView gv_controller_container, gv_controller_container2;
    /**
     * Null until the first count request succeeds. MyAdapter skips the badges that depend on it
     * while it is null.
     */
    private AudioNumEntity audioNumEntity;
    private MyAdapter myAdapter;
    private AudioTestpaperNumEntity testpaperNumEntity;
    /**
     * Group and child index of the playing course ware inside the playlist, set by
     * getWaresByCourseId. Autoplay on completion steps forward from this pair. Both stay 0 until a
     * match is found.
     */
    private int playcoursebigpositon;
    private int playcourselittlepositon;
    private boolean iscollected;
    private Dialog_audionotice dialog_audionotice;
    private Dialog_audionotice.Builder dialog_audionoticebuilder;
    private ImageView iv_collection;
    private LinearLayout ll_collection;
    private LinearLayout ll_share;
    PopupAudioTopFunction popupAudioTopFunction;
    /**
     * images and text are parallel arrays: the icon at index i belongs to the label at index i.
     * onCreate copies both into the mutable lists below.
     */
    private int[] images = {R.drawable.ic_video_comment2, R.drawable.ic_video_fabulous2,
            R.drawable.ic_video_exams2, R.drawable.ic_video_attach2, R.drawable.ic_video_questionnaire2,
            R.drawable.ic_video_answer2, R.drawable.ic_video_works2,
            R.drawable.ic_video_notice};
    private String[] text = {"评论", "点赞", "试卷", "附件",
            "问卷", "问答", "作品", "公告"};
    /**
     * Mutable copies of images and text, so that tiles can be removed. They must keep the same
     * length and order, because MyAdapter reads the same position from both. Every pruning pass
     * therefore removes the matching entry from each list.
     */
    private List<Integer> imageResourceList = new ArrayList<>();
    private List<String> textList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video2_course);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // The whole screen depends on this extra. When it is absent, the null check below
            // skips all set-up and only the layout and bound views exist.
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        if (this.mCourseDetailEntity != null) {

            cwid = mCourseDetailEntity.getData().getCourseWareId();
            // Asynchronous request for the current course ware. Its response only prunes the tile
            // lists, through showButton and then getitemvisible.
            getCourseWareDetail();
            isparised = mCourseDetailEntity.getData().isPraise();
            parisenum = mCourseDetailEntity.getData().getPraiseCount();
            liveHelper = new LiveHelper(this);

            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
            // Example: if the entity's timestamp is 1,000,000 and the local clock reads 999,000,
            // the offset is 1,000. A later local reading of 1,005,000 then gives a server time of
            // 1,006,000.
            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
            LLog.w("VideoCourseActivity");
            //初始化图片数组和文字数组
            for (int i = 0; i < images.length; i++) {
                imageResourceList.add(images[i]);
                textList.add(text[i]);
            }


            examPopupWindow = new VideoCourseExamPopupWindow(this);
            annexPopupWindow = new VideoCourseAnnexPopupWindow(this);
            questionPopupWindow = new VideoCourseQuestionPopupWindow(this);
            answerPopupWindow = new VideoCourseAnswerPopupWindow(this);
            commentPopupWindow = new VideoCourseCommentPopupWindow(this);
            notePopupWindow = new VideoCourseNotePopupWindow(this);
            // The header is inflated without a parent because the course list adopts it as a
            // header view further down.
            LinearLayout headerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_video_header, null);
            gv_controller_container = (GridView) headerLayout.findViewById(R.id.gv_controller_container);
            tv_video_detail = (TextView) headerLayout.findViewById(R.id.tv_video_detail);
            tv_list_title = (TextView) headerLayout.findViewById(R.id.tv_list_title);
            iv_video_detail_arrow = (ImageView) headerLayout.findViewById(R.id.iv_video_detail_arrow);
            switch_protected_eye = (SwitchButton) headerLayout.findViewById(R.id.switch_protected_eye);
            // Stores the autoplay preference under AppConstant.AUTOPLAY, which the completion
            // handler reads. It also mirrors the state to the second switch once initContent has
            // created it.
            switch_protected_eye.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if (switch_protected_eye2 != null) {
                        switch_protected_eye2.setChecked(isChecked);
                    }
                    SharePres.saveData(Video2CourseActivity.this, AppConstant.AUTOPLAY, isChecked);
                }
            });
            // The switch starts from the saved preference, which defaults to false when nothing is
            // stored yet.
            switch_protected_eye.setChecked((Boolean) SharePres.getData(this, AppConstant.AUTOPLAY, false));
            tv_video_detail.setText(mCourseDetailEntity.getData().getIntroduce());

            tv_video_coursename = (LinearLayout) headerLayout.findViewById(R.id.tv_video_coursename);
            TextView tv_course_name = (TextView) headerLayout.findViewById(R.id.tv_course_name);
            tv_course_name.setText(mCourseDetailEntity.getData().getCourseWareName());

            // Tapping the course name toggles the introduction text and swaps the arrow between
            // the right-pointing and down-pointing icons.
            tv_video_coursename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tv_video_detail.getVisibility() == View.VISIBLE) {
                        tv_video_detail.setVisibility(View.GONE);
                        iv_video_detail_arrow.setBackground(getResources().getDrawable(R.drawable.ic_video_right));
                    } else {
                        tv_video_detail.setVisibility(View.VISIBLE);
                        iv_video_detail_arrow.setBackground(getResources().getDrawable(R.drawable.ic_video_down));
                    }
                }
            });

            // The header is attached now, while the list's adapter is set only when
            // getWaresByCourseId receives the playlist.
            lv_course_list.addHeaderView(headerLayout);
            initVideoMapping(this);
            initListeners();
            // Gatekeeper for the rest of the screen: it loads the playlist and decides whether
            // playback may start.
            checkUserViewRight();
            popupinit();
            // The notice dialog is built once and reused. It receives the notice rendered from
            // HTML only when the notice is non-null, and the notice tile opens it.
            dialog_audionoticebuilder = new Dialog_audionotice.Builder(this);
            dialog_audionotice = dialog_audionoticebuilder.create();
            tv_notice = dialog_audionoticebuilder.getTv_notice();
            btn_ensure = dialog_audionoticebuilder.getBtn_ensure();
            if (mCourseDetailEntity.getData().getNotice() != null) {
                tv_notice.setText(Html.fromHtml(mCourseDetailEntity.getData().getNotice()));
            }
            btn_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_audionotice.dismiss();
                }
            });
            //设置每一行的数据
            myAdapter = new MyAdapter(this);
            gv_controller_container.setAdapter(myAdapter);
            gv_controller_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tile is chosen by its label, not by its index, because pruning shifts
                    // positions. For example, once the comment tile 评论 is removed, position 0
                    // holds the praise tile 点赞.
                    switch (textList.get(position)) {
                        case "评论":
                            commentPopupWindow.setmCourseDetailEntity(mCourseDetailEntity);
                            commentPopupWindow.showAtLocation(videoContainer,
                                    Gravity.BOTTOM, 0, 0);
                            break;
                        case "点赞":
                            // The praise tile opens no popup; it sends the request at once and
                            // redraws the grid on success.
                            praiseCourseWare(cwid);
                            break;
                        case "试卷":
                            examPopupWindow.setCwId(cwid);
                            examPopupWindow.showAtLocation(videoContainer,
                                    Gravity.BOTTOM, 0, 0);
                            break;
                        case "附件":
                            annexPopupWindow.setCwId(cwid);
                            annexPopupWindow.showAtLocation(videoContainer,
                                    Gravity.BOTTOM, 0, 0);
                            break;
                        case "问卷":
                            questionPopupWindow.setCwId(cwid);
                            questionPopupWindow.showAtLocation(videoContainer,
                                    Gravity.BOTTOM, 0, 0);
                            break;
                        case "问答":
                            answerPopupWindow.setCwId(cwid, mCourseDetailEntity);
                            answerPopupWindow.showAtLocation(videoContainer,
                                    Gravity.BOTTOM, 0, 0);
                            break;
                        case "作品":
                            notePopupWindow.setCwId(cwid, mCourseDetailEntity);
                            notePopupWindow.showAtLocation(videoContainer,
                                    Gravity.BOTTOM, 0, 0);
                            break;
                        case "公告":
                            showNoticeDialog();
                            break;
                        default:
                            break;
                    }
                }
            });
            // Created here but attached to the list only in getWaresByCourseId, once there is data
            // to show.
            adapter = new VideoCourseListAdapter(this);
            lv_course_list.setGroupIndicator(null);
            // Returning true marks the click as handled, so the list's built-in expand and
            // collapse do not run and only the animated versions below take effect.
            lv_course_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    if (lv_course_list.isGroupExpanded(groupPosition)) {
                        lv_course_list.collapseGroupWithAnimation(groupPosition);
                    } else {
                        lv_course_list.expandGroupWithAnimation(groupPosition);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Shows the notice dialog, then edits its window: it clears the decor padding, makes the
     * window full width and lets the height wrap its content.
     */
    private void showNoticeDialog() {
        dialog_audionotice.show();
        Window window = dialog_audionotice.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    /**
     * Takes the collect and share views from the top-function popup and seeds the collect icon
     * from the entity's favorite flag.
     */
    private void popupinit() {
        popupAudioTopFunction = new PopupAudioTopFunction(this, 4);
        ll_collection = popupAudioTopFunction.getLl_collection();
        iv_collection = popupAudioTopFunction.getIv_collection();
        ll_share = popupAudioTopFunction.getLl_share();

        iscollected = mCourseDetailEntity.getData().isFavorite();
        if (iscollected) {
            iv_collection.setImageResource(R.drawable.ic_audio_collect_yes);
        } else {
            iv_collection.setImageResource(R.drawable.ic_audio_collect_no);
        }
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is chosen from the current iscollected value. The flag and the icon
                // change only in the success callbacks, so a failed request leaves both as they
                // were.
                if (iscollected) {
                    cancelCollectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                } else {
                    collectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                }
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupAudioTopFunction.getPopupWindow().dismiss();
                // The share link joins the base URL, the course id and AppConstant.USERID as query
                // parameters. It is then handed to the video controller's shareinfo.
                String url = AppConstant.getBaseUrl(Video2CourseActivity.this) + "/pages/wap/info.html?cid=" + mCourseDetailEntity.getData().getCourseId() + "&uid=" + AppConstant.USERID;

                videoController.shareinfo(Video2CourseActivity.this, url);
            }
        });
    }

    /**
     * On success, clears iscollected, shows the not-collected icon and a short toast. Errors are
     * only logged.
     */
    private void cancelCollectCourseWare(int courseWareid) {
        ((GetRequest) EasyHttp.get("api/course/cancelCollectCourseWare")
                .params("courseWareId", courseWareid + ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        iscollected = false;
                        iv_collection.setImageResource(R.drawable.ic_audio_collect_no);
                        Toast.makeText(Video2CourseActivity.this, "收藏已取消", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Mirror of cancelCollectCourseWare: on success it sets iscollected and shows the collected
     * icon. Errors are only logged.
     */
    private void collectCourseWare(int courseWareid) {
        ((GetRequest) EasyHttp.get("api/course/collectCourseWare")
                .params("courseWareId", courseWareid + ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        iscollected = true;
                        iv_collection.setImageResource(R.drawable.ic_audio_collect_yes);
                        Toast.makeText(Video2CourseActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Loads the comment, attachment, questionnaire and question counts into audioNumEntity, then
     * redraws the grid so the badges pick them up. onResume calls it each time the screen returns.
     */
    private void gettypenum() {
        ((GetRequest) EasyHttp.get("/api/course/findCWRelationCount")
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId()))
                .execute(new SimpleCallBack<AudioNumEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioNumEntity response) {
                        audioNumEntity = response;
                        //重新刷新数据
                        myAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Sends projectid "14" together with the course ware id. The server reply body is not
     * inspected; success alone toggles the local praise state.
     */
    private void praiseCourseWare(int cwId) {
        ((GetRequest) EasyHttp.get("api/course/praiseCourseWare")
                .params("courseWareId", cwId + "")
                .params("projectid", "14"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Example: not praised with a count of 5 becomes praised with 6, and a
                        // second success returns it to not praised with 5.
                        isparised = !isparised;
                        if (isparised) {
                            parisenum++;
                        } else {
                            parisenum--;
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Fills testpaperNumEntity with the homework count that the exam tile badge shows, then
     * redraws the grid.
     */
    private void gettytestpapernum() {
        ((GetRequest) EasyHttp.get("/api/homework/findCWHomeworkCount")
                .params("courseWareId", "" + cwid))
                .execute(new SimpleCallBack<AudioTestpaperNumEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioTestpaperNumEntity response) {
                        testpaperNumEntity = response;
                        //重新刷新数据
                        myAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The playlist is requested on every successful answer. Playback set-up runs unless the user
     * type is 1 and the view-right flag is false. For example, type 1 with the flag false shows
     * the rights dialog and creates no player, while type 2 proceeds whatever the flag says.
     */
    protected void checkUserViewRight() {
        ((GetRequest) EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId", cwid + "")
                .params("courseId", mCourseDetailEntity.getData().getCourseId() + "")
                .params("projectid", "12"))
                .execute(new SimpleCallBack<CheckUserViewRightEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(CheckUserViewRightEntity rightEntity) {
                        // The answer can arrive after the activity has been destroyed. The method
                        // returns before touching views or starting a player in that case.
                        if (isDestroyed()) {
                            return;
                        }
                        LLog.w("rightEntity:   " + rightEntity);
                        getWaresByCourseId(mCourseDetailEntity);
                        if (rightEntity.getData().getUserType() != 1 || rightEntity.getData().isCheckViewRight()) {
                            initStatus();
                        } else {
                            AlertDialogManager.showCheckUserViewRightIOSDiaglog(Video2CourseActivity.this);

                        }
                    }
                });
    }

    @Override
    public long getServicetTimeStamp() {
        // Local clock shifted by the offset captured in onCreate, giving an estimate of server
        // time.
        return System.currentTimeMillis() + d_ValueTimeStamp;
    }

    /**
     * Every field that reads zero falls back to another source: the start and end times use their
     * plain fields, and the current time uses getServicetTimeStamp. An end time that is still zero
     * means no end limit, because the second branch requires it to be non-zero. Example: with
     * start 1,000 and end 2,000, a time of 500 shows the not-started text, 2,500 shows the ended
     * text and 1,500 starts playback.
     */
    private void initStatus() {
        long courseStartTime = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        if (courseStartTime == 0) {
            courseStartTime = mCourseDetailEntity.getData().getGmtCourseStart();
        }
        long timeStamp = mCourseDetailEntity.getData().getTimeStamp();
        if (timeStamp == 0) {
            timeStamp = getServicetTimeStamp();
        }
        long courseEndTime = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        if (courseEndTime == 0) {
            courseEndTime = mCourseDetailEntity.getData().getGmtCourseEnd();
        }

        LLog.w("timeStamp:  " + timeStamp);
        LLog.w("endTimeStamp:  " + courseEndTime);
        LLog.w("getAllowBackView:  " + mCourseDetailEntity.getData().getAllowBackView());
        if (timeStamp < courseStartTime) {
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            LLog.w("----------------------2");
            String formateTime = StringUtils.formateTime(courseStartTime);
            tv_retry.setText("本课程于" + formateTime + "开始");
            LLog.w("----------------------1");
        } else if (timeStamp >= courseEndTime && courseEndTime != 0) {
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);

            LLog.w("----------------------2");

            String formateTime = StringUtils.formateTime(courseEndTime);
            tv_retry.setText("本课程已于" + formateTime + "结束");

        } else {
            // Schedules the attendance message after a whole number of seconds from 0 to 29.
            // Math.random stays below 1, so the integer part of the product is at most 29 before
            // it is multiplied by 1000.
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (int) (Math.random() * 30) * 1000);
            initContent();
            LLog.w("----------------------1");

        }
        // contectLink runs in all three branches, including those that block playback.
        contectLink();
    }

    private void initContent() {
        mMappingUrl = AppConstant.getBaseUrl(getApplicationContext()) + mCourseDetailEntity.getData().getSourceUrl();
        // Set to 5, above the threshold of 3 that the pause and completion handlers test before
        // calling stopStudyNew.
        live_state_current = 5;
        // The match is exact and case-sensitive. An empty or null suffix, or one such as "MP3",
        // takes the video branch.
        if (!TextUtils.isEmpty(mCourseDetailEntity.getData().getSourceSuffix()) && mCourseDetailEntity.getData().getSourceSuffix().equals("mp3")) {
            String mp3Url = AppConstant.getBaseUrl(getApplicationContext()) + mCourseDetailEntity.getData().getDownloadUrl();


            // The audio controller exists before downloadMP3 runs, so the download callbacks find
            // it non-null and can hand it the file.
            audioController = new Mp3Controller(videoContainer, this);
            audioController.init();
            audioController.setOnPlayerEventListener(new PlayerEventListener(true));
            downloadMP3(mp3Url);
        } else {

            this.videoController = new Video2Controller(videoContainer, this, this);
            videoController.init();
            videoController.setOnPlayerEventListener(new PlayerEventListener(true));
            LLog.w("setDataSource:  " + mMappingUrl);
            // The video plays straight from the base URL joined with getSourceUrl, the same value
            // stored in mMappingUrl above.
            videoController.setDataSource(mMappingUrl, mCourseDetailEntity.getData().getCourseWareName());
            videoController.play();
            this.videoController.getMapping().setOnClickListener(new ClingOnClickListener(videoController));

            // Cover-dependent set-up runs only when the controller exposes a controller cover;
            // otherwise the mapping view keeps its default visibility.
            if (this.videoController != null && this.videoController.mControllerCover != null) {
                this.videoController.mControllerCover.setOnCourseListener();
                videoController.getMapping().setVisibility(View.VISIBLE);
            }
            if (this.videoController != null && this.videoController.mControllerCover != null) {
                this.videoController.mControllerCover.setOnStartTrackingTouch(new SeekBarTouchListener());
            }

            if (videoController != null) {
                videoController.setOnSpeedListener(new OnClickListener());
            }


            // A second playlist inside the video controller. getWaresByCourseId fills it only when
            // videoAdapter exists, which happens only on this video branch.
            videoAdapter = new VideoCourseHorListAdapter(this);
            videoController.getLvCourseList().setGroupIndicator(null);
            videoController.getLvCourseList().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    if (videoController.getLvCourseList().isGroupExpanded(groupPosition)) {
                        videoController.getLvCourseList().collapseGroupWithAnimation(groupPosition);
                    } else {
                        videoController.getLvCourseList().expandGroupWithAnimation(groupPosition);
                    }
                    return true;
                }
            });


            // The embedded list gets its own header with a tile grid, a title and an autoplay
            // switch. This switch mirrors the first one and writes the same preference.
            final LinearLayout headerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_video_hor_header, null);
            gv_controller_container2 = (GridView) headerLayout.findViewById(R.id.gv_controller_container);
            tv_list_title2 = (TextView) headerLayout.findViewById(R.id.tv_list_title);
            switch_protected_eye2 = (SwitchButton) headerLayout.findViewById(R.id.switch_protected_eye);

            switch_protected_eye2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    if (switch_protected_eye != null) {
                        switch_protected_eye.setChecked(isChecked);
                    }
                    SharePres.saveData(Video2CourseActivity.this, AppConstant.AUTOPLAY, isChecked);
                }
            });
            switch_protected_eye2.setChecked((Boolean) SharePres.getData(this, AppConstant.AUTOPLAY, false));

            videoController.getLvCourseList().addHeaderView(headerLayout);
        }
    }

    /**
     * Used by autoplay to fetch the next course ware. Its response goes to dealCourseWareType,
     * which picks the screen that shows it.
     */
    private void getCourseWareDetail(int cwid) {
        ((GetRequest) EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + cwid)
                .params("projectid", "14"))
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity response) {
                        dealCourseWareType(response);
                    }
                });
    }

    private void dealCourseWareType(CourseWareInfoEntity courseDetailEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        // Types 2, 9 and 10 open their screens directly. Type 11 starts the double-teacher screen
        // and finishes this activity. Types 1, 3, 4, 5 and any other value first check for a
        // pending feedback questionnaire.
        switch (courseDetailEntity.getData().getCourseWareType()) {
            case "1":
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "2":
                AppTools.startForwardActivity(this, LittleTalkActivity.class, bundle, false);
                break;
            case "3":
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "4":
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "5":
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
            case "9":
                AppTools.GoToWdk(this, bundle, false);
                break;
            case "10":
                AppTools.startForwardActivity(this, GrapTextCourseActivity.class, bundle, false);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(this, courseDetailEntity);
                this.finish();
                break;
            default:
                getFeedbackQuestionnaire(courseDetailEntity);
                break;
        }

    }

    /**
     * Requests details for the current cwid. The response is used only to prune the tile lists in
     * showButton.
     */
    private void getCourseWareDetail() {
        ((GetRequest) EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + cwid)
                .params("projectid", "14"))
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity courseWareInfoEntity) {
                        showButton(courseWareInfoEntity);
                    }
                });
    }

    /**
     * Second pruning pass, run after showButton. It removes the attachment, exam and questionnaire
     * tiles whose display flags are false, applying the same rule to labels and icons so the two
     * lists stay aligned, then redraws the grid.
     */
    private void getitemvisible() {
        ((GetRequest) EasyHttp.get("/api/course/findCWRelationHasDisplay")
                .params("courseWareId", "" + cwid))
                .execute(new SimpleCallBack<AudioItemVisibleEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AudioItemVisibleEntity audioItemVisibleEntity) {
                        Iterator<String> iterator = textList.iterator();
                        while (iterator.hasNext()) {
                            String str = iterator.next();
                            if (!audioItemVisibleEntity.getData().isFileDisplay() &&
                                    str.equals("附件")) {
                                iterator.remove();
                            }
                            if (!audioItemVisibleEntity.getData().isHomeworkDisplay() &&
                                    str.equals("试卷")) {
                                iterator.remove();
                            }
                            if (!audioItemVisibleEntity.getData().isQuestionnaireDisplay() &&
                                    str.equals("问卷")) {
                                iterator.remove();
                            }
                        }

                        Iterator<Integer> iterator1 = imageResourceList.iterator();
                        while (iterator1.hasNext()) {
                            int id = iterator1.next();
                            if (!audioItemVisibleEntity.getData().isFileDisplay() &&
                                    id == R.drawable.ic_video_attach2) {
                                iterator1.remove();
                            }
                            if (!audioItemVisibleEntity.getData().isHomeworkDisplay() &&
                                    id == R.drawable.ic_video_exams2) {
                                iterator1.remove();
                            }
                            if (!audioItemVisibleEntity.getData().isQuestionnaireDisplay() &&
                                    id == R.drawable.ic_video_questionnaire2) {
                                iterator1.remove();
                            }
                        }
                        Log.d("--->", "text:" + new Gson().toJson(textList));
                        myAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Removes tiles the course ware disables: comment when isComment is 0, questions when
     * isOpenAnswer is 0, works when isOpenStudent is 0, and notice when the notice text is empty.
     * Example: isComment 0 with every other flag set leaves seven tiles with praise first.
     */
    private void showButton(CourseWareInfoEntity courseDetailEntity) {

        int isOpenAnswer = courseDetailEntity.getData().getIsOpenAnswer();
        int isOpenStudent = courseDetailEntity.getData().getIsOpenStudent();
        int isComment = courseDetailEntity.getData().getIsComment();
        String notice = courseDetailEntity.getData().getNotice();
        Iterator<String> iterator = textList.iterator();

        while (iterator.hasNext()) {
            String str = iterator.next();

            if (isComment == 0 && str.equals("评论")) {
                iterator.remove();
            }
            if (isOpenAnswer == 0 && str.equals("问答")) {
                iterator.remove();
            }
            if (isOpenStudent == 0 && str.equals("作品")) {
                iterator.remove();
            }
            if (TextUtils.isEmpty(notice) && str.equals("公告")) {
                iterator.remove();
            }
        }

        Iterator<Integer> iterator1 = imageResourceList.iterator();
        while (iterator1.hasNext()) {
            int id = iterator1.next();
            if (isComment == 0 && id == R.drawable.ic_video_comment2) {
                iterator1.remove();
            }
            if (isOpenAnswer == 0 && id == R.drawable.ic_video_answer2) {
                iterator1.remove();
            }
            if (isOpenStudent == 0 && id == R.drawable.ic_video_works2) {
                iterator1.remove();
            }
            if (TextUtils.isEmpty(notice) && id == R.drawable.ic_video_notice) {
                iterator1.remove();
            }
        }
//        动态从服务器拉去是否显示数据
        getitemvisible();
    }


    /**
     * Sends projectid as a header rather than as a query parameter. Errors log only the code, and
     * no screen opens.
     */
    protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseDetailEntity) {
        ((GetRequest) EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", "" + courseDetailEntity.getData().getCourseWareId())
                .headers("projectid", "14"))
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());

                    }

                    @Override
                    public void onSuccess(FeedbackQuestionnaireEntity response) {
                        LLog.w("response: " + response);
                        // State "1" with a questionnaire for this same course ware goes straight
                        // to the course screen. State "1" for another course ware first opens the
                        // questionnaire screen, carrying both entities.
                        if (response.getData().getState().equals("1")) {
                            if (courseDetailEntity.getData().getCourseWareId() == response.getData().getCourseWareId()) {
                                noFeedbackTostartActivity(courseDetailEntity);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("feedEntity", response);
                                bundle.putSerializable("courseDetailEntity", courseDetailEntity);
                                AppTools.startForwardActivity(Video2CourseActivity.this, LivePreFeedbackQuestionnaireActivity.class, bundle, false);
                            }

                        } else {
                            noFeedbackTostartActivity(courseDetailEntity);
                        }
                    }

                });
    }

    /**
     * Picks the screen for the course ware type, passing the entity in the bundle under
     * "courseDetailEntity". This is the key that onCreate reads when the target is this activity
     * again.
     */
    private void noFeedbackTostartActivity(CourseWareInfoEntity courseDetailEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        switch (courseDetailEntity.getData().getCourseWareType()) {
            case "1":
                AppTools.startForwardActivity(this, Live2CourseActivity.class, bundle, true);
                break;
            case "2":
                AppTools.startForwardActivity(this, LittleTalkActivity.class, bundle, true);
                break;
            case "3":
                AppTools.startForwardActivity(this, Live2CourseActivity.class, bundle, true);
                break;
            case "4":
                AppTools.startForwardActivity(this, Live2CourseActivity.class, bundle, true);
                break;
            case "5":
                AppTools.startForwardActivity(this, Live2CourseActivity.class, bundle, true);
                break;
            case "9":
                AppTools.GoToWdk(this, bundle, false);
                break;
            case "10":
                AppTools.startForwardActivity(this, GrapTextCourseActivity.class, bundle, true);
                break;
            case "11":
                DoubleTeacherActivity.startToActivity(this, courseDetailEntity);
                this.finish();
                break;
            default:
                // Unlisted types pick a screen by file suffix; a missing suffix is treated as empty.
                // Matching is exact, so "MP4" falls through to DocCourseActivity.
                String sourceSuffix = courseDetailEntity.getData().getSourceSuffix();
                switch (sourceSuffix == null ? "" : sourceSuffix) {
                    case "mp3":
                        AppTools.startForwardActivity(this, AudioCourseActivity.class, bundle, true);
                        break;
                    case "rmvb":
                    case "flv":
                    case "mp4":
                    case "avi":
                    case "swf":
                    case "mov":
                    case "wmv":
                    case "mpg":
                        AppTools.startForwardActivity(this, Video2CourseActivity.class, bundle, true);
                        break;
                    default:
                        AppTools.startForwardActivity(this, DocCourseActivity.class, bundle, true);
                        break;
                }
                break;
        }

    }

    private void downloadMP3(final String mp3Url) {
        // The courseware id is prefixed to the last path segment of getFileName, so only the same
        // item shares one cache file. A file already cached under that name is played without
        // downloading again.
        final String name = cwid + "_" + new File(mCourseDetailEntity.getData().getFileName()).getName();
        String path = getCacheDir().getAbsolutePath() + "/" + name;
        final File localFile = new File(path);
        if (localFile.exists()) {
            LLog.w("localFile.exists():  " + localFile.getAbsolutePath());
            if (audioController != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        audioController.setDataSource(localFile.getAbsolutePath(), mCourseDetailEntity.getData().getCourseWareName());
                        audioController.play();
                    }
                });

            }
        } else {
            // Downloads to a temporary name, renamed when complete to the name the exists() test
            // checks, so the next open of this course ware skips the download.
            OkGo.<File>get(mp3Url)
                    .tag(this)
                    .execute(new FileCallback(getCacheDir().getAbsolutePath(), name + ".tmp") {


                        @Override
                        public void onSuccess(final Response<File> response) {
                            LLog.e("localFile onSuccess: 下载成功" + response.body().getAbsolutePath());
                            // A download can finish after the screen closes. The method returns
                            // before it touches the destroyed player.
                            if (isDestroyed()) {
                                return;
                            }
                            if (response.body().exists() && audioController != null) {
                                // If the rename fails, the temporary file is played instead. The
                                // cached name then still does not exist, so the next open
                                // downloads again.
                                final File downloaded = response.body().renameTo(localFile) ? localFile : response.body();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        audioController.setDataSource(downloaded.getAbsolutePath(), mCourseDetailEntity.getData().getCourseWareName());
                                        audioController.play();
                                    }
                                });

                            }
                        }


                        @Override
                        public void onError(Response<File> response) {
                            // A failed download is only logged, and nothing is played.
                            LLog.e("onError:downloadProgress ---" + response.getException().getMessage());

                            LLog.e("onError: 下载失败");
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            LLog.e("onError:downloadProgress ---" + progress.currentSize);
                        }


                    });
        }
    }

    @Override
    protected int getplayStart() {
        // Returns the seconds value last stored by getplayEnd.
        return lastPlayTimes;
    }

    @Override
    protected int getplayEnd() {
        // Reads the player position in milliseconds and stores it as whole seconds. Example:
        // 65,432 ms becomes 65. The video controller is preferred, and the method returns 0 when
        // neither controller exists.
        if (videoController != null) {
            lastPlayTimes = (int) ((videoController.mAssist.getCurrentPosition()) / 1000);
            return lastPlayTimes;
        } else if (audioController != null) {
            lastPlayTimes = (int) ((audioController.mAssist.getCurrentPosition()) / 1000);
            return lastPlayTimes;
        }
        return 0;
    }

    @Override
    protected void sHandleMessage(int arg1) {
    }

    private void showShare() {
    }


    @Override
    public void onToggleSpeed(double speed_rate) {
        // The pending record message is cancelled and studyNew runs before the new rate is stored
        // in speed_rate.
        mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
        studyNew();
        LLog.w("获取视频倍速:  " + speed_rate);

        this.speed_rate = speed_rate;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the configuration change to whichever controller exists.
        if (this.videoController != null) {
            this.videoController.configurationChanged(newConfig);
        }
        if (this.audioController != null) {
            this.audioController.configurationChanged(newConfig);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The note popup reloads its data only while it is open. Both count requests run on every
        // resume so the badges refresh.
        if (notePopupWindow != null && notePopupWindow.isShowing()) {
            notePopupWindow.initData();
        }
        gettypenum();
        gettytestpapernum();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (diviceDialog != null && diviceDialog.isShowing()) {
            LLog.w("diviceDialog.isShowing");
            return;
        }
    }

    @Override
    public long getCurrentTime() {
        // Video position in whole seconds. It returns 0 for the audio path or before the video
        // player exists.
        if (videoController != null && videoController.mAssist != null) {
            return videoController.mAssist.getCurrentPosition() / 1000;
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 181 to 183 go to the question popup and 184 to the answer popup. Code 23 carries
        // image picker paths; an empty path list is ignored.
        if (resultCode == RESULT_OK && requestCode >= 181 && requestCode <= 183) {
            questionPopupWindow.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK && requestCode == 184) {
            answerPopupWindow.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK && requestCode == 23) {
            // The picker returns its result paths under this extra key, and the paths go to
            // compressWithLs.
            ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            if (resultPaths.size() != 0) {
                compressWithLs(resultPaths);
            }
        }
    }

    /**
     * When the user starts dragging the seek bar, the pending record message is dropped and
     * studyNew runs.
     */
    private class SeekBarTouchListener implements VideoControllerCover.SeekBarTouchListener {
        @Override
        public void OnStartTrackingTouch() {
            mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
            studyNew();
        }

    }

    /**
     * Inside this activity the bare name OnClickListener means this class, so the view listeners
     * elsewhere spell out View.OnClickListener. The speed manager is created on the first tap and
     * reused afterwards.
     */
    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (speedManager == null) {
                speedManager = new PopowinVideo2SpeedManager(Video2CourseActivity.this, videoController, videoController.mControllerCover);
            }
            speedManager.createpopupView();
            speedManager.SpeedRateListener(Video2CourseActivity.this);

        }
    }


    @Override
    public void onBackPressed() {
        // Each controller gets the first chance to handle back. The activity closes only when
        // neither returns true.
        if (videoController != null && videoController.backPressed()) {
            return;
        }
        if (audioController != null && audioController.backPressed()) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * Renders the tile grid from textList and imageResourceList, which share positions. Each badge
     * starts hidden and appears only for the labels handled in the switch.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public MyAdapter(Context context) {
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return textList.size();
        }

        @Override
        public Object getItem(int position) {
            return textList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every position, so no state carries over from a recycled
            // view.
            convertView = layoutInflater.inflate(R.layout.item_video_grideview_container, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_gridView_item);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_gridView_item);
            TextView tv_iv_gridView_item_num = (TextView) convertView.findViewById(R.id.tv_iv_gridView_item_num);
            Log.i("孙", "imageResourceList.get(position): " + imageResourceList.size());
            imageView.setImageResource(imageResourceList.get(position));
            textView.setText(textList.get(position));
            tv_iv_gridView_item_num.setVisibility(View.GONE);
            switch (textList.get(position)) {
                case "评论":
                    if (audioNumEntity != null) {
                        int num = audioNumEntity.getData().getCommentCount();
                        // Counts above 99 are capped. Example: 150 shows "99+", 42 shows "42", and
                        // 0 hides the badge.
                        if (num > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText(num + "");
                        }

                        if (num == 0) {
                            tv_iv_gridView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "点赞":
                    // The praise icon follows isparised, and the badge shows parisenum with the
                    // same 99+ cap.
                    if (isparised) {
                        imageView.setImageResource(R.drawable.ic_audio_praise_yes);
                    } else {
                        imageView.setImageResource(R.drawable.ic_audio_praise);
                    }
                    if (parisenum > 99) {
                        tv_iv_gridView_item_num.setText("99+");
                    } else {
                        tv_iv_gridView_item_num.setText(parisenum + "");
                    }


                    if (parisenum == 0) {
                        // A zero praise count makes the badge INVISIBLE rather than GONE, so the
                        // tile keeps the badge's space.
                        tv_iv_gridView_item_num.setVisibility(View.INVISIBLE);
                    } else {
                        tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                    }
                    break;
                case "试卷":
                    if (testpaperNumEntity != null) {
                        int num = testpaperNumEntity.getData().getHomeworkCount();
                        if (num > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText(num + "");
                        }
                        if (num == 0) {
                            tv_iv_gridView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "附件":
                    if (audioNumEntity != null) {
                        int num = audioNumEntity.getData().getFileCount();
                        if (num > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText(num + "");
                        }
                        if (num == 0) {
                            tv_iv_gridView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "问卷":
                    if (audioNumEntity != null) {
                        int num = audioNumEntity.getData().getQuestionnaireCount();
                        if (num > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText(num + "");
                        }
                        if (num == 0) {
                            tv_iv_gridView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "问答":
                    if (audioNumEntity != null) {
                        int num = audioNumEntity.getData().getAnsweringQuestionCount();
                        if (num > 99) {
                            tv_iv_gridView_item_num.setText("99+");
                        } else {
                            tv_iv_gridView_item_num.setText(num + "");
                        }
                        if (num == 0) {
                            tv_iv_gridView_item_num.setVisibility(View.GONE);
                        } else {
                            tv_iv_gridView_item_num.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // The works and notice tiles never show a badge.
                case "作品":
                    break;
                case "公告":
                    break;
                default:
                    break;
            }
            return convertView;
        }
    }

    @Override
    protected void onGetMessage(String msgCode, Object data) {
        switch (msgCode) {
            case "groupMsg":
                break;
            // Posts the course entity on the EventBus as both a summary event and an answer event.
            // A groupMsg code does nothing.
            case "init":
                EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks and messages cancels the pending record and attendance messages
        // and the delayed questionnaire check before the players go away.
        mHandler.removeCallbacksAndMessages(null);

        if (diviceDialog != null) {
            diviceDialog = null;
        }

        // Stops and destroys whichever player exists. Exceptions are printed so that
        // super.onDestroy still runs.
        try {
            if (videoController != null) {
                if (videoController.mAssist != null) {
                    videoController.mAssist.stop();
                }
                this.videoController.destroy();
                videoController = null;

            }

            if (audioController != null) {
                if (audioController.mAssist != null) {
                    audioController.mAssist.stop();
                }
                audioController.destroy();
                audioController = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        super.onDestroy();
    }

    @Override
    public void onTogglecollect() {
        if (videoController != null && videoController.mControllerCover != null) {
            // Shows the top-function popup against the cover's collect view, and only when a video
            // cover exists.
            popupAudioTopFunction.PopupAudioTopFunction(videoController.mControllerCover.mCollect);
        }
    }

    /**
     * Requests the whole playlist as page 1 with a page size of 999. A null list is treated as
     * empty.
     */
    public void getWaresByCourseId(CourseWareInfoEntity courseDetailEntity) {
        ((GetRequest) EasyHttp.get("/api/course/getWaresByCourseId")
                .params("courseId", "" + courseDetailEntity.getData().getCourseId())
                .params("currentPage", "1")
                .params("pageSize", "999"))
                .execute(new SimpleCallBack<CourseByIdWaresEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CourseByIdWaresEntity response) {
                        LLog.w("response: " + response);
                        List<CourseByIdWaresEntity.DataBean.ListBean> list = response.getData().getList();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // locate the group and child position of the course ware being played
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                List<CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean> courseWares = list.get(i).getCourseWares();
                                if (courseWares != null && courseWares.size() > 0) {
                                    for (int j = 0; j < courseWares.size(); j++) {
                                        if (mCourseDetailEntity.getData().getCourseWareId() == courseWares.get(j).getCourseWareId()) {
                                            playcoursebigpositon = i;
                                            playcourselittlepositon = j;
                                        }
                                    }
                                }
                            }
                        }

                        List<VideoCourseListAdapter.GroupItem> groupItems = new ArrayList<>();
                        int courseCount = 0;
                        for (int i = 0; i < list.size(); i++) {
                            VideoCourseListAdapter.GroupItem groupItem = new VideoCourseListAdapter.GroupItem();
                            groupItem.title = list.get(i).getDirectoryName();
                            groupItem.course_numbers = "" + list.get(i).getCourseWareCount();
                            List<CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean> courseWares = list.get(i).getCourseWares();
                            for (int j = 0; courseWares != null && j < courseWares.size(); j++) {
                                VideoCourseListAdapter.ChildItem childItem = new VideoCourseListAdapter.ChildItem();
                                childItem.tv_course_item_title = courseWares.get(j).getCourseWareName();
                                childItem.iv_course_item_content = courseWares.get(j).getIntroduce();
                                childItem.course_item_realname = courseWares.get(j).getRealName();
                                childItem.course_item_cover = courseWares.get(j).getCover();
                                childItem.course_item_photo = courseWares.get(j).getHeadPortrait();
                                childItem.popularityCount = courseWares.get(j).getPopularityCount();
                                groupItem.items.add(childItem);
                                // courseCount counts the children actually present, not
                                // getCourseWareCount. Example: groups holding 3 and 2 course wares
                                // give the title 播放列表(5).
                                courseCount++;
                            }
                            groupItems.add(groupItem);
                        }
                        tv_list_title.setText("播放列表(" + courseCount + ")");
                        if (tv_list_title2 != null) {
                            tv_list_title2.setText("播放列表(" + courseCount + ")");
                        }
                        adapter.setData(groupItems, list);
                        lv_course_list.setAdapter(adapter);
                        // The embedded list is filled only when initContent has already built the
                        // video controller, its cover and videoAdapter.
                        if (videoController != null && videoController.mControllerCover != null && videoAdapter != null) {
                            videoAdapter.setData(groupItems, list);
                            videoController.getLvCourseList().setAdapter(videoAdapter);
                        }
                        // Every group starts expanded, without animation, in both lists.
                        for (int i = 0; i < list.size(); i++) {
                            lv_course_list.expandGroup(i, false);
                            if (videoController != null && videoController.mControllerCover != null && videoAdapter != null) {
                                videoController.getLvCourseList().expandGroup(i, false);
                            }
                        }
                    }
                });
    }


    public class PlayerEventListener implements OnPlayerEventListener {
        /**
         * Both constructions in this activity pass true, which enables the questionnaire check
         * after playback completes.
         */
        private boolean bool = false;

        public PlayerEventListener() {
        }

        public PlayerEventListener(boolean bool) {
            this.bool = bool;
        }

        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            // Most codes are only logged. Only the start, pause, resume and completion codes
            // change state.
            switch (eventCode) {
                case -99050:
                    LLog.w("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99051:
                    LLog.w("call back this method when provider load data success.");
                    break;
                case -99052:
                    LLog.w("call back this method when provider load data error.");
                    break;
                case -99001:
                    LLog.w("when decoder set data source  ");
                    break;
                case -99018:
                    LLog.w("on decoder prepared  ");
                    break;
                case -99031:
                    LLog.w("on play status update");
                    break;
                case 99020:
                    LLog.w("on get video rotation.");
                    break;
                case -99004:
                    // On the code logged as start, the record timer restarts from the current
                    // server time. The delay is random between 130,000 and just under 220,000 ms,
                    // because Math.random times 90 plus 130 gives seconds in that range.
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    startPlayTimeMillis = getServicetTimeStamp();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));

                    LLog.w("when you call start  ");

                    setImapingDuration();
                    break;
                case -99007:
                    LLog.w("when you call stop");
                    break;
                case -99005:
                    // On pause, the record message is cancelled, and stopStudyNew runs only once
                    // live_state_current exceeds 3.
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    if (live_state_current > 3)
                        stopStudyNew();
                    LLog.w("when you call pause");
                    break;
                case -99006:
                    // Resume repeats the start handling: it resets startPlayTimeMillis and
                    // schedules a new record message after a random delay.
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    startPlayTimeMillis = getServicetTimeStamp();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
                    LLog.w("when you call resume");
                    break;
                case -99008:
                    LLog.w("when you call reset");
                    break;
                case -99009:
                    LLog.w("when you call destroy");
                    break;
                case -99013:
                    LLog.w("when you call seekto");
                    break;
                case -99026:
                    LLog.w("not support seek ,may be live.");
                    break;
                case -99027:
                    LLog.w("on meta data update");
                    break;
                case -99028:
                    LLog.w("Failed to handle timed text track properly.");
                    break;
                case -99029:
                    LLog.w("Subtitle track was not supported by the media framework.");
                    break;
                case -99030:
                    LLog.w("Reading the subtitle track takes too long.");
                    break;

                case -99002:
                    LLog.w("when surface holder update");
                    break;
                case -99003:
                    LLog.w("when surface update");
                    break;
                case -99016:
                    // On completion, the record is stopped like a pause, and the no-argument
                    // getFeedbackQuestionnaire runs 500 ms later.
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    if (live_state_current > 3)
                        stopStudyNew();
                    LLog.w("when play complete");
                    if (bool) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getFeedbackQuestionnaire();
                            }
                        }, 500);
                    }
                    LLog.w("isautoplay: " + ((Boolean) SharePres.getData(Video2CourseActivity.this, AppConstant.AUTOPLAY, false)));
                    // autoplay the next course ware of the playlist, if there is one
                    if ((Boolean) SharePres.getData(Video2CourseActivity.this, AppConstant.AUTOPLAY, false)
                            && videoAdapter != null
                            && Video2CourseActivity.this.playcoursebigpositon < videoAdapter.getData().size()) {
                        int playcoursebigpositon = Video2CourseActivity.this.playcoursebigpositon;
                        int playcoursesmallpositon = Video2CourseActivity.this.playcourselittlepositon;
                        // Example: with groups of 3 and 2 items, playing (0,2) moves to (1,0), and
                        // (1,0) moves to (1,1).
                        if (playcoursesmallpositon == videoAdapter.getData().get(playcoursebigpositon).getCourseWares().size() - 1) {
                            playcoursebigpositon++;
                            playcoursesmallpositon = 0;
                        } else {
                            playcoursesmallpositon++;
                        }
                        // A position past the last group or child is ignored. Example: (1,1) steps
                        // to (2,0), and with only 2 groups nothing is fetched.
                        if (playcoursebigpositon < videoAdapter.getData().size() && videoAdapter.getData().get(playcoursebigpositon).getCourseWares() != null
                                && playcoursesmallpositon < videoAdapter.getData().get(playcoursebigpositon).getCourseWares().size()) {
                            getCourseWareDetail(videoAdapter.getData().get(playcoursebigpositon).getCourseWares().get(playcoursesmallpositon).getCourseWareId());
                        }
                    }

                    break;

                case -99017:
                    LLog.w("on video size change");
                    break;
                case -99010:
                    LLog.w("when decoder start buffering stream");
                    break;
                case -99011:
                    LLog.w("when decoder buffering stream end");
                    break;
                case -99012:
                    LLog.w("when decoder buffering percentage update");
                    break;
                case -99014:
                    LLog.w("when seek complete");
                    break;
                case -99015:
                    LLog.w("when player start render video stream");
                    break;


                case -99021:
                    LLog.w("when player start render audio stream");
                    break;
                case -99022:
                    LLog.w("when audio decoder start");
                    break;
                case -99023:
                    LLog.w("when audio seek rendering start");
                    break;
                case -99025:
                    LLog.w("bad interleaving");
                    break;
                case -99024:
                    LLog.w("network bandwidth");
                    break;

            }
        }
    }

}
