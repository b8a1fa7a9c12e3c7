/*
 * Shows a dialog telling the user when a course ended, sized to full width, centered, and not
 * closed by a touch outside it. The constructor inflates the layout, binds its two text views
 * through ButterKnife and sets up the window; onCreate later installs that inflated view as the
 * content. Callers fill in the end time with setTime and may register a listener that runs after
 * the cancel view closes the dialog.
 */
package zaldarel.chrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

import io.reactivex.annotations.NonNull;

public class CourseEndDialog extends Dialog {
    Context context;
    @BindView(R.id.Tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.Tv_time)
    TextView mTvTime;
    private View customView;
    private View.OnClickListener mCancelClickListener;

    public CourseEndDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_course_end, null);
        setCanceledOnTouchOutside(false);
        // Binding has to run before setTime can be used, because mTvTime stays null until the
        // binding fills it from customView.
        ButterKnife.bind(this, customView);
        setView();
    }

    public void setCancelClickListener(View.OnClickListener mCancelClickListener) {
        this.mCancelClickListener = mCancelClickListener;
    }

    public void setTime(String time){
        // The given time is inserted at the %s slot of the fixed message, so "10:30" yields that
        // message with 10:30 in place of %s; a null time is printed as "null" by String.format.
        mTvTime.setText(String.format("本课程已于%s结束",time));
    }

    private void setView() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimBottomDialog);
        // Zeroing the decor padding lets the MATCH_PARENT width below reach the screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置居中
        lp.gravity = Gravity.CENTER;
        //将属性设置给窗口
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);
    }

    @OnClick(R.id.Tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Tv_cancel:
                // The dialog closes first, then the same view is passed to the optional listener;
                // with no listener set, the click only closes the dialog.
                dismiss();
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(view);
                }
                break;
            default:
                break;
        }
    }
}
