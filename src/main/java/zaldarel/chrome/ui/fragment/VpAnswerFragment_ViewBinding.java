/*
 * Connects VpAnswerFragment's list and empty-image fields to their views and routes clicks on the
 * plus button to onViewClicked through a debouncing listener; unbind clears each of these again.
 */
package zaldarel.chrome.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

import zaldarel.chrome.widget.LoadMoreListView;

public class VpAnswerFragment_ViewBinding<T extends VpAnswerFragment> implements Unbinder {
  protected T target;

  private View iv_answer_plus;

  @UiThread
  public VpAnswerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.lv_ccwithpage_list = Utils.findRequiredViewAsType(source, R.id.lv_ccwithpage_list, "field 'lv_ccwithpage_list'", LoadMoreListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    // Kept in a field so unbind can remove the listener set on it.
    iv_answer_plus = Utils.findRequiredView(source, R.id.iv_answer_plus, "method 'onViewClicked'");
    iv_answer_plus.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_ccwithpage_list = null;
    target.iv_no_content = null;

    iv_answer_plus.setOnClickListener(null);
    iv_answer_plus = null;

    this.target = null;
  }
}
