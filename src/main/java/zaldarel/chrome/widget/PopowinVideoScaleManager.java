/*
 * Shows a two-choice aspect-ratio popup centred above an anchor view: fill (MATCH_PARENT) through
 * tv_pop_one and fit (FIT_PARENT) through tv_pop_scale. Each time createpopupView runs it builds a
 * new window, highlights the option stored in mCurrentAspectRatio, and wires both options to
 * onClick. onClick records the choice, applies it to liveController, which only the two-argument
 * constructor sets, and dismisses the window. The choice is kept only in this instance and is not
 * read back from the player.
 */
package zaldarel.chrome.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.xx.browser.R;

import com.kk.taurus.playerbase.render.AspectRatio;

import zaldarel.chrome.ijkplayer.control.LiveController;
import zaldarel.chrome.utils.LLog;

public class PopowinVideoScaleManager implements View.OnClickListener {
    private PopupWindow popupWindow;
    private LiveController liveController;
    private final Context context;
    /**
     * Starts as MATCH_PARENT, so the fill option is highlighted until the user chooses fit.
     */
    private AspectRatio mCurrentAspectRatio = AspectRatio.AspectRatio_MATCH_PARENT;

    public PopowinVideoScaleManager(Context context) {
        this.context = context;
    }

    public PopowinVideoScaleManager(LiveController liveController, Context context) {
        this.liveController = liveController;
        this.context = context;
    }

    /**
     * 创建一个popuWindowView
     */
    public PopupWindow createpopupView(Activity activity, View anchor) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow_scale, null);
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //控制个数所在屏幕位置
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();

        // 显示PopupWindow
        // 获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup is centred on the anchor with its bottom at the anchor's top. Example: anchor
        // at x=300, width 200, popup width 120 gives x = 300 + 100 - 60 = 340.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - (width / 2), location[1] - height);

        LLog.w(" ------createpopupView------ ");
        TextView tvOne = popupView.findViewById(R.id.tv_pop_one);
        TextView tv_pop_scale = popupView.findViewById(R.id.tv_pop_scale);
        // Any ratio other than MATCH_PARENT highlights the fit option.
        if (mCurrentAspectRatio == AspectRatio.AspectRatio_MATCH_PARENT) {
            tvOne.setTextColor(context.getResources().getColor(R.color.textColot_student));
            tv_pop_scale.setTextColor(context.getResources().getColor(R.color.Color_fff));
        } else {
            tvOne.setTextColor(context.getResources().getColor(R.color.Color_fff));
            tv_pop_scale.setTextColor(context.getResources().getColor(R.color.textColot_student));
        }
        tvOne.setOnClickListener(this);
        tv_pop_scale.setOnClickListener(this);

        return popupWindow;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_one:
                mCurrentAspectRatio = AspectRatio.AspectRatio_MATCH_PARENT;
                liveController.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
                // Dismisses right after applying, so the highlight is refreshed only when
                // createpopupView builds the next popup.
                popupWindow.dismiss();
                break;

            case R.id.tv_pop_scale:
                mCurrentAspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
                liveController.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
                popupWindow.dismiss();
                break;

        }
    }
}
