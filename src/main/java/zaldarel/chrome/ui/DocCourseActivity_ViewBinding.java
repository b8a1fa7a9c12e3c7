/*
 * Wires the views of DocCourseActivity: eighteen fields are filled from the layout, and four of
 * them (back, collect, share and fullscreen) also get click listeners that call the activity's
 * onViewClicked. Back, collect and share pass the clicked view to onViewClicked(View), while
 * fullscreen calls the no-argument onViewClicked(). Four private View fields keep those clickable
 * views so unbind can remove their listeners after nulling the activity's fields. As in the other
 * bindings, a second unbind throws.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class DocCourseActivity_ViewBinding<T extends DocCourseActivity> implements Unbinder {
  /**
   * The bound activity; null once unbind has run.
   */
  protected T target;

  /**
   * Keeps the back view after the constructor so unbind can detach its listener; the other three
   * View fields do the same for collect, share and fullscreen.
   */
  private View view2131428141;

  private View view2131428154;

  private View view2131428165;

  private View view2131428176;

  @UiThread
  public DocCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looking the view up first and casting it separately lets the same View be stored both in the
    // activity field and in the View field that carries the listener; the description names field
    // and method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131428141 = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat clicks before calling
    // doClick, which forwards the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_course_collect, "field 'iv_course_collect' and method 'onViewClicked'");
    target.iv_course_collect = Utils.castView(view, R.id.iv_course_collect, "field 'iv_course_collect'", ImageView.class);
    view2131428154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_course_share, "field 'iv_course_share' and method 'onViewClicked'");
    target.iv_course_share = Utils.castView(view, R.id.iv_course_share, "field 'iv_course_share'", ImageView.class);
    view2131428165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups from here to the next clickable view, with no listeners attached.
    target.doc_container = Utils.findRequiredViewAsType(source, R.id.doc_container, "field 'doc_container'", LinearLayout.class);
    target.iv_pictures = Utils.findRequiredViewAsType(source, R.id.iv_pictures, "field 'iv_pictures'", ImageView.class);
    target.multi_media_container = Utils.findRequiredViewAsType(source, R.id.multi_media_container, "field 'multi_media_container'", FrameLayout.class);
    target.ll_title_layout = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'll_title_layout'", LinearLayout.class);
    target.iv_document_type = Utils.findRequiredViewAsType(source, R.id.iv_document_type, "field 'iv_document_type'", ImageView.class);
    target.tv_document_name = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tv_document_name'", TextView.class);
    target.bt_document_download = Utils.findRequiredViewAsType(source, R.id.bt_document_download, "field 'bt_document_download'", Button.class);
    target.ll_cant_look_container = Utils.findRequiredViewAsType(source, R.id.ll_cant_look_container, "field 'll_cant_look_container'", LinearLayout.class);
    target.iv_no_content = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'iv_no_content'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_doc_fullscreen, "field 'iv_doc_fullscreen' and method 'onViewClicked'");
    target.iv_doc_fullscreen = Utils.castView(view, R.id.iv_doc_fullscreen, "field 'iv_doc_fullscreen'", ImageView.class);
    view2131428176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three, the fullscreen click uses the no-argument overload, so the
        // clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.web_ppt_container = Utils.findRequiredViewAsType(source, R.id.web_ppt_container, "field 'web_ppt_container'", WebView.class);
    target.rl_doc_not_allow_look = Utils.findRequiredViewAsType(source, R.id.rl_doc_not_allow_look, "field 'rl_doc_not_allow_look'", RelativeLayout.class);
    target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All eighteen fields are cleared first, then the four listeners.
    target.iv_back = null;
    target.tv_course_title = null;
    target.iv_course_collect = null;
    target.iv_course_share = null;
    target.doc_container = null;
    target.iv_pictures = null;
    target.multi_media_container = null;
    target.ll_title_layout = null;
    target.iv_document_type = null;
    target.tv_document_name = null;
    target.bt_document_download = null;
    target.ll_cant_look_container = null;
    target.iv_no_content = null;
    target.iv_doc_fullscreen = null;
    target.viewpager = null;
    target.web_ppt_container = null;
    target.rl_doc_not_allow_look = null;
    target.tv_retry = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which still
    // holds the activity.
    view2131428141.setOnClickListener(null);
    view2131428141 = null;
    view2131428154.setOnClickListener(null);
    view2131428154 = null;
    view2131428165.setOnClickListener(null);
    view2131428165 = null;
    view2131428176.setOnClickListener(null);
    view2131428176 = null;

    // Leaves the binding cleared, so a later unbind hits the check above.
    this.target = null;
  }
}
