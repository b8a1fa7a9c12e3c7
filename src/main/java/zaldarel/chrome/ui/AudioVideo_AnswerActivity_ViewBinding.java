/*
 * Connects the answer screen's layout to its fields. The constructor looks up three required views
 * by id and stores them on the target activity. It also sends clicks on the plus button to
 * onViewClicked through a debouncing listener. unbind reverses both steps and can succeed only
 * once.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

import com.hjq.bar.TitleBar;

import zaldarel.chrome.widget.LoadMoreListView;

public class AudioVideo_AnswerActivity_ViewBinding<T extends AudioVideo_AnswerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach its click listener.
   */
  private View viewAnswerPlus;

  @UiThread
  public AudioVideo_AnswerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    target.lv_ccwithpage_list = Utils.findRequiredViewAsType(source, R.id.lv_ccwithpage_list, "field 'lv_ccwithpage_list'", LoadMoreListView.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    // Throws if the layout lacks this id; the quoted text names the member that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_answer_plus, "method 'onViewClicked'");
    viewAnswerPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tb_title_bar = null;
    target.lv_ccwithpage_list = null;
    target.iv_no_content = null;

    viewAnswerPlus.setOnClickListener(null);
    viewAnswerPlus = null;

    this.target = null;
  }
}
