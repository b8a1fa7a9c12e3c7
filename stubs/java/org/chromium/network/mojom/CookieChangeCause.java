/* Stand-in for Chromium's network.mojom CookieChangeCause enum (not served here): why a cookie
 * changed, as an int. */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.DeserializationException;

public final class CookieChangeCause {
    public static final int INSERTED = 0;
    public static final int EXPLICIT = 1;
    public static final int OVERWRITE = 2;
    public static final int EXPIRED = 3;
    public static final int EVICTED = 4;

    private CookieChangeCause() {
    }

    /** Refuses a decoded value that is none of the above. */
    public static void validate(int value) {
        if (value < INSERTED || value > EVICTED) {
            throw new DeserializationException("invalid CookieChangeCause " + value);
        }
    }
}
