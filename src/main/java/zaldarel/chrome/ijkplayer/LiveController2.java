/*
 * Drives a live video player: init builds a RelationAssist, registers play-status, controller,
 * error and gesture covers in one ReceiverGroup with shared boolean flags, attaches it to the
 * portrait container and routes assist events to a handler for back, stop and a full-screen
 * toggle. The data-source, play, pause, seek and destroy calls all go through that assist, so init
 * must run before them. Volume can be muted and restored on the same assist. An optional loading
 * cover can be added to the group after init.
 */
package zaldarel.chrome.ijkplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.ijkplayer.IjkPlayer;
import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;

import zaldarel.chrome.ijkplayer.control.MediaController;
import zaldarel.chrome.ijkplayer.cover.Live2ControllerCover;
import zaldarel.chrome.ijkplayer.cover.LiveErrorCover;
import zaldarel.chrome.ijkplayer.cover.LiveGestureCover;
import zaldarel.chrome.ijkplayer.cover.LoadingCover;
import zaldarel.chrome.ijkplayer.cover.PlayStatus2Cover;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.ijkplayer.listener.LiveHideEditTextListener;
import zaldarel.chrome.ui.Live2CourseActivity;
import zaldarel.chrome.utils.LLog;

public class LiveController2 extends MediaController {

    // 常态
    private boolean isNormal_switch = true;
    /**
     * Created only by addLoadding and null until then, which getLoaddingTip relies on.
     */
    private LoadingCover loadingcover;
    private LiveErrorCover liveErrorCover;
    private LiveGestureCover liveGestureCover;
    private PlayStatus2Cover playStatusCover;
    /**
     * Public so callers can reach the controller cover; null until init runs, hence the null
     * checks before each use.
     */
    public Live2ControllerCover mControllerCover;

    private LiveDesktopStatusListener liveDesktopStatusListener;
    private LiveHideEditTextListener hideEditTextListener;//隐藏底部输入框的转换接口
    private CollectToggleListener collectToggleListener;//收藏转换的接口

    /**
     * Stored by the six-argument constructor only; the two-argument one leaves it null.
     */
    private FrameLayout video_HorizontalContainer_R;

