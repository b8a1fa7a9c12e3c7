/*
 * Builds each agreement screen and searches the text of every TextView under its decor view for a
 * known phrase. For the privacy and user agreement screens, assertShowsAndCloses also clicks the
 * title bar's first child and expects the activity to finish.
 */
package zaldarel.chrome.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.bar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.xx.browser.R;

/** The agreement and privacy screens open, show their text, and close from the title bar's back. */
@RunWith(RobolectricTestRunner.class)
public class AgreementScreensTest {

    @Test
    public void agreementShowsItsText() {
        Activity screen = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        assertTrue(texts(screen.getWindow().getDecorView()).contains("you agree"));
    }

    @Test
    public void privacyPolicyShowsItsTextAndCloses() {
        assertShowsAndCloses(PrivacyPolicyActivity.class, "stores your sign-in token");
    }

    @Test
    public void userAgreementShowsItsTextAndCloses() {
        assertShowsAndCloses(UserAgreementActivity.class, "Do not share your account");
    }

    private static void assertShowsAndCloses(Class<? extends Activity> screenClass, String text) {
        Activity screen = Robolectric.buildActivity(screenClass).setup().get();
        assertTrue(texts(screen.getWindow().getDecorView()).contains(text));
        // The back control is taken to be the TitleBar's first child, so the test depends on that
        // child order.
        TitleBar bar = screen.findViewById(R.id.tb_title_bar);
        bar.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }

    /** All the texts the view shows, one after another. */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // TextView is checked first, so a TextView's own text is used and no further search
        // happens under it.
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            // The walk is depth first, so the texts come out in layout order, each ending with a
            // newline.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
