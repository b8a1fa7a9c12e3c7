package zaldarel.chrome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView whose groups open and close with a short slide and fade of their child rows.
 * Its adapter must extend {@link AnimatedExpandableListAdapter}.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    private static final long DURATION = 200;

    /** Groups whose collapse animation is running, so a second tap does not start another. */
    private final List<Integer> collapsing = new ArrayList<>();

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Expands the group, then slides its visible child rows in from above. */
    public boolean expandGroupWithAnimation(final int groupPos) {
        collapsing.remove(Integer.valueOf(groupPos));
        boolean expanded = expandGroup(groupPos);
        post(new Runnable() {
            @Override
            public void run() {
                for (View child : visibleChildren(groupPos)) {
                    child.startAnimation(rowAnimation(true, child.getHeight()));
                }
            }
        });
        return expanded;
    }

    /** Slides the group's visible child rows out, then collapses it. */
    public boolean collapseGroupWithAnimation(final int groupPos) {
        if (collapsing.contains(groupPos)) return false;
        List<View> children = visibleChildren(groupPos);
        if (children.isEmpty()) {
            return collapseGroup(groupPos);
        }
        collapsing.add(groupPos);
        for (int i = 0; i < children.size(); i++) {
            View child = children.get(i);
            Animation animation = rowAnimation(false, child.getHeight());
            if (i == children.size() - 1) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Posted so the list is not changed while it is drawing.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (collapsing.remove(Integer.valueOf(groupPos))) {
                                    collapseGroup(groupPos);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            child.startAnimation(animation);
        }
        return true;
    }

    private List<View> visibleChildren(int groupPos) {
        List<View> views = new ArrayList<>();
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            long packed = getExpandableListPosition(first + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPos) {
                views.add(getChildAt(i));
            }
        }
        return views;
    }

    private static Animation rowAnimation(boolean in, int height) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f));
        set.addAnimation(in ? new TranslateAnimation(0, 0, -height, 0) : new TranslateAnimation(0, 0, 0, -height));
        set.setDuration(DURATION);
        // Keeps collapsing rows hidden until the group really closes.
        set.setFillAfter(!in);
        return set;
    }

    /**
     * Adapter for this list: subclasses supply their child rows through getRealChildView and
     * getRealChildrenCount.
     */
    public abstract static class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // A recycled row may still carry the fade-out of a collapse.
            view.clearAnimation();
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
