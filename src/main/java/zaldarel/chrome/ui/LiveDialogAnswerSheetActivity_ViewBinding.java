/*
 * Binds the views of an answer-sheet screen to fields of the target activity and sends clicks on
 * three of them to the target's onViewClicked. The constructor looks up each view by id inside the
 * given source view, casts it to the field's type, and keeps the three clickable views so their
 * listeners can be removed later. unbind nulls every field the constructor set, detaches those
 * listeners and drops the target. It works once per binding: a second call throws.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

import zaldarel.chrome.widget.piechart.ArcView;

/**
 * The type parameter lets this binding fill the fields of any subclass of the activity as well as
 * the activity itself.
 */
public class LiveDialogAnswerSheetActivity_ViewBinding<T extends LiveDialogAnswerSheetActivity> implements Unbinder {
  /**
   * This stays non-null until unbind runs, so a null value here means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Keeps the back image view only so unbind can remove its click listener.
   */
  private View view2131428124;

  /**
   * Keeps the hide image view only so unbind can remove its click listener.
   */
  private View view2131428123;

  /**
   * Keeps the commit button only so unbind can remove its click listener.
   */
  private View view2131427570;

  @UiThread
  public LiveDialogAnswerSheetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if the id is missing from source, and uses the description
    // string in the error message.
    view = Utils.findRequiredView(source, R.id.iv_attachment_rec_back, "field 'ivAttachmentRecBack' and method 'onViewClicked'");
    target.ivAttachmentRecBack = Utils.castView(view, R.id.iv_attachment_rec_back, "field 'ivAttachmentRecBack'", ImageView.class);
    view2131428124 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share this handler, so the target must tell them apart by the
        // id of v.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; views without click
    // handlers need no extra reference here.
    target.layout_answer_sheet = Utils.findRequiredViewAsType(source, R.id.layout_answer_sheet, "field 'layout_answer_sheet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_attachment_hide, "field 'iv_attachment_hide' and method 'onViewClicked'");
    target.iv_attachment_hide = Utils.castView(view, R.id.iv_attachment_hide, "field 'iv_attachment_hide'", ImageView.class);
    view2131428123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTopContianer = Utils.findRequiredViewAsType(source, R.id.ll_top_contianer, "field 'llTopContianer'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.flChildContainer = Utils.findRequiredViewAsType(source, R.id.fl_child_container, "field 'flChildContainer'", LinearLayout.class);
    target.lly_test = Utils.findRequiredViewAsType(source, R.id.lly_test, "field 'lly_test'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commint, "field 'btnCommint' and method 'onViewClicked'");
    target.btnCommint = Utils.castView(view, R.id.btn_commint, "field 'btnCommint'", Button.class);
    view2131427570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // If the layout's view at this id is not an ArcView, the cast fails with an exception that
    // names pie_chart.
    target.pie_chart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pie_chart'", ArcView.class);
    target.ll_answer_single = Utils.findRequiredViewAsType(source, R.id.ll_answer_single, "field 'll_answer_single'", LinearLayout.class);
    target.ll_vertical_mulans_container = Utils.findRequiredViewAsType(source, R.id.ll_vertical_mulans_container, "field 'll_vertical_mulans_container'", LinearLayout.class);
    target.ll_vertical_mulans_containers = Utils.findRequiredViewAsType(source, R.id.ll_vertical_mulans_containers, "field 'll_vertical_mulans_containers'", LinearLayout.class);
    target.ll_vertical_mulans_null = Utils.findRequiredViewAsType(source, R.id.ll_vertical_mulans_null, "field 'll_vertical_mulans_null'", LinearLayout.class);
    target.ll_hor_mulans_containers = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_containers, "field 'll_hor_mulans_containers'", LinearLayout.class);
    target.ll_hor_mulans_container = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_container, "field 'll_hor_mulans_container'", LinearLayout.class);
    target.ll_hor_mulans_null = Utils.findRequiredViewAsType(source, R.id.ll_hor_mulans_null, "field 'll_hor_mulans_null'", LinearLayout.class);
    target.ll_ver_mulans_null = Utils.findRequiredViewAsType(source, R.id.ll_ver_mulans_null, "field 'll_ver_mulans_null'", LinearLayout.class);
    target.ll_ver_mulans_null_right = Utils.findRequiredViewAsType(source, R.id.ll_ver_mulans_null_right, "field 'll_ver_mulans_null_right'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind call reaches this check after the target was set to null at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAttachmentRecBack = null;
    target.layout_answer_sheet = null;
    target.iv_attachment_hide = null;
    target.llTopContianer = null;
    target.title = null;
    target.flChildContainer = null;
    target.lly_test = null;
    target.btnCommint = null;
    target.pie_chart = null;
    target.ll_answer_single = null;
    target.ll_vertical_mulans_container = null;
    target.ll_vertical_mulans_containers = null;
    target.ll_vertical_mulans_null = null;
    target.ll_hor_mulans_containers = null;
    target.ll_hor_mulans_container = null;
    target.ll_hor_mulans_null = null;
    target.ll_ver_mulans_null = null;
    target.ll_ver_mulans_null_right = null;

    // The anonymous listeners hold the target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    view2131428124.setOnClickListener(null);
    view2131428124 = null;
    view2131428123.setOnClickListener(null);
    view2131428123 = null;
    view2131427570.setOnClickListener(null);
    view2131427570 = null;

    // The target is cleared last, after all its fields are released, so any later call to unbind
    // fails at the guard above.
    this.target = null;
  }
}
