/*
 * One enum instance holds an ordered table from bracketed codes to code points, filled once in its
 * constructor, and a cache of drawn bitmaps keyed by code. getExpressionString finds bracket runs
 * with CODE and asks getDrawable for each one; getDrawable draws a code's character into a square
 * bitmap on first use and wraps the cached bitmap in a new drawable on every call.
 */
package zaldarel.chrome.widget.emojihorizantal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat's emoji: a message carries them as codes like "[微笑]", which are shown as pictures. The
 * pictures are the matching Unicode emoji drawn into bitmaps.
 */
public enum EmojiConversionUtils {
    INSTANCE;

    /**
     * One bracket pair with at least one character inside and no bracket within, so in "[[微笑]" the
     * match is "[微笑]".
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final int SIZE_DP = 20;

    /**
     * Insertion order is kept, and getCodes hands it to the picker.
     */
    private final Map<String, Integer> emojis = new LinkedHashMap<>();
    /**
     * Filled by getDrawable on first use of a code; the key is the code alone.
     */
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    EmojiConversionUtils() {
        put("微笑", 0x1F642);
        put("撇嘴", 0x1F615);
        put("色", 0x1F60D);
        put("发呆", 0x1F633);
        put("得意", 0x1F60E);
        put("流泪", 0x1F622);
        put("害羞", 0x1F60A);
        put("闭嘴", 0x1F910);
        put("睡", 0x1F634);
        put("大哭", 0x1F62D);
        put("尴尬", 0x1F605);
        put("发怒", 0x1F620);
        put("调皮", 0x1F61C);
        put("呲牙", 0x1F601);
        put("惊讶", 0x1F62E);
        put("难过", 0x1F641);
        put("冷汗", 0x1F613);
        put("抓狂", 0x1F62B);
        put("吐", 0x1F92E);
        put("偷笑", 0x1F92D);
        put("白眼", 0x1F644);
        put("困", 0x1F62A);
        put("惊恐", 0x1F631);
        put("憨笑", 0x1F604);
        put("奋斗", 0x1F4AA);
        put("疑问", 0x2753);
        put("嘘", 0x1F92B);
        put("晕", 0x1F635);
        put("再见", 0x1F44B);
        put("鼓掌", 0x1F44F);
        put("坏笑", 0x1F60F);
        put("亲亲", 0x1F618);
        put("可怜", 0x1F97A);
        put("强", 0x1F44D);
        put("弱", 0x1F44E);
        put("握手", 0x1F91D);
        put("胜利", 0x270C);
        put("抱拳", 0x1F64F);
        put("玫瑰", 0x1F339);
        put("爱心", 0x2764);
        put("心碎", 0x1F494);
        put("咖啡", 0x2615);
        put("蛋糕", 0x1F382);
        put("OK", 0x1F44C);
    }

    private void put(String name, int codePoint) {
        // The brackets are added here so keys equal exactly what CODE matches in a message.
        emojis.put("[" + name + "]", codePoint);
    }

    /** Every emoji code, in the order the picker shows them. */
    public List<String> getCodes() {
        // A new list each call, so callers may change it without touching the table.
        return new ArrayList<>(emojis.keySet());
    }

    public boolean isCode(String code) {
        return emojis.containsKey(code);
    }

    /** The text with each known code replaced by its picture; unknown brackets stay as text. */
    public SpannableString getExpressionString(Context context, String content) {
        // Null content gives an empty result with no spans.
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        Matcher matcher = CODE.matcher(spannable);
        while (matcher.find()) {
            Drawable drawable = getDrawable(context, matcher.group());
            // Unknown codes such as "[abc]" stay as plain text.
            if (drawable != null) {
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** The picture of one code, or null when the code is unknown. */
    public Drawable getDrawable(Context context, String code) {
        Integer codePoint = emojis.get(code);
        if (codePoint == null) return null;
        // 20 dp in pixels: at density 3 this is 60 px, and the text size below becomes 48.
        int size = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = bitmaps.get(code);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(size * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Character.toChars gives a surrogate pair for code points above 0xFFFF; the baseline
            // sits below the centre by half of ascent plus descent (ascent is negative), which
            // centres the glyph vertically.
            new Canvas(bitmap).drawText(new String(Character.toChars(codePoint)), size / 2f,
                    size / 2f - (fm.ascent + fm.descent) / 2, paint);
            bitmaps.put(code, bitmap);
        }
        // The bitmap is shared, but each call returns its own drawable with its own bounds.
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
