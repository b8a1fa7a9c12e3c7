/*
 * Shared base for the player controllers. It holds the context, container, assist and receiver
 * group that each subclass fills in, and it offers helpers that take the assist as a parameter, so
 * each subclass's abstract methods can forward to them. Full-screen handling changes the window
 * flags and requested orientation on the hosting activity, and subclasses keep isLandScape current
 * from configuration changes.
 */
package zaldarel.chrome.ijkplayer.control;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;

import zaldarel.chrome.ijkplayer.cover.ControllerCover;
import zaldarel.chrome.utils.LLog;

public abstract class MediaController {
    protected Context mContext;
    /**
     * Set by the subclass constructors or by init; mAssist and the receiver group are created in
     * each subclass's init.
     */
    public FrameLayout mVideoContainer;
    public RelationAssist mAssist;
    public ControllerCover mControllerCover;
    protected ReceiverGroup mReceiverGroup;
    /**
     * False by default, and written only by subclasses.
     */
    protected boolean isLandScape;
    public int mVideoContainerH;
    public int mVideoContainerW;

    public boolean isLandScape() {
        return isLandScape;
    }
    /**
     * This only requests the change; orientation-dependent work is left to the subclass's
     * configurationChanged.
     */
    public void enterFullScreen() {
        //横屏--->切换前 竖屏 自动切横屏
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void quitFullScreen() {
        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The cast throws ClassCastException if the controller was built with a context that is not an
     * Activity.
     */
    protected Activity getActivity(){
        return (Activity) mContext;
    }

    protected void setDataSource(String path, RelationAssist assist) {
        DataSource dataSource = new DataSource();
        dataSource.setData(path);
        assist.setDataSource(dataSource);
    }

    /**
     * extra becomes the data source's title.
     */
    protected void setDataSource(String path, String extra, RelationAssist assist) {
        DataSource dataSource = new DataSource();
        dataSource.setData(path);
        dataSource.setTitle(extra);
        assist.setDataSource(dataSource);
    }

    protected void play(RelationAssist assist) {
        assist.play();
    }

    /**
     * When the player is not in a playback state, it restarts from position 0 instead of resuming.
     */
    protected void resume(RelationAssist assist) {
        if (assist.isInPlaybackState()) {
            assist.resume();
        } else {
            assist.rePlay(0);
        }
    }

    /**
     * Outside a playback state, the player is stopped instead of paused.
     */
    protected void pause(RelationAssist assist) {
        if (assist.isInPlaybackState()) {
            assist.pause();
        } else {
            assist.stop();
        }
    }

    /**
     * Exceptions from destroy are printed and swallowed, so callers can go on releasing their own
     * resources.
     */
    protected void destroy(RelationAssist assist) {
        try {
            assist.destroy();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Unlike the methods below, this has no null check and requires init first.
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        mAssist.setAspectRatio(aspectRatio);
    }

    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        if (mAssist != null) {
            mAssist.setOnPlayerEventListener(onPlayerEventListener);
        }
    }

    /**
     * Both channels are set to 0; resumeAudio restores them by passing one value for both.
     */
    public void setNoAudio(){
        if (mAssist != null) {
            mAssist.setVolume(0, 0);
        }
    }

    public void resumeAudio(int currentVolumePerC){
        if (mAssist != null) {
            LLog.w("----currentVolume  " + currentVolumePerC);
            mAssist.setVolume(currentVolumePerC, currentVolumePerC);
        }
    }

    public void seekTo(int position){
        if (mAssist != null) {
            mAssist.seekTo(position);
        }
    }

    public abstract void setDataSource(String path);

    public abstract void setDataSource(String path, String extra);

    public abstract void init();

    public abstract void play();

    public abstract void resume();

    public abstract void pause();

    public abstract void destroy();

    public abstract void configurationChanged(Configuration newConfig);

    public abstract boolean backPressed();
}
