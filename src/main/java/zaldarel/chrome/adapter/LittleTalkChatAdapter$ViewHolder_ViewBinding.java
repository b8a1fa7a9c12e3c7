/*
 * ButterKnife binding for the chat row holder. The constructor finds Tv_name, Tv_time and
 * tv_content in the row view and stores them in the holder's fields, and unbind clears them again.
 */
package zaldarel.chrome.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class LittleTalkChatAdapter$ViewHolder_ViewBinding<T extends LittleTalkChatAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LittleTalkChatAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong view type, naming the
    // field in its message.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.Tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.Tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, after the target was already cleared, throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvTime = null;
    target.mTvContent = null;

    this.target = null;
  }
}
