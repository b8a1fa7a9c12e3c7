package zaldarel.chrome.widget.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.xx.browser.R;

/**
 * A focusable bottom sheet of the given layout, closed by a touch outside it.
 */
abstract class BottomSheetPopup {
    protected final PopupWindow popupWindow;
    protected final View contentView;

    /** The sheet leaves the top 1/divisor of the screen free, e.g. 4 covers three quarters. */
    BottomSheetPopup(Activity activity, int layoutId, int divisor) {
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                screenHeight - screenHeight / Math.max(1, divisor), true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
