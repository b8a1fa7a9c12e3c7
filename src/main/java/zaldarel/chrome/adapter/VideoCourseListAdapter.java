/*
 * Backs an animated expandable list of course sections whose rows are coursewares, and opens the
 * matching screen when a row is tapped. Group titles and child titles come from the GroupItem list
 * given to setData. All other row content comes from a parallel list of courseware beans, read at
 * the same group and child indices. Each child bind resets colors, picks a label and icon from the
 * courseware type or file suffix, and posts runnables that size the progress bars once the row has
 * a width. A tap passes a shared 1.5-second gate, fetches the courseware details, then either
 * opens the screen directly or first asks the questionnaire endpoint whether a pre-class
 * questionnaire must be shown.
 */
package zaldarel.chrome.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xx.browser.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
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
 * Extends the widget's AnimatedExpandableListAdapter, so child rows are served through the
 * overridden getRealChildView and getRealChildrenCount rather than the usual child methods.
 */
public class VideoCourseListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	/**
	 * Activity used for inflation, for resource lookups on every bind and as the launching context
	 * for every screen opened on tap.
	 */
	private final Activity context;
	/**
	 * Section rows supplied by the caller; group count, child counts, group titles and child
	 * titles all come from here.
	 */
	private List<GroupItem> items;
	/**
	 * Courseware beans per section. They must follow the same group order and child order as
	 * items, because getRealChildView reads both with the same positions.
	 */
	private List<CourseByIdWaresEntity.DataBean.ListBean> list;
	private LayoutInflater inflater;

	public VideoCourseListAdapter(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores both references as given, without copying them and without refreshing the view, so a
	 * caller that replaces data also has to notify the list itself.
	 */
	public void setData(List<GroupItem> items, List<CourseByIdWaresEntity.DataBean.ListBean> list) {
		this.items = items;
		this.list = list;
	}
	@Override
	public ChildItem getChild(int groupPosition, int childPosition) {
		return items.get(groupPosition).items.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are simply the child position, so the same id repeats in every group.
		return childPosition;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildHolder holder;
		ChildItem item = getChild(groupPosition, childPosition);
		// Inflates and looks up every child view only once per new row; the holder is kept as the
		// view's tag so later binds of a recycled view skip findViewById.
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = inflater.inflate(R.layout.item_video_coursetlist_list, parent, false);
			holder.tv_video_title = convertView.findViewById(R.id.tv_video_title);
			holder.tv_video_time = convertView.findViewById(R.id.tv_video_time);
			holder.tv_video_teacher = convertView.findViewById(R.id.tv_video_teacher);

			holder.ll_learnning_progress = (LinearLayout) convertView.findViewById(R.id.ll_learnning_progress);
			holder.fl_live_rate_container = (LinearLayout) convertView.findViewById(R.id.fl_live_rate_container);
			holder.ll_donut_progress = (LinearLayout) convertView.findViewById(R.id.ll_donut_progress);

			holder.fl_live_rate = (FrameLayout) convertView.findViewById(R.id.fl_live_rate);
			holder.tv_courselist_live_rate = (TextView) convertView.findViewById(R.id.tv_courselist_live_rate);
			holder.iv_live_rate = (ImageView) convertView.findViewById(R.id.iv_live_rate);

			holder.fl_record_progress = (FrameLayout) convertView.findViewById(R.id.fl_record_progress);
			holder.fl_learnning_rate = (FrameLayout) convertView.findViewById(R.id.fl_learnning_rate);

			holder.tv_courselist_record_rate = (TextView) convertView.findViewById(R.id.tv_courselist_record_rate);
			holder.tv_courselist_learnning_rate = (TextView) convertView.findViewById(R.id.tv_courselist_learnning_rate);
			holder.tv_video_live_rate_title = (TextView) convertView.findViewById(R.id.tv_video_live_rate_title);
			holder.tv_video_record_rate_title = (TextView) convertView.findViewById(R.id.tv_video_record_rate_title);
			holder.tv_video_record_learnning_title = (TextView) convertView.findViewById(R.id.tv_video_record_learnning_title);

			holder.iv_record_rate = (ImageView) convertView.findViewById(R.id.iv_record_rate);
			holder.iv_learnning_rate = (ImageView) convertView.findViewById(R.id.iv_learnning_rate);

			holder.iv_video_type =  convertView.findViewById(R.id.iv_video_type);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// The bean comes from list, not from items, at the same two indices. If the lists
		// disagree, a row shows one courseware's title with another's times and bars, or the
		// lookup runs past the end.
		CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean = list.get(groupPosition).getCourseWares().get(childPosition);
		// Type codes are strings. Codes 1 to 5 are drawn as live rows, 10 as a rich-text row, and
		// anything else, 11 included, is labelled by file suffix below.
		String courseWareType = courseWaresBean.getCourseWareType();
		//直播率
		int livePercentAvg = (int) courseWaresBean.getLivePercentAvg();
		//已学习率率
		int recordPercentAvg = (int) courseWaresBean.getPercentAvg();

		// Every text color and bar background is reset to the default before branching, because a
		// recycled view may still carry the grey state of an expired live row.
		holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.textColor_666));
		holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.textColor_666));

		holder.tv_video_live_rate_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
		holder.tv_video_record_rate_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
		holder.tv_video_record_learnning_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
		holder.tv_courselist_live_rate.setTextColor(context.getResources().getColor(R.color.textColor_333));//直播率
		holder.tv_courselist_record_rate.setTextColor(context.getResources().getColor(R.color.textColor_333));//录播率
		holder.tv_courselist_learnning_rate.setTextColor(context.getResources().getColor(R.color.textColor_333));//已学习率率

		holder.iv_live_rate.setBackground(context.getResources().getDrawable(R.drawable.shape_controller2_blue));//直播率背景色
		holder.iv_record_rate.setBackground(context.getResources().getDrawable(R.drawable.shape_controller2_green));//录播率背景色
		holder.iv_learnning_rate.setBackground(context.getResources().getDrawable(R.drawable.shape_controller2_yellow));//已学习率率背景色

		// The bean's own timestamp serves as "now"; only when it is zero does the device clock
		// stand in.
		long currentTimeMillis = courseWaresBean.getTimeStamp();//当前系统时间
		long startTimeStamp = courseWaresBean.getGmtCourseStartTimeStamp();//开始时间
		if (currentTimeMillis==0){
			currentTimeMillis = System.currentTimeMillis();
		}
		long endTimeStamp = courseWaresBean.getGmtCourseEndTimeStamp();//直播结束的时间
		// A zero end timestamp falls back to the bean's gmtCourseEnd value, so the live/ended test
		// below always has some end time to compare against.
		if (endTimeStamp== 0){
			endTimeStamp = courseWaresBean.getGmtCourseEnd();//直播结束的时间
		}

		if (courseWareType.equals("1") || courseWareType.equals("2") || courseWareType.equals("3")
				||courseWareType.equals("4")||courseWareType.equals("5")) {
			holder.tv_video_title.setText("【直播】"+item.tv_course_item_title);
			holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_classing2));

			holder.ll_learnning_progress.setVisibility(View.GONE);
			// The percent was cast to int, which truncates, so 0.9 becomes 0 and hides the whole
			// live-rate container; values over 100 are clamped, so 130 shows as 100%.
			if (livePercentAvg < 1) {
				holder.fl_live_rate_container.setVisibility(View.GONE);
			} else {
				if (livePercentAvg>100){
					livePercentAvg = 100;
				}
				holder.tv_courselist_live_rate.setText(livePercentAvg + "%");
				// Bar width depends on the container's measured width, which is still zero before
				// layout, so the sizing is posted to run after this layout pass.
				holder.fl_live_rate.post(new LiveRateRunnable1(courseWaresBean, holder, livePercentAvg));
				holder.fl_live_rate_container.setVisibility(View.VISIBLE);
			}


			// The record bar in the donut section follows the same rules: hidden below 1 percent,
			// clamped at 100, sized after layout.
			if (recordPercentAvg < 1) {
				holder.ll_donut_progress.setVisibility(View.GONE);
			} else {
				int p = 100;
				if (recordPercentAvg > 100) {
					recordPercentAvg = p;
				}
				holder.fl_record_progress.post(new LiveRateRunnable2(courseWaresBean, holder, recordPercentAvg));
				holder.tv_courselist_record_rate.setText(recordPercentAvg + "%");
				holder.ll_donut_progress.setVisibility(View.VISIBLE);
			}

			// Before the end time, the title takes the highlight color. After it, the replay
			// setting in allowBackView decides whether the row and its bars turn grey.
			if (currentTimeMillis < endTimeStamp) {//直播未结束
				holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_269));
				holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_classing2));
			} else {
				String allowBackView = courseWaresBean.getAllowBackView();
				// A missing value or one without a comma counts as no replay window, so the title,
				// labels, times, teacher and all three bars switch to the grey style.
				if (TextUtils.isEmpty(allowBackView) || !allowBackView.contains(",")) {
					holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
					holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_notlook2));
					holder.tv_video_live_rate_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
					holder.tv_video_record_rate_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
					holder.tv_video_record_learnning_title.setTextColor(context.getResources().getColor(R.color.buttonBg));

					holder.tv_courselist_live_rate.setTextColor(context.getResources().getColor(R.color.buttonBg));
					holder.tv_courselist_record_rate.setTextColor(context.getResources().getColor(R.color.buttonBg));
					holder.tv_courselist_learnning_rate.setTextColor(context.getResources().getColor(R.color.buttonBg));
					holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.buttonBg));
					holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.buttonBg));

					holder.iv_live_rate.setBackground(context.getResources().getDrawable(R.drawable.cor_2_popowin_ccc));
					holder.iv_record_rate.setBackground(context.getResources().getDrawable(R.drawable.cor_2_popowin_ccc));
					holder.iv_learnning_rate.setBackground(context.getResources().getDrawable(R.drawable.cor_2_popowin_ccc));
				} else {
					// split drops trailing empty strings, so a value such as a, yields one element
					// and the row keeps the normal look.
					String[] split = allowBackView.split(",");
					if (split.length < 2) {
						holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
						holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_look2));
					} else {
						// The second element is stripped of ] and double quotes and trimmed, so
						// "x", "value"] becomes value before it is turned into a timestamp.
						String attrView = split[1];
						if (attrView != null) {
							attrView = attrView.replace("]", "").replace("\"", "").trim();
							long backLookStamp = 0;
							if (TextUtils.isEmpty(attrView)) {
								// With an empty second element, the cutoff is the start timestamp
								// times 1.2, truncated to long; for example, a start of 1000 gives
								// a cutoff of 1200.
								double v = startTimeStamp * 1.2;
								backLookStamp = (long) v;
							} else {
								backLookStamp = StringUtils.dateToStamp(attrView);//转成时间戳
							}
							// A "now" earlier than the start keeps the normal look; otherwise the
							// row turns grey only once "now" is past the cutoff, and stays normal
							// up to and including it.
							if (currentTimeMillis < startTimeStamp) {
								holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
								holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_look2));
							} else {
								if (currentTimeMillis > backLookStamp) {
									holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
									holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_notlook2));
									holder.tv_video_live_rate_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
									holder.tv_video_record_rate_title.setTextColor(context.getResources().getColor(R.color.buttonBg));
									holder.tv_video_record_learnning_title.setTextColor(context.getResources().getColor(R.color.buttonBg));

									holder.tv_courselist_live_rate.setTextColor(context.getResources().getColor(R.color.buttonBg));
									holder.tv_courselist_record_rate.setTextColor(context.getResources().getColor(R.color.buttonBg));
									holder.tv_courselist_learnning_rate.setTextColor(context.getResources().getColor(R.color.buttonBg));
									holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.buttonBg));
									holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.buttonBg));

									holder.iv_live_rate.setBackground(context.getResources().getDrawable(R.drawable.cor_2_popowin_ccc));
									holder.iv_record_rate.setBackground(context.getResources().getDrawable(R.drawable.cor_2_popowin_ccc));
									holder.iv_learnning_rate.setBackground(context.getResources().getDrawable(R.drawable.cor_2_popowin_ccc));
								} else {
									holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_333));
									holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_look2));
								}

							}
						}
					}
				}
			}

		} else if (courseWareType.equals("10")) {
			// Type 10 rows show no progress bars at all and use the document icon.
			holder.tv_video_title.setText("【图文】"+item.tv_course_item_title);
			holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_666));
			holder.ll_learnning_progress.setVisibility(View.GONE);
			holder.ll_donut_progress.setVisibility(View.GONE);
			holder.fl_live_rate_container.setVisibility(View.GONE);
			holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_doc2));

		} else {
			// A null or empty suffix is labelled as video but gets the document icon. mp3 is
			// labelled as audio, the eight listed extensions as video, and any other suffix as a
			// document.
			if (courseWaresBean.getSourceSuffix() == null || courseWaresBean.getSourceSuffix().equals("")) {
				holder.tv_video_title.setText("【视频】"+item.tv_course_item_title);
				holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_doc2));
			} else {
				if (courseWaresBean.getSourceSuffix().equals("mp3")) {//音频
					holder.tv_video_title.setText("【音频】"+item.tv_course_item_title);
					holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_mp32));
				} else if (courseWaresBean.getSourceSuffix().equals("flv") ||
						courseWaresBean.getSourceSuffix().equals("mp4") ||
						courseWaresBean.getSourceSuffix().equals("avi") ||
						courseWaresBean.getSourceSuffix().equals("swf") ||
						courseWaresBean.getSourceSuffix().equals("mov") ||
						courseWaresBean.getSourceSuffix().equals("wmv") ||
						courseWaresBean.getSourceSuffix().equals("mpg") ||
						courseWaresBean.getSourceSuffix().equals("rmvb")) {//视频类型
					holder.tv_video_title.setText("【视频】"+item.tv_course_item_title);
					holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_video2));
				} else {
					holder.tv_video_title.setText("【文档】"+item.tv_course_item_title);
					holder.iv_video_type.setBackground(context.getResources().getDrawable(R.drawable.ic_video_doc2));
				}
			}
			// Only the single learning bar is shown for these types, with the same truncation,
			// hide-below-1 and clamp-at-100 rules as the live bars.
			if (recordPercentAvg < 1) {
				holder.ll_learnning_progress.setVisibility(View.GONE);
			} else {
				if (recordPercentAvg > 100) {
					recordPercentAvg = 100;
				}
				holder.tv_courselist_learnning_rate.setText(recordPercentAvg + "%");
				holder.ll_learnning_progress.setVisibility(View.VISIBLE);
				holder.fl_learnning_rate.post(new LiveRateRunnable3(courseWaresBean, holder, recordPercentAvg));
			}

			// The live-only sections are hidden explicitly, because a recycled view may have had
			// them visible from an earlier live row.
			holder.ll_donut_progress.setVisibility(View.GONE);
			holder.fl_live_rate_container.setVisibility(View.GONE);

			holder.tv_video_title.setTextColor(context.getResources().getColor(R.color.textColor_666));
			holder.tv_video_time.setTextColor(context.getResources().getColor(R.color.textColor_666));
			holder.tv_video_teacher.setTextColor(context.getResources().getColor(R.color.textColor_666));
		}

		// The formatted start time and the teacher name are shown for every type, whichever branch
		// ran above.
		holder.tv_video_time.setText("" + DateTimeUtils.format(courseWaresBean.getGmtCourseStartTimeStamp(), "yyyy-MM-dd HH:mm"));
		holder.tv_video_teacher.setText(courseWaresBean.getRealName());

		// A fresh listener is set on each bind and captures this bind's bean, so a tap opens the
		// courseware the view currently shows, not the one it was first inflated for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The gate is shared by all rows, so a quick tap on a different row is ignored
				// too.
				if (isFastClick()) return;
				int courseWareId = courseWaresBean.getCourseWareId();
				getCourseWareDetail(courseWareId);
			}
		});

		return convertView;
	}
	/**
	 * Time of the last accepted tap in milliseconds; starts at zero, so the first tap always
	 * passes.
	 */
	private long lastClickTime;
	/**
	 * Rejected taps do not move the window. With taps at 10000, 11000 and 11600 ms, the first is
	 * accepted, the second is rejected (1000 < 1500), and the third is accepted (1600 is measured
	 * from 10000).
	 */
	public synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		if ( time - lastClickTime < 1500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	protected void getFeedbackQuestionnaire(CourseWareInfoEntity courseDetailEntity) {
		// Asks whether a pre-class questionnaire applies to this courseware. courseWareId goes as
		// a query parameter and projectid as a header. On error only the code is logged, so the
		// tap opens nothing.
		EasyHttp.get("/api/common/getFeedbackQuestionnaire")
				.params("courseWareId", "" + courseDetailEntity.getData().getCourseWareId())
				.headers("projectid", "14")
				.execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
					@Override
					public void onError(ApiException e) {
						HttpLog.e("###############\u3000ApiException message: " + e.getCode() );
					}

					@Override
					public void onSuccess(FeedbackQuestionnaireEntity response) {
						LLog.w("response: " + response);
						if (response.getData().getState().equals("1")) {
							//state 为1时，检测courseWareId 是不是同一个值，如果是，则直接跳转课件，否则跳转提交问卷。
							//如果不为1的时候，直接执行跳转
							if (courseDetailEntity.getData().getCourseWareId() == response.getData().getCourseWareId()) {
								//3.跳转对应的课件
								noFeedbackTostartActivity(courseDetailEntity);
							} else {
								//2.跳转到课前反馈
								Bundle bundle = new Bundle();
								// Both entities travel as Serializable extras under the keys
								// feedEntity and courseDetailEntity, and the questionnaire screen
								// is started instead of the courseware.
								bundle.putSerializable("feedEntity",response);
								bundle.putSerializable("courseDetailEntity",courseDetailEntity);
								AppTools.startForwardActivity(context, LivePreFeedbackQuestionnaireActivity.class,bundle,false);
							}
						} else {
							//3.跳转对应的课件
							noFeedbackTostartActivity(courseDetailEntity);
						}
					}
				});
	}

	/**
	 * Opens the screen for the course type. Types not listed are routed by file suffix, and a
	 * null sourceSuffix opens as a document.
	 */
	private void noFeedbackTostartActivity(CourseWareInfoEntity courseDetailEntity) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("courseDetailEntity",courseDetailEntity);

		String courseWareType = courseDetailEntity.getData().getCourseWareType();
		// Types 1, 3, 4 and 5 all open the same live screen. Type 2 opens a separate screen, 9
		// goes through AppTools.GoToWdk, and 11 hands the entity straight to the double-teacher
		// screen instead of using the bundle.
		switch (courseWareType) {
			case "1":
				AppTools.startForwardActivity(context, Live2CourseActivity.class,bundle,true);//跳转到新的直播课件
				break;
			case "2":
				AppTools.startForwardActivity(context, LittleTalkActivity.class,bundle,true);
				break;
			case "3":
				AppTools.startForwardActivity(context, Live2CourseActivity.class,bundle,true);//跳转到新的直播课件
				break;
			case "4":
				AppTools.startForwardActivity(context, Live2CourseActivity.class,bundle,true);//跳转到新的直播课件
				break;
			case "5":
				AppTools.startForwardActivity(context, Live2CourseActivity.class,bundle,true);//跳转到新的直播课件
				break;
			case "9":
				AppTools.GoToWdk(context,bundle,false);
				break;
			case "10"://图文课件
				AppTools.startForwardActivity(context, GrapTextCourseActivity.class,bundle,true);//跳转到新的图文课件
				break;
			case "11"://双师直播课
				DoubleTeacherActivity.startToActivity(context,courseDetailEntity);
				break;
			default:
				String sourceSuffix = courseDetailEntity.getData().getSourceSuffix();
				// A Java switch on a null String throws NullPointerException, hence the mapping of
				// null to the empty string, which lands in the inner default.
				switch (sourceSuffix == null ? "" : sourceSuffix) {
					case "flv":
					case "mp4":
					case "avi":
					case "swf":
					case "mov":
					case "wmv":
					case "mpg":
					case "rmvb"://视频回放
						AppTools.startForwardActivity(context, Video2CourseActivity.class,bundle,true);//跳转到新的录播课件
						break;
					case "mp3"://音频回放
						AppTools.startForwardActivity(context, AudioCourseActivity.class,bundle,true);
						break;
					default:
						AppTools.startForwardActivity(context, DocCourseActivity.class,bundle,true);
						break;
				}
				break;
		}
	}

	/**
	 * Sizes the learning fill to the given percent of fl_learnning_rate's measured width, at full
	 * parent height; for example, a width of 300 px at 40 percent gives 120 px.
	 */
	private class LiveRateRunnable3 implements Runnable {
		private final CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean;
		private final ChildHolder holder;
		private final int recordPercentAvg;

		public LiveRateRunnable3(CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean, ChildHolder holder, int recordPercentAvg) {
			this.courseWaresBean = courseWaresBean;
			this.holder = holder;
			this.recordPercentAvg = recordPercentAvg;
		}
		@Override
		public void run() {
			int width = holder.fl_learnning_rate.getWidth();
			float v = recordPercentAvg / (float) 100;
			int i = (int) (width * (v));
			FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(i, FrameLayout.LayoutParams.MATCH_PARENT);
			holder.iv_learnning_rate.setLayoutParams(layoutParams2);
		}
	}

	/**
	 * Sizes the record fill in the donut section the same way, against fl_record_progress's width;
	 * for example, 200 px at 75 percent gives 150 px.
	 */
	private class LiveRateRunnable2 implements Runnable {
		private final CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean;
		private final ChildHolder holder;
		private final int recordPercentAvg;

		public LiveRateRunnable2(CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean, ChildHolder holder, int recordPercentAvg) {
			this.courseWaresBean = courseWaresBean;
			this.holder = holder;
			this.recordPercentAvg = recordPercentAvg;
		}

		@Override
		public void run() {
			int width = holder.fl_record_progress.getWidth();
			float v = recordPercentAvg / (float) 100;
			int i = (int) (width * (v));
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i, FrameLayout.LayoutParams.MATCH_PARENT);
			holder.iv_record_rate.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Sizes the live fill against fl_live_rate. The width is read as a float, which gives the same
	 * truncated result, for example 250 px at 33 percent yields 82 px.
	 */
	private class LiveRateRunnable1 implements Runnable {
		private final CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean;
		private final ChildHolder holder;
		private final int livePercentAvg;

		public LiveRateRunnable1(CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean courseWaresBean, ChildHolder holder, int livePercentAvg) {
			this.courseWaresBean = courseWaresBean;
			this.holder = holder;
			this.livePercentAvg = livePercentAvg;
		}

		@Override
		public void run() {
			float width = holder.fl_live_rate.getWidth();
			float v = livePercentAvg / (float) 100;
			int i = (int) (width * (v));
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i, FrameLayout.LayoutParams.MATCH_PARENT);
			holder.iv_live_rate.setLayoutParams(layoutParams);
		}
	}

	private void getCourseWareDetail(int courseWareId) {//点击课件时获取最新的课件详情
		// courseWareId and projectid are both sent as query parameters. On failure only the
		// message is logged and no screen opens.
		EasyHttp.get("/api/course/getCourseWareInfo")
				.params("courseWareId", "" + courseWareId)
				.params("projectid", "14")
				.execute(new SimpleCallBack<CourseWareInfoEntity>() {
					@Override
					public void onError(ApiException e) {
						HttpLog.e("###############\u3000ApiException message: "+e.getMessage());
					}

					@Override
					public void onSuccess(CourseWareInfoEntity courseDetailEntity) {
						dealCourseWareType(courseDetailEntity);
					}
				});
	}

	/**
	 * First routing stage after the detail fetch. Types 1, 3, 4 and 5, and any type not listed, go
	 * through the questionnaire check, which ends in noFeedbackTostartActivity when no
	 * questionnaire is due. Types 2, 9, 10 and 11 open directly, with the same targets
	 * noFeedbackTostartActivity would use.
	 */
	private void dealCourseWareType(CourseWareInfoEntity courseDetailEntity) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("courseDetailEntity", courseDetailEntity);
		String courseWareType = courseDetailEntity.getData().getCourseWareType();
		switch (courseWareType) {
			case "1":
				getFeedbackQuestionnaire(courseDetailEntity);
				break;
			case "2":
				AppTools.startForwardActivity(context, LittleTalkActivity.class, bundle, true);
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
				AppTools.GoToWdk(context, bundle, false);
				break;
			case "10"://图文课件
				AppTools.startForwardActivity(context, GrapTextCourseActivity.class, bundle, true);//跳转到新的图文课件
				break;
			case "11"://双师直播课
				DoubleTeacherActivity.startToActivity(context,courseDetailEntity);
				break;
			default:
				getFeedbackQuestionnaire(courseDetailEntity);
				break;

		}
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// Child counts come from items, not list, so a section with more ChildItems than beans
		// fails when its extra rows are bound.
		return items.get(groupPosition).items.size();
	}

	@Override
	public GroupItem getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are simply the group position.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final GroupHolder holder;
		GroupItem item = getGroup(groupPosition);
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.item_video_courselist_group, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.textTitle);
			holder.iv_video_title_right = convertView.findViewById(R.id.iv_video_title_right);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.title.setText(item.title);
		if (isExpanded) {
			holder.iv_video_title_right.setBackground(context.getResources().getDrawable(R.drawable.ic_video_down));
		} else {
			holder.iv_video_title_right.setBackground(context.getResources().getDrawable(R.drawable.ic_video_right));
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		// Children report as selectable, while opening a courseware is handled by each row's own
		// click listener set in getRealChildView.
		return true;
	}

	/**
	 * Cached views of a group row, filled once when the row is inflated.
	 */
	private static class GroupHolder {
		TextView title,tv_courselist_course_number;
		ImageView iv_video_title_right;
	}

	/**
	 * Cached views of a child row, filled once on inflation and reused by every later bind of that
	 * view.
	 */
	private static class ChildHolder {

		TextView tv_video_title;
		TextView tv_video_time;
		TextView tv_video_teacher;
		ImageView iv_video_type;

		LinearLayout ll_donut_progress;//甜甜圈的布局容器
		LinearLayout fl_live_rate_container;//直播率外部容器
		FrameLayout fl_live_rate;//直播率的外部容器
		ImageView iv_live_rate;//直播率
		TextView tv_courselist_live_rate;//直播率文本

		/**
		 * Track of the record bar in the donut section, shown only for live types; its width sets
		 * the record fill's size.
		 */
		FrameLayout fl_record_progress;
		/**
		 * Track of the learning bar, shown for types other than live and 10; its width sets the
		 * learning fill's size.
		 */
		FrameLayout fl_learnning_rate;
		ImageView iv_record_rate;
		ImageView iv_learnning_rate;
		/**
		 * Row that holds the learning bar; hidden for live and type-10 rows and for percents below
		 * 1.
		 */
		LinearLayout ll_learnning_progress;

		TextView tv_video_live_rate_title,tv_video_record_rate_title,tv_video_record_learnning_title;
		TextView tv_courselist_record_rate,tv_courselist_learnning_rate;
	}

	/**
	 * Section data supplied by the caller. title is shown in the group header, and items gives the
	 * child count and each child's title.
	 */
	public static class GroupItem {
		public String title;
		public String course_numbers;
		public List<ChildItem> items = new ArrayList<ChildItem>();
	}

	/**
	 * Per-row data supplied by the caller; tv_course_item_title is the text shown after the
	 * bracketed type label.
	 */
	public static class ChildItem {
		public int popularityCount;
		public String tv_course_item_title;
		public String iv_course_item_content;
		public String course_item_photo;
		public String course_item_realname;
		public String course_item_cover;
	}
}
