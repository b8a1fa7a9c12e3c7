/*
 * Offers four aspect ratios as radio buttons and stores the choice under the "liveScale"
 * preference key, so the checked button is restored the next time the popup is built. The codes
 * are "0" for fit, "1" for match parent, "2" for 16:9 and "3" for 4:3. Building and showing are
 * separate steps: createpopupView inflates, measures, wires and checks the stored option, and show
 * places the window above an anchor. show reads consumView's measured size and popupWindow, so
 * createpopupView must be called first. onClick applies the ratio to the MediaController, which
 * only the two-argument constructor sets, dismisses the window, and saves the code.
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
import android.widget.RadioButton;

import cn.xx.browser.R;

import com.kk.taurus.playerbase.render.AspectRatio;

import zaldarel.chrome.ijkplayer.control.MediaController;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.SharePreUtil;

/**
 * 视频尺寸控制
 */
public class PopowinVideoScaleManager2 implements View.OnClickListener {
    private PopupWindow popupWindow;
    private MediaController liveController;
    private final Context context;
    private AspectRatio mCurrentAspectRatio = AspectRatio.AspectRatio_MATCH_PARENT;
    /**
     * Kept as a field so that show can read the size measured during creation.
     */
    private View consumView;

    public PopowinVideoScaleManager2(Context context) {
        this.context = context;
    }

    public PopowinVideoScaleManager2(MediaController liveController, Context context) {
        this.liveController = liveController;
        this.context = context;
    }

    /**
     * 创建一个popuWindowView
     */
    public PopupWindow createpopupView(Activity activity) {
        consumView = LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow_scale, null);
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(consumView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //控制个数所在屏幕位置
        consumView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        LLog.w(" ------createpopupView------ ");
        RadioButton scaleButton = consumView.findViewById(R.id.tv_pop_scale);
        RadioButton tvOne = consumView.findViewById(R.id.tv_pop_one);
        RadioButton two = consumView.findViewById(R.id.tv_pop_two);
        RadioButton three = consumView.findViewById(R.id.tv_pop_three);
        scaleButton.setOnClickListener(this);
        tvOne.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);

        // A stored value other than "0"–"3" leaves no button checked.
        switch (SharePreUtil.getStringData(context, "liveScale")) {
            case "0":
                scaleButton.setChecked(true);
                break;
            case "1":
                tvOne.setChecked(true);
                break;
            case "2":
                two.setChecked(true);
                break;
            case "3":
                three.setChecked(true);
                break;
        }
        return popupWindow;
    }

    /**
     * 在anchor上方显示
     */
    public void show(View anchor) {
        int width = consumView.getMeasuredWidth();
        int height = consumView.getMeasuredHeight();
        // 显示PopupWindow
        // 获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup's left edge is 1.8 anchor widths left of the anchor, and its bottom is at the
        // anchor's top. Example: anchor at x=900, width 100 gives x = 900 - 180 = 720. The popup's
        // own width plays no part.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - anchor.getWidth()*9/5, location[1] - height);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_one:
                mCurrentAspectRatio = AspectRatio.AspectRatio_MATCH_PARENT;
                liveController.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
                // The window is dismissed before the preference is saved. Both happen on every
                // branch, so the order has no effect on the stored code.
                popupWindow.dismiss();
                //scale 1
                SharePreUtil.saveData(context, "liveScale", "1");
                break;
            case R.id.tv_pop_two:
                mCurrentAspectRatio = AspectRatio.AspectRatio_16_9;
                liveController.setAspectRatio(AspectRatio.AspectRatio_16_9);
                popupWindow.dismiss();
                //scale 2
                SharePreUtil.saveData(context, "liveScale", "2");
                break;
            case R.id.tv_pop_three:
                mCurrentAspectRatio = AspectRatio.AspectRatio_4_3;
                liveController.setAspectRatio(AspectRatio.AspectRatio_4_3);
                popupWindow.dismiss();
                //scale 3
                SharePreUtil.saveData(context, "liveScale", "3");
                break;
            case R.id.tv_pop_scale:
                mCurrentAspectRatio = AspectRatio.AspectRatio_FIT_PARENT;
                liveController.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
                popupWindow.dismiss();
                //scale 0
                SharePreUtil.saveData(context, "liveScale", "0");
                break;

        }
    }
}
