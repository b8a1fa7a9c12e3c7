/*
 * Declares control calls on a cybergarage UPnP Device: transport state, volume range and mute,
 * duration and position, and play, pause, stop, seek and resume, each taking the target device
 * first.
 */
package zaldarel.chrome.cyberlink4.inter;

import org.cybergarage.upnp.Device;

public interface IController {
    String getTransportState(Device dev);

    int getVoice(Device dev);

    int getMinVolumeValue(Device dev);

    int getMaxVolumeValue(Device dev);

    String getMediaDuration(Device dev);

    boolean setMute(Device dev, String str);

    String getMute(Device dev);

    boolean setVoice(Device dev, int ivalue);

    boolean seek(Device dev, String time);

    boolean play(Device dev, String currentURI);

    boolean stop(Device dev);

    boolean pause(Device dev);

    boolean goon(Device dev, String speed);

    String getPositionInfo(Device ev);
}
