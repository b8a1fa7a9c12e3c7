/*
 * Inflates the activity_agreement layout when the activity is created, then calls initview for any
 * further view setup.
 */
package zaldarel.chrome.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.xx.browser.R;

public class AgreementActivity  extends AppCompatActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initview();
    }

    private void initview() {
    }
}
