/*
 * Saves and reads a boolean and a string through SharePres and checks that a key with no stored
 * value gives back the default passed in.
 */
package zaldarel.chrome.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zaldarel.chrome.constant.AppConstant;

/** SharePres keeps values across calls and falls back to the caller's default. */
@RunWith(RobolectricTestRunner.class)
public class SharePresTest {

    /**
     * Robolectric gives each test a fresh application, so nothing saved in one test shows up in
     * another.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void returnsTheStoredValue() {
        SharePres.saveData(context, AppConstant.AUTOPLAY, true);
        SharePres.saveData(context, AppConstant.TOKEN, "t-1");
        assertEquals(true, SharePres.getData(context, AppConstant.AUTOPLAY, false));
        assertEquals("t-1", SharePres.getData(context, AppConstant.TOKEN, ""));
    }

    @Test
    public void returnsTheDefaultForAMissingKey() {
        // Nothing is saved in this test, so both reads must fall back to their defaults.
        assertEquals(false, SharePres.getData(context, AppConstant.AUTOPLAY, false));
        assertEquals("", SharePres.getData(context, AppConstant.TOKEN, ""));
    }
}
