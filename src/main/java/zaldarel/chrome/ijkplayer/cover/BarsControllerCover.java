package zaldarel.chrome.ijkplayer.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.xx.browser.R;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;

import java.util.Locale;

import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;

/**
 * What ControllerCover and VideoControllerCover share: a top bar (back, title, collect, casting)
 * and a bottom bar (play state, times, seek bar, full screen). A tap on the player (GestureCover)
 * shows or hides both bars; the progress follows the player's timer while they show. The views
 * are bound by each cover's ViewBinding.
 */
abstract class BarsControllerCover extends BaseCover implements OnTimerUpdateListener {

    /** Group value key (put by the controllers) that shows or removes the full-screen button. */
    static final String KEY_SCREEN_SWITCH_ENABLE = "screen_switch_enable";

    @BindView(R.id.cover_player_controller_top_container)
    protected View mTopContainer;
    @BindView(R.id.cover_player_controller_bottom_container)
    protected View mBottomContainer;
    @BindView(R.id.cover_player_controller_image_view_back_icon)
    protected ImageView mBackIcon;
    @BindView(R.id.cover_player_controller_text_view_video_title)
    protected TextView mTopTitle;
    @BindView(R.id.cover_player_controller_image_view_play_state)
    protected ImageView mStateIcon;
    @BindView(R.id.cover_player_controller_text_view_curr_time)
    protected TextView mCurrTime;
    @BindView(R.id.cover_player_controller_text_view_total_time)
    protected TextView mTotalTime;
    @BindView(R.id.cover_player_controller_image_view_switch_screen)
    public ImageView mSwitchScreen;
    @BindView(R.id.cover_player_controller_image_view_collect_icon)
    public ImageView mCollect;
    @BindView(R.id.cover_player_controller_iv_video_mapping)
    protected ImageView mMapping;
    @BindView(R.id.cover_player_controller_image_view_share_icon)
    protected ImageView mShare;
    @BindView(R.id.cover_player_controller_seek_bar)
    protected SeekBar mSeekBar;

    protected Unbinder unbinder;
    protected CollectToggleListener collectToggleListener;
    protected boolean mControllerShow = true;
    private boolean mDragging;

    private final IReceiverGroup.OnGroupValueUpdateListener mGroupValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{KEY_SCREEN_SWITCH_ENABLE};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            setScreenSwitchEnable((Boolean) value);
        }
    };

    BarsControllerCover(Context context) {
        super(context);
    }

    /** Told when the user starts dragging the seek bar. */
    protected abstract void notifyStartTrackingTouch();

    /**
     * Views are bound here, so every view method needs the cover added to its group first. The
     * casting icon stays hidden until the screen shows it (getMapping); share has no action here.
     */
    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        unbinder = ButterKnife.bind(this, getView());
        mMapping.setVisibility(View.GONE);
        mShare.setVisibility(View.GONE);
        updatePlayState(true);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mCurrTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                notifyStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                Bundle bundle = BundlePool.obtain();
                bundle.putInt(EventKey.INT_DATA, seekBar.getProgress());
                requestSeek(bundle);
            }
        });
        getGroupValue().registerOnGroupValueUpdateListener(mGroupValueListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getGroupValue().unregisterOnGroupValueUpdateListener(mGroupValueListener);
        unbinder.unbind();
    }

    @Override
    public int getCoverLevel() {
        return levelLow(1);
    }

    /**
     * Back, play state, full screen and collect; the covers handle their other clickable ids.
     */
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.cover_player_controller_image_view_back_icon) {
            notifyReceiverEvent(ControllerCover.EVENT_CODE_REQUEST_BACK, null);
        } else if (id == R.id.cover_player_controller_image_view_play_state) {
            togglePlayState();
        } else if (id == R.id.cover_player_controller_image_view_switch_screen) {
            notifyReceiverEvent(ControllerCover.EVENT_CODE_REQUEST_TOGGLE_SCREEN, null);
        } else if (id == R.id.cover_player_controller_image_view_collect_icon) {
            if (collectToggleListener != null) {
                collectToggleListener.onTogglecollect();
            }
        }
    }

    /** A selected icon means paused: a tap resumes, otherwise it pauses. */
    protected void togglePlayState() {
        boolean paused = mStateIcon.isSelected();
        if (paused) {
            requestResume(null);
        } else {
            requestPause(null);
        }
        updatePlayState(!paused);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                showProgress(mSeekBar, mCurrTime, mTotalTime, 0, 0, 0);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                updatePlayState(bundle.getInt(EventKey.INT_DATA) != IPlayer.STATE_STARTED);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        if (eventCode == GestureCover.EVENT_CODE_TOGGLE_CONTROLLER) {
            mControllerShow = !mControllerShow;
            setControllerState(mControllerShow);
        }
    }

    @Override
    public void onTimerUpdate(int curr, int duration, int bufferPercentage) {
        // While the thumb is dragged the bar shows where it is, not where the player is.
        if (!mDragging) {
            showProgress(mSeekBar, mCurrTime, mTotalTime, curr, duration, bufferPercentage);
        }
    }

    /**
     * Fades the top and bottom bars in or out over 300 ms. The timer reaches the cover only while
     * they show.
     */
    protected void setControllerState(boolean showOrHide) {
        fade(mTopContainer, showOrHide);
        fade(mBottomContainer, showOrHide);
        if (showOrHide) {
            requestNotifyTimer();
        } else {
            requestStopTimer();
        }
    }

    public void setScreenSwitchEnable(boolean enable) {
        mSwitchScreen.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setCollectSrc(boolean collected) {
        mCollect.setImageResource(collected ? R.drawable.ic_audio_collect_yes : R.drawable.ic_audio_collect_no);
    }

    public void setCollectToggleListener(CollectToggleListener collectToggleListener) {
        this.collectToggleListener = collectToggleListener;
    }

    public ImageView getMapping() {
        return mMapping;
    }

    protected void updatePlayState(boolean paused) {
        mStateIcon.setSelected(paused);
        mStateIcon.setImageResource(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
    }

    /** VISIBLE at the start of a fade-in, GONE only at the end of a fade-out. */
    static void fade(final View view, final boolean show) {
        view.animate().cancel();
        if (show) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(300).setListener(null).start();
        } else {
            view.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                private boolean canceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!canceled) {
                        view.setVisibility(View.GONE);
                    }
                }
            }).start();
        }
    }

    static void showProgress(SeekBar seekBar, TextView currTime, TextView totalTime, int curr, int duration, int bufferPercentage) {
        seekBar.setMax(duration);
        seekBar.setProgress(curr);
        seekBar.setSecondaryProgress(duration * bufferPercentage / 100);
        currTime.setText(formatTime(curr));
        totalTime.setText(formatTime(duration));
    }

    /** Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    static String formatTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
