/* Stand-in for Mojo's Encoder (not served here). Writes one message into a growing
 * little-endian buffer: each struct or array is put at the end of the data, aligned to 8 bytes,
 * starting with its DataHeader. A pointer field holds the distance in bytes from the field to its
 * target (0 is null). A string is an array of its UTF-8 bytes. An interface travels in process:
 * the object is added to the message's handle list and the field holds its index (-1 is null)
 * followed by the interface version. */
package org.chromium.mojo.bindings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.chromium.mojo.system.Core;

public class Encoder {
    static final int INVALID_HANDLE_INDEX = -1;

    /** The buffer, the end of the data written so far and the handles, shared by one message. */
    private static final class State {
        ByteBuffer buffer;
        int dataEnd;
        final List<Object> handles = new ArrayList<>();

        State(int sizeHint) {
            buffer = ByteBuffer.allocate(Math.max(sizeHint, 64)).order(ByteOrder.LITTLE_ENDIAN);
        }

        /** Reserves size bytes, rounded up to 8, at the end of the data; returns their offset. */
        int claim(int size) {
            int start = dataEnd;
            dataEnd += (size + 7) & ~7;
            if (dataEnd > buffer.capacity()) {
                ByteBuffer bigger = ByteBuffer.allocate(Math.max(dataEnd, buffer.capacity() * 2))
                        .order(ByteOrder.LITTLE_ENDIAN);
                bigger.put(buffer.array(), 0, start);
                buffer = bigger;
            }
            return start;
        }
    }

    private final State mState;
    /** Offset of the struct this encoder writes fields of. */
    private final int mBase;

    Encoder(Core core, int sizeHint) {
        this(new State(sizeHint), 0);
    }

    private Encoder(State state, int base) {
        mState = state;
        mBase = base;
    }

    /** Places a new struct (or array) with this header at the end; returns its encoder. */
    public Encoder getEncoderAtDataOffset(DataHeader header) {
        int start = mState.claim(header.size);
        mState.buffer.putInt(start, header.size);
        mState.buffer.putInt(start + 4, header.elementsOrVersion);
        return new Encoder(mState, start);
    }

    public void encode(int value, int offset) {
        mState.buffer.putInt(mBase + offset, value);
    }

    void encode(long value, int offset) {
        mState.buffer.putLong(mBase + offset, value);
    }

    public void encode(boolean value, int offset, int bit) {
        int position = mBase + offset;
        int old = mState.buffer.get(position);
        mState.buffer.put(position, (byte) (value ? old | (1 << bit) : old & ~(1 << bit)));
    }

    public void encode(String value, int offset, boolean nullable) {
        if (value == null) {
            encodeNullPointer(offset, nullable);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        encodePointerToEnd(offset);
        Encoder array = getEncoderAtDataOffset(
                new DataHeader(DataHeader.HEADER_SIZE + bytes.length, bytes.length));
        for (int i = 0; i < bytes.length; i++) {
            mState.buffer.put(array.mBase + DataHeader.HEADER_SIZE + i, bytes[i]);
        }
    }

    public void encode(Struct value, int offset, boolean nullable) {
        if (value == null) {
            encodeNullPointer(offset, nullable);
            return;
        }
        encodePointerToEnd(offset);
        value.encode(this);
    }

    public <I extends Interface> void encode(
            I value, int offset, boolean nullable, Interface.Manager<I, ?> manager) {
        encodeHandle(value, offset, nullable, manager.getVersion());
    }

    public void encode(AssociatedInterfaceNotSupported value, int offset, boolean nullable) {
        encodeHandle(value, offset, nullable, 0);
    }

    /** The encoded message: the data written so far and the handles. */
    Message getMessage() {
        byte[] bytes = Arrays.copyOf(mState.buffer.array(), mState.dataEnd);
        return new Message(ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN), mState.handles);
    }

    /** Points the field at offset to where the next struct or array will be placed. */
    private void encodePointerToEnd(int offset) {
        encode((long) (mState.dataEnd - (mBase + offset)), offset);
    }

    private void encodeNullPointer(int offset, boolean nullable) {
        if (!nullable) {
            throw new IllegalArgumentException("null in non-nullable field at " + offset);
        }
        encode(0L, offset);
    }

    private void encodeHandle(Object value, int offset, boolean nullable, int version) {
        int index = INVALID_HANDLE_INDEX;
        if (value != null) {
            index = mState.handles.size();
            mState.handles.add(value);
        } else if (!nullable) {
            throw new IllegalArgumentException("null in non-nullable field at " + offset);
        }
        encode(index, offset);
        encode(version, offset + 4);
    }
}
