/*
 * Parameterless speed-toggle callback; unlike SpeedRateListener, it carries no speed value.
 */
package zaldarel.chrome.ijkplayer.listener;

public interface SpeedToggleListener {
    void onToggleSpeed();
}
