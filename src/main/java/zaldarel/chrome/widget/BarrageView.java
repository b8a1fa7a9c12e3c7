package zaldarel.chrome.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

import org.chromium.chrome.browser.ChromeApplication;
import org.json.JSONArray;
import org.json.JSONException;

import zaldarel.chrome.utils.LLog;

/**
 * Danmu layer over the live player: each item is a line of text that crosses the view from right
 * to left and is removed at the other side. Colour, size, opacity and band come from the viewer's
 * settings in ChromeApplication (PopupDanmuSetting edits them), read again for every item.
 */
public class BarrageView extends FrameLayout {
    /** Crossing time of an item as wide as the view; all items move at the same speed. */
    private static final long CROSS_MILLIS = 8000;

    private final Random random = new Random();
    private int nextLane;

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows one danmu. data is the room's raw danmu frame, a JSON array whose second element is
     * the text (["f","text",...]); anything else is shown as it is.
     */
    public void startBarrageView(Context context, String data) {
        String text = parseText(data);
        if (text == null || text.trim().isEmpty()) return;

        int alphanum = 100;
        int textsizenum = 2;
        String textcolornum = "FFFFFF";
        int position = 0;
        ChromeApplication app = ChromeApplication.getInstance();
        if (app != null) {
            alphanum = app.getDanmu_alphanum();
            textsizenum = app.getDanmu_textsizenum();
            textcolornum = app.getDanmu_textcolornum();
            position = app.getDanmu_position();
        }

        final TextView item = new TextView(context);
        item.setText(text);
        item.setSingleLine(true);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsizenum == 1 ? 20 : textsizenum == 3 ? 12 : 16);
        item.setTextColor(parseColor(textcolornum));
        item.setShadowLayer(2, 1, 1, Color.BLACK);
        item.setAlpha(Math.max(0, Math.min(100, alphanum)) / 100f);
        item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int itemWidth = item.getMeasuredWidth();
        int lineHeight = item.getMeasuredHeight();

        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : lineHeight * 3;

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = laneTop(position, height, lineHeight);
        addView(item, lp);

        item.setTranslationX(width);
        ObjectAnimator animator = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, width, -itemWidth);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(CROSS_MILLIS * (width + itemWidth) / (2L * width));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(item);
            }
        });
        animator.start();
    }

    /**
     * Picks the line's top edge: position 1 uses the top third, 2 the middle third, 3 the bottom
     * third and anything else (0, random) a random line anywhere. Inside a band the lines are
     * taken in turn so that items sent together do not overlap.
     */
    private int laneTop(int position, int height, int lineHeight) {
        int bandTop = 0;
        int bandHeight = height;
        if (position >= 1 && position <= 3) {
            bandHeight = height / 3;
            bandTop = bandHeight * (position - 1);
        }
        int lanes = Math.max(1, bandHeight / Math.max(1, lineHeight));
        int lane = (position >= 1 && position <= 3) ? nextLane++ % lanes : random.nextInt(lanes);
        return bandTop + lane * lineHeight;
    }

    private static String parseText(String data) {
        if (data == null) return null;
        String trimmed = data.trim();
        if (!trimmed.startsWith("[") || trimmed.length() < 2) return trimmed;
        try {
            return new JSONArray(trimmed).optString(1, null);
        } catch (JSONException e) {
            LLog.w("BarrageView: not a danmu frame: " + data);
            String[] parts = trimmed.substring(1, trimmed.length() - 1).replace("\"", "").split(",");
            return parts.length > 1 ? parts[1] : null;
        }
    }

    private static int parseColor(String hex) {
        try {
            return Color.parseColor("#" + hex);
        } catch (RuntimeException e) {
            return Color.WHITE;
        }
    }
}
