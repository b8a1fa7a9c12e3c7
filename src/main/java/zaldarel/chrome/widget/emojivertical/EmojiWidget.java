package zaldarel.chrome.widget.emojivertical;

import android.content.Context;
import android.os.Handler;
import android.widget.EditText;
import android.view.View;

/**
 * The emoji picker of the portrait chat panels: the same picker as the landscape one, with the
 * wider grid of 7 columns by 3 rows.
 */
public class EmojiWidget extends zaldarel.chrome.widget.emojihorizantal.EmojiWidget {

    public EmojiWidget(View root, Context context, int what, Handler handler, EditText editText) {
        super(root, context, what, handler, editText, 7, 3);
    }
}
