/* Stand-in for Mojo's Decoder (not served here). Reads back what Encoder writes (see there for
 * the layout) and throws DeserializationException for a malformed message: too short for what it
 * declares, a header size or version the struct does not know, a pointer outside the message, a
 * null where a value is required, a handle index outside the handle list. */
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class Decoder {
    /** Deepest nesting of structs a message may have. */
    private static final int MAX_STACK_DEPTH = 100;

    /** The message's bytes and handles and the nesting depth, shared by one message. */
    private static final class State {
        final ByteBuffer buffer;
        final List<Object> handles;
        int stackDepth;

        State(ByteBuffer buffer, List<Object> handles) {
            this.buffer = buffer;
            this.handles = handles;
        }
    }

    private final State mState;
    /** Offset of the struct or array this decoder reads. */
    private final int mBase;

    public Decoder(Message message) {
        this(new State(message.getData().slice().order(ByteOrder.LITTLE_ENDIAN),
                message.getHandles()), 0);
    }

    private Decoder(State state, int base) {
        mState = state;
        mBase = base;
    }

    public void increaseStackDepth() {
        if (++mState.stackDepth > MAX_STACK_DEPTH) {
            throw new DeserializationException("structs nested deeper than " + MAX_STACK_DEPTH);
        }
    }

    public void decreaseStackDepth() {
        --mState.stackDepth;
    }

    /** Reads the header and accepts it only with a version and size that versionArray lists. */
    public DataHeader readAndValidateDataHeader(DataHeader[] versionArray) {
        DataHeader header = readDataHeader();
        for (DataHeader known : versionArray) {
            if (known.elementsOrVersion == header.elementsOrVersion) {
                if (known.size != header.size) {
                    throw new DeserializationException("struct version " + known.elementsOrVersion
                            + " has size " + header.size + " instead of " + known.size);
                }
                return header;
            }
        }
        throw new DeserializationException("unknown struct version " + header.elementsOrVersion);
    }

    public int readInt(int offset) {
        checkInside(offset, 4);
        return mState.buffer.getInt(mBase + offset);
    }

    long readLong(int offset) {
        checkInside(offset, 8);
        return mState.buffer.getLong(mBase + offset);
    }

    public boolean readBoolean(int offset, int bit) {
        checkInside(offset, 1);
        return (mState.buffer.get(mBase + offset) & (1 << bit)) != 0;
    }

    /** A decoder for the struct the pointer at offset points to; null for a nullable null. */
    public Decoder readPointer(int offset, boolean nullable) {
        long relative = readLong(offset);
        if (relative == 0) {
            if (!nullable) {
                throw new DeserializationException("null pointer at offset " + offset);
            }
            return null;
        }
        long target = mBase + offset + relative;
        if (relative < 0 || target % 8 != 0
                || target + DataHeader.HEADER_SIZE > mState.buffer.limit()) {
            throw new DeserializationException(
                    "pointer at offset " + offset + " leaves the message");
        }
        return new Decoder(mState, (int) target);
    }

    public String readString(int offset, boolean nullable) {
        Decoder array = readPointer(offset, nullable);
        if (array == null) {
            return null;
        }
        DataHeader header = array.readDataHeader();
        if (header.size != DataHeader.HEADER_SIZE + header.elementsOrVersion) {
            throw new DeserializationException("string of " + header.elementsOrVersion
                    + " bytes in an array of size " + header.size);
        }
        byte[] bytes = new byte[header.elementsOrVersion];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = mState.buffer.get(array.mBase + DataHeader.HEADER_SIZE + i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The interface the field at offset names in the handle list; it must be the manager's. */
    @SuppressWarnings("unchecked")
    public <I extends Interface> I readServiceInterface(
            int offset, boolean nullable, Interface.Manager<I, ?> manager) {
        Object handle = readHandle(offset, nullable);
        if (handle == null) {
            return null;
        }
        Object[] slot = manager.buildArray(1);
        try {
            slot[0] = handle;
        } catch (ArrayStoreException e) {
            throw new DeserializationException("handle at offset " + offset + " is no "
                    + manager.getName());
        }
        return (I) slot[0];
    }

    public AssociatedInterfaceNotSupported readAssociatedServiceInterfaceNotSupported(
            int offset, boolean nullable) {
        Object handle = readHandle(offset, nullable);
        if (handle != null && !(handle instanceof AssociatedInterfaceNotSupported)) {
            throw new DeserializationException("handle at offset " + offset
                    + " is no associated interface");
        }
        return (AssociatedInterfaceNotSupported) handle;
    }

    private DataHeader readDataHeader() {
        checkInside(0, DataHeader.HEADER_SIZE);
        int size = mState.buffer.getInt(mBase);
        int elementsOrVersion = mState.buffer.getInt(mBase + 4);
        if (size < DataHeader.HEADER_SIZE) {
            throw new DeserializationException("header size " + size);
        }
        checkInside(0, size);
        return new DataHeader(size, elementsOrVersion);
    }

    private Object readHandle(int offset, boolean nullable) {
        int index = readInt(offset);
        if (index == Encoder.INVALID_HANDLE_INDEX) {
            if (!nullable) {
                throw new DeserializationException("no handle at offset " + offset);
            }
            return null;
        }
        if (index < 0 || index >= mState.handles.size()) {
            throw new DeserializationException("handle index " + index + " outside the "
                    + mState.handles.size() + " handles of the message");
        }
        return mState.handles.get(index);
    }

    /** Throws when length bytes at offset in this struct lie beyond the message. */
    private void checkInside(int offset, int length) {
        if (offset < 0 || (long) mBase + offset + length > mState.buffer.limit()) {
            throw new DeserializationException("message too short: " + length + " bytes at "
                    + (mBase + offset) + " of " + mState.buffer.limit());
        }
    }
}
