package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;

/**
 * Gestures on the live player. A live stream cannot be sought, so only the tap that shows or
 * hides the controller counts, as in GestureCover.
 */
public class LiveGestureCover extends GestureCover {

    public LiveGestureCover(Context context) {
        super(context);
    }
}
