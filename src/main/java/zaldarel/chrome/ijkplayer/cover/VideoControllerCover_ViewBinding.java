/*
 * Connects a VideoControllerCover to the views of its inflated layout, and later disconnects it.
 * The constructor looks up each view by resource id under source and stores it in the matching
 * target field. For seven clickable views it also installs a debouncing listener that forwards the
 * click to target.onViewClick. Those seven views are kept in this object's own fields, because
 * unbind needs them to remove the listeners after it has cleared the target's fields. The
 * constructor must run on the UI thread before the cover uses its fields, and unbind may be called
 * only once.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.xx.browser.R;

import zaldarel.chrome.widget.AnimatedExpandableListView;

public class VideoControllerCover_ViewBinding<T extends VideoControllerCover> implements Unbinder {
    /**
     * The cover whose fields are filled in; it becomes null after unbind, which is how a second
     * unbind is detected.
     */
    protected T target;

    /**
     * The views that receive click listeners are held here so that unbind can detach them without
     * going through the target's fields.
     */
    private View backIconView;

    private View playStateView;

    private View ivPlayStateView;

    private View switchScreenView;

    private View collectView;

    private View mappingView;

    private View speedView;

    /**
     * Each lookup throws IllegalStateException naming the field if the id is absent from source,
     * and the typed lookups also throw if the view has another class. So a layout that drops or
     * retypes a view fails here instead of leaving a null or mistyped field.
     */
    @UiThread
    public VideoControllerCover_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTopContainer = Utils.findRequiredView(source, R.id.cover_player_controller_top_container, "field 'mTopContainer'");
        target.mBottomContainer = Utils.findRequiredView(source, R.id.cover_player_controller_bottom_container, "field 'mBottomContainer'");
        // The view is first fetched untyped because it serves both a field and a click handler,
        // and the description names both for the error message.
        View view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon' and method 'onViewClick'");
        target.mBackIcon = Utils.castView(view, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon'", ImageView.class);
        backIconView = view;
        // DebouncingOnClickListener drops a further click that arrives before the previous one has
        // been handled, so a fast double tap reaches onViewClick once. Every clickable view shares
        // that one handler, which must tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_video_title, "field 'mTopTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon' and method 'onViewClick'");
        target.mStateIcon = Utils.castView(view, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon'", ImageView.class);
        playStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cover_player_controller_image_view_play_state, "field 'mIVStateIcon' and method 'onViewClick'");
        target.mIVStateIcon = Utils.castView(view, R.id.iv_cover_player_controller_image_view_play_state, "field 'mIVStateIcon'", ImageView.class);
        ivPlayStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mCurrTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTime'", TextView.class);
        target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", TextView.class);
        target.ll_bottom_control_container = Utils.findRequiredViewAsType(source, R.id.ll_bottom_control_container, "field 'll_bottom_control_container'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen' and method 'onViewClick'");
        target.mSwitchScreen = Utils.castView(view, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen'", ImageView.class);
        switchScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // mSpeed is looked up by an id different from the clickable speed view bound further down,
        // and it gets no listener here.
        target.mSpeed = Utils.findRequiredViewAsType(source, R.id.iv_cover_player_controller_image_view_speed, "field 'mSpeed'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_collect_icon, "field 'mCollect' and method 'onViewClick'");
        target.mCollect = Utils.castView(view, R.id.cover_player_controller_image_view_collect_icon, "field 'mCollect'", ImageView.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cover_player_controller_iv_video_mapping, "field 'mMapping' and method 'onViewClick'");
        target.mMapping = Utils.castView(view, R.id.cover_player_controller_iv_video_mapping, "field 'mMapping'", ImageView.class);
        mappingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // mShare is bound without a click listener, so taps on it are not routed through
        // onViewClick.
        target.mShare = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_image_view_share_icon, "field 'mShare'", ImageView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_seek_bar, "field 'mSeekBar'", SeekBar.class);
        target.ll_video_speeds = Utils.findRequiredViewAsType(source, R.id.ll_video_speeds, "field 'll_video_speeds'", LinearLayout.class);
        target.iv_cover_player_controller_image_view_list = Utils.findRequiredViewAsType(source, R.id.iv_cover_player_controller_image_view_list, "field 'iv_cover_player_controller_image_view_list'", ImageView.class);
        target.ll_cover_player_controller_image_view_list = Utils.findRequiredViewAsType(source, R.id.ll_cover_player_controller_image_view_list, "field 'll_cover_player_controller_image_view_list'", LinearLayout.class);
        target.lv_course_list = Utils.findRequiredViewAsType(source, R.id.lv_course_list, "field 'lv_course_list'", AnimatedExpandableListView.class);
        // This view has no target field and exists only for the click binding, so speedView is the
        // only reference to it.
        view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_speed, "method 'onViewClick'");
        speedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws here, before it can reach the already-null
        // view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopContainer = null;
        target.mBottomContainer = null;
        target.mBackIcon = null;
        target.mTopTitle = null;
        target.mStateIcon = null;
        target.mIVStateIcon = null;
        target.mCurrTime = null;
        target.mTotalTime = null;
        target.ll_bottom_control_container = null;
        target.mSwitchScreen = null;
        target.mSpeed = null;
        target.mCollect = null;
        target.mMapping = null;
        target.mShare = null;
        target.mSeekBar = null;
        target.ll_video_speeds = null;
        target.iv_cover_player_controller_image_view_list = null;
        target.ll_cover_player_controller_image_view_list = null;
        target.lv_course_list = null;

        // Listeners are removed through the views held locally, because the target's fields have
        // just been nulled.
        backIconView.setOnClickListener(null);
        backIconView = null;

        playStateView.setOnClickListener(null);
        playStateView = null;

        ivPlayStateView.setOnClickListener(null);
        ivPlayStateView = null;

        switchScreenView.setOnClickListener(null);
        switchScreenView = null;

        collectView.setOnClickListener(null);
        collectView = null;

        mappingView.setOnClickListener(null);
        mappingView = null;

        speedView.setOnClickListener(null);
        speedView = null;

        this.target = null;
    }
}
