/*
 * Connects a VpGroupchat2Fragment to the views of its inflated layout and sends clicks on five of
 * them to the fragment's onViewClicked. The constructor looks up each required view in source,
 * casts it to the field's type, and stores it on the target. Views that receive clicks are also
 * kept in private fields so unbind can detach their listeners later. unbind clears the fields and
 * listeners and then nulls target, so it can run successfully only once.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class VpGroupchat2Fragment_ViewBinding<T extends VpGroupchat2Fragment> implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, and a later unbind call uses
   * that null to detect that the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still reach the view after it has nulled the
   * fragment fields.
   */
  private View view2131428287;

  private View view2131427930;

  private View view2131428232;

  private View view2131428285;

  private View view2131428286;

  @UiThread
  public VpGroupchat2Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method, so the error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send' and method 'onViewClicked'");
    target.iv_talk_msg_send = Utils.castView(view, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send'", ImageView.class);
    view2131428287 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only: this container gets no click listener.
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
    // The emoji and picture buttons are bound only for clicks, so no fragment field receives them
    // and unbind reaches them only through these private fields.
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
    // A second unbind call fails here instead of dereferencing already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_talk_msg_send = null;
    target.fl_frag_summary_container = null;
    target.et_talk_msg_content = null;
    target.emoji_viewpage = null;
    target.emoji_cursor = null;
    target.ll_emoji = null;
    target.ll_notice_container = null;
    target.tv_live_notice = null;
    target.iv_live_notice = null;

    // Removing each listener drops the anonymous class's reference to target, so the views no
    // longer keep the fragment reachable.
    view2131428287.setOnClickListener(null);
    view2131428287 = null;
    view2131427930.setOnClickListener(null);
    view2131427930 = null;
    view2131428232.setOnClickListener(null);
    view2131428232 = null;
    view2131428285.setOnClickListener(null);
    view2131428285 = null;
    view2131428286.setOnClickListener(null);
    view2131428286 = null;

    // Nulling target last marks the binding as cleared for the guard above.
    this.target = null;
  }
}
