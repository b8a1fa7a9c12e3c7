/* Stand-in for com.hjq.bar's OnTitleBarListener (not served here): clicks on a TitleBar's three parts. */
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
