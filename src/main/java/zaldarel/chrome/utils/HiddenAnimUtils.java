/*
 * Opens and closes a panel by animating its layout height between 0 and a fixed pixel height over
 * 300 ms, using the panel's visibility as the open or closed state. Closing deselects the switch
 * view, shrinks the panel and sets it GONE when the animation ends. Opening selects the switch,
 * makes the panel VISIBLE and grows it.
 */
package zaldarel.chrome.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens or closes a panel by animating its height between 0 and the given height. The switch view
 * is marked selected while the panel is open.
 */
public class HiddenAnimUtils {

    private static final long DURATION = 300;

    private final View hideView;
    private final View switchView;
    private final int height;

    private HiddenAnimUtils(View hideView, View switchView, int height) {
        this.hideView = hideView;
        this.switchView = switchView;
        this.height = height;
    }

    /**
     * context is unused; height is the open height in pixels.
     */
    public static HiddenAnimUtils newInstance(Context context, View hideView, View switchView, int height) {
        return new HiddenAnimUtils(hideView, switchView, height);
    }

    /** Closes the panel when it is visible, opens it otherwise. */
    public void toggle() {
        if (hideView.getVisibility() == View.VISIBLE) {
            switchView.setSelected(false);
            // Visibility turns GONE only when the shrink ends, so a toggle made during the shrink
            // still sees VISIBLE and starts another close from the full height.
            ValueAnimator animator = createHeightAnimator(height, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hideView.setVisibility(View.GONE);
                }
            });
            animator.start();
        } else {
            switchView.setSelected(true);
            // The panel is made visible first, so its growth from height 0 can be seen.
            hideView.setVisibility(View.VISIBLE);
            createHeightAnimator(0, height).start();
        }
    }

    private ValueAnimator createHeightAnimator(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = hideView.getLayoutParams();
                // The panel must already have layout params, which means it sits in a parent,
                // before this runs.
                params.height = (int) animation.getAnimatedValue();
                hideView.setLayoutParams(params);
            }
        });
        return animator;
    }
}
