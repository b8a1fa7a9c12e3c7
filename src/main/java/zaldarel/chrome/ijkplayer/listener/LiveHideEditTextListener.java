/*
 * Parameterless callback that an implementer receives when the edit text should be hidden.
 */
package zaldarel.chrome.ijkplayer.listener;

public interface LiveHideEditTextListener {
    void onHideEditText();
}
