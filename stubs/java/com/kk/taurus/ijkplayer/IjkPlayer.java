/*
 * Stand-in for playerbase's IjkPlayer decoder (not served here). It decodes nothing: given a data
 * source it raises the events a real player would, on the main looper: data source set, then
 * (posted) prepared and video size change, then start, video and audio render start, a timer
 * update every second while playing, and play complete at the stand-in duration. An http(s)
 * address is opened first: one that does not answer 2xx (a live stream not on air) raises an error.
 */
package com.kk.taurus.ijkplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;

/**
 * Each state change raises STATUS_CHANGE with the new state before the event that goes with it. A
 * start asked for before prepare is only kept in mStartPosition and carried out by onPrepared, and
 * a pause in that window drops it. setDataSource, stop and destroy clear all posted work, so a
 * stale prepare, tick or seek-complete never fires.
 */
public class IjkPlayer {

    /** The last volumes set on any player. */
    public static float mLeftVolume = 1f;
    public static float mRightVolume = 1f;

    /** Duration in ms that every data source has; a test may change it. */
    public static int standInDuration = 60 * 1000;

    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mPrepare = this::onPrepared;
    private final Runnable mTick = this::onTick;

    private int mState = IPlayer.STATE_IDLE;
    private String mAddress;
    private int mPosition;
    private int mDuration;
    /** Where to start once prepared; -1 when start has not been asked for. */
    private int mStartPosition = -1;
    private float mSpeed = 1f;
    private OnPlayerEventListener mPlayerEventListener;
    private OnErrorEventListener mErrorEventListener;

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        mErrorEventListener = listener;
    }

    /** An empty address raises ERROR_EVENT_COMMON; otherwise preparing is posted to the main looper. */
    public void setDataSource(DataSource dataSource) {
        mHandler.removeCallbacksAndMessages(null);
        mPosition = 0;
        mDuration = 0;
        mStartPosition = -1;
        if (dataSource == null || TextUtils.isEmpty(dataSource.getData())) {
            updateState(IPlayer.STATE_ERROR);
            if (mErrorEventListener != null) {
                mErrorEventListener.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, null);
            }
            return;
        }
        mAddress = dataSource.getData();
        updateState(IPlayer.STATE_INITIALIZED);
        event(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, null);
        mHandler.post(mPrepare);
    }

    /** Before prepared, playing starts once prepared. */
    public void start(int msc) {
        if (mState == IPlayer.STATE_INITIALIZED) {
            mStartPosition = msc;
        } else if (mState == IPlayer.STATE_PREPARED) {
            doStart(msc);
        }
    }

    public void pause() {
        if (mState == IPlayer.STATE_INITIALIZED) {
            mStartPosition = -1;
        } else if (mState == IPlayer.STATE_STARTED) {
            mHandler.removeCallbacks(mTick);
            updateState(IPlayer.STATE_PAUSED);
            event(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    public void resume() {
        if (mState == IPlayer.STATE_PAUSED) {
            updateState(IPlayer.STATE_STARTED);
            event(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
            mHandler.removeCallbacks(mTick);
            mHandler.postDelayed(mTick, 1000);
        }
    }

    /** Raises seek-to now and seek-complete on the main looper. */
    public void seekTo(int msc) {
        if (!isInPlaybackState()) {
            return;
        }
        mPosition = Math.max(0, Math.min(msc, mDuration));
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.INT_DATA, mPosition);
        event(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
        mHandler.post(() -> event(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null));
    }

    public void stop() {
        if (mState == IPlayer.STATE_INITIALIZED || isInPlaybackState()) {
            mHandler.removeCallbacksAndMessages(null);
            updateState(IPlayer.STATE_STOPPED);
            event(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        updateState(IPlayer.STATE_END);
        event(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
        mPlayerEventListener = null;
        mErrorEventListener = null;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    /**
     * In this stub the volumes are only stored in the static fields shared by every instance, and
     * no sound is played, whereas the real decoder applies them to its own media player.
     */
    public void setVolume(float left, float right) {
        mLeftVolume = left;
        mRightVolume = right;
    }

    public int getState() {
        return mState;
    }

    public boolean isPlaying() {
        return mState == IPlayer.STATE_STARTED;
    }

    public boolean isInPlaybackState() {
        return mState == IPlayer.STATE_PREPARED || mState == IPlayer.STATE_STARTED
                || mState == IPlayer.STATE_PAUSED || mState == IPlayer.STATE_PLAYBACK_COMPLETE;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mPosition : 0;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * In this stub this is always 100 in playback, since nothing is loaded; a real decoder reports
     * how far its buffering has got.
     */
    public int getBufferPercentage() {
        return isInPlaybackState() ? 100 : 0;
    }

    private void onPrepared() {
        if (!opens(mAddress)) {
            updateState(IPlayer.STATE_ERROR);
            if (mErrorEventListener != null) {
                mErrorEventListener.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, null);
            }
            return;
        }
        // Every address gets the same standInDuration here, and the size below is always 1280×720,
        // where a real decoder reports the media's own duration and size.
        mDuration = standInDuration;
        updateState(IPlayer.STATE_PREPARED);
        event(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
        Bundle size = new Bundle();
        size.putInt(EventKey.INT_ARG1, VIDEO_WIDTH);
        size.putInt(EventKey.INT_ARG2, VIDEO_HEIGHT);
        event(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE, size);
        if (mStartPosition >= 0) {
            doStart(mStartPosition);
        }
    }

    private void doStart(int msc) {
        mPosition = Math.max(0, Math.min(msc, mDuration));
        updateState(IPlayer.STATE_STARTED);
        event(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
        event(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
        event(OnPlayerEventListener.PLAYER_EVENT_ON_AUDIO_RENDER_START, null);
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
    }

    private void onTick() {
        if (mState != IPlayer.STATE_STARTED) {
            return;
        }
        // In this stub the position advances by 1000 × speed ms each tick instead of following
        // decoded frames. At the default 60000 ms with speed 2, the position gains 2000 each tick
        // and completes after 30 ticks; with speed 1, it completes after 60.
        mPosition = Math.min(mDuration, mPosition + (int) (1000 * mSpeed));
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.INT_ARG1, mPosition);
        bundle.putInt(EventKey.INT_ARG2, mDuration);
        bundle.putInt(EventKey.INT_ARG3, getBufferPercentage());
        event(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
        if (mPosition >= mDuration) {
            updateState(IPlayer.STATE_PLAYBACK_COMPLETE);
            event(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
        } else {
            mHandler.postDelayed(mTick, 1000);
        }
    }

    /** Whether the address answers; only http(s) addresses are asked. */
    private static boolean opens(String address) {
        if (!address.startsWith("http://") && !address.startsWith("https://")) {
            return true;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            int code = c.getResponseCode();
            c.disconnect();
            return code / 100 == 2;
        } catch (IOException e) {
            return false;
        }
    }

    private void updateState(int state) {
        mState = state;
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.INT_DATA, state);
        event(OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE, bundle);
    }

    private void event(int eventCode, Bundle bundle) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }
}
