/*
 * Plays an attachment video in a given container: init builds an assist with a black background,
 * registers controller, completion and gesture covers, sets the full-screen switch flag to false
 * and starts with every controller widget hidden. Play, seek and destroy forward to the assist,
 * while resume and pause choose their action from whether the assist is in a playback state.
 * Assist events for back and stop are handled, and the collect state is forwarded to the
 * controller cover. init must run first because the other methods use the assist it creates.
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
import zaldarel.chrome.ijkplayer.cover.ControllerCover;
import zaldarel.chrome.ijkplayer.cover.GestureCover;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;

public class AttachmentVideoController extends MediaController {

    private CollectToggleListener collectToggleListener;//收藏转换的接口

    public AttachmentVideoController(FrameLayout mVideoContainer, Context mContext,CollectToggleListener collectToggleListener) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.collectToggleListener=collectToggleListener;
    }

    public AttachmentVideoController(FrameLayout mVideoContainer, Context mContext) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
    }

    @Override
    public void setDataSource(String path) {
        setDataSource(path, mAssist);
    }

    @Override
    public void setDataSource(String path, String name) {

        setDataSource(path,name,mAssist);
    }

    @Override
    public void init() {
        // Size is read after layout, so the posted runnable sees the laid-out dimensions rather
        // than 0.
        mVideoContainer.post(() -> {
            mVideoContainerH = mVideoContainer.getHeight();
            mVideoContainerW = mVideoContainer.getWidth();
        });
        mAssist = new RelationAssist(mContext);
        mAssist.getSuperContainer().setBackgroundColor(Color.BLACK);
        mAssist.setEventAssistHandler(eventHandler);


        mControllerCover = new ControllerCover(mContext, false);

        mReceiverGroup = new ReceiverGroup(null);//构造接收器组

        mReceiverGroup.addReceiver("controller_cover", mControllerCover);//控制面板封面
        mReceiverGroup.addReceiver("complete_cover", new CompleteCover(mContext));
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(mContext));
        //接收网络资源，是否显示顶部控制器，是否显示全屏按钮
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        // Unlike the live controllers, the full-screen switch flag is false here.
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", false);

        mAssist.setReceiverGroup(mReceiverGroup);

        mAssist.attachContainer(mVideoContainer);

        //初始时隐藏控制面板的全部控件
        mControllerCover.hiddenAll(true);
    }


    @Override
    public void play() {
        play(mAssist);
    }

    /**
     * In a playback state it continues where it stopped; otherwise it replays from position 0,
     * e.g. after pause has had to stop the assist.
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
     * Pauses only in a playback state; otherwise it stops the assist.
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
    public void destroy() {
        destroy(mAssist);
    }

    /**
     * Forwards to the inherited controller cover; ignored until init has created it.
     */
    public void setCollectSrc(boolean isExist_collect) {
        if ( mControllerCover != null ){
            mControllerCover.setCollectSrc(isExist_collect);
        }
    }

    @Override
    public void seekTo(int time) {
        if ( mAssist != null ){
            mAssist.seekTo(time);
        }
    }

    /**
     * No null check, so it requires init to have run.
     */
    public boolean isPlaying() {
        return mAssist.isPlaying();
    }


    @Override
    public void configurationChanged(Configuration newConfig) {
    }

    @Override
    public boolean backPressed() {
        return false;
    }


    /**
     * 处理播放器辅助事件：返回、停止
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        // Handles only the back and stop codes; any other code gets just the base handling.
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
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
}
