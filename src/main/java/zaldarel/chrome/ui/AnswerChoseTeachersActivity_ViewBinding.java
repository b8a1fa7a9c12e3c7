/*
 * Binds AnswerChoseTeachersActivity's title bar, list and empty-state image by id from the source
 * view. findRequiredViewAsType fails if any id is missing or the view has another type. unbind
 * nulls those fields and drops the target.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.xx.browser.R;

import com.hjq.bar.TitleBar;

public class AnswerChoseTeachersActivity_ViewBinding<T extends AnswerChoseTeachersActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnswerChoseTeachersActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.lv_mlist_notices = Utils.findRequiredViewAsType(source, R.id.lv_mlist_notices, "field 'lv_mlist_notices'", ListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;
    target.lv_mlist_notices = null;
    target.iv_no_content = null;

    this.target = null;
  }
}
