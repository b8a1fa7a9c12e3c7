/*
 * Stand-in for CyberLink4Java's Device (not served here): a media renderer that plays nothing but
 * keeps the state the UPnP AVTransport and RenderingControl actions set (URI, transport state,
 * position advancing with the clock while PLAYING, volume, mute), answers the Get* actions from
 * it, and records the last action it accepted.
 */
package org.cybergarage.upnp;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Device {

    public static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    public static final String AVTRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    public static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";

    /** Duration in seconds the stand-in renderer reports for any URI; a test may change it. */
    public static int standInMediaDuration = 60;

    private final String mFriendlyName;
    private final String mUDN;
    private final String mLocation;
    private final Map<String, Service> mServices = new HashMap<>();

    private String mUri = "";
    private String mTransportState = "NO_MEDIA_PRESENT";
    private int mPositionSec;
    private long mPlayingSince;
    private int mVolume = 50;
    private boolean mMute;
    private Action mLastAction;

    public Device(String friendlyName, String udn, String location) {
        mFriendlyName = friendlyName;
        mUDN = udn;
        mLocation = location;
        mServices.put(AVTRANSPORT, new Service(this, AVTRANSPORT, "SetAVTransportURI", "Play", "Pause",
                "Stop", "Seek", "GetTransportInfo", "GetPositionInfo", "GetMediaInfo"));
        mServices.put(RENDERING_CONTROL, new Service(this, RENDERING_CONTROL, "GetVolume", "SetVolume",
                "GetMute", "SetMute"));
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    /**
     * Always the MediaRenderer type in this stub, whatever the device stands for, whereas
     * CyberLink's Device returns the deviceType read from the device description.
     */
    public String getDeviceType() {
        return MEDIA_RENDERER;
    }

    public String getUDN() {
        return mUDN;
    }

    public String getLocation() {
        return mLocation;
    }

    public Service getService(String serviceType) {
        return mServices.get(serviceType);
    }

    /** Stand-in only: the last action the device accepted, with its arguments. */
    public synchronized Action getLastAction() {
        return mLastAction;
    }

    /**
     * Actions are answered here from the in-memory fields, with no renderer or network involved,
     * whereas CyberLink's Action sends a SOAP control request to the device when it is posted.
     */
    synchronized boolean perform(Action action) {
        boolean hasMedia = !TextUtils.isEmpty(mUri);
        switch (action.getName()) {
            case "SetAVTransportURI":
                String uri = action.getArgumentValue("CurrentURI");
                if (TextUtils.isEmpty(uri)) {
                    return false;
                }
                mUri = uri;
                mPositionSec = 0;
                mTransportState = "STOPPED";
                break;
            case "Play":
                if (!hasMedia) {
                    return false;
                }
                if (!"PLAYING".equals(mTransportState)) {
                    mPlayingSince = SystemClock.elapsedRealtime();
                    mTransportState = "PLAYING";
                }
                break;
            case "Pause":
                if (!"PLAYING".equals(mTransportState)) {
                    return false;
                }
                mPositionSec = position();
                mTransportState = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                if (!hasMedia) {
                    return false;
                }
                mPositionSec = 0;
                mTransportState = "STOPPED";
                break;
            case "Seek":
                if (!hasMedia) {
                    return false;
                }
                mPositionSec = Math.max(0, Math.min(parseTime(action.getArgumentValue("Target")), standInMediaDuration));
                mPlayingSince = SystemClock.elapsedRealtime();
                break;
            case "GetTransportInfo":
                action.setArgumentValue("CurrentTransportState", mTransportState);
                action.setArgumentValue("CurrentTransportStatus", "OK");
                action.setArgumentValue("CurrentSpeed", "1");
                break;
            case "GetPositionInfo":
                action.setArgumentValue("TrackURI", mUri);
                action.setArgumentValue("TrackDuration", formatTime(hasMedia ? standInMediaDuration : 0));
                action.setArgumentValue("RelTime", formatTime(position()));
                action.setArgumentValue("AbsTime", formatTime(position()));
                break;
            case "GetMediaInfo":
                action.setArgumentValue("CurrentURI", mUri);
                action.setArgumentValue("MediaDuration", formatTime(hasMedia ? standInMediaDuration : 0));
                break;
            case "GetVolume":
                action.setArgumentValue("CurrentVolume", mVolume);
                break;
            case "SetVolume":
                mVolume = Math.max(0, Math.min(100, action.getArgumentIntegerValue("DesiredVolume")));
                break;
            case "GetMute":
                action.setArgumentValue("CurrentMute", mMute ? "1" : "0");
                break;
            case "SetMute":
                String mute = action.getArgumentValue("DesiredMute");
                mMute = "1".equals(mute) || "true".equalsIgnoreCase(mute);
                break;
            default:
                return false;
        }
        mLastAction = action;
        return true;
    }

    private int position() {
        if (!"PLAYING".equals(mTransportState)) {
            return mPositionSec;
        }
        long playedSec = (SystemClock.elapsedRealtime() - mPlayingSince) / 1000;
        return (int) Math.min(standInMediaDuration, mPositionSec + playedSec);
    }

    private static String formatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** "H:MM:SS" or "HH:MM:SS(.fff)" to seconds; 0 when unreadable. */
    private static int parseTime(String time) {
        if (time == null) {
            return 0;
        }
        int seconds = 0;
        try {
            for (String part : time.split("\\.")[0].split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }
}
