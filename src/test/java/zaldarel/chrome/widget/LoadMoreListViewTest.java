/*
 * Sets up a LoadMoreListView with an ArrayAdapter of equal rows and a listener that counts loads.
 * Each test lays it out at 480 by 800 pixels and sends an idle scroll state to see when a load is
 * asked for. After one load, a second is asked for only once setLoadCompleted is called.
 */
package zaldarel.chrome.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** LoadMoreListView asks for the next page at the end of the list, once per page. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {

    private LoadMoreListView list;
    /**
     * Incremented by the load-more listener; each test starts from zero with a new instance.
     */
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new LoadMoreListView(activity, null);
        list.setOnLoadMoreListener(() -> loads++);
        activity.setContentView(list);
    }

    @Test
    public void atTheEndAsksOncePerPage() {
        // Three rows fit in 800 pixels, so the last row is on screen and the list is already at
        // its end.
        show(3);
        scrollStops();
        // A second stop before setLoadCompleted must not ask again.
        scrollStops();
        assertEquals(1, loads);

        // Marks the page as loaded, so the next stop at the end may ask for another.
        list.setLoadCompleted();
        scrollStops();
        assertEquals(2, loads);
    }

    @Test
    public void beforeTheEndDoesNotAsk() {
        // Two hundred rows do not fit, so the first stop is not at the end.
        show(200);
        scrollStops();
        assertEquals(0, loads);

        list.setSelection(199);
        // After setSelection, a new layout is needed before the last row counts as shown.
        layout();
        scrollStops();
        assertEquals(1, loads);
    }

    private void show(int rows) {
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1,
                Collections.nCopies(rows, "row")));
        layout();
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** What the list tells its scroll listener (itself) when a fling comes to rest. */
    private void scrollStops() {
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
