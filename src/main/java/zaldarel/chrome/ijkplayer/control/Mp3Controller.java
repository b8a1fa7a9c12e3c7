/*
 * Plays audio through a RelationAssist with controller, completion and gesture covers, attached to
 * the given container with full-screen switching turned off in the group values. Cover events go
 * to eventHandler, which passes back requests to the activity and stops playback on errors. A
 * full-screen request gets no action here. Unlike the live controller, resume and pause check the
 * playback state: they restart from the beginning, or stop, when the player is not in a playback
 * state.
 */
package zaldarel.chrome.ijkplayer.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import zaldarel.chrome.ijkplayer.cover.CompleteCover;
import zaldarel.chrome.ijkplayer.cover.GestureCover;
import zaldarel.chrome.ijkplayer.cover.Mp3ControllerCover;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;

public class Mp3Controller extends MediaController {
    /**
     * Separate from the inherited field of the same name; every use in this class refers to this
     * one.
     */
    private Mp3ControllerCover mControllerCover;
    private CollectToggleListener collectToggleListener;
    /**
     * Handles only back and error events; a -104 full-screen request passes through without any
     * action.
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {

                // back requested
                case -100:
                    // The cover's back request is handed to the activity as if the user had
                    // pressed back.
                    getActivity().onBackPressed();
                    break;
                // error shown
                case -111:
                    mAssist.stop();
                    break;
            }
        }

    };

    public Mp3Controller(FrameLayout mVideoContainer, Context mContext, CollectToggleListener collectToggleListener) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.collectToggleListener = collectToggleListener;

    }

    public Mp3Controller(FrameLayout mVideoContainer, Context mContext) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
    }


    @Override
    public void setDataSource(String path) {
        setDataSource(path, mAssist);
    }

    @Override
    public void setDataSource(String path, String extra) {
        setDataSource(path, extra, mAssist);
    }

    @Override
    public void init() {
        // The container size is read after layout; both fields stay 0 until then.
        mVideoContainer.post(new Runnable() {
            @Override
            public void run() {
                mVideoContainerH = mVideoContainer.getHeight();
                mVideoContainerW = mVideoContainer.getWidth();
            }
        });
        mAssist = new RelationAssist(mContext);
        mAssist.getSuperContainer().setBackgroundColor(Color.BLACK);
        mAssist.setEventAssistHandler(eventHandler);

        /*VideoController*/
        mControllerCover = new Mp3ControllerCover(mContext);
        mReceiverGroup = new ReceiverGroup(null);
        // Receivers are keyed by name and share the group values set below.
        mReceiverGroup.addReceiver("controller_cover", mControllerCover);
        /*VideoComplete*/
        CompleteCover completeCover = new CompleteCover(mContext);
        mReceiverGroup.addReceiver("complete_cover", completeCover);
        GestureCover gestureCover = new GestureCover(mContext);
        mReceiverGroup.addReceiver("gesture_cover", gestureCover);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true); /*是否网络资源*/
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);/*banner是否支持所有模式下都显示*/
        // false here, while both live controllers set true.
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);/*全屏/半屏切换是否支持显示*/
        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);

        mControllerCover.hiddenAll(true);
    }

    @Override
    public void play() {
        play(mAssist);
    }

    @Override
    public void resume() {
        // In a playback state, resume continues; otherwise rePlay(0) starts over from the
        // beginning, for example after a stop.
        if (mAssist.isInPlaybackState()) {
            mAssist.resume();

        } else {
            mAssist.rePlay(0);
        }
    }

    @Override
    public void pause() {
        // Stops rather than pauses when the player is not in a playback state, so a later resume
        // takes the rePlay(0) path.
        if (mAssist.isInPlaybackState()) {
            mAssist.pause();
        } else {
            mAssist.stop();
        }
    }

    @Override
    public void destroy() {
        // The base helper swallows exceptions from the assist.
        destroy(mAssist);
    }

    /**
     * No reattach on rotation; the assist stays in its original container.
     */
    @Override
    public void configurationChanged(Configuration newConfig) {
    }


    public void setCollectSrc(boolean isCollected) {
        if (mControllerCover != null) {
            mControllerCover.setCollectSrc(isCollected);
        }
    }

    @Override
    public void seekTo(int position) {
        if (mAssist != null) {
            mAssist.seekTo(position);
        }
    }

    /**
     * Reads mAssist without a check, so init must have run.
     */
    public boolean isPlaying() {
        return mAssist.isPlaying();
    }

    /**
     * Does nothing before init.
     */
    public void hideBack() {
        if (mControllerCover != null) {
            mControllerCover.hiddenBack();
        }

    }

    @Override
    public boolean backPressed() {
        // Always false, so back presses are never consumed here.
        return false;
    }


}
