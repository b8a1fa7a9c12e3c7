package zaldarel.chrome.widget.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.xx.browser.R;

/**
 * Share / collect menu of the audio and video course screens. The owner wires the two rows
 * through the getters; the menu drops down under the button that opens it.
 */
public class PopupAudioTopFunction {
    private final PopupWindow popupWindow;
    private final View contentView;
    private final LinearLayout ll_share;
    private final LinearLayout ll_collection;
    private final ImageView iv_collection;
    private final int gapPx;

    /** gapDp: the space in dp between the opening button and the menu. */
    public PopupAudioTopFunction(Activity activity, int gapDp) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_audio_top_function, null);
        ll_share = contentView.findViewById(R.id.ll_share);
        ll_collection = contentView.findViewById(R.id.ll_collection);
        iv_collection = contentView.findViewById(R.id.iv_collection);
        gapPx = (int) (gapDp * activity.getResources().getDisplayMetrics().density);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.TopFunctionPopAnim);
    }

    /** Shows the menu below anchor, its right edge on the anchor's right edge. */
    public void PopupAudioTopFunction(View anchor) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.showAsDropDown(anchor, anchor.getWidth() - contentView.getMeasuredWidth(), gapPx);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public LinearLayout getLl_share() {
        return ll_share;
    }

    public LinearLayout getLl_collection() {
        return ll_collection;
    }

    public ImageView getIv_collection() {
        return iv_collection;
    }
}
