/* Stand-in for Mojo's Struct (not served here): base of the encodable structs. */
package org.chromium.mojo.bindings;

import org.chromium.mojo.system.Core;

public abstract class Struct {
    private final int mEncodedBaseSize;

    /**
     * encodedBaseSize is the struct's size with its header; version is the one it was built or
     * decoded as, which nothing here reads.
     */
    protected Struct(int encodedBaseSize, int version) {
        mEncodedBaseSize = encodedBaseSize;
    }

    /** Writes the struct with encoder.getEncoderAtDataOffset and the encoder's encode calls. */
    protected abstract void encode(Encoder encoder);

    /** Encodes the header, then this struct as the payload. */
    public ServiceMessage serializeWithHeader(Core core, MessageHeader header) {
        Encoder encoder = new Encoder(core, header.getSize() + mEncodedBaseSize);
        header.encode(encoder);
        encode(encoder);
        return new ServiceMessage(encoder.getMessage(), header);
    }
}
