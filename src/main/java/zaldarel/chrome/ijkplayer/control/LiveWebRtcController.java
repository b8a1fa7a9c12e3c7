/*
 * Shows a live camera feed through a RelationAssist whose only receiver is a camera error cover.
 * The video container is hidden after init and becomes visible only when that cover reports a
 * non-network error through onCameraError. A network error, or the assist's error event, hides it
 * again. Rotation and back presses get no handling here.
 */
package zaldarel.chrome.ijkplayer.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;

import zaldarel.chrome.ijkplayer.cover.LiveCameraErrorCover;
import zaldarel.chrome.ijkplayer.listener.LiveCameraErrorListener;
import zaldarel.chrome.utils.LLog;

/**
 * Implements the listener itself, so the error cover created in init can report back to this
 * controller.
 */
public class LiveWebRtcController extends MediaController implements LiveCameraErrorListener {
    private LiveCameraErrorCover liveCameraErrorCover;


    /**
     * Only the error-shown event is acted on; every other event gets just the base handling and a
     * log line.
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            LLog.e("onAssistHandle message");

            switch (eventCode) {
                // error shown
                case -111:
                    // The container is hidden before playback stops; it becomes visible again only
                    // through onCameraError(false).
                    mVideoContainer.setVisibility(View.INVISIBLE);
                    mAssist.stop();
                    LLog.w("event code error show");
                    break;
            }
        }

    };

    public LiveWebRtcController(FrameLayout mVideoContainer, Context mContext) {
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
        // Passing this lets the cover call onCameraError on this controller.
        liveCameraErrorCover=new LiveCameraErrorCover(mContext,this);
        mReceiverGroup.addReceiver("live_camera_error_cover", liveCameraErrorCover);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true); /*是否网络资源*/
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);/*banner是否支持所有模式下都显示*/
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);/*全屏/半屏切换是否支持显示*/
        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);
        mAssist.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
        // The container starts hidden even though the assist is attached; onCameraError(false) is
        // the only shown path that makes it visible.
        mVideoContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void play() {
        play(mAssist);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
        pause(mAssist);
    }

    @Override
    public void destroy() {
        destroy(mAssist);
        // The assist is destroyed first, and the base helper catches its exceptions, so the cover
        // is still released.
        if (liveCameraErrorCover!=null){
            liveCameraErrorCover.destroy();
        }
    }

    /**
     * Orientation changes do not reattach or resize anything in this controller.
     */
    @Override
    public void configurationChanged(Configuration newConfig) {
    }


    @Override
    public boolean backPressed() {
        // Back presses are never consumed here.
        return false;
    }


    @Override
    public void onCameraError(boolean isNetError) {
        LLog.w("onCameraError bool "+isNetError);
        // Each report flips visibility, so the last call decides: true followed by false leaves
        // the container visible.
        if (isNetError) {
            mVideoContainer.setVisibility(View.INVISIBLE);
        } else {
            LLog.w("------竖屏------");
            mVideoContainer.setVisibility(View.VISIBLE);
        }
    }


}
