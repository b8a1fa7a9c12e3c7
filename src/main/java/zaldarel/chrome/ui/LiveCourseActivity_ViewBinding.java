/*
 * Binds the views of a live-course screen to fields of a LiveCourseActivity and routes their taps
 * to that activity's single onViewClicked handler. The constructor finds each required view under
 * the source view and casts it to the declared widget type. It stores the view on the target, and
 * for each clickable view it also keeps its own reference and installs a debouncing listener that
 * forwards the tapped view. unbind undoes this once: it nulls every target field, detaches all
 * sixteen listeners it kept, and clears target so a second call throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

import zaldarel.chrome.widget.draglayout.DragView;

/**
 * The bound type is T, bounded by LiveCourseActivity, so the same binding serves that activity or
 * any subclass while the field writes stay typed to it; it is handed back to the caller as an
 * Unbinder for teardown.
 */
public class LiveCourseActivity_ViewBinding<T extends LiveCourseActivity> implements Unbinder {
    /**
     * Set once by the constructor and cleared only at the end of unbind; a null value is what
     * unbind reads as "already unbound".
     */
    protected T target;

    /**
     * These sixteen fields hold each view that received a click listener, so unbind can detach it
     * without searching the hierarchy again; nine of the views are also stored on the target,
     * while the last seven live only here.
     */
    private View view2131428285;
    private View view2131428286;
    private View view2131428290;
    private View view2131428282;
    private View view2131427930;
    private View view2131428287;
    private View view2131428406;
    private View view2131428222;
    private View view2131427986;
    private View view2131428237;
    private View view2131428242;
    private View view2131427997;
    private View view2131427996;
    private View view2131428240;
    private View view2131428442;
    private View view2131428299;

