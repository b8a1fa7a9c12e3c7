package zaldarel.chrome.ijkplayer.cover;

import android.content.Context;
import android.view.View;

/**
 * Controller for an audio source: ControllerCover's bars (its layout and binding) without the
 * video-only controls (full screen, speed, casting).
 */
public class Mp3ControllerCover extends ControllerCover {

    public Mp3ControllerCover(Context context) {
        super(context);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        mSwitchScreen.setVisibility(View.GONE);
        mSpeed.setVisibility(View.GONE);
    }

    /** There is no full-screen picture for audio. */
    @Override
    public void setScreenSwitchEnable(boolean enable) {
        mSwitchScreen.setVisibility(View.GONE);
    }

    /** For audio embedded in a screen that has its own back button. */
    public void hiddenBack() {
        mBackIcon.setVisibility(View.GONE);
    }
}
