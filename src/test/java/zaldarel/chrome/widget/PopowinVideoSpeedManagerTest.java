/*
 * Drives the speed popup from a JUnit test under Robolectric. A set-up activity hosts a
 * FrameLayout, and a VideoController is built on it and initialised. A PopowinVideoSpeedManager
 * made from that controller and its mControllerCover builds the popup, and the test clicks its 1.5
 * entry. Every rate the listener receives is collected in a list and checked against one expected
 * value.
 */
package zaldarel.chrome.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.xx.browser.R;

import zaldarel.chrome.ijkplayer.control.VideoController;

/** The speed popup of the video screens hands the chosen rate to the screen's SpeedRateListener. */
@RunWith(RobolectricTestRunner.class)
public class PopowinVideoSpeedManagerTest {

    @Test
    public void chosenRateReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        VideoController controller = new VideoController(container, activity);
        controller.init();
        List<Double> rates = new ArrayList<>();

        // As VideoCourseActivity's speed button does it.
        PopowinVideoSpeedManager manager = new PopowinVideoSpeedManager(activity, controller, controller.mControllerCover);
        PopupWindow popup = manager.createpopupView(activity);
        manager.SpeedRateListener(rates::add);
        popup.getContentView().findViewById(R.id.tv_pop_15).performClick();
        // Arrays.asList(1.5d) equals the list only if exactly one rate, 1.5, was delivered, so a
        // repeated or missing call also fails the test.
        assertEquals(Arrays.asList(1.5d), rates);
        assertFalse(popup.isShowing());
    }
}
