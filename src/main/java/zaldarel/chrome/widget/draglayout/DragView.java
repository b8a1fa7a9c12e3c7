package zaldarel.chrome.widget.draglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Container over the live screen in which added views float and can be dragged by the user, e.g.
 * the small camera window.
 */
public class DragView extends FrameLayout {
    private static final long ADSORB_MILLIS = 200;

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds view at (left, top). While dragged it is kept inside the box from (0, 0) to (right,
     * bottom), e.g. the screen size. With canDrag false the view just sits at its place; with
     * adsorb true it snaps to the nearer side edge of that box when released.
     */
    public void addDragView(final View view, int left, int top, final int right, final int bottom,
                            boolean canDrag, final boolean adsorb) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        LayoutParams lp = old == null ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(old.width, old.height);
        lp.leftMargin = left;
        lp.topMargin = top;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, lp);
        if (!canDrag) return;

        final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        view.setOnTouchListener(new OnTouchListener() {
            float downX;
            float downY;
            float startX;
            float startY;
            boolean tracking;
            boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // A view that first let its children have the touch (e.g. FrameMoveLayout) hands
                // the gesture over from a MOVE, so tracking starts at the first event seen.
                if (action == MotionEvent.ACTION_DOWN || !tracking) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = v.getX();
                    startY = v.getY();
                    tracking = true;
                    dragging = action != MotionEvent.ACTION_DOWN;
                }
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (!dragging && Math.hypot(dx, dy) > touchSlop) dragging = true;
                        if (dragging) {
                            v.setX(clamp(startX + dx, 0, right - v.getWidth()));
                            v.setY(clamp(startY + dy, 0, bottom - v.getHeight()));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        tracking = false;
                        if (!dragging) {
                            v.performClick();
                        } else if (adsorb) {
                            float x = v.getX() + v.getWidth() / 2f < right / 2f ? 0 : right - v.getWidth();
                            v.animate().x(x).setDuration(ADSORB_MILLIS).start();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        tracking = false;
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private static float clamp(float value, float min, float max) {
        return max < min ? min : Math.max(min, Math.min(max, value));
    }
}
