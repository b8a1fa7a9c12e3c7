package zaldarel.chrome.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.xx.browser.R;

/**
 * Centred message dialog with one or two buttons, set up in a chain:
 * {@code new ConfirmAlertDialog(ctx).builder().setMsg(..).setPositiveButton(..).show()}.
 * A button only appears once its setter has run; either button closes the dialog after its
 * listener.
 */
public class ConfirmAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView tvMsg;
    private TextView btnNeg;
    private TextView btnPos;

    public ConfirmAlertDialog(Context context) {
        this.context = context;
    }

    public ConfirmAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_confirm_alert_dialog, null);
        tvMsg = view.findViewById(R.id.tv_alert_msg);
        btnNeg = view.findViewById(R.id.btn_alert_neg);
        btnPos = view.findViewById(R.id.btn_alert_pos);
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(view);
        return this;
    }

    public ConfirmAlertDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public ConfirmAlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** Draws the positive button in the app's blue. */
    public ConfirmAlertDialog setPositiveTextColor() {
        btnPos.setTextColor(context.getResources().getColor(R.color.mystyle_blue));
        return this;
    }

    /** Draws the positive button in red, for actions that cannot be undone. */
    public ConfirmAlertDialog setPositiveTextRedColor() {
        btnPos.setTextColor(context.getResources().getColor(R.color.textColot_teacher));
        return this;
    }

    public ConfirmAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        bindButton(btnPos, text, listener);
        return this;
    }

    public ConfirmAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        bindButton(btnNeg, text, listener);
        return this;
    }

    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
