/*
 * Shows five speed choices in a bottom sheet and reports a tap to the listener as one of five
 * callbacks carrying the matching speed. The index of the last choice is kept in selected, and
 * show recolours the options from it each time the sheet opens.
 */
package zaldarel.chrome.widget.popupwindows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.xx.browser.R;

/**
 * Bottom sheet of the audio course's play speeds: 0.75x, 1x, 1.25x, 1.5x and 2x, reported to
 * onMyClick1 … onMyClick5 in that order. The current speed is highlighted.
 */
public class PopupMediaSpeed implements View.OnClickListener {
    /**
     * Parallel to SPEEDS: a view's position in this array is its index into SPEEDS and its
     * callback number minus one.
     */
    private static final int[] OPTION_IDS = {R.id.tv_speed_075, R.id.tv_speed_10, R.id.tv_speed_125,
            R.id.tv_speed_15, R.id.tv_speed_20};
    private static final float[] SPEEDS = {0.75f, 1f, 1.25f, 1.5f, 2f};

    private final Activity activity;
    private final PopupWindow popupWindow;
    private final TextView[] options = new TextView[OPTION_IDS.length];
    private OnMyClickListener onMyClickListener;
    /**
     * Starts at 1, so 1x is highlighted until a choice is made.
     */
    private int selected = 1;

    public PopupMediaSpeed(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_media_speed, null);
        for (int i = 0; i < OPTION_IDS.length; i++) {
            options[i] = view.findViewById(OPTION_IDS[i]);
            options[i].setOnClickListener(this);
        }
        // Cancel goes to the same onClick, which closes the sheet; its id matches no option, so
        // neither selected nor the listener is touched.
        view.findViewById(R.id.tv_speed_cancel).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
    }

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    public void show(View parent) {
        for (int i = 0; i < options.length; i++) {
            options[i].setTextColor(activity.getResources().getColor(i == selected ? R.color.mystyle_blue : R.color.textColor_333));
        }
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, for every click, cancel included.
        popupWindow.dismiss();
        for (int i = 0; i < OPTION_IDS.length; i++) {
            if (v.getId() == OPTION_IDS[i]) {
                // selected is updated even with no listener, so the next show highlights this
                // choice.
                selected = i;
                if (onMyClickListener != null) {
                    notifyChoice(i);
                }
            }
        }
    }

    private void notifyChoice(int index) {
        float speed = SPEEDS[index];
        // Index 2, for example, sends 1.25f to onMyClick3; default takes index 4, the last of the
        // five options.
        switch (index) {
            case 0:
                onMyClickListener.onMyClick1(speed);
                break;
            case 1:
                onMyClickListener.onMyClick2(speed);
                break;
            case 2:
                onMyClickListener.onMyClick3(speed);
                break;
            case 3:
                onMyClickListener.onMyClick4(speed);
                break;
            default:
                onMyClickListener.onMyClick5(speed);
                break;
        }
    }

    public interface OnMyClickListener {
        void onMyClick1(float speed);

        void onMyClick2(float speed);

        void onMyClick3(float speed);

        void onMyClick4(float speed);

        void onMyClick5(float speed);
    }
}
