/*
 * Binds the tv_error_info and tv_retry views of the inflated layout into the PlayStatusCover
 * fields and nulls them on unbind. A view that is absent or of the wrong type throws during
 * construction, and a second unbind throws IllegalStateException.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.xx.browser.R;

public class PlayStatusCover_ViewBinding<T extends PlayStatusCover> implements Unbinder {
    protected T target;

    @UiThread
    public PlayStatusCover_ViewBinding(T target, View source) {
        this.target = target;

        target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'mInfo'", TextView.class);
        target.mRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'mRetry'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mInfo = null;
        target.mRetry = null;

        // Clearing target makes any repeated unbind fail at the null check above.
        this.target = null;
    }
}
