/* Stand-in for Chromium's mojo_base.mojom String16 struct (not served here).
 * ServiceWorker_Internal only carries it, so it has no fields: it encodes as an 8-byte struct
 * header. */
package org.chromium.mojo_base.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Struct;

public final class String16 extends Struct {
    private static final DataHeader[] VERSION_ARRAY = {new DataHeader(8, 0)};

    public String16() {
        super(8, 0);
    }

    /** Null for a null decoder (a nullable pointer that was null). */
    public static String16 decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.increaseStackDepth();
        try {
            decoder.readAndValidateDataHeader(VERSION_ARRAY);
            return new String16();
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    protected void encode(Encoder encoder) {
        encoder.getEncoderAtDataOffset(VERSION_ARRAY[0]);
    }
}
