/* Stand-in for Matisse's GifSizeFilter (not served here): the GIF limits the app passes to Matisse (minimum
   width and height in pixels, maximum size in bytes); the system picker does not apply them. */
package com.zhihu.matisse.widget;

import com.zhihu.matisse.filter.Filter;

public class GifSizeFilter extends Filter {

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
    }
}
