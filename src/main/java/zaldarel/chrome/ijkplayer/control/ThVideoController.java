/*
 * Plays video through a RelationAssist in a FrameLayout. It uses only loading, completion and
 * gesture covers, and turns screen switching off in the shared group values. init must run before
 * the other calls because it creates the assist. resume and pause fall back to replaying from the
 * start or to stopping when the assist is not in a playback state. Configuration changes and back
 * presses are ignored.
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
import zaldarel.chrome.ijkplayer.cover.LoadingCover;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;

public class ThVideoController extends MediaController {

    private CollectToggleListener collectToggleListener;

    public ThVideoController(FrameLayout mVideoContainer,
                             Context mContext, CollectToggleListener collectToggleListener) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.collectToggleListener = collectToggleListener;
    }

    public ThVideoController(FrameLayout mVideoContainer,
                             Context mContext) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
    }

    @Override
    public void setDataSource(String dataSource) {
        setDataSource(dataSource, mAssist);
    }

    @Override
    public void setDataSource(String dataSource, String dataSourceName) {
        setDataSource(dataSource, dataSourceName, mAssist);
    }

    @Override
    public void init() {
        // Runs on every init and stores the container's laid-out height and width, read after
        // layout so neither comes back as 0.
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

        mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.addReceiver("loading_cover", new LoadingCover(mContext));

        mReceiverGroup.addReceiver("complete_cover", new CompleteCover(mContext));
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(mContext));

        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        // Screen switching is disabled here, and no event code toggles full screen in the handler
        // below.
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);
        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);
    }

    @Override
    public void play() {
        play(mAssist);
    }

    @Override
    public void resume() {
        // When the assist is not in a playback state, playback restarts from position 0 instead of
        // resuming.
        if (mAssist.isInPlaybackState()) {
            mAssist.resume();
        } else {
            mAssist.rePlay(0);
        }
    }

    @Override
    public void pause() {
        // Outside a playback state the assist is stopped instead of paused.
        if (mAssist.isInPlaybackState()) {
            mAssist.pause();
        } else {
            mAssist.stop();
        }
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
    }

    @Override
    public boolean backPressed() {
        return false;
    }

    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            // Only two codes get extra handling: -100 passes a back press to the activity and -111
            // stops the assist.
            switch (eventCode) {
                case -100:

                    getActivity().onBackPressed();

                    break;

                case -111:
                    mAssist.stop();
                    break;
            }
        }
    };

    @Override
    public void destroy() {
        destroy(mAssist);
    }

    public void setCollectSrc(boolean isCollect) {
        if (mControllerCover != null) {
            mControllerCover.setCollectSrc(isCollect);
        }
    }

    @Override
    public void seekTo(int pos) {
        // Ignored before init has created the assist.
        if (mAssist != null) {
            mAssist.seekTo(pos);
        }
    }

    /**
     * Unlike seekTo this has no null guard, so call it only after init.
     */
    public boolean isPlaying() {
        return mAssist.isPlaying();
    }


}
