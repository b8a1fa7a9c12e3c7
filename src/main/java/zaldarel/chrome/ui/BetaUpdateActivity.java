/*
 * Shows the pending Bugly upgrade in a title-less window: the version and title labels keep their
 * layout text as a prefix and get the upgrade's values appended, and the feature text fills the
 * body. The start button begins the download through Beta and closes the window only for one
 * status value. The cancel button aborts the download, stops AppUpdateService and closes.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xx.browser.R;

import com.tencent.bugly.beta.Beta;

import zaldarel.chrome.service.AppUpdateService;
import zaldarel.chrome.utils.LLog;

/**
 * 弹出更新框
 */
public class BetaUpdateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_beta_update);

        TextView title = getView(R.id.title);
        TextView version = getView(R.id.version);
        TextView content = getView(R.id.content);
        ImageView cancel = getView(R.id.cancel);
        Button start = getView(R.id.start);
        // Any exception while reading the upgrade info is only printed; labels set before the
        // failure keep their new text, and the rest keep their layout text.
        try {
            version.setText(version.getText().toString() + Beta.getUpgradeInfo().versionName);
            title.setText(title.getText().toString() + Beta.getUpgradeInfo().title);
            // Empty or null feature text is shown as an empty string.
            content.setText(TextUtils.isEmpty(Beta.getUpgradeInfo().newFeature) ? "" : Beta.getUpgradeInfo().newFeature);
        } catch (Exception e) {
            e.printStackTrace();
        }

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes only when the returned task reports status 2; otherwise it
                // stays open.
                if (Beta.startDownload().getStatus() == 2) {
                    finish();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any running download is cancelled, and the update service stopped, before closing.
                Beta.cancelDownload();
                stopService(new Intent(BetaUpdateActivity.this, AppUpdateService.class));
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LLog.w("onDestroy");
        super.onDestroy();

    }

    /**
     * Unchecked cast: a view of another type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    public <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }
}
