/*
 * Binds NewDocCourse2Activity's view fields to views found by id in the source view and sends
 * clicks on eight views to the activity's one onViewClicked method, which gets the clicked view
 * and must tell the views apart itself. Every listener is a DebouncingOnClickListener, so repeat
 * clicks that come before it re-enables are dropped. Each clicked view is also kept in a private
 * field of this class so unbind can detach its listener. unbind clears the activity fields,
 * removes the eight listeners, then drops target. A second call throws.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

import zaldarel.chrome.widget.AnimatedExpandableListView;

public class NewDocCourse2Activity_ViewBinding<T extends NewDocCourse2Activity> implements Unbinder {
  protected T target;

  /**
   * Each View field in this class holds one clicked view, set in the constructor and used only by
   * unbind to detach its listener.
   */
  private View view2131428095;

  private View view2131428093;

  private View view2131428092;

  private View view2131428091;

  private View view2131427496;

  private View view2131427406;

  private View view2131427356;

  private View view2131429232;

  @UiThread
  public NewDocCourse2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as scratch for each clicked view, and then stored in that view's own field.
    View view;
    // Field and id names differ here: frameLayout takes R.id.fl_child_container, while the field
    // fl_child_container is bound to R.id.ll_pop_parent below.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_child_container, "field 'frameLayout'", FrameLayout.class);
    target.lv_course_list = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lv_course_list'", AnimatedExpandableListView.class);
    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    target.llBtms = Utils.findRequiredViewAsType(source, R.id.ll_btms, "field 'llBtms'", LinearLayout.class);
    target.iv_pictures = Utils.findRequiredViewAsType(source, R.id.iv_pictures, "field 'iv_pictures'", ImageView.class);
    target.multi_media_container = Utils.findRequiredViewAsType(source, R.id.multi_media_container, "field 'multi_media_container'", FrameLayout.class);
    target.ll_cant_look_container = Utils.findRequiredViewAsType(source, R.id.ll_cant_look_container, "field 'll_cant_look_container'", LinearLayout.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    target.ll_title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'll_title_layout'", LinearLayout.class);
    // The full-screen control is a CheckBox bound to R.id.cb_click, so the field holds a CheckBox,
    // not an ImageView.
    target.iv_doc_fullscreen = Utils.findRequiredViewAsType(source, R.id.cb_click, "field 'iv_doc_fullscreen'", CheckBox.class);
    target.tv_document_name = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tv_document_name'", TextView.class);
    // findRequiredView without a type leaves this field as a plain View.
    target.fl_child_container = Utils.findRequiredView(source, R.id.ll_pop_parent, "field 'fl_child_container'");
    // A view that is both a field and a click target is found first, then cast. The description
    // names both, so a missing view's error points at the field and the method.
    view = Utils.findRequiredView(source, R.id.img_showit, "field 'imgShowit' and method 'onViewClicked'");
    target.imgShowit = Utils.castView(view, R.id.img_showit, "field 'imgShowit'", ImageView.class);
    view2131428095 = view;
    // The listener holds the final target and forwards the clicked view, so onViewClicked can
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_l_miss, "field 'imgLMiss' and method 'onViewClicked'");
    target.imgLMiss = Utils.castView(view, R.id.img_l_miss, "field 'imgLMiss'", ImageView.class);
    view2131428093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTops = Utils.findRequiredViewAsType(source, R.id.rl_tops, "field 'rlTops'", RelativeLayout.class);
    target.tvNowNums = Utils.findRequiredViewAsType(source, R.id.tv_now_nums, "field 'tvNowNums'", TextView.class);
    target.tvAllnums = Utils.findRequiredViewAsType(source, R.id.tv_allnums, "field 'tvAllnums'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_before, "field 'imgBefore' and method 'onViewClicked'");
    target.imgBefore = Utils.castView(view, R.id.img_before, "field 'imgBefore'", ImageView.class);
    view2131428092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_after, "field 'imgAfter' and method 'onViewClicked'");
    target.imgAfter = Utils.castView(view, R.id.img_after, "field 'imgAfter'", ImageView.class);
    view2131428091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
    target.tv_nofile = Utils.findRequiredViewAsType(source, R.id.tv_nofile, "field 'tv_nofile'", TextView.class);
    // The back, _iv_choose_shopping, Img_more and tv_exams_nums views have no activity field; this
    // class's private field is the only reference kept to each.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131427496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_choose_shopping, "method 'onViewClicked'");
    view2131427406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_more, "method 'onViewClicked'");
    view2131427356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exams_nums, "method 'onViewClicked'");
    view2131429232 = view;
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
    // target is null only after an earlier unbind, so releasing twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every activity field set in the constructor, so the activity no longer holds these
    // views.
    target.frameLayout = null;
    target.lv_course_list = null;
    target.tv_course_title = null;
    target.llBtms = null;
    target.iv_pictures = null;
    target.multi_media_container = null;
    target.ll_cant_look_container = null;
    target.iv_no_content = null;
    target.ll_title_layout = null;
    target.iv_doc_fullscreen = null;
    target.tv_document_name = null;
    target.fl_child_container = null;
    target.imgShowit = null;
    target.imgLMiss = null;
    target.rlTops = null;
    target.tvNowNums = null;
    target.tvAllnums = null;
    target.imgBefore = null;
    target.imgAfter = null;
    target.rlBottomBar = null;
    target.tv_nofile = null;

    // Removing each listener stops the view from keeping the anonymous listener, and with it the
    // activity, reachable. This relies on the constructor having set all eight fields.
    view2131428095.setOnClickListener(null);
    view2131428095 = null;
    view2131428093.setOnClickListener(null);
    view2131428093 = null;
    view2131428092.setOnClickListener(null);
    view2131428092 = null;
    view2131428091.setOnClickListener(null);
    view2131428091 = null;
    view2131427496.setOnClickListener(null);
    view2131427496 = null;
    view2131427406.setOnClickListener(null);
    view2131427406 = null;
    view2131427356.setOnClickListener(null);
    view2131427356 = null;
    view2131429232.setOnClickListener(null);
    view2131429232 = null;

    // Cleared last, so a later unbind call is detected by the check above.
    this.target = null;
  }
}
