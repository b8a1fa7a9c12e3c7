/*
 * Binds the views of a Live2CourseActivity layout to the activity's fields and sends clicks on a
 * fixed set of them to the activity's single onViewClicked handler, using the Butter Knife
 * library. The constructor looks up each view by id under the given source view, casts it to the
 * field's declared type and stores it on the target. For a clickable view it also keeps its own
 * reference in a private field and attaches a debouncing listener. unbind reverses this: it clears
 * the target fields, detaches each listener it attached, and then drops the target, so a second
 * unbind fails.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

import zaldarel.chrome.ui.dialog.Music_Linear;
import zaldarel.chrome.widget.BarrageView;

/**
 * T is bounded by Live2CourseActivity, so a subclass of the activity can be bound with the same
 * lookups. The binding holds the target only between construction and unbind.
 */
public class Live2CourseActivity_ViewBinding<T extends Live2CourseActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind. A null here is how unbind tells that
   * the bindings were already cleared. It is protected, so a subclass binding can reach the same
   * activity.
   */
  protected T target;

  /**
   * Each private View field below holds one view that received a click listener. These are kept
   * apart from the target's fields so that unbind can still detach the listener after the target's
   * own references are nulled. They also reach clickable views that have no target field at all.
   */
  private View view2131428290;

  private View view2131428282;

  private View view2131427930;

  private View view2131428287;

  private View view2131428222;

  private View view2131427986;

  private View view2131427775;

  private View view2131427997;

  private View view2131427996;

  private View view2131428242;

  private View view2131427780;

  private View view2131427782;

  private View view2131428232;

  private View view2131428230;

  private View view2131428124;

  private View view2131428123;

  private View view2131427570;

  private View view2131429188;

  private View view2131428240;

  private View view2131428299;

  private View view2131428169;

  private View view2131428229;

  /**
   * Must be called on the UI thread, with source being a root whose hierarchy contains every id
   * below. target is final so the anonymous listeners can capture it. Lookups run in order and the
   * first missing or mistyped view throws. That leaves the target partly bound, with earlier
   * listeners already attached, so the layout must supply all of them.
   */
  @UiThread
  public Live2CourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable for each clickable view. It holds the uncast View so the same object
    // can be cast into the target field and also stored in its holder field.
    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class in one step. It
    // throws IllegalStateException carrying the quoted description if the id is absent or the view
    // has another type. Fields bound this way get no listener from this class.
    target.iv_talk_msg_emjo = Utils.findRequiredViewAsType(source, R.id.iv_talk_msg_emjo, "field 'iv_talk_msg_emjo'", ImageView.class);
    target.iv_talk_voice = Utils.findRequiredViewAsType(source, R.id.iv_talk_voice, "field 'iv_talk_voice'", ImageView.class);
    target.tv_myrecord = Utils.findRequiredViewAsType(source, R.id.tv_myrecord, "field 'tv_myrecord'", Button.class);
    target.iv_talk_msg_picture = Utils.findRequiredViewAsType(source, R.id.iv_talk_msg_picture, "field 'iv_talk_msg_picture'", ImageView.class);
    // Clickable views take two steps. findRequiredView fetches the untyped view, and its
    // description names both the field and the handler so an error for a missing view mentions
    // both. castView then checks the view and converts it to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.iv_talk_video_allow_speak, "field 'iv_talk_video_allow_speak' and method 'onViewClicked'");
    target.iv_talk_video_allow_speak = Utils.castView(view, R.id.iv_talk_video_allow_speak, "field 'iv_talk_video_allow_speak'", ImageView.class);
    // Keeping the uncast view here is what lets unbind call setOnClickListener(null) on it later.
    view2131428290 = view;
    // Butter Knife's DebouncingOnClickListener turns onClick into doClick. It ignores further
    // clicks, on this or any other such listener, until its re-enable step has run on the main
    // thread. A fast double tap therefore produces one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class forwards to the same onViewClicked with the clicked view as
        // p0. Telling which control was pressed is therefore left to that handler, and a new
        // clickable view here reaches it the same way.
        target.onViewClicked(p0);
      }
    });
    // Same two-step pattern as above. The view goes into its own holder field before the listener
    // is attached, and unbind pairs each holder with exactly one view.
    view = Utils.findRequiredView(source, R.id.iv_talk_camera_status, "field 'iv_talk_camera_status' and method 'onViewClicked'");
    target.iv_talk_camera_status = Utils.castView(view, R.id.iv_talk_camera_status, "field 'iv_talk_camera_status'", ImageView.class);
    view2131428282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_live_video_hor_hand = Utils.findRequiredViewAsType(source, R.id.iv_live_video_hor_hand, "field 'iv_live_video_hor_hand'", ImageView.class);
    target.iv_talk_video_small_raise_hand = Utils.findRequiredViewAsType(source, R.id.iv_talk_video_small_raise_hand, "field 'iv_talk_video_small_raise_hand'", TextView.class);
    target.tv_talk_limit_tip = Utils.findRequiredViewAsType(source, R.id.tv_talk_limit_tip, "field 'tv_talk_limit_tip'", TextView.class);
    // The message EditText is also wired to onViewClicked. A tap on the input field itself
    // therefore reaches the same handler as the buttons.
    view = Utils.findRequiredView(source, R.id.et_talk_msg_content, "field 'et_talk_msg_content' and method 'onViewClicked'");
    target.et_talk_msg_content = Utils.castView(view, R.id.et_talk_msg_content, "field 'et_talk_msg_content'", EditText.class);
    view2131427930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The send icon gets a listener, while the voice and picture icons bound above are plain
    // fields with no listener from this class.
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send' and method 'onViewClicked'");
    target.iv_talk_msg_send = Utils.castView(view, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send'", ImageView.class);
    view2131428287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_live_HorizontalContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalContainer, "field 'll_live_HorizontalContainer'", LinearLayout.class);
    target.video_HorizontalContainer = Utils.findRequiredViewAsType(source, R.id.video_HorizontalContainer, "field 'video_HorizontalContainer'", FrameLayout.class);
    target.video_HorizontalCameraContainer_R = Utils.findRequiredViewAsType(source, R.id.video_HorizontalCameraContainer_R, "field 'video_HorizontalCameraContainer_R'", FrameLayout.class);
    target.fl_hor_camera_bg = Utils.findRequiredViewAsType(source, R.id.fl_hor_camera_bg, "field 'fl_hor_camera_bg'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_hor_ctrolbtom_camera, "field 'iv_hor_ctrolbtom_camera' and method 'onViewClicked'");
    target.iv_hor_ctrolbtom_camera = Utils.castView(view, R.id.iv_hor_ctrolbtom_camera, "field 'iv_hor_ctrolbtom_camera'", ImageView.class);
    view2131428222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_live_HorizontalRightContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalRightContainer, "field 'll_live_HorizontalRightContainer'", LinearLayout.class);
    target.fl_video_container_controll = Utils.findRequiredViewAsType(source, R.id.fl_video_container_controll, "field 'fl_video_container_controll'", FrameLayout.class);
    target.video_HorizontalWebrtcContainer = Utils.findRequiredViewAsType(source, R.id.video_HorizontalWebrtcContainer, "field 'video_HorizontalWebrtcContainer'", LinearLayout.class);
    target.ll_live_bottom_tool_container = Utils.findRequiredViewAsType(source, R.id.ll_live_bottom_tool_container, "field 'll_live_bottom_tool_container'", LinearLayout.class);
    target.ll_live_HorizontalTalksContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalTalksContainer, "field 'll_live_HorizontalTalksContainer'", LinearLayout.class);
    // line_diver is fetched with findRequiredView and no cast. Its field therefore takes the view
    // as a plain View, whatever subclass the layout uses.
    target.line_diver = Utils.findRequiredView(source, R.id.line_diver, "field 'line_diver'");
    target.live_webrtcContainer = Utils.findRequiredViewAsType(source, R.id.live_webrtcContainer, "field 'live_webrtcContainer'", FrameLayout.class);
    // Containers can be clickable too. This FrameLayout is cast and wired exactly like the image
    // buttons.
    view = Utils.findRequiredView(source, R.id.fl_agroa_container, "field 'fl_agroa_container' and method 'onViewClicked'");
    target.fl_agroa_container = Utils.castView(view, R.id.fl_agroa_container, "field 'fl_agroa_container'", FrameLayout.class);
    view2131427986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_bypass_video_render = Utils.findRequiredViewAsType(source, R.id.iv_bypass_video_render, "field 'iv_bypass_video_render'", ImageView.class);
    target.audio_HorizontalWebrtcContainer = Utils.findRequiredViewAsType(source, R.id.audio_HorizontalWebrtcContainer, "field 'audio_HorizontalWebrtcContainer'", LinearLayout.class);
    target.iv_send_controller = Utils.findRequiredViewAsType(source, R.id.iv_send_controller, "field 'iv_send_controller'", ImageView.class);
    target.iv_hand_controller = Utils.findRequiredViewAsType(source, R.id.iv_hand_controller, "field 'iv_hand_controller'", ImageView.class);
    target.ll_msg_bottom_container = Utils.findRequiredViewAsType(source, R.id.ll_msg_bottom_container, "field 'll_msg_bottom_container'", LinearLayout.class);
    target.ll_keyboard_controll = Utils.findRequiredViewAsType(source, R.id.ll_keyboard_controll, "field 'll_keyboard_controll'", LinearLayout.class);
    target.cover_player_controller_right_container = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_right_container, "field 'cover_player_controller_right_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_control_right, "field 'cover_player_controller_image_view_control_right' and method 'onViewClicked'");
    target.cover_player_controller_image_view_control_right = Utils.castView(view, R.id.cover_player_controller_image_view_control_right, "field 'cover_player_controller_image_view_control_right'", ImageView.class);
    view2131427775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_danmu_container = Utils.findRequiredViewAsType(source, R.id.ll_danmu_container, "field 'll_danmu_container'", LinearLayout.class);
    target.et_danmu = Utils.findRequiredViewAsType(source, R.id.et_danmu, "field 'et_danmu'", EditText.class);
    target.tv_danmu_send = Utils.findRequiredViewAsType(source, R.id.tv_danmu_send, "field 'tv_danmu_send'", TextView.class);
    // Custom widget types are handled the same way. The cast fails at bind time if the layout puts
    // a different class under this id.
    target.ll_danmulayout = Utils.findRequiredViewAsType(source, R.id.ll_danmulayout, "field 'll_danmulayout'", BarrageView.class);
    // From here some field names differ from their ids, as with mNums and
    // tv_live_video_inline_nums. The quoted description uses the field name, so an error points to
    // the field, while the lookup still uses the id.
    target.mNums = Utils.findRequiredViewAsType(source, R.id.tv_live_video_inline_nums, "field 'mNums'", TextView.class);
    target.mHand = Utils.findRequiredViewAsType(source, R.id.ll_live_video_hor_hand, "field 'mHand'", LinearLayout.class);
    target.mSign = Utils.findRequiredViewAsType(source, R.id.ll_sign_container, "field 'mSign'", LinearLayout.class);
    // The description names field mLink and onViewClicked, while the lookup uses
    // fl_live_homeWork_enclosure_button. Renaming either side means editing the matching argument
    // here.
    view = Utils.findRequiredView(source, R.id.fl_live_homeWork_enclosure_button, "field 'mLink' and method 'onViewClicked'");
    target.mLink = Utils.castView(view, R.id.fl_live_homeWork_enclosure_button, "field 'mLink'", FrameLayout.class);
    view2131427997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_live_homeWork_button, "field 'mHomeWork' and method 'onViewClicked'");
    target.mHomeWork = Utils.castView(view, R.id.fl_live_homeWork_button, "field 'mHomeWork'", FrameLayout.class);
    view2131427996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAnswer = Utils.findRequiredViewAsType(source, R.id.iv_live_video_answer, "field 'mAnswer'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_video_switch, "field 'mSwitch' and method 'onViewClicked'");
    target.mSwitch = Utils.castView(view, R.id.iv_live_video_switch, "field 'mSwitch'", ImageView.class);
    view2131428242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mBackIcon is bound as a plain field. This class attaches no listener to it, unlike its
    // neighbour mCapture.
    target.mBackIcon = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_iv_video_capture, "field 'mCapture' and method 'onViewClicked'");
    target.mCapture = Utils.castView(view, R.id.cover_player_controller_iv_video_capture, "field 'mCapture'", ImageView.class);
    view2131427780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMapping = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_iv_video_mapping, "field 'mMapping'", ImageView.class);
    target.mCollect = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_image_view_collect_icon, "field 'mCollect'", ImageView.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.fl_coverView, "field 'mCoverView'", FrameLayout.class);
    target.tv_error_info = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tv_error_info'", TextView.class);
    target.ll_bottom_tip_container = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tip_container, "field 'll_bottom_tip_container'", LinearLayout.class);
    target.ll_bottom_tip_container_msg = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tip_container_msg, "field 'll_bottom_tip_container_msg'", LinearLayout.class);
    target.tv_tip_title = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tv_tip_title'", TextView.class);
    target.tv_tip_day_container = Utils.findRequiredViewAsType(source, R.id.tv_tip_day_container, "field 'tv_tip_day_container'", TextView.class);
    target.ll_tip_day_container = Utils.findRequiredViewAsType(source, R.id.ll_tip_day_container, "field 'll_tip_day_container'", LinearLayout.class);
    target.ll_tip_time_container = Utils.findRequiredViewAsType(source, R.id.ll_tip_time_container, "field 'll_tip_time_container'", LinearLayout.class);
    target.tv_tip_time_container = Utils.findRequiredViewAsType(source, R.id.tv_tip_time_container, "field 'tv_tip_time_container'", TextView.class);
    target.ll_tip_branch_container = Utils.findRequiredViewAsType(source, R.id.ll_tip_branch_container, "field 'll_tip_branch_container'", LinearLayout.class);
    target.tv_tip_branch_container = Utils.findRequiredViewAsType(source, R.id.tv_tip_branch_container, "field 'tv_tip_branch_container'", TextView.class);
    target.ll_tip_second_container = Utils.findRequiredViewAsType(source, R.id.ll_tip_second_container, "field 'll_tip_second_container'", LinearLayout.class);
    target.tv_tip_second_container = Utils.findRequiredViewAsType(source, R.id.tv_tip_second_container, "field 'tv_tip_second_container'", TextView.class);
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'mRetry'", TextView.class);
    target.top_tool_container = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_top_container, "field 'top_tool_container'", LinearLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_video_title, "field 'top_title'", TextView.class);
    target.iv_volume_mic = Utils.findRequiredViewAsType(source, R.id.iv_volume_mic, "field 'iv_volume_mic'", ImageView.class);
    target.tv_live_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_live_teacher_name, "field 'tv_live_teacher_name'", TextView.class);
    // Field iv_volume_flash is bound to the id cover_player_controller_iv_video_reflash, not to an
    // id of the same name. It takes part in onViewClicked like the other clickable icons.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_iv_video_reflash, "field 'iv_volume_flash' and method 'onViewClicked'");
    target.iv_volume_flash = Utils.castView(view, R.id.cover_player_controller_iv_video_reflash, "field 'iv_volume_flash'", ImageView.class);
    view2131427782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_notice_container = Utils.findRequiredViewAsType(source, R.id.ll_notice_container, "field 'll_notice_container'", LinearLayout.class);
    target.tv_live_notice = Utils.findRequiredViewAsType(source, R.id.tv_live_notice, "field 'tv_live_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_notice, "field 'iv_live_notice' and method 'onViewClicked'");
    target.iv_live_notice = Utils.castView(view, R.id.iv_live_notice, "field 'iv_live_notice'", ImageView.class);
    view2131428232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_voice_container = Utils.findRequiredViewAsType(source, R.id.ll_voice_container, "field 'll_voice_container'", LinearLayout.class);
    target.dialogImg = Utils.findRequiredViewAsType(source, R.id.record_dialog_img, "field 'dialogImg'", ImageView.class);
    target.dialogTextView = Utils.findRequiredViewAsType(source, R.id.record_dialog_txt, "field 'dialogTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_live_camera_control, "field 'iv_live_camera_control' and method 'onViewClicked'");
    target.iv_live_camera_control = Utils.castView(view, R.id.iv_live_camera_control, "field 'iv_live_camera_control'", ImageView.class);
    view2131428230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_live_my_name = Utils.findRequiredViewAsType(source, R.id.tv_live_my_name, "field 'tv_live_my_name'", TextView.class);
    target.musicTv = Utils.findRequiredViewAsType(source, R.id.music, "field 'musicTv'", TextView.class);
    // Music_Linear comes from the project's dialog package. As with every cast here, the view
    // under LL_music must be of that class or a subclass.
    target.mLLMusic = Utils.findRequiredViewAsType(source, R.id.LL_music, "field 'mLLMusic'", Music_Linear.class);
    target.mFlVideo = Utils.findRequiredViewAsType(source, R.id.Fl_Video, "field 'mFlVideo'", FrameLayout.class);
    target.iv_danmu_switch = Utils.findRequiredViewAsType(source, R.id.iv_danmu_switch, "field 'iv_danmu_switch'", ImageView.class);
    target.ll_danmu_hidden = Utils.findRequiredViewAsType(source, R.id.ll_danmu_hidden, "field 'll_danmu_hidden'", LinearLayout.class);
    target.iv_danmu_text = Utils.findRequiredViewAsType(source, R.id.iv_danmu_text, "field 'iv_danmu_text'", TextView.class);
    target.iv_danmu_setting = Utils.findRequiredViewAsType(source, R.id.iv_danmu_setting, "field 'iv_danmu_setting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_attachment_rec_back, "field 'ivAttachmentRecBack' and method 'onViewClicked'");
    target.ivAttachmentRecBack = Utils.castView(view, R.id.iv_attachment_rec_back, "field 'ivAttachmentRecBack'", ImageView.class);
    view2131428124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_answer_sheet = Utils.findRequiredViewAsType(source, R.id.layout_answer_sheet, "field 'layout_answer_sheet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_attachment_hide, "field 'iv_attachment_hide' and method 'onViewClicked'");
    target.iv_attachment_hide = Utils.castView(view, R.id.iv_attachment_hide, "field 'iv_attachment_hide'", ImageView.class);
    view2131428123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTopContianer = Utils.findRequiredViewAsType(source, R.id.ll_top_contianer, "field 'llTopContianer'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.flChildContainer = Utils.findRequiredViewAsType(source, R.id.fl_child_container, "field 'flChildContainer'", LinearLayout.class);
    target.lly_test = Utils.findRequiredViewAsType(source, R.id.lly_test, "field 'lly_test'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commint, "field 'btnCommint' and method 'onViewClicked'");
    target.btnCommint = Utils.castView(view, R.id.btn_commint, "field 'btnCommint'", Button.class);
    view2131427570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The answer-sheet containers below are plain fields. Among them only tv_answer_oval receives
    // a listener.
    target.ll_answer_single = Utils.findRequiredViewAsType(source, R.id.ll_answer_single, "field 'll_answer_single'", LinearLayout.class);
    target.ll_vertical_mulans_container = Utils.findRequiredViewAsType(source, R.id.ll_vertical_mulans_container, "field 'll_vertical_mulans_container'", LinearLayout.class);
    target.ll_vertical_mulans_containers = Utils.findRequiredViewAsType(source, R.id.ll_vertical_mulans_containers, "field 'll_vertical_mulans_containers'", LinearLayout.class);
    target.ll_vertical_mulans_null = Utils.findRequiredViewAsType(source, R.id.ll_vertical_mulans_null, "field 'll_vertical_mulans_null'", LinearLayout.class);
    target.ll_hor_mulans_containers = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_containers, "field 'll_hor_mulans_containers'", LinearLayout.class);
    target.ll_hor_mulans_container = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_container, "field 'll_hor_mulans_container'", LinearLayout.class);
    target.ll_hor_mulans_null = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_null, "field 'll_hor_mulans_null'", LinearLayout.class);
    target.ll_ver_mulans_null = Utils.findRequiredViewAsType(source, R.id.ll_ver_mulans_null, "field 'll_ver_mulans_null'", LinearLayout.class);
    target.pie_chart_container = Utils.findRequiredViewAsType(source, R.id.pie_chart_container, "field 'pie_chart_container'", LinearLayout.class);
    target.ll_ver_mulans_null_right = Utils.findRequiredViewAsType(source, R.id.ll_ver_mulans_null_right, "field 'll_ver_mulans_null_right'", LinearLayout.class);
    // tv_answer_oval is cast to FrameLayout despite its tv prefix. The layout must therefore
    // declare a FrameLayout, or a subclass of it, under that id.
    view = Utils.findRequiredView(source, R.id.tv_answer_oval, "field 'tv_answer_oval' and method 'onViewClicked'");
    target.tv_answer_oval = Utils.castView(view, R.id.tv_answer_oval, "field 'tv_answer_oval'", FrameLayout.class);
    view2131429188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four clickable views have no target field, and only their holder field keeps them.
    // Their description names the method alone. unbind still detaches their listeners through
    // these holders.
    view = Utils.findRequiredView(source, R.id.iv_live_video_hor_sign, "method 'onViewClicked'");
    view2131428240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_switch, "method 'onViewClicked'");
    view2131428299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ctrolbtom_hudong, "method 'onViewClicked'");
    view2131428169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding. After the constructor returns without throwing, every listed target field and
    // every holder is non-null, and all listeners are attached.
    view = Utils.findRequiredView(source, R.id.iv_live_camera_close, "method 'onViewClicked'");
    view2131428229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the target fields can be nulled through it, while this.target stays
    // set until the very end.
    T target = this.target;
    // Guards against a second unbind. this.target is null only after a completed unbind, so a
    // repeat call throws here instead of calling setOnClickListener on holders that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every target field the constructor set, so the activity stops referencing the views.
    // This leaves the views and their listeners unchanged; those are handled below.
    target.iv_talk_msg_emjo = null;
    target.iv_talk_voice = null;
    target.tv_myrecord = null;
    target.iv_talk_msg_picture = null;
    target.iv_talk_video_allow_speak = null;
    target.iv_talk_camera_status = null;
    target.iv_live_video_hor_hand = null;
    target.iv_talk_video_small_raise_hand = null;
    target.tv_talk_limit_tip = null;
    target.et_talk_msg_content = null;
    target.iv_talk_msg_send = null;
    target.ll_live_HorizontalContainer = null;
    target.video_HorizontalContainer = null;
    target.video_HorizontalCameraContainer_R = null;
    target.fl_hor_camera_bg = null;
    target.iv_hor_ctrolbtom_camera = null;
    target.ll_live_HorizontalRightContainer = null;
    target.fl_video_container_controll = null;
    target.video_HorizontalWebrtcContainer = null;
    target.ll_live_bottom_tool_container = null;
    target.ll_live_HorizontalTalksContainer = null;
    target.line_diver = null;
    target.live_webrtcContainer = null;
    target.fl_agroa_container = null;
    target.iv_bypass_video_render = null;
    target.audio_HorizontalWebrtcContainer = null;
    target.iv_send_controller = null;
    target.iv_hand_controller = null;
    target.ll_msg_bottom_container = null;
    target.ll_keyboard_controll = null;
    target.cover_player_controller_right_container = null;
    target.cover_player_controller_image_view_control_right = null;
    target.ll_danmu_container = null;
    target.et_danmu = null;
    target.tv_danmu_send = null;
    target.ll_danmulayout = null;
    target.mNums = null;
    target.mHand = null;
    target.mSign = null;
    target.mLink = null;
    target.mHomeWork = null;
    target.mAnswer = null;
    target.mSwitch = null;
    target.mBackIcon = null;
    target.mCapture = null;
    target.mMapping = null;
    target.mCollect = null;
    target.mCoverView = null;
    target.tv_error_info = null;
    target.ll_bottom_tip_container = null;
    target.ll_bottom_tip_container_msg = null;
    target.tv_tip_title = null;
    target.tv_tip_day_container = null;
    target.ll_tip_day_container = null;
    target.ll_tip_time_container = null;
    target.tv_tip_time_container = null;
    target.ll_tip_branch_container = null;
    target.tv_tip_branch_container = null;
    target.ll_tip_second_container = null;
    target.tv_tip_second_container = null;
    target.mRetry = null;
    target.top_tool_container = null;
    target.top_title = null;
    target.iv_volume_mic = null;
    target.tv_live_teacher_name = null;
    target.iv_volume_flash = null;
    target.ll_notice_container = null;
    target.tv_live_notice = null;
    target.iv_live_notice = null;
    target.ll_voice_container = null;
    target.dialogImg = null;
    target.dialogTextView = null;
    target.iv_live_camera_control = null;
    target.tv_live_my_name = null;
    target.musicTv = null;
    target.mLLMusic = null;
    target.mFlVideo = null;
    target.iv_danmu_switch = null;
    target.ll_danmu_hidden = null;
    target.iv_danmu_text = null;
    target.iv_danmu_setting = null;
    target.ivAttachmentRecBack = null;
    target.layout_answer_sheet = null;
    target.iv_attachment_hide = null;
    target.llTopContianer = null;
    target.title = null;
    target.flChildContainer = null;
    target.lly_test = null;
    target.btnCommint = null;
    target.ll_answer_single = null;
    target.ll_vertical_mulans_container = null;
    target.ll_vertical_mulans_containers = null;
    target.ll_vertical_mulans_null = null;
    target.ll_hor_mulans_containers = null;
    target.ll_hor_mulans_container = null;
    target.ll_hor_mulans_null = null;
    target.ll_ver_mulans_null = null;
    target.pie_chart_container = null;
    target.ll_ver_mulans_null_right = null;
    target.tv_answer_oval = null;

    // Each holder is first stripped of its listener and only then nulled; swapping the two steps
    // would throw NullPointerException. Clearing the listener stops a later click from calling
    // onViewClicked on an activity whose bindings are gone.
    view2131428290.setOnClickListener(null);
    view2131428290 = null;
    view2131428282.setOnClickListener(null);
    view2131428282 = null;
    view2131427930.setOnClickListener(null);
    view2131427930 = null;
    view2131428287.setOnClickListener(null);
    view2131428287 = null;
    view2131428222.setOnClickListener(null);
    view2131428222 = null;
    view2131427986.setOnClickListener(null);
    view2131427986 = null;
    view2131427775.setOnClickListener(null);
    view2131427775 = null;
    view2131427997.setOnClickListener(null);
    view2131427997 = null;
    view2131427996.setOnClickListener(null);
    view2131427996 = null;
    view2131428242.setOnClickListener(null);
    view2131428242 = null;
    view2131427780.setOnClickListener(null);
    view2131427780 = null;
    view2131427782.setOnClickListener(null);
    view2131427782 = null;
    view2131428232.setOnClickListener(null);
    view2131428232 = null;
    view2131428230.setOnClickListener(null);
    view2131428230 = null;
    view2131428124.setOnClickListener(null);
    view2131428124 = null;
    view2131428123.setOnClickListener(null);
    view2131428123 = null;
    view2131427570.setOnClickListener(null);
    view2131427570 = null;
    view2131429188.setOnClickListener(null);
    view2131429188 = null;
    view2131428240.setOnClickListener(null);
    view2131428240 = null;
    view2131428299.setOnClickListener(null);
    view2131428299 = null;
    view2131428169.setOnClickListener(null);
    view2131428169 = null;
    view2131428229.setOnClickListener(null);
    view2131428229 = null;

    // Cleared last, after all holders, so the null check at the top fires on any repeated call.
    this.target = null;
  }
}
