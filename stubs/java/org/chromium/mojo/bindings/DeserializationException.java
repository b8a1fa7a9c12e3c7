/* Stand-in for Mojo's DeserializationException (not served here): thrown when a message or a
 * struct inside it is malformed. Unchecked, as the bindings catch it only where they answer. */
package org.chromium.mojo.bindings;

public class DeserializationException extends RuntimeException {

    public DeserializationException(String message) {
        super(message);
    }
}
