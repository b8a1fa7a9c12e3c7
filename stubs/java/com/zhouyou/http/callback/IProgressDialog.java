/* Stand-in for zhouyou's RxEasyHttp progress dialog source (not served here): gives the dialog a
 * ProgressDialogCallBack shows while its request runs. */
package com.zhouyou.http.callback;

import android.app.Dialog;

public interface IProgressDialog {

    Dialog getDialog();
}
