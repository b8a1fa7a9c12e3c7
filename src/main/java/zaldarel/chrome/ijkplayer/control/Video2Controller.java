/*
 * Wraps a playerbase RelationAssist so a course screen can play video inside a given FrameLayout.
 * init builds the assist and a receiver group of loading, controller, complete, error and gesture
 * covers, then attaches them to the container. After that, play, pause, resume, seek and destroy
 * forward to the assist. Orientation changes resize the container, switch which controller-cover
 * views are visible and publish the landscape flag to the covers. Cover events come back through
 * eventHandler, and init must run before setOnSpeedListener, resume, pause or
 * configurationChanged, which use mAssist, mReceiverGroup or mControllerCover unguarded.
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
import android.widget.LinearLayout;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import zaldarel.chrome.ijkplayer.cover.CompleteCover;
import zaldarel.chrome.ijkplayer.cover.ErrorCover;
import zaldarel.chrome.ijkplayer.cover.GestureCover;
import zaldarel.chrome.ijkplayer.cover.LoadingCover;
import zaldarel.chrome.ijkplayer.cover.VideoControllerCover;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ui.Video2CourseActivity;
import zaldarel.chrome.ui.VideoCourseActivity;
import zaldarel.chrome.widget.AnimatedExpandableListView;

/**
 * 播放器UI控制
 */
public class Video2Controller extends MediaController {

    /**
     * Public so screens can reach cover views directly; it is null until init creates it, which is
     * why most methods below check it first.
     */
    public VideoControllerCover mControllerCover;

    /**
     * Receives events that covers raise through the assist; the inherited handling runs first,
     * then the switch adds behaviour for three codes and leaves every other code to the default.
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                // 返回请求
                case -100:
                    // Defers to the hosting activity's own back handling instead of finishing
                    // anything here.
                    getActivity().onBackPressed();
                    break;
                // 切换全屏请求
                case -104:
                    // The direction depends on isLandScape as last set by configurationChanged, so
                    // the toggle is only right while that flag matches the real orientation.
                    if (isLandScape) quitFullScreen();
                    else enterFullScreen();
                    break;
                // 停止请求
                case -111:
                    // A stopped assist is no longer in a playback state, so the next resume
                    // replays from position 0.
                    mAssist.stop();
                    break;
            }
        }
    };
    /**
     * Stays null with the two-argument constructor and is then handed to the cover as null in
     * init.
     */
    private CollectToggleListener collectToggleListener;


    /**
     * Constructors only keep references; no player objects exist until init is called.
     */
    public Video2Controller(FrameLayout mVideoContainer, Context mContext, CollectToggleListener collectToggleListener) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.collectToggleListener = collectToggleListener;
    }

    public Video2Controller(FrameLayout mVideoContainer, Context mContext) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
    }

    /**
     * Both overloads pass mAssist, which is still null if init has not run yet.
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
        // Width and height are read in a posted runnable because the container may not be measured
        // during init; mVideoContainerH later becomes the portrait height.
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

        mControllerCover = new VideoControllerCover(mContext);
        mControllerCover.setCollectToggleListener(collectToggleListener);

        // The boolean group values set below are shared flags every cover in this group can read.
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
        // Unlike VideoController, this one calls hiddenAllMapping on the cover once setup is
        // complete.
        mControllerCover.hiddenAllMapping(false);
    }

    /**
     * Both overloads, one per course activity's listener type, set the click listener of the same
     * speed view and need init to have run.
     */
    public void setOnSpeedListener(VideoCourseActivity.OnClickListener listener) {
        mControllerCover.getmSpeed().setOnClickListener(listener);
    }

    public void setOnSpeedListener(Video2CourseActivity.OnClickListener listener) {
        mControllerCover.getmSpeed().setOnClickListener(listener);
    }

    @Override
    public void play()  {
        play(mAssist);
    }

    /**
     * Outside a playback state, for example after a stop, it restarts from position 0 instead of
     * resuming.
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
     * Falls back to stop when not in a playback state, so a later resume restarts from the
     * beginning.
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
        // Any orientation other than landscape clears the flag, but only landscape and portrait
        // change the layout; for other values the params are written back unchanged.
        isLandScape = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        ViewGroup.LayoutParams layoutParams = mVideoContainer.getLayoutParams();
        // Landscape: the container fills its parent, the speed button and bottom control bar show,
        // and the screen-switch button and state icon hide.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            if (mControllerCover != null)
                mControllerCover.getmSpeed().setVisibility(View.VISIBLE);

            if (mControllerCover != null)
                mControllerCover.mSwitchScreen.setVisibility(View.GONE);//视频播放全屏时,隐藏屏幕切换按钮

            if (mControllerCover != null)
                mControllerCover.ll_bottom_control_container.setVisibility(View.VISIBLE);//视频播放全屏时,显示底部控件

            if (mControllerCover != null)//当视频全屏播放时，隐藏播放按钮
                mControllerCover.mIVStateIcon.setVisibility(View.GONE);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait reverses each landscape change and also closes the speed list and image
            // list panels, which landscape leaves as they were.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = mVideoContainerH;

            if (mControllerCover != null)
                mControllerCover.getmSpeed().setVisibility(View.GONE);//视频不全屏播放时，隐藏倍速显示案件

            if (mControllerCover != null)//视频未全屏播放时,显示屏幕切换按钮
                mControllerCover.mSwitchScreen.setVisibility(View.VISIBLE);

            if (mControllerCover != null)//视频未全屏播放时,隐藏底部控件
                mControllerCover.ll_bottom_control_container.setVisibility(View.GONE);

            if (mControllerCover != null)//当视频未全屏播放时,显示播放按钮
                mControllerCover.mIVStateIcon.setVisibility(View.VISIBLE);

            if (mControllerCover != null)//隐藏倍速列表
                mControllerCover.ll_video_speeds.setVisibility(View.GONE);

            if (mControllerCover != null)//隐藏放大图片
                mControllerCover.ll_cover_player_controller_image_view_list.setVisibility(View.GONE);
        }
        // The params are set back on the view so the new size takes effect in layout.
        mVideoContainer.setLayoutParams(layoutParams);
        // Written into the group values so the covers learn the current orientation.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
    }

    /**
     * Returns true when back was used to leave full screen; false lets the caller go on with
     * normal back handling.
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

    public void shareinfo(Context context, String text) {
        if (mControllerCover != null)
            mControllerCover.shareinfo(context, text);
    }

    /**
     * The only playback method that checks mAssist for null, so a seek before init is ignored.
     */
    @Override
    public void seekTo(int position) {
        if (mAssist != null) mAssist.seekTo(position);
    }


    /**
     * These getters return null before init instead of throwing.
     */
    public ImageView getMapping() {
        if (mControllerCover == null) return null;
        return mControllerCover.getMapping();
    }

    public ImageView getCourseList() {
        if (mControllerCover == null) return null;
        return mControllerCover.getCourseList();
    }

    /**
     * 获取课程列表LL的布局
     */
    public LinearLayout getLLCourseList() {
        if (mControllerCover == null) return null;
        return mControllerCover.getLLCourseList();
    }

    /**
     * 获取课程列表的listview
     */
    public AnimatedExpandableListView getLvCourseList() {
        if (mControllerCover == null) return null;
        return mControllerCover.getLvCourseList();
    }

}
