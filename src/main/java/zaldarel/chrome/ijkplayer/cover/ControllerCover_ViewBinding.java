/*
 * Binds the player controller overlay's views from an inflated layout into the fields of a
 * ControllerCover, and later releases them. The constructor looks up each view by resource id and
 * stores it in the target. For the back, play-state, switch-screen, speed, collect and mapping
 * views, it also attaches a click listener that forwards to the target's onViewClick and keeps the
 * view in a private field. unbind reverses all of this: it nulls the target's fields, detaches the
 * six listeners, and clears target. unbind must run at most once per binding.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

/**
 * The type parameter lets the same binding serve ControllerCover or any subclass, so the fields it
 * writes must be visible to this package.
 */
public class ControllerCover_ViewBinding<T extends ControllerCover> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and unbind uses null here to detect a second
   * call.
   */
  protected T target;

  /**
   * Each of these private view fields holds one view that got a click listener, so unbind can
   * remove that listener later.
   */
  private View view2131427772;

  private View view2131427776;

  private View view2131427779;

  private View view2131427778;

  private View view2131427773;

  private View view2131427781;

  @UiThread
  public ControllerCover_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent from source, so
    // construction fails fast on a layout that does not match.
    target.mTopContainer = Utils.findRequiredView(source, R.id.cover_player_controller_top_container, "field 'mTopContainer'");
    target.mBottomContainer = Utils.findRequiredView(source, R.id.cover_player_controller_bottom_container, "field 'mBottomContainer'");
    // A single lookup feeds both the field and the click wiring, and castView checks that the
    // found view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon' and method 'onViewClick'");
    target.mBackIcon = Utils.castView(view, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon'", ImageView.class);
    view2131427772 = view;
    // DebouncingOnClickListener calls doClick in place of onClick and drops rapid repeated clicks,
    // so onViewClick is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_video_title, "field 'mTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon' and method 'onViewClick'");
    target.mStateIcon = Utils.castView(view, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon'", ImageView.class);
    view2131427776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mCurrTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen' and method 'onViewClick'");
    target.mSwitchScreen = Utils.castView(view, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen'", ImageView.class);
    view2131427779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Despite the image_view in the id name, this view is cast to TextView, so the layout must put
    // a TextView at this id or castView throws.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_speed, "field 'mSpeed' and method 'onViewClick'");
    target.mSpeed = Utils.castView(view, R.id.cover_player_controller_image_view_speed, "field 'mSpeed'", TextView.class);
    view2131427778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_collect_icon, "field 'mCollect' and method 'onViewClick'");
    target.mCollect = Utils.castView(view, R.id.cover_player_controller_image_view_collect_icon, "field 'mCollect'", ImageView.class);
    view2131427773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_player_controller_iv_video_mapping, "field 'mMapping' and method 'onViewClick'");
    target.mMapping = Utils.castView(view, R.id.cover_player_controller_iv_video_mapping, "field 'mMapping'", ImageView.class);
    view2131427781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // mShare and mSeekBar get no listener here, so unbind only nulls their fields and stores no
    // extra reference for them.
    target.mShare = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_image_view_share_icon, "field 'mShare'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_seek_bar, "field 'mSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here and throws, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopContainer = null;
    target.mBottomContainer = null;
    target.mBackIcon = null;
    target.mTopTitle = null;
    target.mStateIcon = null;
    target.mCurrTime = null;
    target.mTotalTime = null;
    target.mSwitchScreen = null;
    target.mSpeed = null;
    target.mCollect = null;
    target.mMapping = null;
    target.mShare = null;
    target.mSeekBar = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer keep the cover reachable.
    view2131427772.setOnClickListener(null);
    view2131427772 = null;
    view2131427776.setOnClickListener(null);
    view2131427776 = null;
    view2131427779.setOnClickListener(null);
    view2131427779 = null;
    view2131427778.setOnClickListener(null);
    view2131427778 = null;
    view2131427773.setOnClickListener(null);
    view2131427773 = null;
    view2131427781.setOnClickListener(null);
    view2131427781 = null;

    // Cleared last, after every field and listener is released, so that later calls hit the
    // already-cleared check.
    this.target = null;
  }
}
