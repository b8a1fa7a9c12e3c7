package zaldarel.chrome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that asks for the next page when the user scrolls to its end. The listener fires once;
 * it fires again only after the caller reports with {@link #setLoadCompleted()} that the page
 * arrived (or failed). A "loading" footer row shows while a page is pending.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private TextView footer;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** Ends the pending load, so reaching the end again asks for another page. */
    public void setLoadCompleted() {
        loading = false;
        if (footer != null) {
            removeFooterView(footer);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked when a scroll by the user comes to rest, so filling the list never triggers it.
        if (scrollState != SCROLL_STATE_IDLE || loading || onLoadMoreListener == null) return;
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count > 0 && getLastVisiblePosition() >= count - 1) {
            loading = true;
            showFooter();
            onLoadMoreListener.onloadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void showFooter() {
        if (footer == null) {
            footer = new TextView(getContext());
            footer.setText("加载中...");
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
        }
        if (getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        }
    }

    public interface OnLoadMoreListener {
        void onloadMore();
    }
}
