/*
 * Binds the share popup's LL_share view to the mLLShare field and forwards its debounced clicks to
 * the popup's parameterless onViewClicked. unbind clears the field, removes the listener from the
 * saved view and drops the target, throwing if it is called a second time.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class LittleTalkSharePopupWindow_ViewBinding<T extends LittleTalkSharePopupWindow> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still remove the listener after the popup's own field is cleared.
   */
  private View view2131427369;

  @UiThread
  public LittleTalkSharePopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the layout lacks LL_share; the cast on
    // the next line throws the same way if that view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.LL_share, "field 'mLLShare' and method 'onViewClicked'");
    target.mLLShare = Utils.castView(view, R.id.LL_share, "field 'mLLShare'", RelativeLayout.class);
    view2131427369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The popup's handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLLShare = null;

    view2131427369.setOnClickListener(null);
    view2131427369 = null;

    this.target = null;
  }
}
