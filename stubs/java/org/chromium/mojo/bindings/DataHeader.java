/* Stand-in for Mojo's DataHeader (not served here): the 8 bytes in front of every encoded struct
 * or array, a 4-byte size in bytes (header included), then the version (struct) or the number
 * of elements (array). */
package org.chromium.mojo.bindings;

public final class DataHeader {
    /** Bytes the header itself takes. */
    public static final int HEADER_SIZE = 8;

    public final int size;
    public final int elementsOrVersion;

    public DataHeader(int size, int elementsOrVersion) {
        this.size = size;
        this.elementsOrVersion = elementsOrVersion;
    }
}
