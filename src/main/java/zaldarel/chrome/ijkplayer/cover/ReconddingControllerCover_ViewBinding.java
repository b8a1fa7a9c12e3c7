/*
 * Extends the parent controller binding with the four extra views of ReconddingControllerCover.
 * The parent constructor runs first on the same view; then each extra id is looked up and cast.
 * unbind clears the parent's fields through super.unbind, then the four extra fields.
 */
package zaldarel.chrome.ijkplayer.cover;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.xx.browser.R;

public class ReconddingControllerCover_ViewBinding<T extends ReconddingControllerCover> extends ControllerCover_ViewBinding<T> {

    @UiThread
    public ReconddingControllerCover_ViewBinding(T cover, View view) {
        super(cover, view);

        cover.mAnswer = Utils.findRequiredViewAsType(view, R.id.iv_live_video_answer, "field 'mAnswer'", ImageView.class);
        cover.mHomeWork = Utils.findRequiredViewAsType(view, R.id.fl_live_homeWork_button, "field 'mHomeWork'", FrameLayout.class);
        cover.mLink = Utils.findRequiredViewAsType(view, R.id.fl_live_homeWork_enclosure_button, "field 'mLink'", FrameLayout.class);
        cover.mbottom_container = Utils.findRequiredViewAsType(view, R.id.cover_player_controller_bottom_container, "field 'mbottom_container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind(), so the extra fields can still be
        // cleared whatever the parent does to the field.
        T target = this.target;
        super.unbind();

        target.mAnswer = null;
        target.mHomeWork = null;
        target.mLink = null;
        target.mbottom_container = null;
    }
}
