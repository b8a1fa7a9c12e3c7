package zaldarel.chrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.xx.browser.R;

/**
 * Asks whether to delete a comment. As with Dialog_deleteworks, the owner attaches the actions
 * after create(): getBtn_one is "cancel", getBtn_two is "delete".
 */
public class Dialog_deletecomment extends Dialog {

    public Dialog_deletecomment(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private TextView btn_one;
        private TextView btn_two;

        public Builder(Context context) {
            this.context = context;
        }

        /** Null until create() has run. */
        public TextView getBtn_one() {
            return btn_one;
        }

        /** Null until create() has run. */
        public TextView getBtn_two() {
            return btn_two;
        }

        public Dialog_deletecomment create() {
            Dialog_deletecomment dialog = new Dialog_deletecomment(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_deletecomment, null);
            dialog.setContentView(layout);
            btn_one = layout.findViewById(R.id.btn_one);
            btn_two = layout.findViewById(R.id.btn_two);
            return dialog;
        }
    }
}
