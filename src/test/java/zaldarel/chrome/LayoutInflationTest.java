/*
 * Inflates every layout resource in R.layout inside a plain AppCompatActivity. It gathers all
 * failures instead of stopping at the first one. rootCause reduces each failure to the thrown
 * exception plus the top of the deepest cause's stack trace, so one assertion message lists which
 * layouts break and why.
 */
package zaldarel.chrome;

import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.xx.browser.R;

/** Every layout of the app inflates in a screen themed like the app's (AppTheme). */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        int count = 0;
        // R.layout's public fields are the layout ids. They are static, which is why getInt takes
        // null.
        for (Field field : R.layout.class.getFields()) {
            count++;
            try {
                // Attached, so that <merge> layouts inflate too.
                inflater.inflate(field.getInt(null), new FrameLayout(activity), true);
            } catch (Throwable t) {
                failures.add(field.getName() + ": " + rootCause(t));
            }
        }
        // This guards against an empty R.layout letting the test pass with nothing checked.
        assertTrue("no layouts", count > 0);
        assertTrue(failures.size() + " of " + count + " layouts fail:\n" + String.join("\n", failures),
                failures.isEmpty());
    }

    private static String rootCause(Throwable t) {
        Throwable cause = t;
        // The loop also stops at a cause that points to itself, so it cannot loop forever.
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        StringWriter trace = new StringWriter();
        cause.printStackTrace(new PrintWriter(trace));
        String[] lines = trace.toString().split("\n");
        StringBuilder text = new StringBuilder(t.toString());
        // At most four lines are added: the cause's own message line and its first three frames.
        for (int i = 0; i < Math.min(4, lines.length); i++) {
            text.append("\n    ").append(lines[i].trim());
        }
        return text.toString();
    }
}
