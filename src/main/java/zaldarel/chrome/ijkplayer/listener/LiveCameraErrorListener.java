/*
 * Callback reporting a camera error, with whether WebRTC playback was active.
 */
package zaldarel.chrome.ijkplayer.listener;

public interface LiveCameraErrorListener {
    void onCameraError(boolean isWebrtcPlaying);
}
