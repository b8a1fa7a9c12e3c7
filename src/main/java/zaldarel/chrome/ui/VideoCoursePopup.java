/*
 * Provides the shared window for the course-screen popups. Each subclass passes a layout that must
 * contain a view with the id R.id.close. The constructor builds a full-size PopupWindow and wires
 * the close arrow to onClose, which subclasses may override. showAtLocation places the window
 * below the given view and dims the activity window, and the dismiss listener removes the dim
 * however the popup closes.
 */
package zaldarel.chrome.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.xx.browser.R;

/**
 * The frame the course screens' exam, question, answer and note popups share: a full-screen
 * window that dims the screen while shown and whose close arrow (R.id.close) calls onClose().
 */
abstract class VideoCoursePopup {

    protected final PopupWindow popupWindow;
    /**
     * The context is cast to Activity, so constructing a popup with any other Context throws
     * ClassCastException.
     */
    protected final Activity mContext;
    protected final View popupView;

    VideoCoursePopup(Context context, int layoutId) {
        this.mContext = (Activity) context;
        // The layout is inflated with no parent, so its root's layout params are not applied and
        // the window size comes from the PopupWindow.
        popupView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // This covers the arrow, outside taps and ClosePopup alike, since each of them ends in
        // dismiss.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });
    }

    /**
     * A subclass can override this to close something inside the popup before the window itself.
     */
    protected void onClose() {
        popupWindow.dismiss();
    }

    /**
     * On API 24 and later, x, y and gravity are ignored. For example, with a 1920 px screen and a
     * view whose visible bottom is at 600 px, the height becomes 1320 and the window is pinned to
     * the bottom edge.
     */
    public void showAtLocation(View view, int gravity, int x, int y) {
        popupWindow.setAnimationStyle(R.style.TopFunctionPopAnim);
        // Below API 24, the window drops down under the view at the given offsets and keeps its
        // MATCH_PARENT height.
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(view, x, y);
        } else {
            // Covers the screen below the given view.
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            popupWindow.setHeight(view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        // The whole activity window is dimmed to half alpha after showing; the dismiss listener
        // sets it back to 1.
        setBackgroundAlpha(0.5f);
    }

    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Applies to the next show. On API 24 and later, showAtLocation replaces it with the computed
     * height.
     */
    public void setPopupWindowHeight(int height) {
        popupWindow.setHeight(height);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void ClosePopup() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}
