package zaldarel.chrome.agora;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The engine callbacks a screen receives once added to MyEngineEventHandler. They arrive on the
 * engine's callback thread, so views are changed through runOnUiThread.
 */
public interface AGEventHandler {

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);
}
