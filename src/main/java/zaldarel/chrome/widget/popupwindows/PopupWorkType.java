package zaldarel.chrome.widget.popupwindows;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import cn.xx.browser.R;

/**
 * Bottom sheet for choosing a work's category; the owner fills the list it gets from
 * getExpandlist and closes the sheet on a choice.
 */
public class PopupWorkType extends BottomSheetPopup {
    private final RecyclerView expandlist;

    /** The sheet leaves the top 1/divisor of the screen free, e.g. 4 covers three quarters. */
    public PopupWorkType(Activity activity, int divisor) {
        super(activity, R.layout.popup_work_type, divisor);
        expandlist = contentView.findViewById(R.id.expandlist);
    }

    public RecyclerView getExpandlist() {
        return expandlist;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
