/*
 * The constructor builds every page once: the code list is cut into chunks of columns times rows
 * minus one, a delete cell is added to each chunk, and each chunk becomes a GridView that the
 * PagerAdapter adds and removes. Grid clicks go to insert or deleteBeforeCursor, which edit the
 * EditText's Editable in place. The dot views are kept in dots, so refreshWidgetUI can recolour
 * them; when the pager is missing the constructor returns before the dots are made, and
 * refreshWidgetUI then changes nothing.
 */
package zaldarel.chrome.widget.emojihorizantal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xx.browser.R;

import java.util.ArrayList;
import java.util.List;

import zaldarel.chrome.utils.LLog;

/**
 * Emoji picker of the chat input, for the narrow landscape chat column. It fills the ViewPager
 * emoji_viewpage under root with pages of emoji (the last cell of each page deletes) and the
 * LinearLayout emoji_cursor with one dot per page. A picked emoji goes into the EditText at the
 * cursor as its code, shown as a picture. A page change is posted to handler with what and the
 * page in arg1; the owner hands that message back to refreshWidgetUI, which moves the dot.
 */
public class EmojiWidget {
    private static final String DELETE = "\u232B";

    private final Context context;
    private final EditText editText;
    private final LinearLayout cursor;
    /**
     * In page order, so a dot's index is its page's index.
     */
    private final List<View> dots = new ArrayList<>();

    public EmojiWidget(View root, Context context, int what, Handler handler, EditText editText) {
        // The default grid has 5 columns by 4 rows.
        this(root, context, what, handler, editText, 5, 4);
    }

    protected EmojiWidget(View root, Context context, final int what, final Handler handler, EditText editText,
                          int columns, int rows) {
        this.context = context;
        this.editText = editText;
        ViewPager pager = root.findViewById(R.id.emoji_viewpage);
        cursor = root.findViewById(R.id.emoji_cursor);
        if (pager == null) {
            LLog.w("EmojiWidget: no emoji_viewpage in the given root");
            return;
        }

        List<String> codes = EmojiConversionUtils.INSTANCE.getCodes();
        // One cell of each page is kept for delete: with 5 by 4 that leaves 19 emoji per page, so
        // 44 codes give pages of 19, 19 and 6. columns times rows must be at least 2, or start
        // never advances.
        int perPage = columns * rows - 1;
        final List<View> pages = new ArrayList<>();
        for (int start = 0; start < codes.size(); start += perPage) {
            // Copied because subList is a view of codes, and adding the delete cell to it would
            // insert into codes itself.
            List<String> cells = new ArrayList<>(codes.subList(start, Math.min(codes.size(), start + perPage)));
            cells.add(DELETE);
            pages.add(createPage(cells, columns));
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key object, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same prebuilt page is added again each time the pager brings it back.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page goes in arg1, which is what refreshWidgetUI reads.
                handler.obtainMessage(what, position, 0).sendToTarget();
            }
        });
        createDots(pages.size());
    }

    /** Highlights the dot of the page in msg.arg1. */
    public void refreshWidgetUI(Message msg) {
        // Each background is the GradientDrawable set in createDots; an arg1 outside the dot range
        // leaves every dot in the unselected colour.
        for (int i = 0; i < dots.size(); i++) {
            ((GradientDrawable) dots.get(i).getBackground()).setColor(i == msg.arg1 ? 0xFF666666 : 0xFFCCCCCC);
        }
    }

    private View createPage(final List<String> cells, int columns) {
        GridView grid = new GridView(context);
        grid.setNumColumns(columns);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return cells.size();
            }

            @Override
            public Object getItem(int position) {
                return cells.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused and fully reset below.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                int pad = dp(8);
                cell.setPadding(0, pad, 0, pad);
                cell.setGravity(Gravity.CENTER);
                String code = cells.get(position);
                // The delete cell shows as plain text; an emoji cell shows its code under the
                // picture span.
                cell.setText(DELETE.equals(code) ? code : EmojiConversionUtils.INSTANCE.getExpressionString(context, code));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String code = cells.get(position);
                if (DELETE.equals(code)) {
                    deleteBeforeCursor();
                } else {
                    insert(code);
                }
            }
        });
        return grid;
    }

    private void insert(String code) {
        if (editText == null) return;
        Editable text = editText.getText();
        // getSelectionStart is -1 when there is no selection, so the max puts the code at the
        // start of the text; a selected range is not replaced.
        int start = Math.max(0, editText.getSelectionStart());
        text.insert(start, EmojiConversionUtils.INSTANCE.getExpressionString(context, code));
    }

    /** Deletes the emoji code or the single character before the cursor. */
    private void deleteBeforeCursor() {
        if (editText == null) return;
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        // Nothing lies before the cursor, or there is no selection.
        if (end <= 0) return;
        int start = end - 1;
        // For "hi[微笑]" with the cursor at 6, the '[' is found at 2 and "[微笑]" is a known code, so
        // all four chars 2 to 6 go; for "[x]" only the ']' goes.
        if (text.charAt(end - 1) == ']') {
            // Searches backwards from the char before the cursor.
            int open = text.toString().lastIndexOf('[', end - 1);
            if (open >= 0 && EmojiConversionUtils.INSTANCE.isCode(text.subSequence(open, end).toString())) {
                start = open;
            }
        } else if (end >= 2 && Character.isSurrogatePair(text.charAt(end - 2), text.charAt(end - 1))) {
            start = end - 2;
        }
        text.delete(start, end);
    }

    private void createDots(int count) {
        if (cursor == null) return;
        // Clearing first lets createDots run again without doubling the dots.
        cursor.removeAllViews();
        dots.clear();
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // The first dot starts highlighted, since the pager opens at page 0.
            circle.setColor(i == 0 ? 0xFF666666 : 0xFFCCCCCC);
            dot.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), dp(3), dp(3), dp(3));
            cursor.addView(dot, lp);
            dots.add(dot);
        }
    }

    private int dp(int value) {
        // The cast truncates: at density 1.5, dp(3) gives 4.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
