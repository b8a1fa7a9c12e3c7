/* Stand-in for Mojo's AssociatedInterfaceNotSupported (not served here): an associated interface
 * the Java bindings cannot bind. In process it travels like any interface, as an object in the
 * message's handle list. */
package org.chromium.mojo.bindings;

public class AssociatedInterfaceNotSupported {
}
