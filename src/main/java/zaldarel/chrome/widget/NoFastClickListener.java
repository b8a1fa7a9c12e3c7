/*
 * Passes a click on to onSingleClick only if more than the interval, 1000 ms by default, has
 * passed since the last click that was passed on.
 */
package zaldarel.chrome.widget;

import android.view.View;

public abstract class NoFastClickListener implements View.OnClickListener {

    private long mLastClickTime;
    private long timeInterval = 1000;

    public NoFastClickListener() {
    }

    public NoFastClickListener(long interval) {
        this.timeInterval = interval;
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > timeInterval) {
            // 单击的操作
            onSingleClick();
            // The time is set only for accepted clicks, so taps that are dropped do not push the
            // next allowed click later.
            mLastClickTime = nowTime;
        }
    }

    protected abstract void onSingleClick();
}
