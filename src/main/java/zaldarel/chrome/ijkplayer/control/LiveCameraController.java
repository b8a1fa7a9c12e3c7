/*
 * Shows a live camera stream: init builds an assist with only an error cover and the shared group
 * flags, attaches it to the portrait container and stretches it to fill. switchCamera moves the
 * same assist between the portrait container and a landscape container according to the flag set
 * by setSwitch. The camera-error callback records a flag that keeps the portrait container from
 * being made visible again. Code -111 is logged by the assist handler and, when routed through
 * onAssistHandle, also stops the player. A loading cover can be added to the group after init.
 */
package zaldarel.chrome.ijkplayer.control;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;

import zaldarel.chrome.ijkplayer.cover.LiveErrorCover;
import zaldarel.chrome.ijkplayer.cover.LoadingCover;
import zaldarel.chrome.ijkplayer.listener.LiveCameraErrorListener;
import zaldarel.chrome.ijkplayer.listener.LiveHideEditTextListener;
import zaldarel.chrome.utils.LLog;

public class LiveCameraController extends MediaController implements LiveCameraErrorListener {

    /**
     * Null until addLoadding has run.
     */
    private LoadingCover loadingcover;
    private LiveErrorCover liveErrorCover;
    /**
     * Written by switchCamera(boolean) and logged; the attach target depends on isNormal_switch,
     * not on this value.
     */
    private boolean mDisplayRight = true;

    private LiveHideEditTextListener hideEditTextListener;//隐藏底部输入框的转换接口

    /**
     * Set only by the five-argument constructor; the other constructors leave it null.
     */
    private FrameLayout video_HorizontalContainer;//全屏时的视频父控件
    private FrameLayout fl_hor_camera_bg;//全屏时该视频的操作按钮父控件
    private ImageView iv_hor_ctrolbtom_camera;//全屏时该视频的操作按钮
    //设备出错 子布局们要隐藏
    private boolean cameraError = false;
    // 常态
    private boolean isNormal_switch = true;
    private boolean isFirst = true;
    /**
     * Set by setDocHasLiving and read only in onCameraError.
     */
    private boolean hasLive = false;

    public LiveCameraController(FrameLayout mVideoContainer, Context mContext) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
    }

    public LiveCameraController(FrameLayout mVideoContainer, Context mContext,
            LiveHideEditTextListener hideEditTextListener) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.hideEditTextListener = hideEditTextListener;
    }

    public LiveCameraController(FrameLayout video_HorizontalContainer,
            FrameLayout mVideoContainer,
            FrameLayout fl_hor_camera_bg,
            ImageView iv_hor_ctrolbtom_camera,
            Context mContext) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.video_HorizontalContainer = video_HorizontalContainer;
        this.fl_hor_camera_bg = fl_hor_camera_bg;
        this.iv_hor_ctrolbtom_camera = iv_hor_ctrolbtom_camera;
    }
    /**
     * Passes the inherited assist, created in init, to the base overload.
     */
    @Override
    public void setDataSource(String path) {
        setDataSource(path, mAssist);
    }

    @Override
    public void setDataSource(String path,String name) {
        setDataSource(path, name, mAssist);
    }

    @Override
    public void init() {
        mVideoContainer.post(() -> {
            mVideoContainerH = mVideoContainer.getHeight();
            mVideoContainerW = mVideoContainer.getWidth();
        });

        mAssist = new RelationAssist(mContext);
        //事件接口回调
        mAssist.setEventAssistHandler(eventHandler);

        mReceiverGroup = new ReceiverGroup(null);//构造接收器组
        // Kept in a field so destroy can call its own destroy.
        liveErrorCover = new LiveErrorCover(mContext);
        mReceiverGroup.addReceiver("live_error_cover", liveErrorCover);
        //网络音频直播(设置播放网络档案)
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);//是否显示顶部控制器
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);//是否显示全屏按钮
        mAssist.setReceiverGroup(mReceiverGroup);

        mAssist.attachContainer(mVideoContainer);
        // Fills the container regardless of the video's aspect ratio.
        mAssist.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);


    }

    @Override
    public void play() {
        play(mAssist);
    }

    @Override
    public void pause() {
        pause(mAssist);
    }

    /**
     * Releases the assist via the base helper, then the error cover.
     */
    @Override
    public void destroy() {
        destroy(mAssist);

        if ( liveErrorCover != null ){
            liveErrorCover.destroy();
        }
    }

    /**
     * Routes an event through the same handler the assist uses, so -111 is logged there; this
     * method then also stops the assist and logs again, which the assist's own handler does not
     * do.
     */
    public void onAssistHandle(int event, Bundle bundle) {
        eventHandler.onAssistHandle(mAssist, event, bundle);
        if (event == -111) {
            mAssist.stop();
            LLog.w("event code error show");
            //弹框停止
        }
    }


    /**
     * 设置摄像头显示位置并重新挂载
     */
    public void switchCamera(boolean displayRight) {
        this.mDisplayRight = displayRight;

        LLog.w("-- mDisplayRight: " + mDisplayRight);

        switchCamera();
    }

    /**
     * isNormal_switch is true by default, so without setSwitch(false) the assist stays in the
     * portrait container.
     */
    public void switchCamera() {

        if (isNormal_switch) {//竖屏
            mAssist.attachContainer(mVideoContainer);
            // After onCameraError(true) the container is reattached but not made visible; its
            // visibility is left as it was.
            if (!cameraError) {
                mVideoContainer.setVisibility(View.VISIBLE);
            }
        } else {//横屏
            // The landscape branch leaves visibility untouched.
            mAssist.attachContainer(video_HorizontalContainer);
        }
    }

    /**
     * Stores the flag for switchCamera; apart from that, only the portrait case without an error
     * logs.
     */
    @Override
    public void onCameraError(boolean cameraError) {
        this.cameraError = cameraError;//摄像头出错时为true
        if (cameraError) {
            if ( hasLive){
            }
        } else if (!isLandScape) {
            LLog.w("------竖屏------");
        }
    }

    public void setSwitch(boolean isNormal_switch) {
        this.isNormal_switch = isNormal_switch;

    }
    public void setDocHasLiving(boolean hasLive) {
        this.hasLive = hasLive;
    }

    /**
     * Must follow init, since it adds to the group built there; each call adds a new cover under
     * the same key.
     */
    public void addLoadding() {
        loadingcover = new LoadingCover( mContext, 2);
        //添加到控制器
        mReceiverGroup.addReceiver("loading_cover", loadingcover);
    }


    /**
     * 播放器辅助事件处理，出错时打日志
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        // Only logs for -111; stopping is left to onAssistHandle.
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            if (eventCode == -111) {
                LLog.w("event code error show");
            }
        }
    };

    @Override
    public void configurationChanged(Configuration newConfig) {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean backPressed() {
        return false;
    }
}
