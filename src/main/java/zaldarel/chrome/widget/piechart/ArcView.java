package zaldarel.chrome.widget.piechart;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer-sheet chart view (layout_answer_chart). Data of any type reaches it through an
 * {@link ArcViewAdapter} made on the view ({@code arcView.new ArcViewAdapter<T>() {..}}), which
 * reads each slice's value and label.
 */
public class ArcView extends PieChartView {

    public ArcView(Context context) {
        super(context);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract class ArcViewAdapter<T> {

        public abstract double getValue(T data);

        public abstract String getText(T data);

        /** Draws one slice per element; isNullAnswer draws them grey as "nobody answered". */
        public void setData(List<T> data, boolean isNullAnswer) {
            List<PieItemBean> items = new ArrayList<>();
            if (data != null) {
                for (T element : data) {
                    items.add(new PieItemBean(getText(element), (float) getValue(element)));
                }
            }
            setItems(items, isNullAnswer);
        }
    }
}
