/*
 * Fills an animated expandable list in which each group is a course section and each child is one
 * course ware row. Group and child counts and titles come from the `items` passed to `setData`.
 * Each row's type label, icon, colours, start time and teacher come from the parallel `list` entry
 * at the same group and child positions. Tapping a row, subject to a 1.5 second debounce, fetches
 * that course ware's detail over HTTP. `dealCourseWareType` then either opens a screen directly or
 * first checks for a feedback questionnaire, and `noFeedbackTostartActivity` picks the final
 * screen by type and file suffix. `setData` must run before the list asks for counts or views,
 * since both lists start null.
 */
package zaldarel.chrome.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xx.browser.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import java.util.List;

import zaldarel.chrome.entity.CourseByIdWaresEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.FeedbackQuestionnaireEntity;
import zaldarel.chrome.ui.AudioCourseActivity;
import zaldarel.chrome.ui.DocCourseActivity;
import zaldarel.chrome.ui.DoubleTeacherActivity;
import zaldarel.chrome.ui.GrapTextCourseActivity;
import zaldarel.chrome.ui.LittleTalkActivity;
import zaldarel.chrome.ui.Live2CourseActivity;
import zaldarel.chrome.ui.LivePreFeedbackQuestionnaireActivity;
import zaldarel.chrome.ui.Video2CourseActivity;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.DateTimeUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.StringUtils;
import zaldarel.chrome.widget.AnimatedExpandableListView;

/**
 * Extends the animated adapter, so child rows are built in `getRealChildView` and counted in
 * `getRealChildrenCount` rather than through the plain child methods.
 */
