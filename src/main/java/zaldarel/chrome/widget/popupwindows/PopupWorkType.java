package zaldarel.chrome.widget.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.xx.browser.R;

/**
 * Bottom sheet for choosing a work's category; the owner fills the list it gets from
 * getExpandlist and closes the sheet on a choice.
 */
public class PopupWorkType {
    private final PopupWindow popupWindow;
    private final RecyclerView expandlist;

    /** The sheet leaves the top 1/divisor of the screen free, e.g. 4 covers three quarters. */
    public PopupWorkType(Activity activity, int divisor) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_work_type, null);
        expandlist = view.findViewById(R.id.expandlist);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                screenHeight - screenHeight / Math.max(1, divisor), true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
    }

    public RecyclerView getExpandlist() {
        return expandlist;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
