/* Stand-in for Mojo's ServiceMessage (not served here): a message whose header has been read.
 * The payload is the bytes after the header, with the same handles. */
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;

public class ServiceMessage extends Message {
    private final MessageHeader mHeader;

    ServiceMessage(Message message, MessageHeader header) {
        super(message.getData(), message.getHandles());
        mHeader = header;
    }

    /** Reads the header of message; a malformed one throws DeserializationException. */
    public ServiceMessage(Message message) {
        this(message, new MessageHeader(message));
    }

    public MessageHeader getHeader() {
        return mHeader;
    }

    public Message getPayload() {
        ByteBuffer data = getData().duplicate();
        data.position(data.position() + mHeader.getSize());
        return new Message(data.slice(), getHandles());
    }

    @Override
    public ServiceMessage asServiceMessage() {
        return this;
    }

    /** Gives the request a fresh id, so that the sender can match the response to it. */
    public void setRequestId(long requestId) {
        mHeader.setRequestId(getData(), requestId);
    }
}
