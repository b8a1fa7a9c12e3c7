/* Stand-in for Mojo's Message (not served here): the bytes of one message and the handles that
 * travel with them. In process the handles are the passed objects themselves (interfaces), which
 * the encoded fields name by their index in this list. */
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;
import java.util.List;

public class Message {
    private final ByteBuffer mData;
    private final List<Object> mHandles;

    public Message(ByteBuffer data, List<Object> handles) {
        mData = data;
        mHandles = handles;
    }

    /** The bytes from the buffer's position to its limit. */
    public ByteBuffer getData() {
        return mData;
    }

    public List<Object> getHandles() {
        return mHandles;
    }

    /** Reads the message header; a malformed one throws DeserializationException. */
    public ServiceMessage asServiceMessage() {
        return new ServiceMessage(this);
    }
}
