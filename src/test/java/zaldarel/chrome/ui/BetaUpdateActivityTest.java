package zaldarel.chrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.xx.browser.R;

/**
 * The update screen with Bugly not initialised (initialising it reaches Bugly's servers): it has
 * no upgrade info, keeps its own texts, and its close button cancels and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BetaUpdateActivityTest {

    @Test
    public void opensWithoutUpgradeInfoAndCloses() {
        BetaUpdateActivity screen = Robolectric.buildActivity(BetaUpdateActivity.class).setup().get();
        assertEquals("Update: ", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("Version: ", ((TextView) screen.findViewById(R.id.version)).getText().toString());

        screen.findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
    }
}
