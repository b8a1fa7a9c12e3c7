/* Stand-in for Chromium's payments.mojom PaymentHandlerResponseCallback interface (not served
 * here). ServiceWorker_Internal only passes it along in its messages, so it has no methods. */
package org.chromium.payments.mojom;

import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.MessageReceiver;
import org.chromium.mojo.bindings.MessageReceiverWithResponder;
import org.chromium.mojo.system.Core;

/**
 * Declares an interface with no methods, and a manager whose stub refuses every message with false
 * from both accept and acceptWithResponder. Mojo's generated interface has response methods, and
 * its stub answers the version control messages through InterfaceControlMessagesHelper.
 */
public interface PaymentHandlerResponseCallback extends Interface {

    interface Proxy extends PaymentHandlerResponseCallback, Interface.Proxy {
    }

    Interface.Manager<PaymentHandlerResponseCallback, Proxy> MANAGER =
            new Interface.Manager<PaymentHandlerResponseCallback, Proxy>() {
                @Override
                public String getName() {
                    return "payments.mojom.PaymentHandlerResponseCallback";
                }

                @Override
                public int getVersion() {
                    return 0;
                }

                @Override
                public Interface.Stub<PaymentHandlerResponseCallback> buildStub(
                        Core core, PaymentHandlerResponseCallback impl) {
                    // No methods, so no message is one to dispatch.
                    return new Interface.Stub<PaymentHandlerResponseCallback>(core, impl) {
                        @Override
                        public boolean accept(Message message) {
                            return false;
                        }

                        @Override
                        public boolean acceptWithResponder(
                                Message message, MessageReceiver responder) {
                            return false;
                        }
                    };
                }

                @Override
                public Proxy buildProxy(Core core, MessageReceiverWithResponder receiver) {
                    return new ProxyImpl(core, receiver);
                }

                @Override
                public PaymentHandlerResponseCallback[] buildArray(int size) {
                    return new PaymentHandlerResponseCallback[size];
                }
            };

    final class ProxyImpl extends Interface.AbstractProxy implements Proxy {
        ProxyImpl(Core core, MessageReceiverWithResponder receiver) {
            super(core, receiver);
        }
    }
}
