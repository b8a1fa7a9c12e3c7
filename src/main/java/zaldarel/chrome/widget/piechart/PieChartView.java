/*
 * Draws a pie chart inside the view's padded area from labelled values stored by setItems,
 * optionally limited to the first slices by setMaxNum; both setters store state and invalidate,
 * and onDraw reads that state on each pass. Each slice's size is its share of the sum of the drawn
 * values, starting at the top and going clockwise. Colours cycle through a fixed palette unless
 * the empty flag turns every slice grey with white edges.
 */
package zaldarel.chrome.widget.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart of the answer-sheet result: one slice per item, sized by its value and labelled with
 * its text.
 */
public class PieChartView extends View {
    /**
     * Slice i takes entry i modulo the array length, so with seven entries the eighth slice
     * repeats the first colour.
     */
    private static final int[] COLORS = {0xFF2196F3, 0xFFFF9800, 0xFF4CAF50, 0xFFE91E63,
            0xFF9C27B0, 0xFF00BCD4, 0xFFFFC107};
    private static final int EMPTY_COLOR = 0xFFBBBBBB;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every draw rather than allocated in onDraw.
     */
    private final RectF oval = new RectF();
    private List<PieItemBean> items = new ArrayList<>();
    private boolean empty;
    /**
     * Any value of 0 or below draws every item; see how onDraw computes count.
     */
    private int maxNum;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /**
     * Sets the slices. With empty true (nobody answered) they are all drawn grey, whatever their
     * values.
     */
    public void setItems(List<PieItemBean> items, boolean empty) {
        // A null list becomes an empty one, so onDraw can read items without a null check.
        this.items = items == null ? new ArrayList<PieItemBean>() : items;
        this.empty = empty;
        invalidate();
    }

    /** Draws at most this many slices (the first ones); 0 draws them all. */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: with maxNum 2 and five items, only the first two are drawn, and the total below
        // sums just those two, so together they fill the whole circle.
        int count = maxNum > 0 ? Math.min(maxNum, items.size()) : items.size();
        if (count == 0) return;
        float total = 0;
        for (int i = 0; i < count; i++) {
            // Negative values count as zero here and in the sweep, so they neither shrink the
            // total nor draw a slice.
            total += Math.max(0, items.get(i).getItemValue());
        }
        // The radius is half the smaller padded side: a 200 by 300 view without padding gets
        // radius 100, centred at (100, 150).
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // -90 degrees is the top of the circle and canvas angles grow clockwise, so values 3 and 1
        // give sweeps of 270 and 90, the first running from the top round to the left side.
        float start = -90;
        for (int i = 0; i < count; i++) {
            PieItemBean item = items.get(i);
            // Without any positive value every slice gets the same share.
            float sweep = total > 0 ? 360f * Math.max(0, item.getItemValue()) / total : 360f / count;
            // Zero-value slices are skipped; start needs no advance because their sweep is zero.
            if (sweep <= 0) continue;
            slicePaint.setColor(empty ? EMPTY_COLOR : COLORS[i % COLORS.length]);
            slicePaint.setStyle(Paint.Style.FILL);
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            if (empty && count > 1) {
                // Grey slices need an edge to be told apart.
                slicePaint.setColor(Color.WHITE);
                slicePaint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(oval, start, sweep, true, slicePaint);
            }
            if (item.getItemType() != null) {
                double middle = Math.toRadians(start + sweep / 2);
                float tx = cx + (float) (Math.cos(middle) * radius * 0.6);
                // The label sits at 60% of the radius on the slice's bisector; subtracting half of
                // ascent plus descent, whose sum is usually negative, moves the baseline down so
                // the text is centred vertically on that point.
                float ty = cy + (float) (Math.sin(middle) * radius * 0.6) - (textPaint.ascent() + textPaint.descent()) / 2;
                canvas.drawText(item.getItemType(), tx, ty, textPaint);
            }
            start += sweep;
        }
    }

    /** One slice: its label (e.g. "选项A:3人") and its weight. */
    public static class PieItemBean {
        private String itemType;
        private float itemValue;

        public PieItemBean(String itemType, float itemValue) {
            this.itemType = itemType;
            this.itemValue = itemValue;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public float getItemValue() {
            return itemValue;
        }

        public void setItemValue(float itemValue) {
            this.itemValue = itemValue;
        }
    }
}
