/* Stand-in for CyberLink4Java's Action (not served here): arguments in, postControlAction, arguments out. */
package org.cybergarage.upnp;

import java.util.HashMap;
import java.util.Map;

public class Action {

    private final Device mDevice;
    private final String mName;
    private final Map<String, String> mArguments = new HashMap<>();

    Action(Device device, String name) {
        mDevice = device;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setArgumentValue(String name, String value) {
        mArguments.put(name, value);
    }

    public void setArgumentValue(String name, int value) {
        mArguments.put(name, String.valueOf(value));
    }

    /** An input set before posting, or an output the device filled in. */
    public String getArgumentValue(String name) {
        return mArguments.get(name);
    }

    public int getArgumentIntegerValue(String name) {
        try {
            return Integer.parseInt(mArguments.get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Sends the action to its device; false when the device refuses it. */
    public boolean postControlAction() {
        return mDevice.perform(this);
    }
}
