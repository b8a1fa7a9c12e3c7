/*
 * Sets the danmu colour, size and alpha on the ChromeApplication instance, feeds one danmu frame
 * to a BarrageView and checks that the created TextView took the text and the three settings.
 */
package zaldarel.chrome.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import org.chromium.chrome.browser.ChromeApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A danmu shown by BarrageView takes the viewer's settings kept in ChromeApplication. */
@RunWith(RobolectricTestRunner.class)
public class BarrageViewTest {

    @Test
    public void danmuTakesColourSizeAndAlphaFromTheSettings() {
        ChromeApplication app = ChromeApplication.getInstance();
        // A hex colour without a leading '#' is expected to show as pure red.
        app.setDanmu_textcolornum("FF0000");
        // Size setting 1 is expected to give 20sp text, checked below.
        app.setDanmu_textsizenum(1);
        // Alpha setting 40 is expected to become a view alpha of 0.4.
        app.setDanmu_alphanum(40);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BarrageView barrage = new BarrageView(activity, null);
        activity.setContentView(barrage);

        // The room's danmu frame: the text is the second element.
        barrage.startBarrageView(activity, "[\"f\",\"hello\"]");

        // The first child of the barrage is the TextView made for the danmu.
        TextView item = (TextView) barrage.getChildAt(0);
        assertEquals("hello", item.getText().toString());
        assertEquals(Color.RED, item.getCurrentTextColor());
        assertEquals(0.4f, item.getAlpha(), 0.001f);
        // 20sp is turned into pixels with the activity's display metrics, because getTextSize
        // reports pixels.
        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                activity.getResources().getDisplayMetrics());
        assertEquals(large, item.getTextSize(), 0.01f);
    }
}
