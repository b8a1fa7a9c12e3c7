/*
 * Connects a LittleTalkActivity instance to the views of an already inflated layout, wires its
 * click handling, and undoes both on request. The constructor looks up each view by resource id
 * under the given root and stores the typed result in the matching field of the activity. It also
 * attaches a debouncing click listener to twenty of those views, each forwarding to the activity's
 * onViewClicked. Those twenty views are kept in this object's own fields so that unbind can detach
 * the listeners later. Construction must happen on the UI thread after the layout exists; unbind
 * may run at most once afterwards, and a second call throws.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

/**
 * Implements ButterKnife's Unbinder so the owner can keep the returned object and release every
 * view reference through one call. T is bounded by LittleTalkActivity, so the assignments below
 * can reach that activity's view fields directly, and the language allows a subclass of the
 * activity as the type argument.
 */
public class LittleTalkActivity_ViewBinding<T extends LittleTalkActivity> implements Unbinder {
  /**
   * The activity being bound. It stays non-null from construction until the end of unbind, and
   * unbind treats a null value here as proof that it already ran. It is protected, so a subclass
   * of this binding can read it.
   */
  protected T target;

  /**
   * Each of the twenty View fields starting here holds one view that received a click listener in
   * the constructor. It is kept only so unbind can clear that listener, including on views the
   * activity itself holds no field for.
   */
  private View view2131427582;

  private View view2131427587;

  private View view2131427590;

  private View view2131428288;

  private View view2131427581;

  private View view2131427583;

  private View view2131427591;

  private View view2131427592;

  private View view2131427585;

  private View view2131428123;

  private View view2131428124;

  private View view2131427570;

  private View view2131427593;

  private View view2131427595;

  private View view2131427594;

  private View view2131427584;

  private View view2131427588;

  private View view2131428286;

  private View view2131427589;

  private View view2131427586;

