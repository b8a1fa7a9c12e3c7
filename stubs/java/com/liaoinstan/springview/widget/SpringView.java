/* Stand-in for com.liaoinstan.springview's SpringView (not served here): holds one scrolling child. Dragging
   the child down past its top, or up past its end, moves it by half the drag; released beyond 50dp it stays
   open and the listener's onRefresh / onLoadmore runs (the footer shows while loading) until
   onFinishFreshAndLoad() closes it. */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.DefaultFooter;

/**
 * The library's SpringView also takes a header, shown while pulling down to refresh; this stub has
 * no header view, so a pull-down only shifts the content by half the drag.
 */
public class SpringView extends FrameLayout {

    public interface OnFreshListener {

        void onRefresh();

        void onLoadmore();
    }

    private final int mTouchSlop;
    private final int mTrigger;
    private OnFreshListener mListener;
    private View mFooter;
    private float mDownY;
    private boolean mDragging;
    private boolean mBusy;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    public void setFooter(DefaultFooter footer) {
        if (mFooter != null) removeView(mFooter);
        mFooter = footer.getView();
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Closes an open refresh or load. */
    public void onFinishFreshAndLoad() {
        mBusy = false;
        View content = getContent();
        if (content != null) content.animate().translationY(0).setDuration(200);
        if (mFooter != null) mFooter.setVisibility(GONE);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mFooter) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (mListener == null || mBusy || content == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                mDragging = (dy > mTouchSlop && !content.canScrollVertically(-1))
                        || (dy < -mTouchSlop && !content.canScrollVertically(1));
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (!mDragging || content == null) return super.onTouchEvent(ev);
        float offset = (ev.getY() - mDownY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                if (mFooter != null) mFooter.setVisibility(offset < 0 ? VISIBLE : GONE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (Math.abs(offset) < mTrigger || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    onFinishFreshAndLoad();
                } else {
                    mBusy = true;
                    content.animate().translationY(offset > 0 ? mTrigger : -mTrigger).setDuration(200);
                    if (offset > 0) {
                        mListener.onRefresh();
                    } else {
                        mListener.onLoadmore();
                    }
                }
                break;
        }
        return true;
    }
}
