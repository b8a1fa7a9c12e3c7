/*
 * Assigns LivePreFeedbackQuestionnaireActivity's WebView and back image from their ids in the
 * source view; a missing or wrongly typed view makes the lookup throw with the quoted field name
 * in its message. unbind nulls both fields and then the stored target.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class LivePreFeedbackQuestionnaireActivity_ViewBinding<T extends LivePreFeedbackQuestionnaireActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LivePreFeedbackQuestionnaireActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.web_feedback = Utils.findRequiredViewAsType(source, R.id.web_feedback, "field 'web_feedback'", WebView.class);
    target.iv_attachment_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_attachment_rec_back, "field 'iv_attachment_rec_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.web_feedback = null;
    target.iv_attachment_rec_back = null;

    this.target = null;
  }
}
