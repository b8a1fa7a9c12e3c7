/*
 * Binds a Live2ControllerCover to the views of an inflated layout. The constructor looks up each
 * required view by resource id and stores it, cast to the right widget type, in the matching
 * target field. Six of those views also get a debouncing click listener that forwards to the
 * target's single onViewClick. The six clickable views are also kept in this binding's own fields,
 * so unbind can later null every target field set here and detach each listener.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class Live2ControllerCover_ViewBinding<T extends Live2ControllerCover> extends ControllerCover_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener from this view; the other five View fields
   * below do the same for their views.
   */
  private View rightControlView;

  private View bottomControlView;

  private View screenSwitchView;

  private View backIconView;

  private View playStateView;

  private View collectIconView;

  @UiThread
  public Live2ControllerCover_ViewBinding(final T target, View source) {
    // Lets the parent binding handle its share of the target before this constructor binds the
    // fields that belong to the subclass.
    super(target, source);

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // LinearLayout, and the quoted text names the field in that error message.
    target.mRightWardContainer = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_right_container, "field 'mRightWardContainer'", LinearLayout.class);
    // A single lookup serves both the field and the click listener, which is why the description
    // names both; castView then narrows that same view to ImageView.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_control_right, "field 'mControl_RightWard' and method 'onViewClick'");
    target.mControl_RightWard = Utils.castView(view, R.id.cover_player_controller_image_view_control_right, "field 'mControl_RightWard'", ImageView.class);
    rightControlView = view;
    // Every listener calls the one onViewClick, which must tell the views apart by id; the
    // debouncing base drops repeat clicks that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mBottomtWardContainer = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_bottomward_container, "field 'mBottomtWardContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_control_bottom, "field 'mControl_BottomWard' and method 'onViewClick'");
    target.mControl_BottomWard = Utils.castView(view, R.id.cover_player_controller_image_view_control_bottom, "field 'mControl_BottomWard'", ImageView.class);
    bottomControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_switch_screen, "field 'ic_Screen' and method 'onViewClick'");
    target.ic_Screen = Utils.castView(view, R.id.cover_player_controller_image_view_switch_screen, "field 'ic_Screen'", ImageView.class);
    screenSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These nine views are bound to fields only and get no click listener, so unbind just nulls
    // them.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.iv_live_video_switch, "field 'mSwitch'", ImageView.class);
    target.mAnswer = Utils.findRequiredViewAsType(source, R.id.iv_live_video_answer, "field 'mAnswer'", ImageView.class);
    target.mHomeWork = Utils.findRequiredViewAsType(source, R.id.fl_live_homeWork_button, "field 'mHomeWork'", FrameLayout.class);
    target.mHudong = Utils.findRequiredViewAsType(source, R.id.iv_ctrolbtom_hudong, "field 'mHudong'", ImageView.class);
    target.mLink = Utils.findRequiredViewAsType(source, R.id.fl_live_homeWork_enclosure_button, "field 'mLink'", FrameLayout.class);
    target.mSign = Utils.findRequiredViewAsType(source, R.id.ll_sign_container, "field 'mSign'", LinearLayout.class);
    target.mNums = Utils.findRequiredViewAsType(source, R.id.tv_live_video_inline_nums, "field 'mNums'", TextView.class);
    target.mHand = Utils.findRequiredViewAsType(source, R.id.ll_live_video_hor_hand, "field 'mHand'", LinearLayout.class);
    target.mIvHand = Utils.findRequiredViewAsType(source, R.id.iv_live_video_hor_hand, "field 'mIvHand'", ImageView.class);
    // The back, play-state and collect views are bound for clicks only: no target field receives
    // them, so this binding's fields are the only references kept.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon, "method 'onViewClick'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state, "method 'onViewClick'");
    playStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_collect_icon, "method 'onViewClick'");
    collectIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before super.unbind() runs, so the clears below still reach
    // the same object whatever the parent does with its own reference.
    Live2ControllerCover target = this.target;
    super.unbind();

    // After this the cover no longer holds its views, and any later use of these fields will hit
    // null.
    target.mRightWardContainer = null;
    target.mControl_RightWard = null;
    target.mBottomtWardContainer = null;
    target.mControl_BottomWard = null;
    target.ic_Screen = null;
    target.mSwitch = null;
    target.mAnswer = null;
    target.mHomeWork = null;
    target.mHudong = null;
    target.mLink = null;
    target.mSign = null;
    target.mNums = null;
    target.mHand = null;
    target.mIvHand = null;

    // Each listener is detached before its reference is dropped; unbind is meant to run once,
    // because a second call would reach a field that is already null here.
    rightControlView.setOnClickListener(null);
    rightControlView = null;
    bottomControlView.setOnClickListener(null);
    bottomControlView = null;
    screenSwitchView.setOnClickListener(null);
    screenSwitchView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
    playStateView.setOnClickListener(null);
    playStateView = null;
    collectIconView.setOnClickListener(null);
    collectIconView = null;
  }
}
