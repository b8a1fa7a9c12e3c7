/*
 * Looks up the attachment screen's title bar, list and placeholder image by id and stores them on
 * the target activity. unbind clears those fields and the stored target. No click handlers are
 * attached, and a second unbind throws because target is already null.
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

public class AudioVideo_AttachmentActivity_ViewBinding<T extends AudioVideo_AttachmentActivity> implements Unbinder {
  protected T target;


  @UiThread
  public AudioVideo_AttachmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not of the given class.
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.listView_attachment = Utils.findRequiredViewAsType(source, R.id.listView_attachment, "field 'listView_attachment'", ListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;
    target.listView_attachment = null;
    target.iv_no_content = null;

    this.target = null;
  }
}
