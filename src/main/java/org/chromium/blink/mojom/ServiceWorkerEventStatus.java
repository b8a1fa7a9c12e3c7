package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.DeserializationException;

/**
 * How the service worker finished handling an event, as the int status of each dispatch reply.
 */
public final class ServiceWorkerEventStatus {
    public static final int COMPLETED = 0;
    public static final int REJECTED = 1;
    public static final int ABORTED = 2;
    public static final int TIMEOUT = 3;

    private ServiceWorkerEventStatus() {
    }

    /** Refuses a decoded status that is none of the above. */
    public static void validate(int value) {
        if (value < COMPLETED || value > TIMEOUT) {
            throw new DeserializationException("invalid ServiceWorkerEventStatus " + value);
        }
    }
}