public class VideoCourseHorListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Used to inflate rows, read colours and drawables, and as the starting point of every screen
     * launch.
     */
    private final Activity context;
    /**
     * Must stay index-aligned with `items`: `list.get(g).getCourseWares().get(c)` has to describe
     * the same row as `items.get(g).items.get(c)`, or drawing that row throws.
     */
    private List<CourseByIdWaresEntity.DataBean.ListBean> list;
    /**
     * Drives the group count, the child counts and the titles; the rest of each row's display data
     * comes from `list`.
     */
    private List<VideoCourseListAdapter.GroupItem> items;
    private LayoutInflater inflater;
    /**
     * Time of the last accepted tap, shared by every row, so a tap on one row also blocks taps on
     * any other row for the debounce window.
     */
    private long lastClickTime;

    public VideoCourseHorListAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Both lists are kept by reference, and the caller must keep them aligned by position.
     */
    public void setData(List<VideoCourseListAdapter.GroupItem> items, List<CourseByIdWaresEntity.DataBean.ListBean> list) {
        this.items = items;
        this.list = list;
    }

    @Override
    public VideoCourseListAdapter.ChildItem getChild(int groupPosition, int childPosition) {
        // Reads only from `items`, so positions beyond it throw `IndexOutOfBoundsException`.
        return items.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child position, so it is unique only within one group.
        return childPosition;
    }


    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The title text comes from `items`, while the type, times and teacher come from `list` at
        // the same positions.
        VideoCourseListAdapter.ChildItem item = getChild(groupPosition, childPosition);
        ChildHolder holder;
        // Rows are recycled: a new view caches its child views in a `ChildHolder` tag, and a
        // reused view just reads that tag back.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_video_coursetlist_hor_list, parent, false);
            holder.tv_video_title = (TextView) convertView.findViewById(R.id.tv_video_title);
            holder.tv_video_time = (TextView) convertView.findViewById(R.id.tv_video_time);
            holder.tv_video_teacher = (TextView) convertView.findViewById(R.id.tv_video_teacher);
            holder.iv_video_type = (ImageView) convertView.findViewById(R.id.iv_video_type);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        final CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean = list.get(groupPosition).getCourseWares().get(childPosition);
        String courseWareType = courseWaresBean.getCourseWareType();
        int LivePercentAvg = (int) courseWaresBean.getLivePercentAvg();
        int PercentAvg = (int) courseWaresBean.getPercentAvg();

        // Both colours are reset on every bind because a recycled view keeps the previous row's
        // colours; the live branches below may overwrite them.
        holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.buttonBg));
        holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.buttonBg));
        long TimeStamp = courseWaresBean.getTimeStamp();
        long GmtCourseStartTimeStamp = courseWaresBean.getGmtCourseStartTimeStamp();
        // A zero server timestamp falls back to the device clock, so the comparisons below then
        // measure the lesson against the current time.
        if (TimeStamp == 0) {
            TimeStamp = System.currentTimeMillis();

        }
        long GmtCourseEndTimeStamp = courseWaresBean.getGmtCourseEndTimeStamp();
        // A zero end stamp falls back to `getGmtCourseEnd()`, which is then compared with
        // `TimeStamp` as if it were in the same units.
        if (GmtCourseEndTimeStamp == 0) {
            GmtCourseEndTimeStamp = courseWaresBean.getGmtCourseEnd();
        }

        // Course ware types "1" to "5" are live lessons
        if (courseWareType.equals("1")
                || courseWareType.equals("2")
                || courseWareType.equals("3")
                || courseWareType.equals("4")
                || courseWareType.equals("5")) {
            holder.tv_video_title.setText("【直播】" + item.tv_course_item_title);

            holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_classing2));

            // While `TimeStamp` is before the lesson end, the row gets the in-progress colour and
            // the same icon set just above.
            if (TimeStamp < GmtCourseEndTimeStamp) {
                holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_269));
                holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_classing2));
            } else {
                String allowBackView = courseWaresBean.getAllowBackView();
                // The replay setting is parsed only when it contains a comma; a null, empty or
                // comma-free value takes the final else branch. Java's `split` drops trailing
                // empty parts, so `"a,"` gives one element, padded with `""` below, and `","`
                // alone gives an empty array.
                if ((!TextUtils.isEmpty(allowBackView)) && allowBackView.contains(",")) {
                    String[] split = allowBackView.split(",");
                    if (split.length == 1) {
                        split = new String[]{split[0], ""};
                    }
                    if (split.length == 0) {
                        holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
                        holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_look2));
                    } else {
                        if (split[1] != null) {
                            // Brackets, double quotes and outer spaces are removed from the second
                            // part. For example, `"x\",\" 5"` becomes `"5"` before it is parsed.
                            split[1] = split[1].replace("]", "").replace("\"", "").trim();
                            long aLong1;
                            if (TextUtils.isEmpty(split[1])) {
                                // With no replay end given, the deadline is 1.2 times the start
                                // stamp; a start of 1000 gives 1200, so the deadline scales with
                                // the stamp's absolute size rather than the lesson length.
                                aLong1 = (long) (GmtCourseStartTimeStamp * 1.2);
                            } else {
                                // Otherwise the cleaned text is turned into a timestamp by
                                // `StringUtils.dateToStamp` and used as the replay deadline.
                                aLong1 = StringUtils.dateToStamp(split[1]);
                            }
                            if (TimeStamp < GmtCourseStartTimeStamp) {//未上课
                                holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
                                holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_look2));
                            } else {
                                // Once the replay deadline has passed, the row uses the same
                                // not-viewable icon and `buttonBg` colours as a row with no usable
                                // replay setting.
                                if (TimeStamp > aLong1) {
                                    holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
                                    holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_notlook2));
                                    holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.buttonBg));
                                    holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.buttonBg));

                                } else {
                                    // Between the start and the replay deadline, the row shows as
                                    // viewable.
                                    holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
                                    holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_look2));
                                }

                            }


                        }

                    }
                } else {
                    // Any replay setting that is null, empty or lacks a comma lands here and is
                    // shown as not viewable.
                    holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
                    holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_notlook2));
                    holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.buttonBg));
                    holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.buttonBg));
                }


            }
        } else {
            // For non-live wares, the suffix alone picks the label and icon. A null or empty
            // suffix gets the video label with the document icon, `"mp3"` gets audio, the eight
            // listed suffixes get video, and any other suffix gets the document label.
            if (courseWaresBean.getSourceSuffix() == null || TextUtils.isEmpty(courseWaresBean.getSourceSuffix())) {
                holder.tv_video_title.setText("【视频】" + item.tv_course_item_title);
                holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_doc2));

            } else if (courseWaresBean.getSourceSuffix().equals("mp3")) {

                holder.tv_video_title.setText("【音频】" + item.tv_course_item_title);
                holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_mp32));

            } else if (courseWaresBean.getSourceSuffix().equals("flv") || courseWaresBean.getSourceSuffix().equals("mp4") || courseWaresBean.getSourceSuffix().equals("avi") || courseWaresBean.getSourceSuffix().equals("swf") ||
                    courseWaresBean.getSourceSuffix().equals("mov") || courseWaresBean.getSourceSuffix().equals("wmv") || courseWaresBean.getSourceSuffix().equals("mpg") || courseWaresBean.getSourceSuffix().equals("rmvb")) {
                holder.tv_video_title.setText("【视频】" + item.tv_course_item_title);
                holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_video2));

            } else {
                holder.tv_video_title.setText("【文档】" + item.tv_course_item_title);
                holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_doc2));
            }
            // Every non-live row uses `buttonBg` for all three texts, whatever its suffix.
            holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
            holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.buttonBg));
            holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.buttonBg));
        }

        // The shown time is always the raw start stamp, not the `TimeStamp` fallback used above.
        holder.tv_video_time.setText("" + DateTimeUtils.format(courseWaresBean.getGmtCourseStartTimeStamp(), "yyyy-MM-dd HH:mm"));
        holder.tv_video_teacher.setText(courseWaresBean.getRealName());
        // The listener is set again on each bind so that a recycled view opens the ware it
        // currently shows and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                getCourseWareDetail(courseWaresBean.getCourseWareId());
            }
        });

        return convertView;
    }

    /**
     * Only accepted taps update `lastClickTime`. Taps at 0 ms, 1000 ms and 1600 ms give false,
     * true and false: 1000 − 0 is under 1500, while 1600 − 0 is not.
     */
    public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Sends a GET with the ware id as a parameter and a `projectid` header. If the state is `"1"`
     * and the returned ware id differs from this ware's id, the questionnaire screen opens with
     * both entities. In every other successful case the lesson opens directly.
     */
    protected void getFeedbackQuestionnaire(final CourseWareInfoEntity courseDetailEntity) {
        //获取反馈课程数据
        ((GetRequest) (EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", courseDetailEntity.getData().getCourseWareId() + ""))
                .headers("projectid", "14"))
                .execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request is only logged, so the tap opens nothing.
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(final FeedbackQuestionnaireEntity response) {
                        LLog.w("response: " + response);
                        if (response.getData().getState().equals("1")) {
                            // A state of `"1"` whose questionnaire belongs to this same ware skips
                            // the questionnaire and opens the lesson.
                            if(courseDetailEntity.getData().getCourseWareId()== response.getData().getCourseWareId())
                            {
                                noFeedbackTostartActivity(courseDetailEntity);
                            }
                            else
                            {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("feedEntity", response);
                                bundle.putSerializable("courseDetailEntity", courseDetailEntity);
                                AppTools.startForwardActivity(context, LivePreFeedbackQuestionnaireActivity.class, bundle, false);
                            }

                        } else {//直接进入
                            noFeedbackTostartActivity(courseDetailEntity);
                        }
                    }
                });
    }

    /**
     * Chooses the final screen. Types `"1"`, `"3"`, `"4"` and `"5"` open the live screen, while
     * `"10"`, `"2"`, `"11"` and `"9"` each have their own target. Every other type falls through
     * to the suffix check, so a ware with an unlisted type is routed only by its file suffix.
     */
    private void noFeedbackTostartActivity(CourseWareInfoEntity courseDetailEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", courseDetailEntity);
        String courseWareType = courseDetailEntity.getData().getCourseWareType();//在传入给新的Activity之前，区分出来视频，直播，音频,文档
        // Switching on a null type string throws `NullPointerException`, so `getCourseWareType()`
        // must not return null here.
        switch (courseWareType) {
            case "10":
                AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, true);
                break;
            case "2":
                AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, true);

                break;
            case "11":
                // This type starts its screen through the activity's own static helper and passes
                // the entity directly; the bundle built above is not used.
                DoubleTeacherActivity.startToActivity(context,courseDetailEntity);
                break;
            case "1":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, true);
                break;
            case "3":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, true);
                break;

            case "4":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, true);
                break;
            case "5":
                AppTools.startForwardActivity(context, Live2CourseActivity.class, bundle, true);
                break;
            case "9":
                // Unlike the other cases, this one passes false as the last argument.
                AppTools.GoToWdk(context, bundle, false);
                break;
            default:
                String sourceSuffix = courseDetailEntity.getData().getSourceSuffix();
                // A missing suffix is treated as empty. Any unlisted suffix opens the document
                // screen.
                switch (sourceSuffix == null ? "" : sourceSuffix) {
                    case "mp3": //音频文件
                        AppTools.startForwardActivity(context, AudioCourseActivity.class, bundle, true);
                        break;
                    // All eight video suffixes share one screen; they match the video list used
                    // when drawing rows.
                    case "flv"://各种类型的视频文件
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, true);
                        break;
                    case "mp4":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, true);
                        break;
                    case "avi":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, true);
                        break;
                    case "swf":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, true);
                        break;
                    case "mov":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, true);
                        break;
                    case "wmv":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, true);
                        break;
                    case "mpg":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, true);
                        break;
                    case "rmvb":
                        AppTools.startForwardActivity(context, Video2CourseActivity.class, bundle, true);
                        break;
                    default:
                        // Any suffix not listed above, including the empty string used for a null
                        // suffix, opens the document screen.
                        AppTools.startForwardActivity(context, DocCourseActivity.class, bundle, true);
                        break;
                }
                break;
        }
    }


    //数据处理前的最初级请求
    private void getCourseWareDetail(int courseWareId) {
        ((GetRequest) (EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", courseWareId + ""))
                .params("projectid", "14"))
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    // Failure is only logged, so a tap whose detail request fails opens nothing.
                    @Override
                    public void onError(ApiException e) {

                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(final CourseWareInfoEntity response) {
                        // Every successful detail response goes on to type routing, and the result
                        // is not checked first.
                        dealCourseWareType(response);
                    }
                });
    }

    //区分不同的课程类型
    private void dealCourseWareType(CourseWareInfoEntity response) {
        // The bundle is used only by the cases that launch directly; the questionnaire path builds
        // its own bundles later.
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseDetailEntity", response);
        String courseWareType = response.getData().getCourseWareType();//在传入给新的Activity之前，区分出来视频，直播，音频,文档
        // Types `"10"`, `"2"`, `"11"` and `"9"` open their screens immediately. Types `"1"`,
        // `"3"`, `"4"` and `"5"`, and every unlisted type, first go through the questionnaire
        // check. That check means video, audio and document wares also wait on a second request
        // before `noFeedbackTostartActivity` routes them by suffix.
        switch (courseWareType) {
            case "10":
                AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, true);
                break;
            case "2":
                AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, true);

                break;
            case "11":
                DoubleTeacherActivity.startToActivity(context,response);
                break;
            case "1":
                // This goes on to a second HTTP request, so the screen opens only after that
                // request returns.
                getFeedbackQuestionnaire(response);
                break;
            case "3":
                getFeedbackQuestionnaire(response);
                break;

            case "4":
                getFeedbackQuestionnaire(response);
                break;
            case "5":
                getFeedbackQuestionnaire(response);
                break;
            case "9":
                AppTools.GoToWdk(context, bundle, false);
                break;
            default:
                getFeedbackQuestionnaire(response);
                break;
        }
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // The count comes from `items`, so `list` must hold at least as many wares per group, or
        // binding the last rows throws.
        return items.get(groupPosition).items.size();
    }

    @Override
    public VideoCourseListAdapter.GroupItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is its position, matching the position-based child ids.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        VideoCourseListAdapter.GroupItem item = getGroup(groupPosition);
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_video_courselist_group, parent, false);

            holder.title = (TextView) convertView.findViewById(R.id.textTitle);
            holder.iv_video_title_right = (ImageView) convertView.findViewById(R.id.iv_video_title_right);

            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.title.setText(item.title);
        holder.title.setTextColor(context.getResources().getColor(R.color.color_white));
        if (isExpanded) {
            holder.iv_video_title_right.setBackground(context.getResources().getDrawable(R.drawable.ic_video_down));
        } else {
            holder.iv_video_title_right.setBackground(context.getResources().getDrawable(R.drawable.ic_video_right));
        }
        return convertView;
    }

    public List<CourseByIdWaresEntity.DataBean.ListBean> getData() {
        return list;
    }

    private static class GroupHolder {
        TextView title;
        TextView tv_courselist_course_number;
        ImageView iv_video_title_right;
    }

    private static class ChildHolder {
        TextView tv_video_title;
        TextView tv_video_time;
        TextView tv_video_teacher;
        ImageView iv_video_type;

    }

    @Override
    public boolean hasStableIds() {
        // With ids tied to positions, changing the data without rebuilding the list can leave
        // expanded state attached to whatever group now sits at that position.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive taps, which the click listener set in
        // `getRealChildView` relies on.
        return true;
    }
}
