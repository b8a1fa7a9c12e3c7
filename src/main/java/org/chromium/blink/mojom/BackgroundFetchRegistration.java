package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

/**
 * Struct argument of ServiceWorker. ServiceWorker_Internal only carries it, so it has no fields:
 * it encodes as an 8-byte struct header.
 */
public final class BackgroundFetchRegistration extends Struct {
    private static final DataHeader[] VERSION_ARRAY = {new DataHeader(8, 0)};

    public BackgroundFetchRegistration() {
        super(8, 0);
    }

    /** Null for a null decoder (a nullable pointer that was null). */
    public static BackgroundFetchRegistration decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.increaseStackDepth();
        try {
            decoder.readAndValidateDataHeader(VERSION_ARRAY);
            return new BackgroundFetchRegistration();
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    protected void encode(Encoder encoder) {
        encoder.getEncoderAtDataOffset(VERSION_ARRAY[0]);
    }
}
