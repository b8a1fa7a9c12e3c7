/* Stand-in for com.liaoinstan.springview's DefaultFooter (not served here): the "loading" line a SpringView
   shows below its content while more is loaded. */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class DefaultFooter {

    private final Context mContext;

    public DefaultFooter(Context context) {
        mContext = context;
    }

    /** A new footer view, 50dp high. */
    public View getView() {
        TextView view = new TextView(mContext);
        view.setText("加载中…");
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(0xff999999);
        view.setGravity(Gravity.CENTER);
        view.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                mContext.getResources().getDisplayMetrics()));
        return view;
    }
}
