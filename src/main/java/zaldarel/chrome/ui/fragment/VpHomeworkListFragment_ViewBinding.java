/*
 * Connects the fragment's two view fields to views in the inflated layout and later clears them.
 * The constructor looks up lv_frg_test and iv_no_content by id with a type check. unbind sets both
 * fields back to null and drops the target, so a second unbind throws IllegalStateException.
 */
package zaldarel.chrome.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class VpHomeworkListFragment_ViewBinding<T extends VpHomeworkListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VpHomeworkListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_frg_test = Utils.findRequiredViewAsType(source, R.id.lv_frg_test, "field 'lv_frg_test'", ListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.lv_frg_test = null;
    target.iv_no_content = null;

    this.target = null;
  }
}
