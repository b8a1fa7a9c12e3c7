/*
 * Stand-in for playerbase's RelationAssist (not served here). It holds the stand-in player
 * (IjkPlayer), a super container with the render view and, above it, the views of the group's
 * covers ordered by level. Player and error events reach every receiver and then the listeners;
 * a receiver's event reaches the other receivers, then the event handler, then the listener.
 */
package com.kk.taurus.playerbase.assist;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.ijkplayer.IjkPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.ICover;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.render.IRender;
import com.kk.taurus.playerbase.render.RenderTextureView;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback calls pass straight to the player, except that setDataSource only stores the source:
 * each play or rePlay(msc) hands the source over again and so prepares from scratch. A receiver
 * group binds each receiver to the state getter and to an event callback and inserts the cover
 * views; a replaced group is unbound first. The change listener keeps later additions and removals
 * in step. CODE_REQUEST_NOTIFY_TIMER and CODE_REQUEST_STOP_TIMER are handled here and never
 * forwarded; they only switch whether timer updates reach onTimerUpdate.
 */
public class RelationAssist implements AssistPlay {

    private final IjkPlayer mPlayer = new IjkPlayer();
    private final FrameLayout mSuperContainer;
    private final FrameLayout mCoverContainer;
    private final RenderTextureView mRender;
    /** Covers shown, in the order of their views in mCoverContainer (by level). */
    private final List<ICover> mShownCovers = new ArrayList<>();

    private IReceiverGroup mReceiverGroup;
    private DataSource mDataSource;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;
    private OnReceiverEventListener mOnReceiverEventListener;
    private OnAssistPlayEventHandler mEventHandler;
    private boolean mTimerToCovers = true;

    private final PlayerStateGetter mStateGetter = new PlayerStateGetter() {
        @Override
        public int getState() {
            return mPlayer.getState();
        }

        @Override
        public int getCurrentPosition() {
            return mPlayer.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return mPlayer.getDuration();
        }

        @Override
        public int getBufferPercentage() {
            return mPlayer.getBufferPercentage();
        }

        @Override
        public boolean isBuffering() {
            // This is a fixed false in this stub, whose player raises no buffering events, where
            // playerbase reports whether its player is buffering.
            return false;
        }
    };

    private final IReceiverGroup.OnReceiverGroupChangeListener mGroupChangeListener =
            new IReceiverGroup.OnReceiverGroupChangeListener() {
                @Override
                public void onReceiverAdd(String key, IReceiver receiver) {
                    attachReceiver(receiver);
                }

                @Override
                public void onReceiverRemove(String key, IReceiver receiver) {
                    detachReceiver(receiver);
                }
            };

    public RelationAssist(Context context) {
        mSuperContainer = new SuperContainer(context);
        mRender = new RenderTextureView(context);
        mSuperContainer.addView(mRender, matchParent());
        mCoverContainer = new FrameLayout(context);
        mSuperContainer.addView(mCoverContainer, matchParent());
        mPlayer.setOnPlayerEventListener(this::dispatchPlayerEvent);
        mPlayer.setOnErrorEventListener(this::dispatchErrorEvent);
    }

