/*
 * Connects five Video2CourseActivity fields to required views under source, checking each view's
 * type as it is stored. None of these views gets a click listener, so unbind only nulls the fields
 * and then target, and a second unbind throws.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.xx.browser.R;

import zaldarel.chrome.widget.AnimatedExpandableListView;

public class Video2CourseActivity_ViewBinding<T extends Video2CourseActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    protected T target;

    @UiThread
    public Video2CourseActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Bind Views
        target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", FrameLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.rl_doc_not_allow_look = Utils.findRequiredViewAsType(source, R.id.rl_doc_not_allow_look, "field 'rl_doc_not_allow_look'", RelativeLayout.class);
        target.tv_retry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tv_retry'", TextView.class);
        // The list must be an AnimatedExpandableListView, not just any list view.
        target.lv_course_list = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lv_course_list'", AnimatedExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Makes a repeated unbind fail loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Unbind Views
        target.videoContainer = null;
        target.iv_back = null;
        target.rl_doc_not_allow_look = null;
        target.tv_retry = null;
        target.lv_course_list = null;

        // Cleared last so the check above rejects any later call.
        this.target = null;
    }
}
