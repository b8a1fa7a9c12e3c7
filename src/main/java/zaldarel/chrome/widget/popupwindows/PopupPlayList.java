package zaldarel.chrome.widget.popupwindows;

import android.app.Activity;

import cn.xx.browser.R;

import zaldarel.chrome.widget.AnimatedExpandableListView;

/**
 * Bottom sheet with the course's play list; the owner fills the list it gets from
 * getLv_course_list.
 */
public class PopupPlayList extends BottomSheetPopup {
    private final AnimatedExpandableListView lv_course_list;

    /** The sheet leaves the top 1/divisor of the screen free, e.g. 4 covers three quarters. */
    public PopupPlayList(Activity activity, int divisor) {
        super(activity, R.layout.popup_play_list, divisor);
        lv_course_list = contentView.findViewById(R.id.lv_course_list);
    }

    public AnimatedExpandableListView getLv_course_list() {
        return lv_course_list;
    }
}
