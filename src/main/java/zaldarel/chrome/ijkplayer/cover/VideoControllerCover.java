/*
 * Builds the recorded-course controller on top of BarsControllerCover: it inflates its own layout,
 * keeps that root in a public field for outside lookups, and adds a central play button, a speed
 * panel and a course-list panel. Clicks on the central button and the speed button are handled
 * here and the other bound ids go up to the parent handler. The two side panels exclude each
 * other, since opening either hides the other, and both close whenever the bars hide. Screens hook
 * in through setOnCourseListener, setOnStartTrackingTouch and the getters, which hand out the
 * bound views.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xx.browser.R;

import zaldarel.chrome.widget.AnimatedExpandableListView;

/**
 * Controller of the recorded video course (Video2Controller): the bars of ControllerCover, a big
 * play button in the middle, and, in full screen, a speed list and the course's playlist beside
 * the picture.
 */
public class VideoControllerCover extends BarsControllerCover {

    /** The inflated cover layout; PopowinVideo2SpeedManager finds the speed labels in it. */
    public View layout_video_controller_cover;

    /**
     * Central play/pause button; updatePlayState keeps its icon in step with the paused state.
     */
    @BindView(R.id.iv_cover_player_controller_image_view_play_state)
    public ImageView mIVStateIcon;
    @BindView(R.id.ll_bottom_control_container)
    public LinearLayout ll_bottom_control_container;
    /**
     * Speed button; it toggles ll_video_speeds, and getmSpeed hands it to the screen.
     */
    @BindView(R.id.iv_cover_player_controller_image_view_speed)
    ImageView mSpeed;
    @BindView(R.id.ll_video_speeds)
    public LinearLayout ll_video_speeds;
    @BindView(R.id.iv_cover_player_controller_image_view_list)
    ImageView iv_cover_player_controller_image_view_list;
    @BindView(R.id.ll_cover_player_controller_image_view_list)
    public LinearLayout ll_cover_player_controller_image_view_list;
    @BindView(R.id.lv_course_list)
    AnimatedExpandableListView lv_course_list;

    /**
     * Null until setOnStartTrackingTouch is called; notifyStartTrackingTouch checks for that.
     */
    private SeekBarTouchListener seekBarTouchListener;

    public VideoControllerCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        // Stored before returning so code outside the cover can search the inflated tree for the
        // speed labels.
        layout_video_controller_cover = View.inflate(context, R.layout.layout_video_controller_cover, null);
        return layout_video_controller_cover;
    }

    @OnClick({R.id.cover_player_controller_image_view_back_icon, R.id.cover_player_controller_image_view_play_state,
            R.id.iv_cover_player_controller_image_view_play_state, R.id.cover_player_controller_image_view_switch_screen,
            R.id.cover_player_controller_image_view_collect_icon, R.id.cover_player_controller_iv_video_mapping,
            R.id.cover_player_controller_image_view_speed})
    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        // The central button runs the inherited togglePlayState, like the bar's own play button.
        if (id == R.id.iv_cover_player_controller_image_view_play_state) {
            togglePlayState();
        } else if (id == R.id.cover_player_controller_image_view_speed) {
            // Opening the speed list first hides the playlist, so at most one side panel shows; a
            // second tap hides the speed list again.
            ll_cover_player_controller_image_view_list.setVisibility(View.GONE);
            ll_video_speeds.setVisibility(ll_video_speeds.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            // Back, the bar's play button, full screen, collect and mapping are left to
            // BarsControllerCover's handler.
            super.onViewClick(view);
        }
    }

    @Override
    protected void notifyStartTrackingTouch() {
        // Only the drag start is passed on; when this is called is decided by the parent.
        if (seekBarTouchListener != null) {
            seekBarTouchListener.OnStartTrackingTouch();
        }
    }

    /** The bars show or hide on a tap on the player; the side lists close with them. */
    @Override
    protected void setControllerState(boolean showOrHide) {
        // Panels close only on hide; showing the bars never reopens a panel closed here.
        if (!showOrHide) {
            ll_video_speeds.setVisibility(View.GONE);
            ll_cover_player_controller_image_view_list.setVisibility(View.GONE);
        }
        super.setControllerState(showOrHide);
    }

    /** The list button opens or closes the playlist beside the picture. */
    public void setOnCourseListener() {
        // The list button's id is not in the @OnClick set, so this listener is its only click
        // handling and the screen must call this after binding.
        iv_cover_player_controller_image_view_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the speed button: the speed list hides before the playlist toggles.
                ll_video_speeds.setVisibility(View.GONE);
                ll_cover_player_controller_image_view_list.setVisibility(
                        ll_cover_player_controller_image_view_list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    /** Shares the text (a link to the course) through the apps that take plain text. */
    public void shareinfo(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    public void hiddenAllMapping(boolean hide) {
        // true gives GONE, false gives VISIBLE; mMapping is a view inherited from the parent
        // cover.
        mMapping.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setOnStartTrackingTouch(SeekBarTouchListener seekBarTouchListener) {
        this.seekBarTouchListener = seekBarTouchListener;
    }

    public ImageView getmSpeed() {
        return mSpeed;
    }

    public ImageView getCourseList() {
        return iv_cover_player_controller_image_view_list;
    }

    public LinearLayout getLLCourseList() {
        return ll_cover_player_controller_image_view_list;
    }

    public AnimatedExpandableListView getLvCourseList() {
        return lv_course_list;
    }

    @Override
    protected void updatePlayState(boolean paused) {
        super.updatePlayState(paused);
        // The parent updates its state first; the central icon then shows play while paused and
        // pause while playing.
        mIVStateIcon.setImageResource(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
    }

    /**
     * Told when the user starts dragging the seek bar.
     */
    public interface SeekBarTouchListener {
        /**
         * Called with no arguments from notifyStartTrackingTouch when a listener is set.
         */
        void OnStartTrackingTouch();
    }
}
