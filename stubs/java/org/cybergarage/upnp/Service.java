/* Stand-in for CyberLink4Java's Service (not served here): hands out the actions it knows by name. */
package org.cybergarage.upnp;

import java.util.Arrays;
import java.util.List;

public class Service {

    private final Device mDevice;
    private final String mServiceType;
    private final List<String> mActionNames;

    Service(Device device, String serviceType, String... actionNames) {
        mDevice = device;
        mServiceType = serviceType;
        mActionNames = Arrays.asList(actionNames);
    }

    public String getServiceType() {
        return mServiceType;
    }

    public Device getDevice() {
        return mDevice;
    }

    /** A new action to fill and post, or null when the service has none of that name. */
    public Action getAction(String actionName) {
        return mActionNames.contains(actionName) ? new Action(mDevice, actionName) : null;
    }
}
