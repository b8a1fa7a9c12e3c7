/* Stand-in for playerbase's IRender (not served here): the view the video would be drawn on. */
package com.kk.taurus.playerbase.render;

import android.view.View;

public interface IRender {

    View getRenderView();

    void updateAspectRatio(AspectRatio aspectRatio);
}
