/*
 * Builds a confirmation dialog from a fixed layout that has a delete view and a cancel view. A
 * caller makes a Builder, calls create(), and only then reads getBtn_delete and getBtn_cancel to
 * attach click handling, because create fills both fields from the newly inflated layout. Each
 * create call makes a new dialog and overwrites both fields, so the getters return the views of
 * the most recent dialog.
 */
package zaldarel.chrome.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xx.browser.R;

public class Dialog_deleteworks extends Dialog {

    public Dialog_deleteworks(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private TextView btn_delete;
        private TextView btn_cancel;

        public Builder(Context context) {
            this.context = context;
        }

        public TextView getBtn_delete() {
            return btn_delete;
        }

        /**
         * A view set here is replaced by the next create call.
         */
        public void setBtn_delete(TextView btn_delete) {
            this.btn_delete = btn_delete;
        }

        public TextView getBtn_cancel() {
            return btn_cancel;
        }

        public void setBtn_cancel(TextView btn_cancel) {
            this.btn_cancel = btn_cancel;
        }


        public Dialog_deleteworks create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final Dialog_deleteworks dialog = new Dialog_deleteworks(context, R.style.Dialog);
            // Inflating with a null parent leaves sizing to the content view calls below.
            View layout = inflater.inflate(R.layout.dialog_deleteworks , null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            // Both lookups search only this layout, so the fields stay null until create has run.
            btn_delete = (TextView) layout.findViewById(R.id.btn_delete);
            btn_cancel = (TextView) layout.findViewById(R.id.btn_cancel);
            return dialog;
        }
    }
}
