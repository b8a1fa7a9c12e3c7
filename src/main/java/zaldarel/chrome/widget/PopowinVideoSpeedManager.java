package zaldarel.chrome.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.xx.browser.R;

import zaldarel.chrome.ijkplayer.control.MediaController;
import zaldarel.chrome.ijkplayer.control.RecordingCameraController;
import zaldarel.chrome.ijkplayer.cover.ControllerCover;

/**
 * Speed choice for players with a ControllerCover: a PopupWindow above the cover's speed button
 * lists 2x to 0.75x. Applying the rate (to the player, the recorded camera and the listener) is
 * PopowinVideo2SpeedManager's; this class adds the popup, the highlight and the button label.
 */
public class PopowinVideoSpeedManager extends PopowinVideo2SpeedManager {
    private static final int[] SPEED_IDS = {R.id.tv_pop_20, R.id.tv_pop_15, R.id.tv_pop_125, R.id.tv_pop_10, R.id.tv_pop_75};

    private final Context context;
    private final ControllerCover cover;
    private PopupWindow popupWindow;
    /** The option shown highlighted; 1x until the user picks another. */
    private int selectedId = R.id.tv_pop_10;

    public PopowinVideoSpeedManager(Context context, MediaController controller, ControllerCover cover) {
        this(context, controller, cover, null);
    }

    public PopowinVideoSpeedManager(Context context, MediaController controller, ControllerCover cover,
                                    RecordingCameraController recordingCameraController) {
        super(context, controller, cover, recordingCameraController);
        this.context = context;
        this.cover = cover;
    }

    /** Opens the list above the cover's speed button, or in the middle of the screen without one. */
    public PopupWindow createpopupView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow_speed, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        for (int id : SPEED_IDS) {
            TextView option = view.findViewById(id);
            option.setTextColor(context.getResources().getColor(id == selectedId ? R.color.textColot_student : R.color.Color_fff));
            option.setOnClickListener(this);
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        View anchor = cover == null ? null : cover.getmSpeed();
        if (anchor != null && anchor.isShown()) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0] + anchor.getWidth() / 2 - view.getMeasuredWidth() / 2,
                    location[1] - view.getMeasuredHeight());
        } else {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        selectedId = v.getId();
        View speedButton = cover == null ? null : cover.getmSpeed();
        if (speedButton instanceof TextView && v instanceof TextView) {
            ((TextView) speedButton).setText(((TextView) v).getText());
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /** The rate an option of the list stands for. */
    protected static float rateOf(int viewId) {
        switch (viewId) {
            case R.id.tv_pop_20:
                return 2f;
            case R.id.tv_pop_15:
                return 1.5f;
            case R.id.tv_pop_125:
                return 1.25f;
            case R.id.tv_pop_75:
                return 0.75f;
            default:
                return 1f;
        }
    }
}
