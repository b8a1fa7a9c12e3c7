/*
 * Callback that passes the current speed as a double when the speed toggles.
 */
package zaldarel.chrome.ijkplayer.listener;

public interface SpeedRateListener {
    void onToggleSpeed(double currentSpeed);
}
