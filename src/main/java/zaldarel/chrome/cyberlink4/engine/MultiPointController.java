/*
 * Sends UPnP control actions to a chosen DLNA renderer and reads back its state. Each public call
 * builds a fresh action through action(), which finds the service by type and presets InstanceID
 * 0, fills the action's arguments and posts it. Read calls go through output() or read an argument
 * after a successful post. play and goon both end in postPlay, so every start of playback sends
 * Play at Speed 1.
 */
package zaldarel.chrome.cyberlink4.engine;

import android.text.TextUtils;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;

import zaldarel.chrome.cyberlink4.inter.IController;
import zaldarel.chrome.utils.LLog;

/**
 * Drives a UPnP media renderer through its AVTransport and RenderingControl services. Every call
 * is a blocking network exchange, so the screens make them off the main thread. A failed or
 * refused action gives false, null or -1.
 */
public class MultiPointController implements IController {

    /**
     * The service types looked up on the device; a renderer that lacks one makes every call using
     * it fail.
     */
    private static final String AVTRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    /** UPnP RenderingControl's Volume range. */
    private static final int MIN_VOLUME = 0;
    /**
     * setVoice clamps to this range, and getMin/MaxVolumeValue report it whatever the device is.
     */
    private static final int MAX_VOLUME = 100;

    @Override
    public boolean play(Device dev, String currentURI) {
        // Playback is two exchanges: the URI is set first, and Play is sent only when the renderer
        // accepted it.
        Action setUri = action(dev, AVTRANSPORT, "SetAVTransportURI");
        if (setUri == null) {
            return false;
        }
        setUri.setArgumentValue("CurrentURI", currentURI);
        setUri.setArgumentValue("CurrentURIMetaData", "");
        // On refusal no Play is sent, so the renderer keeps whatever it had before.
        if (!setUri.postControlAction()) {
            LLog.e("SetAVTransportURI refused: " + currentURI);
            return false;
        }
        return postPlay(dev);
    }

    @Override
    public boolean pause(Device dev) {
        Action pause = action(dev, AVTRANSPORT, "Pause");
        // A missing action short-circuits to false without posting.
        return pause != null && pause.postControlAction();
    }

    @Override
    public boolean stop(Device dev) {
        Action stop = action(dev, AVTRANSPORT, "Stop");
        return stop != null && stop.postControlAction();
    }

    /** Seeks to time, "HH:MM:SS" from the start. */
    @Override
    public boolean seek(Device dev, String time) {
        Action seek = action(dev, AVTRANSPORT, "Seek");
        if (seek == null) {
            return false;
        }
        seek.setArgumentValue("Unit", "REL_TIME");
        seek.setArgumentValue("Target", time);
        return seek.postControlAction();
    }

    /** Resumes paused media at the given "HH:MM:SS" position (the screens pass the position). */
    @Override
    public boolean goon(Device dev, String speed) {
        // An empty or null position skips the seek and only resumes; a failed seek is logged but
        // Play is still sent, e.g. goon(dev, "00:01:30") seeks to 1m30s and then plays, or plays
        // from the paused spot if the seek is refused.
        if (!TextUtils.isEmpty(speed) && !seek(dev, speed)) {
            LLog.w("goon: seek to " + speed + " failed, playing on from where it is");
        }
        return postPlay(dev);
    }

    @Override
    public String getTransportState(Device dev) {
        // Null when the device, service or action is missing or the renderer refuses; otherwise
        // the state text exactly as the renderer reports it.
        return output(action(dev, AVTRANSPORT, "GetTransportInfo"), "CurrentTransportState");
    }

    /** The current position, "HH:MM:SS". */
    @Override
    public String getPositionInfo(Device ev) {
        return output(action(ev, AVTRANSPORT, "GetPositionInfo"), "RelTime");
    }

    /** The media's length, "HH:MM:SS". */
    @Override
    public String getMediaDuration(Device dev) {
        return output(action(dev, AVTRANSPORT, "GetMediaInfo"), "MediaDuration");
    }

    @Override
    public int getVoice(Device dev) {
        Action getVolume = action(dev, RENDERING_CONTROL, "GetVolume");
        if (getVolume == null) {
            return -1;
        }
        getVolume.setArgumentValue("Channel", "Master");
        // -1 marks failure, which cannot be mistaken for a real volume in the range 0 to 100.
        return getVolume.postControlAction() ? getVolume.getArgumentIntegerValue("CurrentVolume") : -1;
    }

    @Override
    public boolean setVoice(Device dev, int ivalue) {
        Action setVolume = action(dev, RENDERING_CONTROL, "SetVolume");
        if (setVolume == null) {
            return false;
        }
        setVolume.setArgumentValue("Channel", "Master");
        // Out-of-range values are clamped before sending: 150 becomes 100 and -5 becomes 0.
        setVolume.setArgumentValue("DesiredVolume", Math.max(MIN_VOLUME, Math.min(MAX_VOLUME, ivalue)));
        return setVolume.postControlAction();
    }

    @Override
    public int getMinVolumeValue(Device dev) {
        return MIN_VOLUME;
    }

    @Override
    public int getMaxVolumeValue(Device dev) {
        return MAX_VOLUME;
    }

    /** "1" when muted, "0" otherwise. */
    @Override
    public String getMute(Device dev) {
        Action getMute = action(dev, RENDERING_CONTROL, "GetMute");
        if (getMute == null) {
            return null;
        }
        getMute.setArgumentValue("Channel", "Master");
        return getMute.postControlAction() ? getMute.getArgumentValue("CurrentMute") : null;
    }

    /** str: "1" to mute, "0" to unmute. */
    @Override
    public boolean setMute(Device dev, String str) {
        Action setMute = action(dev, RENDERING_CONTROL, "SetMute");
        if (setMute == null) {
            return false;
        }
        setMute.setArgumentValue("Channel", "Master");
        setMute.setArgumentValue("DesiredMute", str);
        return setMute.postControlAction();
    }

    /**
     * Speed "1" asks for normal speed; shared by play and goon.
     */
    private boolean postPlay(Device dev) {
        Action play = action(dev, AVTRANSPORT, "Play");
        if (play == null) {
            return false;
        }
        play.setArgumentValue("Speed", "1");
        return play.postControlAction();
    }

    /** Posts the action and returns its output argument, or null. */
    private static String output(Action action, String argument) {
        // Reads the output argument only after a successful post, so a refused action never yields
        // a stale or preset value.
        if (action == null || !action.postControlAction()) {
            return null;
        }
        return action.getArgumentValue(argument);
    }

    /** A new action of the device's service with InstanceID 0 set, or null when it has none. */
    private static Action action(Device dev, String serviceType, String actionName) {
        // A null device gives null quietly, so callers with no selection just get a failed result.
        if (dev == null) {
            return null;
        }
        Service service = dev.getService(serviceType);
        if (service == null) {
            // A missing service is logged with the device's name; a missing action below returns
            // null without a log.
            LLog.e(dev.getFriendlyName() + " has no " + serviceType);
            return null;
        }
        Action action = service.getAction(actionName);
        if (action != null) {
            // Every AVTransport and RenderingControl action used here takes InstanceID, so it is
            // preset once for all callers.
            action.setArgumentValue("InstanceID", "0");
        }
        return action;
    }
}