    /**
     * Must run on the UI thread, and source must already hold every listed view: a missing id or a
     * widget of the wrong class makes ButterKnife's lookup throw, with the quoted description in
     * the message, so binding stops partway.
     */
    @UiThread
    public LiveCourseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One scratch variable is reused for every lookup; each result is copied into its own
        // field before the next reassignment, or unbind would lose it.
        View view;
        // The description names both the field and the method because this one view feeds both
        // bindings, so a failure message points at either.
        view = Utils.findRequiredView(source, R.id.iv_talk_msg_emjo, "field 'iv_talk_msg_emjo' and method 'onViewClicked'");
        // castView only checks and casts the view already found, so the lookup happens once for
        // the field and the listener.
        target.iv_talk_msg_emjo = Utils.castView(view, R.id.iv_talk_msg_emjo, "field 'iv_talk_msg_emjo'", ImageView.class);
        view2131428285 = view;
        // Every listener forwards to the same onViewClicked, so the handler has to tell sources
        // apart from the view passed in; ButterKnife's debouncing drops a second tap that arrives
        // before the first one's post-click reset runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_talk_msg_picture, "field 'iv_talk_msg_picture' and method 'onViewClicked'");
        target.iv_talk_msg_picture = Utils.castView(view, R.id.iv_talk_msg_picture, "field 'iv_talk_msg_picture'", ImageView.class);
        view2131428286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_talk_video_allow_speak, "field 'iv_talk_video_allow_speak' and method 'onViewClicked'");
        target.iv_talk_video_allow_speak = Utils.castView(view, R.id.iv_talk_video_allow_speak, "field 'iv_talk_video_allow_speak'", ImageView.class);
        view2131428290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_talk_camera_status, "field 'iv_talk_camera_status' and method 'onViewClicked'");
        target.iv_talk_camera_status = Utils.castView(view, R.id.iv_talk_camera_status, "field 'iv_talk_camera_status'", ImageView.class);
        view2131428282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views get a single combined lookup and cast, and no reference is kept here
        // because there is no listener to remove later.
        target.iv_talk_video_small_raise_hand = Utils.findRequiredViewAsType(source, R.id.iv_talk_video_small_raise_hand, "field 'iv_talk_video_small_raise_hand'", TextView.class);
        target.tv_talk_limit_tip = Utils.findRequiredViewAsType(source, R.id.tv_talk_limit_tip, "field 'tv_talk_limit_tip'", TextView.class);
        // The message input gets a click listener too, so taps on the text field also reach
        // onViewClicked, not only taps on the buttons.
        view = Utils.findRequiredView(source, R.id.et_talk_msg_content, "field 'et_talk_msg_content' and method 'onViewClicked'");
        target.et_talk_msg_content = Utils.castView(view, R.id.et_talk_msg_content, "field 'et_talk_msg_content'", EditText.class);
        view2131427930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send' and method 'onViewClicked'");
        target.iv_talk_msg_send = Utils.castView(view, R.id.iv_talk_msg_send, "field 'iv_talk_msg_send'", TextView.class);
        view2131428287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        //竖屏
        target.ll_live_VerticalContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_VerticalContainer, "field 'll_live_VerticalContainer'", RelativeLayout.class);
        // Read-only container; only the horizontal container below is also made clickable.
        target.video_VerticalContainer = Utils.findRequiredViewAsType(source, R.id.video_VerticalContainer, "field 'video_VerticalContainer'", FrameLayout.class);
        // This container is both stored and clickable, so a tap anywhere on it that no child
        // consumes is forwarded to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_live_HorizontalContainer, "field 'll_live_HorizontalContainer' and method 'onViewClicked'");
        target.ll_live_HorizontalContainer = Utils.castView(view, R.id.ll_live_HorizontalContainer, "field 'll_live_HorizontalContainer'", LinearLayout.class);
        view2131428406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.video_HorizontalContainer = Utils.findRequiredViewAsType(source, R.id.video_HorizontalContainer, "field 'video_HorizontalContainer'", FrameLayout.class);
        // The left and right camera containers are bound separately; which one is used is decided
        // by the activity, not here.
        target.video_HorizontalCameraContainer_L = Utils.findRequiredViewAsType(source, R.id.video_HorizontalCameraContainer_L, "field 'video_HorizontalCameraContainer_L'", FrameLayout.class);
        target.video_HorizontalCameraContainer_R = Utils.findRequiredViewAsType(source, R.id.video_HorizontalCameraContainer_R, "field 'video_HorizontalCameraContainer_R'", FrameLayout.class);
        target.fl_hor_camera_bg = Utils.findRequiredViewAsType(source, R.id.fl_hor_camera_bg, "field 'fl_hor_camera_bg'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_hor_ctrolbtom_camera, "field 'iv_hor_ctrolbtom_camera' and method 'onViewClicked'");
        target.iv_hor_ctrolbtom_camera = Utils.castView(view, R.id.iv_hor_ctrolbtom_camera, "field 'iv_hor_ctrolbtom_camera'", ImageView.class);
        view2131428222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        //右侧容器
        target.ll_live_HorizontalRightContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalRightContainer, "field 'll_live_HorizontalRightContainer'", LinearLayout.class);
        // Plain lookups follow; each must still exist in the layout or construction fails.
        target.video_HorizontalWebrtcContainer = Utils.findRequiredViewAsType(source, R.id.video_HorizontalWebrtcContainer, "field 'video_HorizontalWebrtcContainer'", LinearLayout.class);
        target.ll_live_bottom_tool_container = Utils.findRequiredViewAsType(source, R.id.ll_live_bottom_tool_container, "field 'll_live_bottom_tool_container'", LinearLayout.class);
        target.ll_live_HorizontalTalksContainer = Utils.findRequiredViewAsType(source, R.id.ll_live_HorizontalTalksContainer, "field 'll_live_HorizontalTalksContainer'", LinearLayout.class);
        // Bound as a bare View with no cast, since only presence is required and no widget methods
        // are needed.
        target.line_diver = Utils.findRequiredView(source, R.id.line_diver, "field 'line_diver'");
        target.tv_live_inline_nums = Utils.findRequiredViewAsType(source, R.id.tv_live_inline_nums, "field 'tv_live_inline_nums'", TextView.class);
        target.ll_emoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'll_emoji'", LinearLayout.class);
        target.emoji_viewpage = Utils.findRequiredViewAsType(source, R.id.emoji_viewpage, "field 'emoji_viewpage'", ViewPager.class);
        target.emoji_cursor = Utils.findRequiredViewAsType(source, R.id.emoji_cursor, "field 'emoji_cursor'", LinearLayout.class);
        target.live_webrtcContainer = Utils.findRequiredViewAsType(source, R.id.live_webrtcContainer, "field 'live_webrtcContainer'", FrameLayout.class);
        // This frame is stored and clickable; its listener is removed at unbind along with those
        // above.
        view = Utils.findRequiredView(source, R.id.fl_agroa_container, "field 'fl_agroa_container' and method 'onViewClicked'");
        target.fl_agroa_container = Utils.castView(view, R.id.fl_agroa_container, "field 'fl_agroa_container'", FrameLayout.class);
        view2131427986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_bypass_video_render = Utils.findRequiredViewAsType(source, R.id.iv_bypass_video_render, "field 'iv_bypass_video_render'", ImageView.class);
        target.audio_HorizontalWebrtcContainer = Utils.findRequiredViewAsType(source, R.id.audio_HorizontalWebrtcContainer, "field 'audio_HorizontalWebrtcContainer'", LinearLayout.class);
        // The field name differs from the id, so the description quotes the field name the caller
        // would look for.
        target.mDragView = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'mDragView'", DragView.class);

        // From here on each view is bound only for clicks: the target gets no field, so the
        // binding's own field is the sole reference unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.iv_live_video_fullscree, "method 'onViewClicked'");
        view2131428237 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_video_switch, "method 'onViewClicked'");
        view2131428242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The two homework buttons have separate ids and listeners but share the handler, which
        // must distinguish them by the view it receives.
        view = Utils.findRequiredView(source, R.id.fl_live_homeWork_enclosure_button, "method 'onViewClicked'");
        view2131427997 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fl_live_homeWork_button, "method 'onViewClicked'");
        view2131427996 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_live_video_hor_sign, "method 'onViewClicked'");
        view2131428240 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Binding a container rather than an icon gives the whole raise-hand area as the tap
        // target.
        view = Utils.findRequiredView(source, R.id.ll_talk_video_raise_container, "method 'onViewClicked'");
        view2131428442 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Last lookup; if it throws, the earlier listeners stay attached and no binding object is
        // returned to unbind them.
        view = Utils.findRequiredView(source, R.id.iv_video_switch, "method 'onViewClicked'");
        view2131428299 = view;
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
        // Read once into a local so the null guard and all field writes act on the same object.
        T target = this.target;
        // This guard makes unbind single-use: a second call finds target cleared by the final line
        // and fails instead of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each stored field releases the activity's references to the views; the order
        // does not matter as long as every field set in the constructor is cleared here.
        target.iv_talk_msg_emjo = null;
        target.iv_talk_msg_picture = null;
        target.iv_talk_video_allow_speak = null;
        target.iv_talk_camera_status = null;
        target.iv_talk_video_small_raise_hand = null;
        target.tv_talk_limit_tip = null;
        target.et_talk_msg_content = null;
        target.iv_talk_msg_send = null;

        target.ll_live_VerticalContainer = null;
        target.video_VerticalContainer = null;
        target.ll_live_HorizontalContainer = null;
        target.video_HorizontalContainer = null;
        target.video_HorizontalCameraContainer_L = null;
        target.video_HorizontalCameraContainer_R = null;
        target.fl_hor_camera_bg = null;
        target.iv_hor_ctrolbtom_camera = null;
        target.ll_live_HorizontalRightContainer = null;
        target.video_HorizontalWebrtcContainer = null;
        target.ll_live_bottom_tool_container = null;

        target.ll_live_HorizontalTalksContainer = null;

        target.line_diver = null;
        target.tv_live_inline_nums = null;

        target.ll_emoji = null;

        target.emoji_viewpage = null;
        target.emoji_cursor = null;

        target.live_webrtcContainer = null;
        target.fl_agroa_container = null;
        target.iv_bypass_video_render = null;
        target.audio_HorizontalWebrtcContainer = null;

        target.mDragView = null;

        // Each anonymous listener captures target and this binding, so removing it breaks the link
        // from the view back to the activity; the reference is then dropped as well.
        view2131428285.setOnClickListener(null);
        view2131428285 = null;
        view2131428286.setOnClickListener(null);
        view2131428286 = null;
        view2131428290.setOnClickListener(null);
        view2131428290 = null;
        view2131428282.setOnClickListener(null);
        view2131428282 = null;
        view2131427930.setOnClickListener(null);
        view2131427930 = null;
        view2131428287.setOnClickListener(null);
        view2131428287 = null;
        view2131428406.setOnClickListener(null);
        view2131428406 = null;
        view2131428222.setOnClickListener(null);
        view2131428222 = null;
        view2131427986.setOnClickListener(null);
        view2131427986 = null;

        // These seven click-only views have no target field, so this is the only place their
        // listeners are removed.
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
        view2131428442.setOnClickListener(null);
        view2131428442 = null;
        view2131428299.setOnClickListener(null);
        view2131428299 = null;
        // Cleared last, after every listener is detached, so the guard above rejects any later
        // call to unbind.
        this.target = null;
    }
}
