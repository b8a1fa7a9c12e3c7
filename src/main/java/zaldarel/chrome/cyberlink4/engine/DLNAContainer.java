package zaldarel.chrome.cyberlink4.engine;

import org.cybergarage.upnp.Device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The media renderers found on the network (filled by DLNAService), the one the user picked, and
 * the screen listening for changes.
 */
public class DLNAContainer {

    public interface DeviceChangeListener {
        void onDeviceChange(Device device);
    }

    private static final DLNAContainer INSTANCE = new DLNAContainer();

    private final List<Device> mDevices = new CopyOnWriteArrayList<>();
    private volatile Device mSelectedDevice;
    private volatile DeviceChangeListener mDeviceChangeListener;

    private DLNAContainer() {
    }

    public static DLNAContainer getInstance() {
        return INSTANCE;
    }

    /** Adds a media renderer (other device types are ignored) and tells the listener. */
    public void addDevice(Device device) {
        if (!Device.MEDIA_RENDERER.equals(device.getDeviceType())) {
            return;
        }
        for (Device known : mDevices) {
            if (known.getUDN().equals(device.getUDN())) {
                return;
            }
        }
        mDevices.add(device);
        notifyChange(device);
    }

    /** Removes the device, unselecting it when it was selected, and tells the listener. */
    public void removeDevice(Device device) {
        for (Device known : mDevices) {
            if (known.getUDN().equals(device.getUDN())) {
                mDevices.remove(known);
                if (mSelectedDevice == known) {
                    mSelectedDevice = null;
                }
                notifyChange(device);
                return;
            }
        }
    }

    public void clear() {
        mDevices.clear();
        mSelectedDevice = null;
    }

    /** The live list: it follows later additions and removals. */
    public List<Device> getDevices() {
        return mDevices;
    }

    public Device getSelectedDevice() {
        return mSelectedDevice;
    }

    public void setSelectedDevice(Device selectedDevice) {
        mSelectedDevice = selectedDevice;
    }

    public void setDeviceChangeListener(DeviceChangeListener deviceChangeListener) {
        mDeviceChangeListener = deviceChangeListener;
    }

    private void notifyChange(Device device) {
        DeviceChangeListener listener = mDeviceChangeListener;
        if (listener != null) {
            listener.onDeviceChange(device);
        }
    }
}
