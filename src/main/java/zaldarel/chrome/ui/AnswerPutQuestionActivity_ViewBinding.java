/*
 * Connects AnswerPutQuestionActivity's view fields to the layout and its submit button to
 * onViewClicked, and undoes both. The constructor looks up each of the twelve views by id,
 * requiring every one to exist with the declared type, and wraps the submit click in a debouncing
 * listener. unbind nulls the same fields, clears that listener and can run only once.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

import com.hjq.bar.TitleBar;

import org.angmarch.views.NiceSpinner;

public class AnswerPutQuestionActivity_ViewBinding<T extends AnswerPutQuestionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it installs on the submit button.
   */
  private View tvAnswerPutView;

  @UiThread
  public AnswerPutQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_answer_title = Utils.findRequiredViewAsType(source, R.id.et_answer_title, "field 'et_answer_title'", EditText.class);
    target.et_answer_content = Utils.findRequiredViewAsType(source, R.id.et_answer_content, "field 'et_answer_content'", EditText.class);
    target.iv_back_cancle = Utils.findRequiredViewAsType(source, R.id.iv_back_cancle, "field 'iv_back_cancle'", ImageView.class);
    target.iv_answer_img = Utils.findRequiredViewAsType(source, R.id.iv_answer_img, "field 'iv_answer_img'", ImageView.class);
    target.fl_img_plus = Utils.findRequiredViewAsType(source, R.id.fl_img_plus, "field 'fl_img_plus'", FrameLayout.class);
    target.ll_answer_course = Utils.findRequiredViewAsType(source, R.id.ll_answer_course, "field 'll_answer_course'", LinearLayout.class);
    target.tv_answer_scoreaccount = Utils.findRequiredViewAsType(source, R.id.tv_answer_scoreaccount, "field 'tv_answer_scoreaccount'", TextView.class);
    target.tv_chose_realname = Utils.findRequiredViewAsType(source, R.id.tv_chose_realname, "field 'tv_chose_realname'", TextView.class);
    target.ll_teacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
    target.ll_answer_chose_teachers = Utils.findRequiredViewAsType(source, R.id.ll_answer_chose_teachers, "field 'll_answer_chose_teachers'", LinearLayout.class);
    target.nice_spinner_teacher = Utils.findRequiredViewAsType(source, R.id.nice_spinner_teacher, "field 'nice_spinner_teacher'", NiceSpinner.class);
    target.tb_title_bar = Utils.findRequiredViewAsType(source, R.id.tb_title_bar, "field 'tb_title_bar'", TitleBar.class);
    // The submit button is not stored on the activity. Its clicks pass through ButterKnife's
    // DebouncingOnClickListener ahead of the activity's own 1.5 s isFastClick check.
    view = Utils.findRequiredView(source, R.id.tv_answer_put, "method 'onViewClicked'");
    tvAnswerPutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_answer_title = null;
    target.et_answer_content = null;
    target.iv_back_cancle = null;
    target.iv_answer_img = null;
    target.fl_img_plus = null;
    target.ll_answer_course = null;
    target.tv_answer_scoreaccount = null;
    target.tv_chose_realname = null;
    target.ll_teacher = null;
    target.ll_answer_chose_teachers = null;
    target.nice_spinner_teacher = null;
    target.tb_title_bar = null;

    // Removing the listener drops its reference to target before target itself is cleared.
    tvAnswerPutView.setOnClickListener(null);
    tvAnswerPutView = null;

    this.target = null;
  }
}
