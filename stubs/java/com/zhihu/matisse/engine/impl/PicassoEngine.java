/* Stand-in for com.zhihu.matisse's PicassoEngine (not served here; nor is Picasso): the engine the app hands
   to Matisse, unused by the system picker. */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class PicassoEngine implements ImageEngine {
}
