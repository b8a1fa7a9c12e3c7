/*
 * Gives a mojo interface with no methods a Manager, so that ServiceWorker messages can carry it.
 * The name and version identify it, the stub refuses every incoming message, and the proxy is a
 * bare AbstractProxy.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.MessageReceiver;
import org.chromium.mojo.bindings.MessageReceiverWithResponder;
import org.chromium.mojo.system.Core;

/**
 * Where a fetch event's response goes. ServiceWorker_Internal only passes it along in its
 * messages, so it has no methods here.
 */
public interface ServiceWorkerFetchResponseCallback extends Interface {

    interface Proxy extends ServiceWorkerFetchResponseCallback, Interface.Proxy {
    }

    /**
     * The one Manager that ties this interface's name, version, stub and proxy together.
     */
    Interface.Manager<ServiceWorkerFetchResponseCallback, Proxy> MANAGER =
            new Interface.Manager<ServiceWorkerFetchResponseCallback, Proxy>() {
                @Override
                public String getName() {
                    // The fully qualified mojom name, which both ends of a pipe must agree on.
                    return "blink.mojom.ServiceWorkerFetchResponseCallback";
                }

                @Override
                public int getVersion() {
                    return 0;
                }

                @Override
                public Interface.Stub<ServiceWorkerFetchResponseCallback> buildStub(
                        Core core, ServiceWorkerFetchResponseCallback impl) {
                    // No methods, so no message is one to dispatch.
                    return new Interface.Stub<ServiceWorkerFetchResponseCallback>(core, impl) {
                        @Override
                        public boolean accept(Message message) {
                            // Returning false reports the message as not handled, whatever it
                            // holds.
                            return false;
                        }

                        @Override
                        public boolean acceptWithResponder(
                                Message message, MessageReceiver responder) {
                            // The same for messages that expect a response: the responder is never
                            // called.
                            return false;
                        }
                    };
                }

                @Override
                public Proxy buildProxy(Core core, MessageReceiverWithResponder receiver) {
                    // ProxyImpl adds no methods, so all the proxy can do comes from AbstractProxy.
                    return new ProxyImpl(core, receiver);
                }

                @Override
                public ServiceWorkerFetchResponseCallback[] buildArray(int size) {
                    // Used to make arrays of this interface; the entries start as null.
                    return new ServiceWorkerFetchResponseCallback[size];
                }
            };

    final class ProxyImpl extends Interface.AbstractProxy implements Proxy {
        ProxyImpl(Core core, MessageReceiverWithResponder receiver) {
            super(core, receiver);
        }
    }
}
