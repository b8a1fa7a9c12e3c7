/*
 * Connects ScanActivity's tb_title_bar field to the TitleBar with that id in the layout, and
 * throws if it is missing or of another class. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.xx.browser.R;

import com.hjq.bar.TitleBar;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;

    this.target = null;
  }
}
