/*
 * Assigns the activity's six bound view fields from a view hierarchy and clears them again. The
 * constructor looks up each id in source and casts it to the field's type. unbind sets every field
 * and the stored target to null, and it can run only once.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class LiveDialogServerysActivity_ViewBinding<T extends LiveDialogServerysActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiveDialogServerysActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found in source, naming the field in its
    // message, so a layout missing any of these ids fails here.
    target.iv_attachment_web_back = Utils.findRequiredViewAsType(source, R.id.iv_attachment_web_back, "field 'iv_attachment_web_back'", ImageView.class);
    target.iv_attachment_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_attachment_rec_back, "field 'iv_attachment_rec_back'", ImageView.class);
    target.lv_frg_test = Utils.findRequiredViewAsType(source, R.id.lv_frg_test, "field 'lv_frg_test'", ListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.ll_top_contianer = Utils.findRequiredViewAsType(source, R.id.ll_top_contianer, "field 'll_top_contianer'", RelativeLayout.class);
    target.web_modular_webview = Utils.findRequiredViewAsType(source, R.id.web_modular_webview, "field 'web_modular_webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The second call always throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_attachment_web_back = null;
    target.iv_attachment_rec_back = null;
    target.lv_frg_test = null;
    target.iv_no_content = null;
    target.ll_top_contianer = null;
    target.web_modular_webview = null;

    // Clearing target last keeps the single-use check above correct.
    this.target = null;
  }
}