    /**
     * Keeps only the container and context; the listener fields stay null and are handed to the
     * covers as null in init.
     */
    public LiveController2(FrameLayout mVideoContainer, Context mContext) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
    }

    public LiveController2(FrameLayout mVideoContainer, FrameLayout video_HorizontalContainer_R,
            Context mContext,
            LiveDesktopStatusListener liveDesktopStatusListener,
            CollectToggleListener collectToggleListener,
            LiveHideEditTextListener hideEditTextListener) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.hideEditTextListener = hideEditTextListener;
        this.video_HorizontalContainer_R = video_HorizontalContainer_R;
        this.liveDesktopStatusListener = liveDesktopStatusListener;
        this.collectToggleListener = collectToggleListener;
    }


    /**
     * Hands the inherited assist to the base-class overload; that field is created in init, so
     * init has to come first.
     */
    @Override
    public void setDataSource(String path) {//1
        setDataSource(path, mAssist);
    }

    /**
     * After delegating, shows the name as the controller cover title; the title step is skipped
     * when init has not yet built the cover.
     */
    @Override
    public void setDataSource(String path,String name) {//1
        setDataSource(path,name, mAssist);
        if( mControllerCover!=null){
            mControllerCover.setTitle(name);
        }
    }

    @Override
    public void init() {//2

        // Posted so the width and height are read after the container has been laid out; read
        // directly during setup they can still be 0.
        mVideoContainer.post(() -> {
            mVideoContainerH = mVideoContainer.getHeight();
            mVideoContainerW = mVideoContainer.getWidth();
        });

        // Each call builds a fresh assist, receiver group and covers, replacing the earlier ones
        // held in the fields.
        mAssist = new RelationAssist(mContext);
        // step1 绑定规则事件，这里你可以根据我的需求，在相应位置增加事件，来做相应的逻辑。
        mAssist.setEventAssistHandler(eventHandler);
        playStatusCover = new PlayStatus2Cover(mContext); // 播放状态封面
        mControllerCover = new Live2ControllerCover(mContext); // 控制器封面
        // 回调已经弹出软件盘
        mControllerCover.setHideEditTextListener(hideEditTextListener);
        playStatusCover.setLiveDesktopStatusListener(liveDesktopStatusListener);

        // Receivers are registered by key; addLoadding later adds to this same group, which is why
        // it needs init first.
        mReceiverGroup = new ReceiverGroup(null);//构造接收器组
        mReceiverGroup.addReceiver("play_status_cover", playStatusCover);//播放状态封面

        mReceiverGroup.addReceiver("live_controller_cover", mControllerCover);//控制面板封面

        // 出现问题，显示有问题的封面
        liveErrorCover = new LiveErrorCover(mContext);//有问题的封面
        mReceiverGroup.addReceiver("live_error_cover", liveErrorCover);
        //手势调节封面
        liveGestureCover = new LiveGestureCover(mContext);
        mReceiverGroup.addReceiver("live_gesture_cover", liveGestureCover);
        // These flags are stored on the group rather than on a single cover.
        mReceiverGroup.getGroupValue()
                .putBoolean("network_resource", true);// 设置播放网络档案
        mReceiverGroup.getGroupValue()
                .putBoolean("controller_top_enable", true);// 是否显示顶部控制器
        mReceiverGroup.getGroupValue()
                .putBoolean("screen_switch_enable", true);// 是否显示全屏按钮
        mAssist.setReceiverGroup(mReceiverGroup);


        mAssist.attachContainer(mVideoContainer);

        // Stretches the video to fill the container instead of keeping its aspect ratio.
        mAssist.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);

    }

    public void setGestureEnable(boolean enable) {
    }


    public void handleStatus(boolean needPlay, int viewStatus, long addDuration) {

    }

    public void handleStatus(boolean needPlay, int viewStatus, String uri) {

    }

    @Override
    public void play() {//3
        play(mAssist);
    }

    @Override
    public void pause() {//4
        pause(mAssist);
    }


    public void setLiveCameraPositionToggleListener(
            LiveCameraPositionToggleListener liveCameraPositionToggleListener) {
        if (mControllerCover != null) {
        }
    }


    public void setCollectSrc(boolean isExist_collect) {
        if ( mControllerCover != null ){
        }
    }


    @Override
    public void configurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean backPressed() {
        return false;
    }

    /**
     * 处理播放器辅助事件：返回、停止、切换全屏
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        // Runs the base handler first, then adds behaviour for three event codes; any other code
        // gets only the base handling.
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                case -100://返回
                    getActivity().onBackPressed();
                    break;
                case -111://停止
                    mAssist.stop();
                    break;
                case -104://设置屏幕
                    // isLandScape is inherited state: when true the event leaves full screen, when
                    // false it enters it, so repeated events alternate between the two.
                    if (isLandScape) {
                        quitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                    break;
            }
        }
    };


    /**
     * Sets both channels to 0; does nothing before init creates the assist.
     */
    public void setNoVolume() {

        if ( mAssist != null ){
            mAssist.setVolume(0, 0);
        }
    }

    /**
     * Applies the same value to left and right channels, e.g. 5 gives setVolume(5, 5); the static
     * IjkPlayer volumes are only logged alongside it.
     */
    public void resumeVolume(int currentVolume) {
        if ( mAssist != null ){
            LLog.w("----IjkPlayer.mLeftVolume  " + IjkPlayer.mLeftVolume);
            LLog.w("----IjkPlayer.mRightVolume  " + IjkPlayer.mRightVolume);
            LLog.w("----currentVolume  " + currentVolume);
            mAssist.setVolume( currentVolume, currentVolume);
        }

    }

    @Override
    public void resume() {

    }

    /**
     * Releases the assist through the base helper, then the error cover, which is kept in a field
     * so it can get its own destroy call.
     */
    @Override
    public void destroy() {//5
        destroy(mAssist);


        if ( liveErrorCover != null ){
            liveErrorCover.destroy();
        }
    }

    public void setSwitch(boolean isNormal_switch) {
        this.isNormal_switch = isNormal_switch;
    }

    /**
     * Must follow init, since it adds to the group built there; each call creates a new loading
     * cover under the same key.
     */
    public void addLoadding(Live2CourseActivity live2CourseActivity) {
        loadingcover = new LoadingCover(  mContext, 1);
        //添加到控制器
        mReceiverGroup.addReceiver("loading_cover", loadingcover);
    }
    /*
     * 获取底部提示占位视图
     * */
    public View getLoaddingTip(){
        // Null until addLoadding has run.
        return loadingcover != null ?loadingcover.getLoaddingTip():null;
    }


    /**
     * Ignored before init; otherwise the time goes straight to the assist.
     */
    @Override
    public void seekTo(int time) {
        if ( mAssist != null ){
            mAssist.seekTo(time);
        }
    }

    /**
     * Unlike seekTo this has no null check, so it requires init to have run.
     */
    public int getDuration() {
        return mAssist.getDuration();
    }
}
