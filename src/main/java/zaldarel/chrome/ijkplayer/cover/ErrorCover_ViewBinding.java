/*
 * Binds an ErrorCover's message text, retry button and white back icon from an inflated layout.
 * Clicks on retry and back both forward to the same onViewClick, which must tell them apart by the
 * view it receives. unbind nulls the fields, detaches both listeners and clears target, and it
 * throws if it is called again.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class ErrorCover_ViewBinding<T extends ErrorCover> implements Unbinder {
  protected T target;

  private View view2131429309;

  private View view2131428143;

  @UiThread
  public ErrorCover_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // mInfo only shows text, so it is bound by type with no listener and needs no private view
    // field.
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'mInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'mRetry' and method 'onViewClick'");
    target.mRetry = Utils.castView(view, R.id.tv_retry, "field 'mRetry'", TextView.class);
    view2131429309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Like retry, this view is cast to ImageView here, and its click goes to the same onViewClick
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_back_white, "field 'iv_back_white' and method 'onViewClick'");
    target.iv_back_white = Utils.castView(view, R.id.iv_back_white, "field 'iv_back_white'", ImageView.class);
    view2131428143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here rather than hitting
    // null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInfo = null;
    target.mRetry = null;
    target.iv_back_white = null;

    // Detaching the listeners breaks their captured reference to target before both view fields
    // are cleared.
    view2131429309.setOnClickListener(null);
    view2131429309 = null;
    view2131428143.setOnClickListener(null);
    view2131428143 = null;

    this.target = null;
  }
}
