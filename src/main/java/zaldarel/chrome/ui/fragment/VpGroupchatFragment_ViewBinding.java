/*
 * Connects VpGroupchatFragment's six @BindView fields to views in the inflated layout. It attaches
 * debounced click listeners to four ids, each forwarding the clicked view to onViewClicked, which
 * switches on its id. The clickable views are kept in private fields so unbind can remove their
 * listeners after nulling the fragment's fields. unbind then clears target, so a second call
 * throws.
 */
package zaldarel.chrome.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class VpGroupchatFragment_ViewBinding<T extends VpGroupchatFragment> implements Unbinder {
  /**
   * Nulled at the end of unbind, which the guard there uses to reject a repeat call.
   */
  protected T target;

  /**
   * Holds a clickable view so unbind can detach its listener; the fragment's own field is nulled
   * first.
   */
  private View view2131428287;

  private View view2131427930;

  private View view2131428285;

  private View view2131428286;

  @UiThread
  public VpGroupchatFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is missing from source, naming the field and the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send' and method 'onViewClicked'");
    target.iv_talk_msg_send = Utils.castView(view, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send'", ImageView.class);
    view2131428287 = view;
    // The listener captures the final target, which is why unbind must remove it to release the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fl_frag_summary_container = Utils.findRequiredViewAsType(source, R.id.fl_frag_summary_container, "field 'fl_frag_summary_container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.et_talk_msg_content, "field 'et_talk_msg_content' and method 'onViewClicked'");
    target.et_talk_msg_content = Utils.castView(view, R.id.et_talk_msg_content, "field 'et_talk_msg_content'", EditText.class);
    view2131427930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emoji_viewpage = Utils.findRequiredViewAsType(source, R.id.emoji_viewpage, "field 'emoji_viewpage'", ViewPager.class);
    target.emoji_cursor = Utils.findRequiredViewAsType(source, R.id.emoji_cursor, "field 'emoji_cursor'", LinearLayout.class);
    target.ll_emoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'll_emoji'", LinearLayout.class);
    // The emoji and picture buttons are bound for clicks only; no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_emjo, "method 'onViewClicked'");
    view2131428285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_picture, "method 'onViewClicked'");
    view2131428286 = view;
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
    T target = this.target;
    // A repeat unbind fails here instead of calling setOnClickListener on fields that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_talk_msg_send = null;
    target.fl_frag_summary_container = null;
    target.et_talk_msg_content = null;
    target.emoji_viewpage = null;
    target.emoji_cursor = null;
    target.ll_emoji = null;

    // Removing each listener breaks the view-to-fragment reference before the stored view is
    // dropped.
    view2131428287.setOnClickListener(null);
    view2131428287 = null;
    view2131427930.setOnClickListener(null);
    view2131427930 = null;
    view2131428285.setOnClickListener(null);
    view2131428285 = null;
    view2131428286.setOnClickListener(null);
    view2131428286 = null;

    this.target = null;
  }
}
