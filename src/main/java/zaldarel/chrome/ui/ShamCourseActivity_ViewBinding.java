/*
 * Connects ShamCourseActivity's view fields to views found by id under source and sends their
 * clicks to target.onViewClicked. The constructor looks up each required view, checks its type,
 * stores it on target and, for clickable views, keeps it in a private field and attaches a
 * debouncing click listener. unbind undoes this: it nulls the target's fields, removes each
 * listener, drops the kept views and clears target. A second unbind call throws.
 */
package zaldarel.chrome.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class ShamCourseActivity_ViewBinding<T extends ShamCourseActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared at the end of unbind; null marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * Each of these keeps a view that received a click listener so unbind can remove it, including
     * views that have no field on target.
     */
    private View view2131428285;
    private View view2131428286;
    private View view2131428290;
    private View view2131428282;
    private View view2131428442;
    private View view2131427930;
    private View view2131428287;
    private View view2131428406;
    private View view2131428237;
    private View view2131428242;
    private View view2131427997;
    private View view2131427996;
    private View view2131428240;

    @UiThread
    public ShamCourseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Scratch reference reused for each view that needs both a field cast and a click
        // listener.
        View view;
        // Bind Views
        view = Utils.findRequiredView(source, R.id.iv_talk_msg_emjo, "field 'iv_talk_msg_emjo' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before it is stored on target.
        target.iv_talk_msg_emjo = Utils.castView(view, R.id.iv_talk_msg_emjo, "field 'iv_talk_msg_emjo'", ImageView.class);
        view2131428285 = view;
        // The debouncing listener drops rapid repeat clicks, so one tap reaches onViewClicked
        // once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        // Every listener calls the same onViewClicked with the clicked view, so
                        // the target has to tell the views apart by the one it receives.
                        target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_talk_msg_picture, "field 'iv_talk_msg_picture' and method 'onViewClicked'");
        target.iv_talk_msg_picture = Utils.castView(view, R.id.iv_talk_msg_picture, "field 'iv_talk_msg_picture'", ImageView.class);
        view2131428286 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_talk_video_allow_speak, "field 'iv_talk_video_allow_speak' and method 'onViewClicked'");
        target.iv_talk_video_allow_speak = Utils.castView(view, R.id.iv_talk_video_allow_speak, "field 'iv_talk_video_allow_speak'", ImageView.class);
        view2131428290 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_talk_camera_status, "field 'iv_talk_camera_status' and method 'onViewClicked'");
        target.iv_talk_camera_status = Utils.castView(view, R.id.iv_talk_camera_status, "field 'iv_talk_camera_status'", ImageView.class);
        view2131428282 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType does the lookup and cast in one step; views bound this way get no
        // listener, so unbind only nulls their fields.
        target.iv_talk_video_small_raise_hand = Utils.findRequiredViewAsType(source, R.id.iv_talk_video_small_raise_hand, "field 'iv_talk_video_small_raise_hand'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_talk_video_raise_container, "field 'll_talk_video_raise_container' and method 'onViewClicked'");
        target.ll_talk_video_raise_container = Utils.castView(view, R.id.ll_talk_video_raise_container, "field 'll_talk_video_raise_container'", LinearLayout.class);
        view2131428442 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.onViewClicked(p0);
            }
        });
        target.tv_talk_limit_tip = Utils.findRequiredViewAsType(source, R.id.tv_talk_limit_tip, "field 'tv_talk_limit_tip'", TextView.class);
        // The text field gets a click listener as well, so taps on it also go to onViewClicked.
        view = Utils.findRequiredView(source, R.id.et_talk_msg_content, "field 'et_talk_msg_content' and method 'onViewClicked'");
        target.et_talk_msg_content = Utils.castView(view, R.id.et_talk_msg_content, "field 'et_talk_msg_content'", EditText.class);
        view2131427930 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send' and method 'onViewClicked'");
        // Stored as a TextView, so the field on target must have a type a TextView can be assigned
        // to.
        target.iv_talk_msg_send = Utils.castView(view, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send'", TextView.class);
        view2131428287 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.onViewClicked(p0);
            }
        });
        target.ll_live_VerticalContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_VerticalContainer, "field 'll_live_VerticalContainer'", RelativeLayout.class);
        target.video_VerticalContainer = Utils.findRequiredViewAsType(source, R.id.video_VerticalContainer, "field 'video_VerticalContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_live_HorizontalContainer, "field 'll_live_HorizontalContainer' and method 'onViewClicked'");
        target.ll_live_HorizontalContainer = Utils.castView(view, R.id.ll_live_HorizontalContainer, "field 'll_live_HorizontalContainer'", LinearLayout.class);
        view2131428406 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.onViewClicked(p0);
            }
        });
        target.video_HorizontalContainer = Utils.findRequiredViewAsType(source, R.id.video_HorizontalContainer, "field 'video_HorizontalContainer'", FrameLayout.class);
        target.video_HorizontalCameraContainer_R = Utils.findRequiredViewAsType(source, R.id.video_HorizontalCameraContainer_R, "field 'video_HorizontalCameraContainer_R'", FrameLayout.class);
        target.ll_live_HorizontalRightContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalRightContainer, "field 'll_live_HorizontalRightContainer'", LinearLayout.class);
        target.ll_live_bottom_tool_container = Utils.findRequiredViewAsType(source, R.id.ll_live_bottom_tool_container, "field 'll_live_bottom_tool_container'", LinearLayout.class);
        target.ll_live_HorizontalTalksContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalTalksContainer, "field 'll_live_HorizontalTalksContainer'", LinearLayout.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.line_diver = Utils.findRequiredView(source, R.id.line_diver, "field 'line_diver'");
        target.tv_live_inline_nums = Utils.findRequiredViewAsType(source, R.id.tv_live_inline_nums, "field 'tv_live_inline_nums'", TextView.class);
        target.ll_emoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'll_emoji'", LinearLayout.class);
        target.emoji_viewpage = Utils.findRequiredViewAsType(source, R.id.emoji_viewpage, "field 'emoji_viewpage'", ViewPager.class);
        target.emoji_cursor = Utils.findRequiredViewAsType(source, R.id.emoji_cursor, "field 'emoji_cursor'", LinearLayout.class);
        // Bound only for its click; no field on target receives it, so the private field is the
        // only reference unbind has to it.
        view = Utils.findRequiredView(source, R.id.iv_live_video_fullscree, "method 'onViewClicked'");
        view2131428237 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_video_switch, "method 'onViewClicked'");
        view2131428242 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_live_homeWork_enclosure_button, "method 'onViewClicked'");
        view2131427997 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_live_homeWork_button, "method 'onViewClicked'");
        view2131427996 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_video_hor_sign, "method 'onViewClicked'");
        view2131428240 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                        target.onViewClicked(p0);
            }
        });
    }

    /**
     * Marked CallSuper so a subclass that overrides unbind still runs this cleanup.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise repeat work on fields already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Unbind Views
        target.iv_talk_msg_emjo = null;
        target.iv_talk_msg_picture = null;
        target.iv_talk_video_allow_speak = null;
        target.iv_talk_camera_status = null;
        target.iv_talk_video_small_raise_hand = null;
        target.ll_talk_video_raise_container = null;
        target.tv_talk_limit_tip = null;
        target.et_talk_msg_content = null;
        target.iv_talk_msg_send = null;
        target.ll_live_VerticalContainer = null;
        target.video_VerticalContainer = null;
        target.ll_live_HorizontalContainer = null;
        target.video_HorizontalContainer = null;
        target.video_HorizontalCameraContainer_R = null;
        target.ll_live_HorizontalRightContainer = null;
        target.ll_live_bottom_tool_container = null;
        target.ll_live_HorizontalTalksContainer = null;
        target.line_diver = null;
        target.tv_live_inline_nums = null;
        target.ll_emoji = null;
        target.emoji_viewpage = null;
        target.emoji_cursor = null;

        // Each listener is removed before its reference is dropped, so a view that outlives the
        // binding no longer calls into target.
        view2131428285.setOnClickListener(null);
        view2131428285 = null;
        view2131428286.setOnClickListener(null);
        view2131428286 = null;
        view2131428290.setOnClickListener(null);
        view2131428290 = null;
        view2131428282.setOnClickListener(null);
        view2131428282 = null;
        view2131428442.setOnClickListener(null);
        view2131428442 = null;
        view2131427930.setOnClickListener(null);
        view2131427930 = null;
        view2131428287.setOnClickListener(null);
        view2131428287 = null;
        view2131428406.setOnClickListener(null);
        view2131428406 = null;
        view2131428237.setOnClickListener(null);
        view2131428237 = null;
        view2131428242.setOnClickListener(null);
        view2131428242 = null;
        view2131427997.setOnClickListener(null);
        view2131427997 = null;
        view2131427996.setOnClickListener(null);
        view2131427996 = null;
        view2131428240.setOnClickListener(null);
        view2131428240 = null;

        // Cleared last so the check at the top makes any later unbind throw.
        this.target = null;
    }
}