  /**
   * Must run on the main thread because it calls setOnClickListener on live views. Every lookup is
   * required: an id missing under source makes ButterKnife throw an exception quoting the
   * description string. The constructor then stops at that point, and the fields assigned before
   * it stay set on target.
   */
  @UiThread
  public LittleTalkActivity_ViewBinding(final T target, View source) {
    // Stored before any lookup so unbind can find the activity later. The parameter itself is
    // final because each anonymous listener below captures it and calls it directly, not through
    // this field.
    this.target = target;

    // A reused scratch variable for views that need both a field and a listener. The untyped
    // lookup keeps the plain View for the listener, while castView produces the typed value for
    // the field.
    View view;
    // findRequiredViewAsType both finds and casts. If the view exists but is not a ListView, the
    // cast check fails with an exception naming field list_talk_layout, so the class argument must
    // match the widget the layout declares.
    target.list_talk_layout = Utils.findRequiredViewAsType(source, R.id.list_talk_layout, "field 'list_talk_layout'", ListView.class);
    target.little_class_name = Utils.findRequiredViewAsType(source, R.id.little_class_name, "field 'little_class_name'", TextView.class);
    // The description names both the field and the method because this one view serves both. It is
    // looked up once and then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.btn_sendtext, "field 'btn_sendtext' and method 'onViewClicked'");
    target.btn_sendtext = Utils.castView(view, R.id.btn_sendtext, "field 'btn_sendtext'", ImageView.class);
    // Kept in this object, not only in the activity, because unbind nulls btn_sendtext on the
    // target first and still needs the view afterwards to remove its listener.
    view2131427582 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click on any
    // debouncing listener is still being handled. A quick double tap therefore reaches doClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this constructor passes the tapped view to the same onViewClicked, so
        // that method has to tell the twenty sources apart by the view it receives, for example by
        // comparing clicked.getId() with R.id.btn_sendtext.
        target.onViewClicked(clicked);
      }
    });
    // Views without clicks use the one-step typed lookup. Each name here must match both the id in
    // R and the field in the activity exactly as spelled.
    target.fl_talk_big_camera_contaier = Utils.findRequiredViewAsType(source, R.id.fl_talk_big_camera_contaier, "field 'fl_talk_big_camera_contaier'", FrameLayout.class);
    target.fl_talk_small_camera_contaier = Utils.findRequiredViewAsType(source, R.id.fl_talk_small_camera_contaier, "field 'fl_talk_small_camera_contaier'", FrameLayout.class);
    target.et_talk_msg_content = Utils.findRequiredViewAsType(source, R.id.et_talk_msg_content, "field 'et_talk_msg_content'", EditText.class);
    target.layout_float_container = Utils.findRequiredViewAsType(source, R.id.layout_float_container, "field 'layout_float_container'", LinearLayout.class);
    target.ll_talk_video_container = Utils.findRequiredViewAsType(source, R.id.ll_talk_video_container, "field 'll_talk_video_container'", LinearLayout.class);
    target.iv_teacher_show = Utils.findRequiredViewAsType(source, R.id.iv_teacher_show, "field 'iv_teacher_show'", ImageView.class);
    // Here the id and field names differ: the view with id LL_empty is stored in mLLEmpty.
    // Renaming either side means changing this line and the matching line in unbind.
    target.mLLEmpty = Utils.findRequiredViewAsType(source, R.id.LL_empty, "field 'mLLEmpty'", LinearLayout.class);
    target.ll_live_HorizontalTalksContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalTalksContainer, "field 'll_live_HorizontalTalksContainer'", LinearLayout.class);
    target.ll_talk_switch_exchange_menber = Utils.findRequiredViewAsType(source, R.id.ll_talk_switch_exchange_menber, "field 'll_talk_switch_exchange_menber'", LinearLayout.class);
    target.ll_talk_switch_container = Utils.findRequiredViewAsType(source, R.id.ll_talk_switch_container, "field 'll_talk_switch_container'", LinearLayout.class);
    // Follows the send button's pattern: one lookup, a cast to TextView for the field, and a
    // stored copy for later listener removal.
    view = Utils.findRequiredView(source, R.id.btn_talk_exchange_switch, "field 'btn_talk_exchange_switch' and method 'onViewClicked'");
    target.btn_talk_exchange_switch = Utils.castView(view, R.id.btn_talk_exchange_switch, "field 'btn_talk_exchange_switch'", TextView.class);
    view2131427587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Another view that is both a TextView field and a click source. Its listener goes to the same
    // onViewClicked as the exchange switch above it.
    view = Utils.findRequiredView(source, R.id.btn_talk_menbers_switch, "field 'btn_talk_menbers_switch' and method 'onViewClicked'");
    target.btn_talk_menbers_switch = Utils.castView(view, R.id.btn_talk_menbers_switch, "field 'btn_talk_menbers_switch'", TextView.class);
    view2131427590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_talk_setting = Utils.findRequiredViewAsType(source, R.id.ll_talk_setting, "field 'll_talk_setting'", LinearLayout.class);
    // Bound with Button.class, so the layout must declare this id as a Button or a subclass of it,
    // or the cast check throws.
    target.tv_myrecord = Utils.findRequiredViewAsType(source, R.id.tv_myrecord, "field 'tv_myrecord'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_voice, "field 'iv_talk_msg_voice' and method 'onViewClicked'");
    target.iv_talk_msg_voice = Utils.castView(view, R.id.iv_talk_msg_voice, "field 'iv_talk_msg_voice'", ImageView.class);
    view2131428288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.im_talk_handup = Utils.findRequiredViewAsType(source, R.id.im_talk_handup, "field 'im_talk_handup'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_putdown, "field 'btn_putdown' and method 'onViewClicked'");
    target.btn_putdown = Utils.castView(view, R.id.btn_putdown, "field 'btn_putdown'", ImageView.class);
    view2131427581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two voice containers are checked as different classes, RelativeLayout here and
    // LinearLayout on the next line. Each must keep that type in the layout and in the activity's
    // field declaration.
    target.voice_upline = Utils.findRequiredViewAsType(source, R.id.voice_upline, "field 'voice_upline'", RelativeLayout.class);
    target.voice_downline = Utils.findRequiredViewAsType(source, R.id.voice_downline, "field 'voice_downline'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_talk_answer_control, "field 'btn_talk_answer_control' and method 'onViewClicked'");
    target.btn_talk_answer_control = Utils.castView(view, R.id.btn_talk_answer_control, "field 'btn_talk_answer_control'", TextView.class);
    view2131427583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.meg_point_red = Utils.findRequiredViewAsType(source, R.id.meg_point_red, "field 'meg_point_red'", TextView.class);
    target.ll_talk_thuhy_container = Utils.findRequiredViewAsType(source, R.id.ll_talk_thuhy_container, "field 'll_talk_thuhy_container'", LinearLayout.class);
    target.tv_live_talk_throuy = Utils.findRequiredViewAsType(source, R.id.tv_live_talk_throuy, "field 'tv_live_talk_throuy'", TextView.class);
    target.ll_talk_roster = Utils.findRequiredViewAsType(source, R.id.ll_talk_roster, "field 'll_talk_roster'", LinearLayout.class);
    // A second ListView alongside list_talk_layout. Both are only referenced here, with no adapter
    // set, so anything shown in them depends on the activity after binding.
    target.list_talk_roster = Utils.findRequiredViewAsType(source, R.id.list_talk_roster, "field 'list_talk_roster'", ListView.class);
    target.txt_talk_speaker = Utils.findRequiredViewAsType(source, R.id.txt_talk_speaker, "field 'txt_talk_speaker'", TextView.class);
    target.txt_talk_assistant = Utils.findRequiredViewAsType(source, R.id.txt_talk_assistant, "field 'txt_talk_assistant'", TextView.class);
    target.ll_talk_talk_sendcontainer = Utils.findRequiredViewAsType(source, R.id.ll_talk_talk_sendcontainer, "field 'll_talk_talk_sendcontainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_talk_right_display, "field 'btn_talk_right_display' and method 'onViewClicked'");
    target.btn_talk_right_display = Utils.castView(view, R.id.btn_talk_right_display, "field 'btn_talk_right_display'", ImageView.class);
    view2131427591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_talk_right_hidden, "field 'btn_talk_right_hidden' and method 'onViewClicked'");
    target.btn_talk_right_hidden = Utils.castView(view, R.id.btn_talk_right_hidden, "field 'btn_talk_right_hidden'", ImageView.class);
    view2131427592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_talk_right_container = Utils.findRequiredViewAsType(source, R.id.ll_talk_right_container, "field 'll_talk_right_container'", LinearLayout.class);
    // The four Switch views are only assigned, with no listener attached in this class. Any
    // checked-change handling has to be installed by the activity itself.
    target.switch_talk_direction = Utils.findRequiredViewAsType(source, R.id.switch_talk_direction, "field 'switch_talk_direction'", Switch.class);
    target.switch_talk_camera = Utils.findRequiredViewAsType(source, R.id.switch_talk_camera, "field 'switch_talk_camera'", Switch.class);
    target.switch_talk_audio = Utils.findRequiredViewAsType(source, R.id.switch_talk_audio, "field 'switch_talk_audio'", Switch.class);
    target.switch_talk_speaker = Utils.findRequiredViewAsType(source, R.id.switch_talk_speaker, "field 'switch_talk_speaker'", Switch.class);
    // The WebView is handed to the activity as found. Nothing here configures it, and unbind only
    // drops the reference without destroying it.
    target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_talk_camera_shrink, "field 'btn_talk_camera_shrink' and method 'onViewClicked'");
    target.btn_talk_camera_shrink = Utils.castView(view, R.id.btn_talk_camera_shrink, "field 'btn_talk_camera_shrink'", ImageView.class);
    view2131427585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.video_VerticalContainer = Utils.findRequiredViewAsType(source, R.id.video_VerticalContainer, "field 'video_VerticalContainer'", FrameLayout.class);
    target.ll_little_talk_contaier = Utils.findRequiredViewAsType(source, R.id.ll_little_talk_contaier, "field 'll_little_talk_contaier'", LinearLayout.class);
    target.fl_lodding = Utils.findRequiredViewAsType(source, R.id.fl_lodding, "field 'fl_lodding'", FrameLayout.class);
    target.ll_drawcanvas = Utils.findRequiredViewAsType(source, R.id.ll_drawcanvas, "field 'll_drawcanvas'", LinearLayout.class);
    target.iv_title_function = Utils.findRequiredViewAsType(source, R.id.iv_title_function, "field 'iv_title_function'", ImageView.class);
    target.ll_draw_function = Utils.findRequiredViewAsType(source, R.id.ll_draw_function, "field 'll_draw_function'", LinearLayout.class);
    target.iv_show_function = Utils.findRequiredViewAsType(source, R.id.iv_show_function, "field 'iv_show_function'", ImageView.class);
    target.btn_drawcanvas_move = Utils.findRequiredViewAsType(source, R.id.btn_drawcanvas_move, "field 'btn_drawcanvas_move'", ImageView.class);
    target.btn_drawcanvas_draw = Utils.findRequiredViewAsType(source, R.id.btn_drawcanvas_draw, "field 'btn_drawcanvas_draw'", ImageView.class);
    target.btn_deletecanvas = Utils.findRequiredViewAsType(source, R.id.btn_deletecanvas, "field 'btn_deletecanvas'", ImageView.class);
    target.btn_deleteallcanvas = Utils.findRequiredViewAsType(source, R.id.btn_deleteallcanvas, "field 'btn_deleteallcanvas'", ImageView.class);
    target.ll_drowcolor = Utils.findRequiredViewAsType(source, R.id.ll_drowcolor, "field 'll_drowcolor'", LinearLayout.class);
    // The image views from iv_drowfreeline through iv_drowcolor15 are all bound without listeners.
    // Reacting to taps on them is left to the activity, not to this binding.
    target.iv_drowfreeline = Utils.findRequiredViewAsType(source, R.id.iv_drowfreeline, "field 'iv_drowfreeline'", ImageView.class);
    target.iv_drowline = Utils.findRequiredViewAsType(source, R.id.iv_drowline, "field 'iv_drowline'", ImageView.class);
    target.iv_drowcircle = Utils.findRequiredViewAsType(source, R.id.iv_drowcircle, "field 'iv_drowcircle'", ImageView.class);
    target.iv_drowrectangle = Utils.findRequiredViewAsType(source, R.id.iv_drowrectangle, "field 'iv_drowrectangle'", ImageView.class);
    target.iv_drow_arrow = Utils.findRequiredViewAsType(source, R.id.iv_drow_arrow, "field 'iv_drow_arrow'", ImageView.class);
    target.iv_drowhight1 = Utils.findRequiredViewAsType(source, R.id.iv_drowhight1, "field 'iv_drowhight1'", ImageView.class);
    target.iv_drowhight2 = Utils.findRequiredViewAsType(source, R.id.iv_drowhight2, "field 'iv_drowhight2'", ImageView.class);
    target.iv_drowhight3 = Utils.findRequiredViewAsType(source, R.id.iv_drowhight3, "field 'iv_drowhight3'", ImageView.class);
    target.iv_drowhight4 = Utils.findRequiredViewAsType(source, R.id.iv_drowhight4, "field 'iv_drowhight4'", ImageView.class);
    target.iv_drowhight5 = Utils.findRequiredViewAsType(source, R.id.iv_drowhight5, "field 'iv_drowhight5'", ImageView.class);
    target.iv_drowcolor1 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor1, "field 'iv_drowcolor1'", ImageView.class);
    target.iv_drowcolor2 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor2, "field 'iv_drowcolor2'", ImageView.class);
    target.iv_drowcolor3 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor3, "field 'iv_drowcolor3'", ImageView.class);
    target.iv_drowcolor4 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor4, "field 'iv_drowcolor4'", ImageView.class);
    target.iv_drowcolor5 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor5, "field 'iv_drowcolor5'", ImageView.class);
    target.iv_drowcolor6 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor6, "field 'iv_drowcolor6'", ImageView.class);
    target.iv_drowcolor7 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor7, "field 'iv_drowcolor7'", ImageView.class);
    target.iv_drowcolor8 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor8, "field 'iv_drowcolor8'", ImageView.class);
    target.iv_drowcolor9 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor9, "field 'iv_drowcolor9'", ImageView.class);
    target.iv_drowcolor10 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor10, "field 'iv_drowcolor10'", ImageView.class);
    target.iv_drowcolor11 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor11, "field 'iv_drowcolor11'", ImageView.class);
    target.iv_drowcolor12 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor12, "field 'iv_drowcolor12'", ImageView.class);
    target.iv_drowcolor13 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor13, "field 'iv_drowcolor13'", ImageView.class);
    target.iv_drowcolor14 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor14, "field 'iv_drowcolor14'", ImageView.class);
    target.iv_drowcolor15 = Utils.findRequiredViewAsType(source, R.id.iv_drowcolor15, "field 'iv_drowcolor15'", ImageView.class);
    target.layout_answer_sheet = Utils.findRequiredViewAsType(source, R.id.layout_answer_sheet, "field 'layout_answer_sheet'", LinearLayout.class);
    // The id and field names differ again: fl_child_container is stored in flChildContainer and
    // checked as a LinearLayout, not a FrameLayout.
    target.flChildContainer = Utils.findRequiredViewAsType(source, R.id.fl_child_container, "field 'flChildContainer'", LinearLayout.class);
    target.lly_test = Utils.findRequiredViewAsType(source, R.id.lly_test, "field 'lly_test'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The first of three attachment and answer-sheet controls that get both a field and a click
    // forward.
    view = Utils.findRequiredView(source, R.id.iv_attachment_hide, "field 'iv_attachment_hide' and method 'onViewClicked'");
    target.iv_attachment_hide = Utils.castView(view, R.id.iv_attachment_hide, "field 'iv_attachment_hide'", ImageView.class);
    view2131428123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The description uses the field spelling ivAttachmentRecBack while the id is
    // iv_attachment_rec_back. Error messages for this lookup therefore report the field name.
    view = Utils.findRequiredView(source, R.id.iv_attachment_rec_back, "field 'ivAttachmentRecBack' and method 'onViewClicked'");
    target.ivAttachmentRecBack = Utils.castView(view, R.id.iv_attachment_rec_back, "field 'ivAttachmentRecBack'", ImageView.class);
    view2131428124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btnCommint is cast to Button. Its clicks reach onViewClicked through the same debounced path
    // as every other source.
    view = Utils.findRequiredView(source, R.id.btn_commint, "field 'btnCommint' and method 'onViewClicked'");
    target.btnCommint = Utils.castView(view, R.id.btn_commint, "field 'btnCommint'", Button.class);
    view2131427570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_answer_single = Utils.findRequiredViewAsType(source, R.id.ll_answer_single, "field 'll_answer_single'", LinearLayout.class);
    target.pie_chart_container = Utils.findRequiredViewAsType(source, R.id.pie_chart_container, "field 'pie_chart_container'", LinearLayout.class);
    target.ll_ver_mulans_null_right = Utils.findRequiredViewAsType(source, R.id.ll_ver_mulans_null_right, "field 'll_ver_mulans_null_right'", LinearLayout.class);
    target.ll_ver_mulans_null = Utils.findRequiredViewAsType(source, R.id.ll_ver_mulans_null, "field 'll_ver_mulans_null'", LinearLayout.class);
    target.ll_vertical_mulans_containers = Utils.findRequiredViewAsType(source, R.id.ll_vertical_mulans_containers, "field 'll_vertical_mulans_containers'", LinearLayout.class);
    target.ll_hor_mulans_containers = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_containers, "field 'll_hor_mulans_containers'", LinearLayout.class);
    target.ll_hor_mulans_container = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_container, "field 'll_hor_mulans_container'", LinearLayout.class);
    target.ll_hor_mulans_null = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_null, "field 'll_hor_mulans_null'", LinearLayout.class);
    // The last field-only lookup. After it, every remaining view is bound for clicks alone.
    target.fl_remote_video_render = Utils.findRequiredViewAsType(source, R.id.fl_remote_video_render, "field 'fl_remote_video_render'", FrameLayout.class);
    // From here to the end of the constructor, views get a listener but no field on the target,
    // which is why each description mentions only the method. The stored View field is the only
    // reference this class keeps to each of them.
    view = Utils.findRequiredView(source, R.id.btn_talk_talk_control, "method 'onViewClicked'");
    view2131427593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_talk_talk_setting, "method 'onViewClicked'");
    view2131427595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_talk_talk_roster, "method 'onViewClicked'");
    view2131427594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_talk_camera_enlarge, "method 'onViewClicked'");
    view2131427584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_talk_exit, "method 'onViewClicked'");
    view2131427588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_picture, "method 'onViewClicked'");
    view2131428286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_talk_handup_control, "method 'onViewClicked'");
    view2131427589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Eight views are wired this way. Together with the twelve views that have both a field and a
    // listener, this makes twenty click sources, matching the twenty View fields cleared in
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_talk_cutpic_control, "method 'onViewClicked'");
    view2131427586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Read once into a local, so the state check and all the nulling below work on the same
    // reference.
    T target = this.target;
    // this.target is set to null only at the very end of unbind. A second call therefore fails
    // here with a clear message instead of a NullPointerException part way through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor assigned, in the same order, so the activity no longer
    // points into the released view tree. A field added to the constructor needs a matching line
    // here.
    target.list_talk_layout = null;
    target.little_class_name = null;
    target.btn_sendtext = null;
    target.fl_talk_big_camera_contaier = null;
    target.fl_talk_small_camera_contaier = null;
    target.et_talk_msg_content = null;
    target.layout_float_container = null;
    target.ll_talk_video_container = null;
    target.iv_teacher_show = null;
    target.mLLEmpty = null;
    target.ll_live_HorizontalTalksContainer = null;
    target.ll_talk_switch_exchange_menber = null;
    target.ll_talk_switch_container = null;
    target.btn_talk_exchange_switch = null;
    target.btn_talk_menbers_switch = null;
    target.ll_talk_setting = null;
    target.tv_myrecord = null;
    target.iv_talk_msg_voice = null;
    target.im_talk_handup = null;
    target.btn_putdown = null;
    target.voice_upline = null;
    target.voice_downline = null;
    target.btn_talk_answer_control = null;
    target.meg_point_red = null;
    target.ll_talk_thuhy_container = null;
    target.tv_live_talk_throuy = null;
    target.ll_talk_roster = null;
    target.list_talk_roster = null;
    target.txt_talk_speaker = null;
    target.txt_talk_assistant = null;
    target.ll_talk_talk_sendcontainer = null;
    target.btn_talk_right_display = null;
    target.btn_talk_right_hidden = null;
    target.ll_talk_right_container = null;
    target.switch_talk_direction = null;
    target.switch_talk_camera = null;
    target.switch_talk_audio = null;
    target.switch_talk_speaker = null;
    target.web_modular_webview = null;
    target.iv_loading = null;
    target.btn_talk_camera_shrink = null;
    target.video_VerticalContainer = null;
    target.ll_little_talk_contaier = null;
    target.fl_lodding = null;
    target.ll_drawcanvas = null;
    target.iv_title_function = null;
    target.ll_draw_function = null;
    target.iv_show_function = null;
    target.btn_drawcanvas_move = null;
    target.btn_drawcanvas_draw = null;
    target.btn_deletecanvas = null;
    target.btn_deleteallcanvas = null;
    target.ll_drowcolor = null;
    target.iv_drowfreeline = null;
    target.iv_drowline = null;
    target.iv_drowcircle = null;
    target.iv_drowrectangle = null;
    target.iv_drow_arrow = null;
    target.iv_drowhight1 = null;
    target.iv_drowhight2 = null;
    target.iv_drowhight3 = null;
    target.iv_drowhight4 = null;
    target.iv_drowhight5 = null;
    target.iv_drowcolor1 = null;
    target.iv_drowcolor2 = null;
    target.iv_drowcolor3 = null;
    target.iv_drowcolor4 = null;
    target.iv_drowcolor5 = null;
    target.iv_drowcolor6 = null;
    target.iv_drowcolor7 = null;
    target.iv_drowcolor8 = null;
    target.iv_drowcolor9 = null;
    target.iv_drowcolor10 = null;
    target.iv_drowcolor11 = null;
    target.iv_drowcolor12 = null;
    target.iv_drowcolor13 = null;
    target.iv_drowcolor14 = null;
    target.iv_drowcolor15 = null;
    target.layout_answer_sheet = null;
    target.flChildContainer = null;
    target.lly_test = null;
    target.title = null;
    target.iv_attachment_hide = null;
    target.ivAttachmentRecBack = null;
    target.btnCommint = null;
    target.ll_answer_single = null;
    target.pie_chart_container = null;
    target.ll_ver_mulans_null_right = null;
    target.ll_ver_mulans_null = null;
    target.ll_vertical_mulans_containers = null;
    target.ll_hor_mulans_containers = null;
    target.ll_hor_mulans_container = null;
    target.ll_hor_mulans_null = null;
    target.fl_remote_video_render = null;

    // Each listener is removed before its stored view is dropped. The anonymous listener holds the
    // activity and would otherwise keep it reachable for as long as the view lives. These stored
    // references must still be valid here, which is why they were kept apart from the target's
    // fields.
    view2131427582.setOnClickListener(null);
    view2131427582 = null;
    view2131427587.setOnClickListener(null);
    view2131427587 = null;
    view2131427590.setOnClickListener(null);
    view2131427590 = null;
    view2131428288.setOnClickListener(null);
    view2131428288 = null;
    view2131427581.setOnClickListener(null);
    view2131427581 = null;
    view2131427583.setOnClickListener(null);
    view2131427583 = null;
    view2131427591.setOnClickListener(null);
    view2131427591 = null;
    view2131427592.setOnClickListener(null);
    view2131427592 = null;
    view2131427585.setOnClickListener(null);
    view2131427585 = null;
    view2131428123.setOnClickListener(null);
    view2131428123 = null;
    view2131428124.setOnClickListener(null);
    view2131428124 = null;
    view2131427570.setOnClickListener(null);
    view2131427570 = null;
    view2131427593.setOnClickListener(null);
    view2131427593 = null;
    view2131427595.setOnClickListener(null);
    view2131427595 = null;
    view2131427594.setOnClickListener(null);
    view2131427594 = null;
    view2131427584.setOnClickListener(null);
    view2131427584 = null;
    view2131427588.setOnClickListener(null);
    view2131427588 = null;
    view2131428286.setOnClickListener(null);
    view2131428286 = null;
    view2131427589.setOnClickListener(null);
    view2131427589 = null;
    view2131427586.setOnClickListener(null);
    view2131427586 = null;

    // Cleared last: this is the marker that the null check at the top relies on to reject a
    // repeated unbind.
    this.target = null;
  }
}
