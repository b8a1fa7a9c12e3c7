/* Stand-in for com.hjq.bar's TitleBar (not served here): a bar with a left, a centered title and a right
   TextView. Texts come from app:tbLeftTitle (default "<", the back arrow), app:tbTitle and app:tbRightTitle
   (declared in res/values/attrs_titlebar.xml); clicks reach the OnTitleBarListener. */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.xx.browser.R;

/**
 * Only text is set here; the library's TitleBar can also show icons, a background and a divider
 * line under the bar, and this stub draws none of them.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String left = a.getString(R.styleable.TitleBar_tbLeftTitle);
        String title = a.getString(R.styleable.TitleBar_tbTitle);
        String right = a.getString(R.styleable.TitleBar_tbRightTitle);
        a.recycle();
        setMinimumHeight(dp(48));
        mLeftView = addText(left != null ? left : "<", Gravity.START | Gravity.CENTER_VERTICAL, 16);
        mTitleView = addText(title, Gravity.CENTER, 18);
        mRightView = addText(right, Gravity.END | Gravity.CENTER_VERTICAL, 15);
    }

    private TextView addText(CharSequence text, int gravity, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(0xff333333);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(15), 0, dp(15), 0);
        view.setSingleLine(true);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) return;
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else if (v == mRightView) {
            mListener.onRightClick(v);
        }
    }
}
