/* Stand-in for Mojo's MessageReceiver (not served here): takes one message; false means it was
 * refused. */
package org.chromium.mojo.bindings;

public interface MessageReceiver {

    boolean accept(Message message);
}
