/*
 * Adds live-playback handling to the shared error cover. It tracks the playback position from
 * player events and resumes or retries from that position when handleStatus runs. onErrorEvent is
 * overridden to do only one thing: queue a retry on the main thread 5 seconds after the latest
 * error. The pending retry lives as a Handler message, so destroy must be called to cancel it.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kk.taurus.playerbase.event.BundlePool;

import org.chromium.chrome.browser.ChromeApplication;

import zaldarel.chrome.utils.LLog;

public class LiveErrorCover extends ErrorCover {

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 371) {
                handleRetry();
            }
        }
    };

    public LiveErrorCover(Context context) {
        super(context);
    }

    @Override
    protected void handleStatus() {
        Bundle bundle = BundlePool.obtain();
        // The position is captured now, so both branches continue from the last value recorded by
        // onPlayerEvent; any other mStatus sends nothing.
        bundle.putInt("int_data", mCurrPosition);
        switch (mStatus) {
            case 1:
                // Status 1 also sets the application-wide ignoreMobile flag before resuming, so
                // the effect outlasts this cover.
                ChromeApplication.ignoreMobile = true;
                setErrorState(false);
                requestResume(bundle);
                break;
            case 2:
                setErrorState(false);
                requestRetry(bundle);
                break;
        }
    }
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99019:
                // Stores the position from int_arg1 for later use; for example 42000 stored here
                // is sent as int_data 42000 by the next retry or resume.
                int position = bundle.getInt("int_arg1");
                this.mCurrPosition = position;
                break;
            case -99015:
                setErrorState(false);
                break;
            case -99001:
                // Resets the position, so a retry after this event asks for position 0.
                this.mCurrPosition = 0;
                break;
            default:
                break;
        }
    }
    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        LLog.w("on error event.");
        boolean errorShown = mErrorShow;
        // retry playback after a delay
        handler.removeMessages(371);
        // The preceding removeMessages keeps only one retry pending, scheduled 5000 ms after the
        // most recent error.
        handler.sendEmptyMessageDelayed(371, 5000);
    }
    private void handleRetry() {
        Bundle bundle = BundlePool.obtain();
        // Unlike the camera error cover, this retry carries the tracked position rather than 0.
        bundle.putInt("int_data", this.mCurrPosition);
        requestRetry(bundle);
    }

    public void destroy() {
        // Clears the delayed retry so the Handler cannot call requestRetry after the cover is
        // discarded.
        handler.removeCallbacksAndMessages(null);
    }

}
