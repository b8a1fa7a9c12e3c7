/*
 * Wraps a playerbase RelationAssist so a video screen can play inside a given FrameLayout. init
 * builds the assist and a receiver group of loading, controller, complete, error and gesture
 * covers, then attaches them to the container. After that, the playback methods forward to the
 * assist. On rotation it resizes the container, shows the speed button only in landscape and
 * publishes the landscape flag to the covers. Cover events return through eventHandler, and init
 * must come before the methods that use mAssist, mReceiverGroup or mControllerCover without a null
 * check.
 */
package zaldarel.chrome.ijkplayer.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import zaldarel.chrome.ijkplayer.cover.CompleteCover;
import zaldarel.chrome.ijkplayer.cover.ControllerCover;
import zaldarel.chrome.ijkplayer.cover.ErrorCover;
import zaldarel.chrome.ijkplayer.cover.GestureCover;
import zaldarel.chrome.ijkplayer.cover.LoadingCover;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ui.VideoCourseActivity;

/**
 * 播放器UI控制
 */
public class VideoController extends MediaController {

    /**
     * Runs the inherited handling first, then adds back, full-screen toggle and stop for three
     * event codes; all other codes get only the default.
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                // 返回请求
                case -100:
                    getActivity().onBackPressed();
                    break;
                // 切换全屏请求
                case -104:
                    // The direction depends on isLandScape as last set in configurationChanged.
                    if (isLandScape) quitFullScreen();
                    else enterFullScreen();
                    break;
                // 停止请求
                case -111:
                    // After a stop the assist is not in a playback state, so resume replays from
                    // position 0.
                    mAssist.stop();
                    break;
            }
        }
    };
    /**
     * Null when the two-argument constructor is used, and passed to the cover as such.
     */
    private CollectToggleListener collectToggleListener;


    /**
     * Only stores references; nothing is created until init.
     */
    public VideoController(FrameLayout mVideoContainer, Context mContext, CollectToggleListener collectToggleListener) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.collectToggleListener = collectToggleListener;
    }

    public VideoController(FrameLayout mVideoContainer, Context mContext) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
    }

    /**
     * Both overloads hand mAssist to the base helpers, so they need init first.
     */
    @Override
    public void setDataSource(String dataSource) {
        setDataSource(dataSource, mAssist);
    }

    @Override
    public void setDataSource(String dataSource, String dataTitle) {
        setDataSource(dataSource, dataTitle, mAssist);
    }

    @Override
    public void init() {
        // Size is captured after layout in a posted runnable; the height is reused as the portrait
        // height.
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

        // Uses ControllerCover here, where Video2Controller uses VideoControllerCover.
        mControllerCover = new ControllerCover(mContext);
        mControllerCover.setCollectToggleListener(collectToggleListener);

        mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.addReceiver("loading_cover", new LoadingCover(mContext));
        mReceiverGroup.addReceiver("controller_cover", mControllerCover);
        mReceiverGroup.addReceiver("complete_cover", new CompleteCover(mContext));
        mReceiverGroup.addReceiver("error_cover", new ErrorCover(mContext));
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(mContext));
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);

        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);
    }

    /**
     * Needs init, since mControllerCover is dereferenced without a check.
     */
    public void setOnSpeedListener(VideoCourseActivity.OnClickListener listener) {
        mControllerCover.getmSpeed().setOnClickListener(listener);
    }

    @Override
    public void play()  {
        play(mAssist);
    }

    /**
     * Replays from position 0 when the assist is not in a playback state.
     */
    @Override
    public void resume() {
        if (mAssist.isInPlaybackState()) {
            mAssist.resume();
        } else {
            mAssist.rePlay(0);
        }
    }

    /**
     * Outside a playback state pause stops the assist, so the next resume starts over.
     */
    @Override
    public void pause() {
        if (mAssist.isInPlaybackState()) {
            mAssist.pause();
        } else {
            mAssist.stop();
        }
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
        // Only landscape and portrait change the size; other orientation values still clear the
        // flag and republish it.
        isLandScape = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        ViewGroup.LayoutParams layoutParams = mVideoContainer.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            if (mControllerCover != null)
                mControllerCover.getmSpeed().setVisibility(View.VISIBLE);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait height is the value measured in init, so rotating before that runnable runs
            // uses whatever mVideoContainerH held before.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = mVideoContainerH;

            if (mControllerCover != null)
                mControllerCover.getmSpeed().setVisibility(View.GONE);
        }
        // The params are set back on the view so the new size is applied.
        mVideoContainer.setLayoutParams(layoutParams);
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
    }

    /**
     * True means back left full screen; false lets the caller continue its own back handling.
     */
    @Override
    public boolean backPressed() {
        if (isLandScape) {
            quitFullScreen();
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        destroy(mAssist);
    }

    public void setCollectSrc(boolean collectSrc) {
        if (mControllerCover != null)
            mControllerCover.setCollectSrc(collectSrc);
    }


    /**
     * Seeking before init is ignored because of the null check.
     */
    @Override
    public void seekTo(int position) {
        if (mAssist != null) mAssist.seekTo(position);
    }


    /**
     * Returns null before init instead of throwing.
     */
    public ImageView getMapping() {
        if (mControllerCover == null) return null;
        return mControllerCover.getMapping();
    }
}
