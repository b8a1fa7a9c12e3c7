/* Stand-in for Mojo's MessageReceiverWithResponder (not served here): also takes messages that
 * expect a response, which is to be given to the responder. */
package org.chromium.mojo.bindings;

public interface MessageReceiverWithResponder extends MessageReceiver {

    boolean acceptWithResponder(Message message, MessageReceiver responder);
}
