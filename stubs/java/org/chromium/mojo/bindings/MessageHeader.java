/* Stand-in for Mojo's MessageHeader (not served here). Encoded as a struct at the start of each
 * message: version 0 (16 bytes) holds the message type at offset 8 and the flags at offset 12;
 * version 1 (24 bytes) adds the request id at offset 16, which a request that expects a response
 * and the response itself must carry, so that the response finds its callback. */
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MessageHeader {
    /** Flag: the sender waits for a response to this message. */
    public static final int MESSAGE_EXPECTS_RESPONSE_FLAG = 1;
    /** Flag: this message is the response to the request with the same request id. */
    public static final int MESSAGE_IS_RESPONSE_FLAG = 2;

    private static final int RESPONSE_FLAGS =
            MESSAGE_EXPECTS_RESPONSE_FLAG | MESSAGE_IS_RESPONSE_FLAG;
    private static final DataHeader[] VERSION_ARRAY = {
            new DataHeader(16, 0), new DataHeader(24, 1)};
    private static final int TYPE_OFFSET = 8;
    private static final int FLAGS_OFFSET = 12;
    private static final int REQUEST_ID_OFFSET = 16;

    private final DataHeader mDataHeader;
    private final int mType;
    private final int mFlags;
    private long mRequestId;

    /** A header with no flags and no request id. */
    public MessageHeader(int type) {
        mDataHeader = VERSION_ARRAY[0];
        mType = type;
        mFlags = 0;
    }

    public MessageHeader(int type, int flags, long requestId) {
        mDataHeader = VERSION_ARRAY[1];
        mType = type;
        mFlags = flags;
        mRequestId = requestId;
    }

    /** Reads the header at the start of the message. */
    MessageHeader(Message message) {
        Decoder decoder = new Decoder(message);
        mDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
        mType = decoder.readInt(TYPE_OFFSET);
        mFlags = decoder.readInt(FLAGS_OFFSET);
        if (hasRequestId()) {
            mRequestId = decoder.readLong(REQUEST_ID_OFFSET);
        } else if ((mFlags & RESPONSE_FLAGS) != 0) {
            throw new DeserializationException("request or response header without a request id");
        }
    }

    public int getType() {
        return mType;
    }

    public long getRequestId() {
        return mRequestId;
    }

    /** True when the flags are exactly expectedFlags as far as requests and responses go. */
    public boolean validateHeader(int expectedFlags) {
        return (mFlags & RESPONSE_FLAGS) == expectedFlags;
    }

    public boolean validateHeader(int expectedType, int expectedFlags) {
        return mType == expectedType && validateHeader(expectedFlags);
    }

    /** Bytes the encoded header takes; the payload struct follows it. */
    int getSize() {
        return mDataHeader.size;
    }

    private boolean hasRequestId() {
        return mDataHeader.elementsOrVersion >= 1;
    }

    void encode(Encoder encoder) {
        Encoder fields = encoder.getEncoderAtDataOffset(mDataHeader);
        fields.encode(mType, TYPE_OFFSET);
        fields.encode(mFlags, FLAGS_OFFSET);
        if (hasRequestId()) {
            fields.encode(mRequestId, REQUEST_ID_OFFSET);
        }
    }

    /** Sets the request id here and in data, the encoded message this header heads. */
    void setRequestId(ByteBuffer data, long requestId) {
        if (!hasRequestId()) {
            throw new IllegalStateException("message type " + mType + " has no request id");
        }
        data.duplicate().order(ByteOrder.LITTLE_ENDIAN)
                .putLong(data.position() + REQUEST_ID_OFFSET, requestId);
        mRequestId = requestId;
    }
}
