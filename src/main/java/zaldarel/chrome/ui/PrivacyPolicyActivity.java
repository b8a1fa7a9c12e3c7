/*
 * Shows the privacy policy layout and wires its title bar so that the left button closes the
 * screen.
 */
package zaldarel.chrome.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.xx.browser.R;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private TitleBar tb_title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        initView();
    }

    /**
     * Must run after setContentView, because the title bar is looked up in that layout.
     */
    private void initView() {

        tb_title_bar = findViewById(R.id.tb_title_bar);

        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

    }

    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            // Only the left button has an action, finishing this activity; title and right clicks
            // are ignored.
            PrivacyPolicyActivity.this.finish();

        }

        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onRightClick(View v) {

        }
    }
}
