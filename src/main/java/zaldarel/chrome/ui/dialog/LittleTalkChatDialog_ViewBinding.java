/*
 * Assigns LittleTalkChatDialog's five view fields from an inflated layout and clears them again in
 * unbind. No listeners are attached here; the dialog wires its own editor and tab listeners after
 * binding. Each findRequiredViewAsType call throws if its id is missing from the layout or the
 * view there has a different type.
 */
package zaldarel.chrome.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.xx.browser.R;

import com.androidkun.xtablayout.XTabLayout;

public class LittleTalkChatDialog_ViewBinding<T extends LittleTalkChatDialog> implements Unbinder {
  protected T target;

  @UiThread
  public LittleTalkChatDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.Et_content, "field 'mEtContent'", EditText.class);
    target.mRvLittleChat = Utils.findRequiredViewAsType(source, R.id.Rv_littleChat, "field 'mRvLittleChat'", RecyclerView.class);
    target.mReChat = Utils.findRequiredViewAsType(source, R.id.Re_chat, "field 'mReChat'", RelativeLayout.class);
    target.mRvLittleStudent = Utils.findRequiredViewAsType(source, R.id.Rv_littleStudent, "field 'mRvLittleStudent'", RecyclerView.class);
    target.mTabLittle = Utils.findRequiredViewAsType(source, R.id.Tab_little, "field 'mTabLittle'", XTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtContent = null;
    target.mRvLittleChat = null;
    target.mReChat = null;
    target.mRvLittleStudent = null;
    target.mTabLittle = null;

    // Clearing target drops this binding's reference to the dialog after its view fields have been
    // nulled.
    this.target = null;
  }
}
