/*
 * Stand-in for CyberLink4Java's ControlPoint (not served here). No SSDP: the devices "on the
 * network" are those put there with addDevice (by a setting or a test). A started control point
 * finds them on start/search, and hears of later additions and removals, through its listeners.
 */
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ControlPoint {

    private static final List<Device> sNetwork = new ArrayList<>();
    private static final List<ControlPoint> sStarted = new ArrayList<>();

    private final DeviceList mDeviceList = new DeviceList();
    private final List<DeviceChangeListener> mListeners = new ArrayList<>();

    /** Stand-in only: the device appears on the network and announces itself. */
    public static void addDevice(Device device) {
        List<ControlPoint> started;
        synchronized (ControlPoint.class) {
            if (sNetwork.contains(device)) {
                return;
            }
            sNetwork.add(device);
            started = new ArrayList<>(sStarted);
        }
        for (ControlPoint cp : started) {
            cp.found(device);
        }
    }

    /** Stand-in only: the device leaves the network. */
    public static void removeDevice(Device device) {
        List<ControlPoint> started;
        synchronized (ControlPoint.class) {
            sNetwork.remove(device);
            started = new ArrayList<>(sStarted);
        }
        for (ControlPoint cp : started) {
            cp.lost(device);
        }
    }

    /** Starts listening and searches once. */
    public boolean start() {
        synchronized (ControlPoint.class) {
            if (!sStarted.contains(this)) {
                sStarted.add(this);
            }
        }
        search();
        return true;
    }

    public boolean stop() {
        synchronized (ControlPoint.class) {
            sStarted.remove(this);
        }
        synchronized (this) {
            mDeviceList.clear();
        }
        return true;
    }

    /** Reports each device on the network that this control point did not know yet. */
    public void search() {
        List<Device> network;
        synchronized (ControlPoint.class) {
            if (!sStarted.contains(this)) {
                return;
            }
            network = new ArrayList<>(sNetwork);
        }
        for (Device device : network) {
            found(device);
        }
    }

    public synchronized DeviceList getDeviceList() {
        DeviceList copy = new DeviceList();
        copy.addAll(mDeviceList);
        return copy;
    }

    public synchronized void addDeviceChangeListener(DeviceChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeDeviceChangeListener(DeviceChangeListener listener) {
        mListeners.remove(listener);
    }

    private void found(Device device) {
        List<DeviceChangeListener> listeners;
        synchronized (this) {
            if (mDeviceList.contains(device)) {
                return;
            }
            mDeviceList.add(device);
            listeners = new ArrayList<>(mListeners);
        }
        for (DeviceChangeListener l : listeners) {
            l.deviceAdded(device);
        }
    }

    private void lost(Device device) {
        List<DeviceChangeListener> listeners;
        synchronized (this) {
            if (!mDeviceList.remove(device)) {
                return;
            }
            listeners = new ArrayList<>(mListeners);
        }
        for (DeviceChangeListener l : listeners) {
            l.deviceRemoved(device);
        }
    }
}
