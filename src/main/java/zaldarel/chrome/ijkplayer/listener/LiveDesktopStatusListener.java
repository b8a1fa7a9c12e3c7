/*
 * Callback that passes a single on/off flag for desktop status changes.
 */
package zaldarel.chrome.ijkplayer.listener;

public interface LiveDesktopStatusListener {

    void onDesktopStatus(boolean on);
}
