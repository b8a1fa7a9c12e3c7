package zaldarel.chrome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A ListView adapter whose rows show text views only: a row view is inflated once, its text views
 * (textIds, looked up from the row itself, so the row's own id gives the row) are kept in its
 * tag, and bind() fills them for each item. Row positions index items().
 */
abstract class TextRowsAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final LayoutInflater inflater;
    private final int layoutId;
    private final int[] textIds;

    TextRowsAdapter(Context context, int layoutId, int... textIds) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.textIds = textIds;
    }

    /** The items shown; null counts as empty. */
    protected abstract List<T> items();

    /** Fills the row's text views, given in the order of textIds. */
    protected abstract void bind(TextView[] views, T item);

    @Override
    public int getCount() {
        List<T> items = items();
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView[] views;
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            views = new TextView[textIds.length];
            for (int i = 0; i < textIds.length; i++) {
                views[i] = (TextView) convertView.findViewById(textIds[i]);
            }
            convertView.setTag(views);
        } else {
            views = (TextView[]) convertView.getTag();
        }
        bind(views, items().get(position));
        return convertView;
    }
}
