/*
 * Builds ConfirmAlertDialog through its builder and clicks its buttons in the newest shown dialog.
 * The tests check that each click runs its listener and dismisses the dialog, and that a button
 * never set stays hidden.
 */
package zaldarel.chrome.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.xx.browser.R;

/** ConfirmAlertDialog's buttons run their listeners and close it; an unset button is hidden. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmAlertDialogTest {

    @Test
    public void eachButtonReachesItsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicked = new ArrayList<>();
        // Each pass builds and shows a fresh dialog and clicks only one button, so the listeners
        // must fire in the order ok then no.
        for (int button : new int[] {R.id.btn_alert_pos, R.id.btn_alert_neg}) {
            new ConfirmAlertDialog(activity).builder()
                    .setMsg("sure?")
                    .setPositiveButton("ok", v -> clicked.add("ok"))
                    .setNegativeButton("no", v -> clicked.add("no"))
                    .show();
            // The dialog just shown is the newest one, so this must follow show().
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList("ok", "no"), clicked);
    }

    @Test
    public void onlyTheButtonsSetAreShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the positive button is set, and with a null listener.
        new ConfirmAlertDialog(activity).builder().setMsg("again").setPositiveButton("ok", null).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_alert_pos).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_alert_neg).getVisibility());
        // Even with a null listener, the click still has to close the dialog.
        dialog.findViewById(R.id.btn_alert_pos).performClick();
        assertFalse(dialog.isShowing());
    }
}
