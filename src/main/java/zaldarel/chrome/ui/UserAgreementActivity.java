/*
 * Shows the user agreement layout under a title bar whose left button closes the screen; the title
 * and right clicks do nothing.
 */
package zaldarel.chrome.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.xx.browser.R;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

public class UserAgreementActivity extends AppCompatActivity {
    private TitleBar tb_title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after setContentView because findViewById searches the inflated layout.
        setContentView(R.layout.activity_user_agreement);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        tb_title_bar = findViewById(R.id.tb_title_bar);
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
    }

    /**
     * Only the left button acts, finishing the activity.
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
