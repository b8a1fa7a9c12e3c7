/*
 * Fills CourseEndDialog's two TextView fields from an inflated layout and routes clicks on the
 * cancel view to onViewClicked; unbind undoes both. ButterKnife.bind creates it with the dialog
 * and the inflated view, and each findRequired call throws if its id is missing from that layout.
 */
package zaldarel.chrome.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class CourseEndDialog_ViewBinding<T extends CourseEndDialog> implements Unbinder {
  protected T target;

  private View tvCancelView;

  @UiThread
  public CourseEndDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.Tv_cancel, "field 'mTvCancel'", TextView.class);
    // The cancel view is kept so unbind can later remove its click listener.
    tvCancelView = view;
    // The debouncing listener drops rapid repeat clicks before it calls target.onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.Tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCancel = null;
    target.mTvTime = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    this.target = null;
  }
}
