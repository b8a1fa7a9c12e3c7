package zaldarel.chrome.widget;

import android.content.Context;
import android.view.View;

import zaldarel.chrome.ijkplayer.control.LiveCameraController;
import zaldarel.chrome.ijkplayer.control.MediaController;
import zaldarel.chrome.ijkplayer.cover.ControllerCover;

/**
 * The speed popup of the live replay (Live2CourseActivity), whose recorded camera runs in a
 * LiveCameraController: it is kept at the same rate as the main player.
 */
public class PopowinVideoSpeedManager2 extends PopowinVideoSpeedManager {
    private final LiveCameraController cameraController;

    public PopowinVideoSpeedManager2(Context context, MediaController controller, ControllerCover cover,
                                     LiveCameraController cameraController) {
        super(context, controller, cover);
        this.cameraController = cameraController;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (cameraController != null && cameraController.mAssist != null) {
            cameraController.mAssist.setSpeed(rateOf(v.getId()));
        }
    }
}
