package zaldarel.chrome.widget.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.xx.browser.R;

import zaldarel.chrome.widget.AnimatedExpandableListView;

/**
 * Bottom sheet with the course's play list; the owner fills the list it gets from
 * getLv_course_list.
 */
public class PopupPlayList {
    private final PopupWindow popupWindow;
    private final AnimatedExpandableListView lv_course_list;

    /** The sheet leaves the top 1/divisor of the screen free, e.g. 4 covers three quarters. */
    public PopupPlayList(Activity activity, int divisor) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_play_list, null);
        lv_course_list = view.findViewById(R.id.lv_course_list);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                screenHeight - screenHeight / Math.max(1, divisor), true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
    }

    public AnimatedExpandableListView getLv_course_list() {
        return lv_course_list;
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
