/*
 * Calls AppTools' routing methods from a plain Activity and reads the Intent that was started,
 * checking its target screen and the "cwid" extra from the shared bundle. The flag decides whether
 * the caller finishes.
 */
package zaldarel.chrome.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zaldarel.chrome.ui.H5AnswerActivity;
import zaldarel.chrome.ui.NewDocCourse2Activity;

/** AppTools' routing starts the named screen with the bundle, finishing the caller on request. */
@RunWith(RobolectricTestRunner.class)
public class AppToolsTest {

    private Activity caller;
    private Bundle bundle;

    @Before
    public void setUp() {
        // A bare Activity is enough as caller; only its started Intents and finishing state are
        // checked.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        bundle = new Bundle();
        // assertStarted checks this "42" on every started Intent to show that the bundle was
        // passed on.
        bundle.putString("cwid", "42");
    }

    @Test
    public void startsTheScreenAndKeepsTheCaller() {
        AppTools.startForwardActivity(caller, H5AnswerActivity.class, bundle, false);
        assertStarted(H5AnswerActivity.class);
        assertFalse(caller.isFinishing());
    }

    @Test
    public void startsTheScreenAndFinishesTheCaller() {
        AppTools.startForwardActivity(caller, H5AnswerActivity.class, bundle, true);
        assertStarted(H5AnswerActivity.class);
        assertTrue(caller.isFinishing());
    }

    @Test
    public void goToWdkOpensTheDocumentScreen() {
        // GoToWdk takes no target class; the screen it starts is the document screen.
        AppTools.GoToWdk(caller, bundle, false);
        assertStarted(NewDocCourse2Activity.class);
    }

    private void assertStarted(Class<?> screen) {
        // Takes the first queued Intent, so each test checks the one start made by its routing
        // call.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("cwid"));
    }
}
