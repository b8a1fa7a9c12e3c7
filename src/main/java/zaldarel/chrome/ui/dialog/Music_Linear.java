package zaldarel.chrome.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The music bar of the live screen (R.id.LL_music): shown and hidden by the screen's "music"
 * button before class and hidden once the live starts. It holds whatever the layout puts in it.
 */
public class Music_Linear extends LinearLayout {

    public Music_Linear(Context context) {
        super(context);
    }

    public Music_Linear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Music_Linear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
