/*
 * Binds a LiveControllerCover to its inflated layout once the parent binding has run. It stores
 * the two ward containers, their control buttons and the screen switch button in the cover's
 * fields. It also gives six views a debouncing click listener that calls the cover's single
 * onViewClick. Three of those clickable views have no field on the cover, so all six are kept in
 * this binding's own fields for unbind. unbind nulls the five cover fields set here, then detaches
 * and drops each listener.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class LiveControllerCover_ViewBinding<T extends LiveControllerCover> extends ControllerCover_ViewBinding<T> {
  /**
   * Exists so unbind can detach this view's click listener; the five View fields that follow play
   * the same role.
   */
  private View rightControlView;

  private View bottomControlView;

  private View screenSwitchView;

  private View backIconView;

  private View playStateView;

  private View collectIconView;

  @UiThread
  public LiveControllerCover_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Throws if the id is missing from source or the view is not a LinearLayout; the quoted text
    // names the field in that error.
    target.mRightWardContainer = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_right_container, "field 'mRightWardContainer'", LinearLayout.class);
    // One lookup feeds both the cover field and the listener; castView then checks that the view
    // is an ImageView before storing it.
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_control_right, "field 'mControl_RightWard' and method 'onViewClick'");
    target.mControl_RightWard = Utils.castView(view, R.id.cover_player_controller_image_view_control_right, "field 'mControl_RightWard'", ImageView.class);
    rightControlView = view;
    // All six listeners forward to onViewClick, which tells the views apart by id; repeat clicks
    // that arrive before the debouncer re-enables are ignored.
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
    // The back, play-state and collect views are bound for clicks only, so this binding holds the
    // only reference to each of them.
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
    // Read into a local before super.unbind() so the clears below act on the target captured
    // before the parent runs.
    LiveControllerCover target = this.target;
    super.unbind();

    // Only the five fields this subclass set are cleared here; the inherited ones are left to the
    // parent's unbind.
    target.mRightWardContainer = null;
    target.mControl_RightWard = null;
    target.mBottomtWardContainer = null;
    target.mControl_BottomWard = null;
    target.ic_Screen = null;

    // Listeners are detached before each reference is dropped; a second unbind would reach a field
    // that is already null.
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
