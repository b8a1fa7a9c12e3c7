/*
 * Two callbacks: one toggles the camera position and one toggles WebRTC.
 */
package zaldarel.chrome.ijkplayer.listener;

public interface LiveCameraPositionToggleListener {
    void onToggleCamera();
    void onToggleWebrtc();
}
