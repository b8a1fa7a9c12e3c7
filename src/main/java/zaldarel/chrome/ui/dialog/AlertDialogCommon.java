package zaldarel.chrome.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.xx.browser.R;

/**
 * Dialog showing a given layout, e.g. the document screen's "more" menu. The owner finds its views
 * through getView and may place the window; the window starts as wide as the layout measures, so
 * its width is known before it is shown.
 */
public class AlertDialogCommon extends Dialog {
    private final View view;

    public AlertDialogCommon(Activity activity, int layoutResId) {
        super(activity, R.style.Dialog);
        view = LayoutInflater.from(activity).inflate(layoutResId, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = view.getMeasuredWidth();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public View getView() {
        return view;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
