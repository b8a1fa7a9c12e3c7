/*
 * Checks that the Robolectric application is ChromeApplication and that getInstance returns it. It
 * also checks that danmu settings pass both ways between the application and PopupDanmuSetting.
 * One test writes settings through the application's setters and reads them back from the shared
 * preferences and from a popup built afterwards. The other test edits the popup's seek bars,
 * position and colour list, then expects the application to hold the new values once the popup is
 * dismissed.
 */
package org.chromium.chrome.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.xx.browser.R;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.ui.PopupDanmuSetting;

/** The application object and the danmu settings it keeps (edited by PopupDanmuSetting). */
@RunWith(RobolectricTestRunner.class)
public class ChromeApplicationTest {

    @Test
    public void applicationStarts() {
        // Robolectric creates the application class named in the manifest, so this fails if the
        // manifest names a different class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChromeApplication);
        assertSame(RuntimeEnvironment.getApplication(), ChromeApplication.getInstance());
    }

    @Test
    public void settingsSetThroughTheAppAreStoredAndReadByTheSettingsPopup() {
        ChromeApplication app = ChromeApplication.getInstance();
        // The values 3 and 2 are the ones the popup's getters must report in the assertions below.
        app.setDanmu_textsizenum(3);
        app.setDanmu_position(2);

        // Kept in the preferences file, so a restarted application reads them again.
        assertEquals(3, app.getSharedPreferences("share_data", Context.MODE_PRIVATE)
                .getInt(AppConstant.DANMU_TEXTSIZENUM, 0));

        // The popup is built after the setters have run, so its getters must reflect the values
        // already stored.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PopupDanmuSetting setting = new PopupDanmuSetting(activity);
        assertEquals(3, setting.getTextsizenum());
        assertEquals(2, setting.getDanmuposition());
    }

    @Test
    public void dismissingThePopupSavesTheEditedSettings() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PopupDanmuSetting setting = new PopupDanmuSetting(activity);
        // The popup under test is reached through the shadow application's latest PopupWindow,
        // because the assertions need its content view.
        setting.show(activity.getWindow().getDecorView());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = popup.getContentView();

        ((SeekBar) view.findViewById(R.id.seekBar_aphla)).setProgress(40);
        ((SeekBar) view.findViewById(R.id.seekbar_textsize)).setProgress(90);
        view.findViewById(R.id.ll_position_bottom).performClick();
        RecyclerView colours = view.findViewById(R.id.recyc_textcolor);
        // A RecyclerView creates its child rows only during measure and layout, so without these
        // two steps getChildAt(2) would return null.
        colours.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 800, 400);
        // The third colour row is expected to store "FF0000" below.
        colours.getChildAt(2).performClick();
        // The values are checked only after dismiss, which is when the test expects the popup to
        // write them.
        popup.dismiss();

        ChromeApplication app = ChromeApplication.getInstance();
        assertEquals(40, app.getDanmu_alphanum());
        // The text-size seek bar set to 90 is expected to come out as 1, and the bottom position
        // as 3, so the stored values are not the raw progress numbers.
        assertEquals(1, app.getDanmu_textsizenum());
        assertEquals(3, app.getDanmu_position());
        assertEquals("FF0000", app.getDanmu_textcolornum());
    }
}
