/*
 * Single-method callback that an implementer receives when a collect toggle is requested.
 */
package zaldarel.chrome.ijkplayer.listener;

public interface CollectToggleListener {
    void onTogglecollect();
}
