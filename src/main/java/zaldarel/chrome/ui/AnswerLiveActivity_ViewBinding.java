/*
 * Binds AnswerLiveActivity's back image, load-more list, empty image and plus button by id from
 * the source view. The plus button's clicks go through a DebouncingOnClickListener to
 * target.onViewClicked. The clicked view is kept so unbind can remove its listener as well as null
 * the target's fields.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

import zaldarel.chrome.widget.LoadMoreListView;

public class AnswerLiveActivity_ViewBinding<T extends AnswerLiveActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was set on.
   */
  private View iv_answer_plusClickView;

  @UiThread
  public AnswerLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_attachment_rec_back = Utils.findRequiredViewAsType(source, R.id.iv_attachment_rec_back, "field 'iv_attachment_rec_back'", ImageView.class);
    target.lv_ccwithpage_list = Utils.findRequiredViewAsType(source, R.id.lv_ccwithpage_list, "field 'lv_ccwithpage_list'", LoadMoreListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    View view;
    // The view is looked up once as a plain View, so the same instance is cast into the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_answer_plus, "field 'iv_answer_plus' and method 'onViewClicked'");
    target.iv_answer_plus = Utils.castView(view, R.id.iv_answer_plus, "field 'iv_answer_plus'", FrameLayout.class);
    iv_answer_plusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_attachment_rec_back = null;
    target.lv_ccwithpage_list = null;
    target.iv_no_content = null;
    target.iv_answer_plus = null;

    // Removing the listener stops the view from keeping a reference to the target through the
    // anonymous listener after unbind.
    iv_answer_plusClickView.setOnClickListener(null);
    iv_answer_plusClickView = null;

    this.target = null;
  }
}
