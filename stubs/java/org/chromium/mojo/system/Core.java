/* Stand-in for Mojo's system Core (not served here). The bindings hand it to everything that
 * would create handles; the in-process encoding of these stand-ins creates none, so it has no
 * members. */
package org.chromium.mojo.system;

public interface Core {
}
