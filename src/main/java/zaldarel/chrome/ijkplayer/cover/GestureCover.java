package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

/**
 * Takes the taps on the player: a single tap asks the controller cover to show or hide its bars.
 */
public class GestureCover extends BaseCover implements OnTouchGestureListener {

    /** Receiver-event code the controller covers answer by toggling their bars. */
    public static final int EVENT_CODE_TOGGLE_CONTROLLER = -201;

    public GestureCover(Context context) {
        super(context);
    }

    /** An empty, transparent view: touches go through it to the player. */
    @Override
    public View onCreateCoverView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public int getCoverLevel() {
        return levelLow(0);
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        notifyReceiverEvent(EVENT_CODE_TOGGLE_CONTROLLER, null);
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onDown(MotionEvent event) {
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }

    @Override
    public void onEndGesture() {
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
