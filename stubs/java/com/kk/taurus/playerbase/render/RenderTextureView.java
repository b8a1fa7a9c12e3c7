/*
 * Stand-in for playerbase's RenderTextureView (not served here): a plain TextureView that keeps
 * the aspect ratio it is given; nothing is decoded onto it.
 */
package com.kk.taurus.playerbase.render;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class RenderTextureView extends TextureView implements IRender {

    private AspectRatio aspectRatio = AspectRatio.AspectRatio_FIT_PARENT;

    public RenderTextureView(Context context) {
        super(context);
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public void updateAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }
}
