/*
 * Runs a camera barcode scanner screen and hands the decoded text to the rest of the app. onCreate
 * inflates the layout, binds the title bar and registers this activity as the ZXingView delegate
 * so scan and camera callbacks come back here. onStart turns on the camera and recognition, and
 * onStop turns them off again, so scanning runs only while the screen is visible. On the first
 * successful decode the text goes out as a sticky OnScanEvent on the default EventBus, and the
 * screen closes.
 */
package zaldarel.chrome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.xx.browser.R;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import org.greenrobot.eventbus.EventBus;

import zaldarel.chrome.event.OnScanEvent;
import zaldarel.chrome.utils.LLog;

public class ScanActivity extends AppCompatActivity implements QRCodeView.Delegate {

    /**
     * Tag passed to the Android Log calls below.
     */
    private final static String TAG = "ScanActivity";

    /**
     * Filled by ButterKnife.bind in onCreate and null until then.
     */
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;

    /**
     * Looked up in onCreate; every lifecycle callback after that uses it, so it must be set before
     * onStart.
     */
    private ZXingView mZXingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // Must run after setContentView, because bind looks up tb_title_bar in the inflated layout
        // and the next line uses it.
        ButterKnife.bind(this);
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        mZXingView = findViewById(R.id.zxingview);
        mZXingView.setDelegate(this);

        //切换为扫描二维码样式
        mZXingView.changeToScanQRCodeStyle();
        //识别全部码类型
        mZXingView.setType(BarcodeType.ALL, null);
    }

    @Override
    protected void onStart() {
        // Runs each time the screen comes back to the foreground, pairing with stopCamera in
        // onStop.
        super.onStart();
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.w(TAG, "result:" + result);
        setTitle("扫描结果为：" + result);
        LLog.w("扫描结果为：" + result);
        // The camera stops first so no further frames are decoded, then postSticky keeps the
        // result so a subscriber that registers after this screen closes still receives it.
        mZXingView.stopCamera();
        EventBus.getDefault().postSticky(new OnScanEvent(result));
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态
        String tipText = mZXingView.getScanBoxView().getTipText();
        // Suffix added to the existing tip text; the contains checks add it only once and remove
        // it only if present, e.g. tip "A" becomes "A" plus suffix when dark and is cut back to
        // "A" at the suffix's index when bright.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only logs the failure; the screen stays open with no preview.
        Log.e(TAG, "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        // Stops scanning whenever the screen is hidden; onStart restarts it.
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view before the activity is torn down.
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    /**
     * Only the left button acts, closing the scanner without posting any result.
     */
    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View view) {
            finish();
        }

        @Override
        public void onTitleClick(View view) {

        }

        @Override
        public void onRightClick(View view) {

        }
    }

}
