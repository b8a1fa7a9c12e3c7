/*
 * Builds a notice dialog from a fixed layout that holds a message text and a confirm view. A
 * caller makes a Builder, calls create(), and only then reads getTv_notice and getBtn_ensure to
 * set the text and click handling, because create fills both fields from the newly inflated
 * layout. Each create call makes a new dialog and overwrites both fields, so the getters return
 * the views of the most recent dialog.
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

public class Dialog_audionotice extends Dialog {

    public Dialog_audionotice(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private TextView tv_notice;
        private TextView btn_ensure;

        public Builder(Context context) {
            this.context = context;
        }

        public TextView getTv_notice() {
            return tv_notice;
        }

        /**
         * A view set here is replaced by the next create call.
         */
        public void setTv_notice(TextView tv_notice) {
            this.tv_notice = tv_notice;
        }

        public TextView getBtn_ensure() {
            return btn_ensure;
        }

        public void setBtn_ensure(TextView btn_ensure) {
            this.btn_ensure = btn_ensure;
        }

        public Dialog_audionotice create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final Dialog_audionotice dialog = new Dialog_audionotice(context, R.style.Dialog);
            // Inflating with a null parent leaves sizing to the content view calls below.
            View layout = inflater.inflate(R.layout.dialog_audionotice , null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            // Both lookups search only this layout, so the fields stay null until create has run.
            tv_notice = (TextView) layout.findViewById(R.id.tv_notice);
            btn_ensure = (TextView) layout.findViewById(R.id.btn_ensure);
            return dialog;
        }
    }
}
