/*
 * waitFor idles Robolectric's main looper and then polls a condition, sleeping 20 ms between
 * rounds so other threads can post work. It fails with the awaited thing's name after ten seconds.
 */
package zaldarel.chrome;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the paused main looper until a condition holds: network replies arrive from other threads. */
public final class Loopers {

    private Loopers() {
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Queued work is run before the condition is checked, so even a condition that is
            // already true drains the queue once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The short sleep gives threads outside the looper time to post their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
