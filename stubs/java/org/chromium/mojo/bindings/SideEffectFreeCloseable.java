/* Stand-in for Mojo's SideEffectFreeCloseable (not served here): a Closeable whose close() does
 * nothing, for receivers that hold no resource. */
package org.chromium.mojo.bindings;

import java.io.Closeable;

public abstract class SideEffectFreeCloseable implements Closeable {

    @Override
    public void close() {
    }
}
