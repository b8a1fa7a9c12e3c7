/* Stand-in for com.huantansheng.easyphotos' ImageEngine (not served here): how the album draws a picture.
   The app's GlideEngine implements it with Glide. */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads the picture at path (a file path or a Uri string) into imageView. */
    void loadPhoto(Context context, String path, ImageView imageView);
}
