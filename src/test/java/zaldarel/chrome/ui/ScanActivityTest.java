package zaldarel.chrome.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.xx.browser.R;

import zaldarel.chrome.Loopers;
import zaldarel.chrome.event.OnScanEvent;

/** The scan screen hands the text of the QR code it reads to its caller and closes. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void scannedCodeIsPostedAndTheScreenCloses() throws Exception {
        ScanActivity screen = Robolectric.buildActivity(ScanActivity.class).setup().get();
        String text = "http://127.0.0.1/course?courseWareId=101";

        // The scanner view decodes what its camera sees; the stand-in camera is given this picture.
        ZXingView scanner = screen.findViewById(R.id.zxingview);
        scanner.decodeQRCode(qrCode(text));

        Loopers.waitFor("the screen to close", screen::isFinishing);
        assertEquals(text, EventBus.getDefault().getStickyEvent(OnScanEvent.class).getResult());
    }

    private static Bitmap qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
