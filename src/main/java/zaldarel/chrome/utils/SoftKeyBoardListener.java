/*
 * Watches a root view's global layouts and compares the visible window frame height with the last
 * height kept. A shrink of more than 200 px is reported as the keyboard showing, and a growth of
 * more than 200 px as it hiding. The first layout only records the baseline height.
 */
package zaldarel.chrome.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing, seen as the visible height of the root view
 * shrinking or growing by more than 200 px.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayout();
            }
        });
    }

    /** Watches the given root view (usually the window's decor view). */
    public static void setListener(View rootView, OnSoftKeyBoardChangeListener listener) {
        // Only the layout listener it registers holds the instance, and that listener is never
        // removed, so watching lasts as long as the view tree observer.
        new SoftKeyBoardListener(rootView).listener = listener;
    }

    private void onLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();
        // Zero means no height has been recorded yet.
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight;
            return;
        }
        if (rootViewVisibleHeight == visibleHeight || listener == null) {
            return;
        }
        // Changes of 200 px or less are not reported and leave the baseline where it was; a
        // visible height falling from 1800 to 1000 calls keyBoardShow(800).
        if (rootViewVisibleHeight - visibleHeight > 200) {
            listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
            rootViewVisibleHeight = visibleHeight;
        } else if (visibleHeight - rootViewVisibleHeight > 200) {
            listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
            rootViewVisibleHeight = visibleHeight;
        }
    }
}
