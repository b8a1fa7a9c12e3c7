/*
 * Drives a playerbase RelationAssist video player inside the given FrameLayout. When needRecoding
 * is set, it repeats each lifecycle call and every assist event on a RecordingCameraController.
 * init must run first, because it creates the assist, the covers and the receiver group that play,
 * resume, pause, destroy and the event handler all use. Orientation changes switch the container
 * between full screen and a fixed portrait height and show or hide the speed control. A back press
 * in landscape leaves full screen before the activity sees it.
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
import zaldarel.chrome.ijkplayer.cover.GestureCover;
import zaldarel.chrome.ijkplayer.cover.LoadingCover;
import zaldarel.chrome.ijkplayer.cover.PlayStatusCover;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ui.LittleTalkActivity;
import zaldarel.chrome.ui.LiveCourseActivity;
import zaldarel.chrome.ui.ShamCourseActivity;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.PUtil;

public class RecordingController extends MediaController {

    private PlayStatusCover playStatusCover;
    /**
     * Handed to the ControllerCover inside init, so it must be supplied through the constructor
     * before init runs.
     */
    private final CollectToggleListener collectToggleListener;
    private final RecordingCameraController recordingCameraController;
    /**
     * Gates every call into recordingCameraController; the five-argument constructor leaves it
     * false, so the camera controller is then driven only after setNeedRecoding(true).
     */
    private boolean needRecoding=false;

    public RecordingController(FrameLayout mVideoContainer, RecordingCameraController recordingCameraController,
                               boolean isLandScape, Context mContext, CollectToggleListener collectToggleListener) {
        this.isLandScape = isLandScape;
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.recordingCameraController = recordingCameraController;
        this.collectToggleListener = collectToggleListener;
    }

    public RecordingController(FrameLayout mVideoContainer, RecordingCameraController recordingCameraController,
                               boolean isLandScape, Context mContext, CollectToggleListener collectToggleListener,boolean needRecoding) {
        this.isLandScape = isLandScape;
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.recordingCameraController = recordingCameraController;
        this.collectToggleListener = collectToggleListener;
        this.needRecoding=needRecoding;
    }


    @Override
    public void setDataSource(String dataSource) {
        // mAssist is created in init, so data sources can only be set after init.
        setDataSource(dataSource, mAssist);
    }

    @Override
    public void setDataSource(String dataSource, String dataSourceName) {
        setDataSource(dataSource, dataSourceName, mAssist);
    }

    @Override
    public void init() {
        // Sizes are captured only while either one is still zero, so a repeated init keeps the
        // first values.
        if (mVideoContainerW == 0 || mVideoContainerH == 0) {
            // Posted to the container so getWidth is read once the view has been laid out, since
            // it returns 0 before that; the height is not measured but fixed at 200 dp converted
            // to pixels and serves as the portrait height in configurationChanged.
            mVideoContainer.post(new Runnable() {
                @Override
                public void run() {
                    mVideoContainerH = PUtil.dip2px(mContext, 200.0F);
                    mVideoContainerW = mVideoContainer.getWidth();
                    LLog.w("mVideoContainerH  " + mVideoContainerH);
                    LLog.w("mVideoContainerW  " + mVideoContainerW);
                }
            });
        }

        mAssist = new RelationAssist(mContext);
        mAssist.getSuperContainer().setBackgroundColor(Color.BLACK);
        mAssist.setEventAssistHandler(eventHandler);

        mControllerCover = new ControllerCover(mContext);
        // Both covers are kept in fields because configurationChanged, setCollectSrc, getMapping,
        // handleStatus and setOnSpeedListener reach them after init.
        mControllerCover.setCollectToggleListener(collectToggleListener);
        playStatusCover = new PlayStatusCover(mContext);

        mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.addReceiver("loading_cover", new LoadingCover(mContext));
        mReceiverGroup.addReceiver("controller_cover", mControllerCover);
        mReceiverGroup.addReceiver("complete_cover", new CompleteCover(mContext));
        mReceiverGroup.addReceiver("play_status_cover", playStatusCover);
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(mContext));

        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);
        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);
    }

    @Override
    public void play() {
        play(mAssist);
        if(needRecoding){
            recordingCameraController.play();
        }

    }

    @Override
    public void resume() {
        resume(mAssist);
        if(needRecoding){
            recordingCameraController.resume();
        }
    }
    @Override
    public void pause() {
        pause(mAssist);
        if(needRecoding){
            recordingCameraController.pause();
        }
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
        // Any orientation other than landscape, including undefined, is treated as portrait.
        isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        configurationChanged();
    }

    /**
     * Landscape fills the parent; portrait keeps full width and uses the height stored by the
     * runnable that init posts, so it only takes effect once that runnable has run.
     */
    public void configurationChanged() {
        ViewGroup.LayoutParams layoutParams = mVideoContainer.getLayoutParams();
        if (isLandScape) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The speed control shows only in landscape; GONE in portrait means it takes no layout
            // space.
            if (mControllerCover != null)
                mControllerCover.getmSpeed().setVisibility(View.VISIBLE);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = mVideoContainerH;
            if (mControllerCover != null)
                mControllerCover.getmSpeed().setVisibility(View.GONE);
        }
        mVideoContainer.setLayoutParams(layoutParams);

        // Both mReceiverGroup and mControllerCover are created in init, so this must not run
        // before init.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
        mControllerCover.hiddenPlayerBar(isLandScape);
    }

    @Override
    public boolean backPressed() {
        LLog.w("backPressed");
        // Returns true when the press was consumed by leaving full screen; in portrait it returns
        // false so the caller handles the press.
        if (isLandScape) {
            LLog.w("isLandScape");
            quitFullScreen();
            return true;
        }
        return false;
    }

    /**
     * Default handling runs first, then every event goes to the camera controller when recording
     * is on, then three codes get extra handling: -100 passes a back press to the activity, -104
     * enters or leaves full screen according to the current isLandScape, and -111 stops the
     * assist.
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            if(needRecoding){
                recordingCameraController.onAssistHandle(eventCode, bundle);
            }
            switch (eventCode) {
                case -100:
                    getActivity().onBackPressed();
                    break;
                case -104:
                    if (isLandScape) {
                        quitFullScreen();
                    } else {
                        enterFullScreen();
                    }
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
        if(needRecoding){
            recordingCameraController.destroy();
        }
    }

    /**
     * Does nothing before init, since playStatusCover is only created there.
     */
    public void handleStatus(boolean isPlaying, int status, String title) {
        if (playStatusCover != null) {
            playStatusCover.handleStatus(isPlaying, status, title);
        }
    }

    public void setCollectSrc(boolean isCollect) {
        if (mControllerCover != null) {
            LLog.w("setCollectSrc:  " + isCollect);
            mControllerCover.setCollectSrc(isCollect);
        }
    }

    public void setNeedRecoding(boolean needRecoding) {
        this.needRecoding = needRecoding;
    }

    /**
     * Returns null until init has created the controller cover.
     */
    public ImageView getMapping() {
        if (mControllerCover != null) {
            return mControllerCover.getMapping();
        } else {
            return null;
        }
    }

    /**
     * Each overload installs its own activity's listener type on the speed control;
     * mControllerCover is used without a check, so call these only after init.
     */
    public void setOnSpeedListener(ShamCourseActivity.OnClickListener onClickListener){
        mControllerCover.getmSpeed().setOnClickListener(onClickListener);
    }
    public void setOnSpeedListener(LittleTalkActivity.OnClickListener onSpeedListener) {
        mControllerCover.getmSpeed().setOnClickListener(onSpeedListener);
    }
    public void setOnSpeedListener(LiveCourseActivity.OnClickListener onSpeedListener) {
        mControllerCover.getmSpeed().setOnClickListener(onSpeedListener);
    }
}
