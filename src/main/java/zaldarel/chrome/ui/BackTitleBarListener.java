package zaldarel.chrome.ui;

import android.app.Activity;
import android.view.View;

import com.hjq.bar.OnTitleBarListener;

/**
 * A title bar whose left (back) button closes the screen; its title and right button do nothing.
 */
class BackTitleBarListener implements OnTitleBarListener {
    private final Activity activity;

    BackTitleBarListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        activity.finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }
}
