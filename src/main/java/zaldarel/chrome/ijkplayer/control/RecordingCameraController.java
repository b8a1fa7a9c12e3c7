/*
 * Plays a camera stream in a FrameLayout that init creates and adds inside the container passed to
 * the constructor. The receiver group carries only one group value and no covers. The visibility
 * of the inner and outer layouts is set from needPlay in init and later from setNeedRecoding. The
 * assist gets a plain base event handler, and the error reaction lives in onAssistHandle, which
 * callers must invoke themselves.
 */
package zaldarel.chrome.ijkplayer.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import zaldarel.chrome.utils.LLog;

public class RecordingCameraController extends MediaController {
    private int lastRule = -1;
    /**
     * The outer container from the constructor; mVideoContainer is a child created inside it by
     * init.
     */
    private FrameLayout mFrameLayoutContainer;
    /**
     * Stays false with the two-argument constructor, so init hides both layouts.
     */
    private boolean needPlay;

    /**
     * A base handler with no overrides; it is also called first from onAssistHandle.
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler();

    @Override
    public void setDataSource(String path) {
        setDataSource(path, mAssist);
    }

    @Override
    public void setDataSource(String path, String extra) {
        setDataSource(path, extra, mAssist);
    }

    public RecordingCameraController(FrameLayout mVideoContainer, Context mContext) {
        this.mFrameLayoutContainer = mVideoContainer;
        this.mContext = mContext;
    }

    public RecordingCameraController(FrameLayout mFrameLayoutContainer, Context mContext, boolean needPlay) {
        this.mFrameLayoutContainer = mFrameLayoutContainer;
        this.mContext = mContext;
        this.needPlay = needPlay;
    }

    @Override
    public void init() {
        // A new child layout is created on each init, so calling init twice adds a second child.
        mVideoContainer = new FrameLayout(mContext);
        mFrameLayoutContainer.addView(mVideoContainer);
        mAssist = new RelationAssist(mContext);
        mAssist.setEventAssistHandler(eventHandler);
        mAssist.getSuperContainer().setBackgroundColor(Color.BLACK);

        // A local variable, so the inherited mReceiverGroup field stays unset in this controller.
        ReceiverGroup mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true); /*是否网络资源*/
        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);

        // When playback is not needed, the inner layout is GONE and the outer one INVISIBLE, so
        // the outer still keeps its layout space; otherwise both are VISIBLE.
        if (!needPlay) {
            mVideoContainer.setVisibility(View.GONE);
            mFrameLayoutContainer.setVisibility(View.INVISIBLE);
        } else {
            mVideoContainer.setVisibility(View.VISIBLE);
            mFrameLayoutContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void play() {
        play(mAssist);
    }

    @Override
    public void resume() {
        resume(mAssist);
    }

    @Override
    public void pause() {
        pause(mAssist);
    }

    @Override
    public void destroy() {
        destroy(mAssist);
    }

    /**
     * Not an override: callers must pass events here for the error reaction to run, and the base
     * handler sees each event first.
     */
    public void onAssistHandle(int eventCode, Bundle bundle) {
        eventHandler.onAssistHandle(mAssist, eventCode, bundle);
        switch (eventCode) {
            // error shown
            case -111:
                // Only the outer container is hidden and the inner keeps its visibility, so
                // setNeedRecoding(true) shows both again.
                mFrameLayoutContainer.setVisibility(View.INVISIBLE);
                mAssist.stop();
                LLog.w("event code error show");
                break;
        }
    }
    /**
     * Follows the same visibility rules as init, and requires init because mVideoContainer is
     * created there.
     */
    public void setNeedRecoding(boolean isNeedRecording) {
        if (!isNeedRecording) {
            mVideoContainer.setVisibility(View.GONE);
            mFrameLayoutContainer.setVisibility(View.INVISIBLE);

        } else {
            mVideoContainer.setVisibility(View.VISIBLE);
            mFrameLayoutContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void configurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean backPressed() {
        return false;
    }


}
