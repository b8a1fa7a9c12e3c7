/*
 * Binds the views of a DoubleTeacherActivity layout onto the target's fields, wires their clicks,
 * and undoes both in unbind. The constructor looks up each required view in source, casts it and
 * stores it on the target. For five image views it also keeps the view in a private field and
 * attaches a debouncing listener that forwards to target.onViewClicked. unbind nulls the target's
 * fields, detaches those listeners through the kept views and clears target, so it can run only
 * once per binding.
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

public class DoubleTeacherActivity_ViewBinding<T extends DoubleTeacherActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the other four view fields below
   * serve the same purpose.
   */
  private View view7f090229;

  private View view7f090226;

  private View view7f090228;

  private View view7f090225;

  private View view7f090227;

  @UiThread
  public DoubleTeacherActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, remembered,
    // then given its listener.
    View view;
    target.mFlTeacher = Utils.findRequiredViewAsType(source, R.id.Fl_teacher, "field 'mFlTeacher'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.Img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.Img_back, "field 'mImgBack'", ImageView.class);
    view7f090229 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks; every wired view calls the same
    // target.onViewClicked, so that method must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlMe = Utils.findRequiredViewAsType(source, R.id.Fl_Me, "field 'mFlMe'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.Img_switch, "field 'mImgSwitch' and method 'onViewClicked'");
    target.mImgSwitch = Utils.castView(view, R.id.Img_switch, "field 'mImgSwitch'", ImageView.class);
    view7f090226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_camera, "field 'mImgCamera' and method 'onViewClicked'");
    target.mImgCamera = Utils.castView(view, R.id.Img_camera, "field 'mImgCamera'", ImageView.class);
    view7f090228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_large, "field 'mImgLarge' and method 'onViewClicked'");
    target.mImgLarge = Utils.castView(view, R.id.Img_large, "field 'mImgLarge'", ImageView.class);
    view7f090225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Img_small, "field 'mImgSmall' and method 'onViewClicked'");
    target.mImgSmall = Utils.castView(view, R.id.Img_small, "field 'mImgSmall'", ImageView.class);
    view7f090227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLLMe is cast to FrameLayout, so the layout must hold a FrameLayout under this id or binding
    // fails.
    target.mLLMe = Utils.findRequiredViewAsType(source, R.id.LL_Me, "field 'mLLMe'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlTeacher = null;
    target.mImgBack = null;
    target.mFlMe = null;
    target.mImgSwitch = null;
    target.mImgCamera = null;
    target.mImgLarge = null;
    target.mImgSmall = null;
    target.mLLMe = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // back into a target that may be destroyed.
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
    view7f090226.setOnClickListener(null);
    view7f090226 = null;
    view7f090228.setOnClickListener(null);
    view7f090228 = null;
    view7f090225.setOnClickListener(null);
    view7f090225 = null;
    view7f090227.setOnClickListener(null);
    view7f090227 = null;

    this.target = null;
  }
}
