/* Stand-in for com.zhihu.matisse's ImageEngine (not served here): the type Matisse takes for drawing
   thumbnails. The system picker draws its own, so nothing is called on it. */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
