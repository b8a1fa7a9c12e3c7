package org.chromium.chrome.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.xx.browser.R;
import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.ui.ScanActivity;

/**
 * The app's start in its host: opens ChromeTabbedActivity with a link to the course ware given as
 * -DcourseWareId (default 106), against the server stand-in, and prints the screen that opened and
 * the texts it shows. Run: mvn test -Dtest=AppStart -DcourseWareId=101
 * With -Dscan=true the launcher opens without a link, as from the app icon, and its scanner is
 * handed a QR picture of the link (the camera is a stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Rule
    public CourseServerRule rule = new CourseServerRule();

    @Test
    public void start() throws Exception {
        String id = System.getProperty("courseWareId", "106");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + rule.server.baseUrl().substring(7)
                + "/course?domain=a1.portal.example&courseId=10&courseWareId=" + id + "&token=student-1001"));
        Activity launcher;
        if (Boolean.getBoolean("scan")) {
            launcher = scan(qrCode(link.getDataString()));
            System.out.println("== scanned " + link.getDataString());
        } else {
            launcher = Robolectric.buildActivity(ChromeTabbedActivity.class, link).setup().get();
        }
        Intent[] next = new Intent[1];
        Loopers.waitFor("the course screen", () -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);

        // The host's MediaPlayer plays a source once it is told its length: the course file gets 90 s.
        CourseWareInfoEntity ware = (CourseWareInfoEntity) next[0].getSerializableExtra("courseDetailEntity");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConstant.BASE_URL + ware.getData().getDownloadUrl()),
                new ShadowMediaPlayer.MediaInfo(90000, 0));
        Class<? extends Activity> screen = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next[0]).setup().get();
        for (int i = 0; i < 20; i++) {
            Loopers.waitFor("the screen", () -> true);
            Thread.sleep(50);
        }
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== course ware " + id + " opened " + screen.getSimpleName());
        System.out.println("== it shows: " + texts);
    }

    /** Starts the launcher with no link and hands the scanner it opens a picture. */
    static ChromeTabbedActivity scan(Bitmap picture) {
        ChromeTabbedActivity launcher = Robolectric.buildActivity(ChromeTabbedActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        Intent scan = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        // The camera is a stand-in: the scanner view is handed the picture it would see.
        ((ZXingView) scanner.findViewById(R.id.zxingview)).decodeQRCode(picture);
        Loopers.waitFor("the scanner to close", scanner::isFinishing);
        return launcher;
    }

    /** A QR code picture of the text, as the scanner's camera would see it. */
    static Bitmap qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
