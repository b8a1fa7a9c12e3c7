/* Stand-in for playerbase's OnTimerUpdateListener (not served here): receivers implementing it get the progress each second. */
package com.kk.taurus.playerbase.player;

public interface OnTimerUpdateListener {
    void onTimerUpdate(int curr, int duration, int bufferPercentage);
}
