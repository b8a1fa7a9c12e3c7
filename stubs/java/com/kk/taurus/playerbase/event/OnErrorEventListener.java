/* Stand-in for playerbase's OnErrorEventListener (not served here). */
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnErrorEventListener {

    /** Raised by the stand-in player for an empty address or one that does not answer. */
    int ERROR_EVENT_COMMON = -88011;

    void onErrorEvent(int eventCode, Bundle bundle);
}
