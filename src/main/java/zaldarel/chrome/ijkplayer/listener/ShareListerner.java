/*
 * Parameterless callback invoked to share; the implementer decides what sharing does.
 */
package zaldarel.chrome.ijkplayer.listener;

public interface ShareListerner {
    void onShare();
}