    public FrameLayout getSuperContainer() {
        return mSuperContainer;
    }

    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mOnPlayerEventListener = listener;
    }

    @Override
    public void setOnErrorEventListener(OnErrorEventListener listener) {
        mOnErrorEventListener = listener;
    }

    @Override
    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        mOnReceiverEventListener = listener;
    }

    @Override
    public void setEventAssistHandler(OnAssistPlayEventHandler handler) {
        mEventHandler = handler;
    }

    /** Receivers added to the group later are bound and shown too. */
    @Override
    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        if (mReceiverGroup != null) {
            mReceiverGroup.removeOnReceiverGroupChangeListener(mGroupChangeListener);
            mReceiverGroup.forEach(this::detachReceiver);
        }
        mReceiverGroup = receiverGroup;
        if (receiverGroup != null) {
            receiverGroup.addOnReceiverGroupChangeListener(mGroupChangeListener);
            receiverGroup.forEach(this::attachReceiver);
        }
    }

    /** Moves the player with its covers into the container, filling it. */
    @Override
    public void attachContainer(ViewGroup container) {
        ViewGroup parent = (ViewGroup) mSuperContainer.getParent();
        if (container == null || parent == container) {
            return;
        }
        if (parent != null) {
            parent.removeView(mSuperContainer);
        }
        container.addView(mSuperContainer, matchParent());
    }

    @Override
    public IRender getRender() {
        return mRender;
    }

    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
        mRender.updateAspectRatio(aspectRatio);
    }

    @Override
    public void setVolume(float left, float right) {
        mPlayer.setVolume(left, right);
    }

    @Override
    public void setSpeed(float speed) {
        mPlayer.setSpeed(speed);
    }

    /** Only kept; play() hands it to the player. */
    @Override
    public void setDataSource(DataSource dataSource) {
        mDataSource = dataSource;
    }

    @Override
    public void play() {
        rePlay(0);
    }

    @Override
    public void rePlay(int msc) {
        if (mDataSource == null) {
            return;
        }
        mPlayer.setDataSource(mDataSource);
        mPlayer.start(msc);
    }

    @Override
    public boolean isInPlaybackState() {
        return mPlayer.isInPlaybackState();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public int getState() {
        return mPlayer.getState();
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void resume() {
        mPlayer.resume();
    }

    @Override
    public void seekTo(int msc) {
        mPlayer.seekTo(msc);
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    /** Releases the player and takes the player view out of its container. */
    @Override
    public void destroy() {
        mPlayer.destroy();
        ViewGroup parent = (ViewGroup) mSuperContainer.getParent();
        if (parent != null) {
            parent.removeView(mSuperContainer);
        }
    }

    private void attachReceiver(IReceiver receiver) {
        receiver.bindStateGetter(mStateGetter);
        receiver.bindReceiverEventListener((eventCode, bundle) -> dispatchReceiverEvent(receiver, eventCode, bundle));
        if (receiver instanceof ICover) {
            ICover cover = (ICover) receiver;
            int index = 0;
            // A new cover goes after every shown cover of the same or a lower level, so later
            // views are drawn on top. With shown levels 1 and 3, a new level-3 cover lands at
            // index 2, and a new level-2 cover lands at index 1.
            while (index < mShownCovers.size() && mShownCovers.get(index).getCoverLevel() <= cover.getCoverLevel()) {
                index++;
            }
            View view = cover.getView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mShownCovers.add(index, cover);
            mCoverContainer.addView(view, index, matchParent());
        }
    }

    private void detachReceiver(IReceiver receiver) {
        receiver.bindReceiverEventListener(null);
        receiver.bindStateGetter(null);
        if (receiver instanceof ICover && mShownCovers.remove(receiver)) {
            mCoverContainer.removeView(((ICover) receiver).getView());
        }
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE && mTimerToCovers) {
            forEachReceiver(r -> {
                if (r instanceof OnTimerUpdateListener) {
                    ((OnTimerUpdateListener) r).onTimerUpdate(bundle.getInt(EventKey.INT_ARG1),
                            bundle.getInt(EventKey.INT_ARG2), bundle.getInt(EventKey.INT_ARG3));
                }
            });
        }
        forEachReceiver(r -> r.onPlayerEvent(eventCode, bundle));
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    private void dispatchErrorEvent(int eventCode, Bundle bundle) {
        forEachReceiver(r -> r.onErrorEvent(eventCode, bundle));
        if (mOnErrorEventListener != null) {
            mOnErrorEventListener.onErrorEvent(eventCode, bundle);
        }
    }

    private void dispatchReceiverEvent(IReceiver sender, int eventCode, Bundle bundle) {
        if (eventCode == InterEvent.CODE_REQUEST_NOTIFY_TIMER) {
            mTimerToCovers = true;
            return;
        }
        if (eventCode == InterEvent.CODE_REQUEST_STOP_TIMER) {
            mTimerToCovers = false;
            return;
        }
        forEachReceiver(r -> {
            if (r != sender) {
                r.onReceiverEvent(eventCode, bundle);
            }
        });
        if (mEventHandler != null) {
            mEventHandler.onAssistHandle(this, eventCode, bundle);
        }
        if (mOnReceiverEventListener != null) {
            mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    private void forEachReceiver(IReceiverGroup.OnLoopListener loop) {
        if (mReceiverGroup != null) {
            mReceiverGroup.forEach(loop);
        }
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private interface GestureCall {
        void on(OnTouchGestureListener listener);
    }

    /** Sends the touches no cover view consumed, as gestures, to covers that listen for them. */
    private class SuperContainer extends FrameLayout {

        private final GestureDetector mDetector;

        SuperContainer(Context context) {
            super(context);
            mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    forEachGesture(l -> l.onDown(e));
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    forEachGesture(l -> l.onSingleTapUp(e));
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    forEachGesture(l -> l.onDoubleTap(e));
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    forEachGesture(l -> l.onScroll(e1, e2, distanceX, distanceY));
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            mDetector.onTouchEvent(event);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                forEachGesture(OnTouchGestureListener::onEndGesture);
            }
            return true;
        }

        private void forEachGesture(GestureCall call) {
            forEachReceiver(r -> {
                if (r instanceof OnTouchGestureListener) {
                    call.on((OnTouchGestureListener) r);
                }
            });
        }
    }
}
