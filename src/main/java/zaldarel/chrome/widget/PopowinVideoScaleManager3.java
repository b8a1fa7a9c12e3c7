package zaldarel.chrome.widget;

import android.content.Context;

import zaldarel.chrome.ijkplayer.control.MediaController;

/**
 * Aspect-ratio popup of the live replay screen; it behaves as PopowinVideoScaleManager2 (fit,
 * fill, 16:9, 4:3, remembered under "liveScale").
 */
public class PopowinVideoScaleManager3 extends PopowinVideoScaleManager2 {

    public PopowinVideoScaleManager3(Context context) {
        super(context);
    }

    public PopowinVideoScaleManager3(MediaController liveController, Context context) {
        super(liveController, context);
    }
}
