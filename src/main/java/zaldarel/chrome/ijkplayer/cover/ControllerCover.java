package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.xx.browser.R;

/**
 * Player controller: a top bar (back, title, collect, casting) and a bottom bar (play state,
 * times, seek bar, speed, full screen). A tap on the player (GestureCover) shows or hides both
 * bars; the progress follows the player's timer while they show. Speed and casting get their
 * listeners from the screen (getmSpeed, getMapping).
 */
public class ControllerCover extends BarsControllerCover {

    /** Receiver-event codes the controllers' OnAssistPlayEventHandler act on. */
    public static final int EVENT_CODE_REQUEST_BACK = -100;
    public static final int EVENT_CODE_REQUEST_TOGGLE_SCREEN = -104;

    @BindView(R.id.cover_player_controller_image_view_speed)
    protected TextView mSpeed;

    private SeekBarTouchListener seekBarTouchListener;

    private final boolean collectEnable;

    public ControllerCover(Context context) {
        this(context, true);
    }

    /**
     * collectEnable false removes the collect icon (an attachment cannot be collected).
     */
    public ControllerCover(Context context, boolean collectEnable) {
        super(context);
        this.collectEnable = collectEnable;
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_controller_cover, null);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        if (!collectEnable) {
            mCollect.setVisibility(View.GONE);
        }
    }

    @Override
    protected void notifyStartTrackingTouch() {
        if (seekBarTouchListener != null) {
            seekBarTouchListener.OnStartTrackingTouch();
        }
    }

    /**
     * Shows or hides both bars at once, without fading; the next tap toggles from there.
     */
    public void hiddenAll(boolean hide) {
        mControllerShow = !hide;
        mTopContainer.animate().cancel();
        mBottomContainer.animate().cancel();
        mTopContainer.setAlpha(1f);
        mBottomContainer.setAlpha(1f);
        mTopContainer.setVisibility(hide ? View.GONE : View.VISIBLE);
        mBottomContainer.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (hide) {
            requestStopTimer();
        } else {
            requestNotifyTimer();
        }
    }

    /**
     * Removes or restores the progress row: play state, times and seek bar.
     */
    public void hiddenPlayerBar(boolean hiddenAll) {
        int visibility = hiddenAll ? View.GONE : View.VISIBLE;
        mStateIcon.setVisibility(visibility);
        mCurrTime.setVisibility(visibility);
        mSeekBar.setVisibility(visibility);
        mTotalTime.setVisibility(visibility);
    }

    public void hiddenSwitchScreen() {
        mSwitchScreen.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        mTopTitle.setText(title);
    }

    public void setOnStartTrackingTouch(SeekBarTouchListener seekBarTouchListener) {
        this.seekBarTouchListener = seekBarTouchListener;
    }

    public TextView getmSpeed() {
        return mSpeed;
    }

    /**
     * Told when the user starts dragging the seek bar.
     */
    public interface SeekBarTouchListener {
        void OnStartTrackingTouch();
    }
}
