/* Stand-in for playerbase's ICover (not served here): a receiver with a view laid over the video, ordered by level. */
package com.kk.taurus.playerbase.receiver;

import android.view.View;

public interface ICover {
    int COVER_LEVEL_LOW = 0;
    int COVER_LEVEL_MEDIUM = 32;
    int COVER_LEVEL_HIGH = 64;

    View getView();

    int getCoverLevel();
}
