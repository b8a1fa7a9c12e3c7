package zaldarel.chrome.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a bottom panel out of and back into view.
 */
public class AnimationUtil {

    private static final AnimationUtil INSTANCE = new AnimationUtil();

    public static AnimationUtil with() {
        return INSTANCE;
    }

    /** Slides the view down out of sight over duration ms and then hides it. */
    public static void moveToViewBottom(View view, long duration) {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(duration);
        view.clearAnimation();
        view.startAnimation(anim);
        view.setVisibility(View.GONE);
    }

    /** Shows the view and slides it up from below into its place over duration ms. */
    public static void bottomMoveToViewLocation(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(duration);
        view.clearAnimation();
        view.startAnimation(anim);
    }
}
