/*
 * Uses a main-looper Handler as the only shared state, linking error events to a delayed retry.
 * onErrorEvent tells the listener about the error and queues message 403 with a 5000 ms delay.
 * handleRetry turns that message into a retry request at position 0. The render-start player event
 * tells the listener the error is over, and destroy clears anything still queued.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cn.xx.browser.R;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.receiver.BaseCover;

import zaldarel.chrome.ijkplayer.listener.LiveCameraErrorListener;
import zaldarel.chrome.utils.LLog;

/**
 * Tells a listener when the camera stream fails and when it renders again, and requests a retry 5
 * seconds after an error.
 */
public class LiveCameraErrorCover extends BaseCover {

    /**
     * Bound to the main looper, so handleRetry and requestRetry run on the UI thread whichever
     * thread posted the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 403) {
                handleRetry();
            }
        }
    };

    /**
     * May be null; both callbacks check it first, so without a listener only the notification is
     * skipped and the retry still runs.
     */
    private LiveCameraErrorListener liveCameraErrorListener;
    public LiveCameraErrorCover(Context context, LiveCameraErrorListener listener) {
        super(context);
        this.liveCameraErrorListener=listener;
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // video render start
        if(eventCode==-99015){
            // Passing false tells the listener the stream is rendering again after an earlier true
            // from onErrorEvent.
            LLog.w("when player start render video stream");
            if(liveCameraErrorListener !=null){
                liveCameraErrorListener.onCameraError(false);
            }
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        if(liveCameraErrorListener !=null){
            liveCameraErrorListener.onCameraError(true);
        }
        // retry playback after a delay
        handler.removeMessages(403);
        // The pending retry was removed just before, so a burst of errors yields one retry 5000 ms
        // after the last error rather than one per error.
        handler.sendEmptyMessageDelayed(403, 5000);
    }

    private void handleRetry() {
        Bundle bundle = BundlePool.obtain();
        // This cover tracks no playback position, so every retry asks for position 0.
        bundle.putInt("int_data", 0);
        requestRetry(bundle);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_loading_cover, null);
    }

    @Override
    public int getCoverLevel() {
        return levelMedium(1);
    }

    public void setLiveCameraErrorListener(LiveCameraErrorListener liveCameraErrorListener) {
        this.liveCameraErrorListener = liveCameraErrorListener;
    }

    /**
     * Call when the cover is discarded; passing null removes every pending message, so no retry
     * fires afterwards.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

}
