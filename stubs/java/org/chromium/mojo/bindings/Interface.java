/* Stand-in for Mojo's Interface (not served here): the base of every interface, with the Manager
 * that builds an interface's Stub (messages in, calls on the implementation) and Proxy (calls in,
 * messages out). */
package org.chromium.mojo.bindings;

import org.chromium.mojo.system.Core;

public interface Interface {

    /** The calling side of an interface. */
    interface Proxy extends Interface {
    }

    /** Builds the stubs, proxies and arrays of interface I. */
    abstract class Manager<I extends Interface, P extends Proxy> {

        public abstract String getName();

        public abstract int getVersion();

        public abstract Stub<I> buildStub(Core core, I impl);

        public abstract P buildProxy(Core core, MessageReceiverWithResponder messageReceiver);

        public abstract I[] buildArray(int size);
    }

    /** Decodes the messages given to it and calls the implementation. */
    abstract class Stub<I extends Interface> implements MessageReceiverWithResponder {
        private final Core mCore;
        private final I mImpl;

        public Stub(Core core, I impl) {
            mCore = core;
            mImpl = impl;
        }

        protected Core getCore() {
            return mCore;
        }

        protected I getImpl() {
            return mImpl;
        }
    }

    /** Base of the proxies: keeps where their messages go. */
    abstract class AbstractProxy implements Proxy {
        private final HandlerImpl mHandler;

        protected AbstractProxy(Core core, MessageReceiverWithResponder messageReceiver) {
            mHandler = new HandlerImpl(core, messageReceiver);
        }

        public HandlerImpl getProxyHandler() {
            return mHandler;
        }

        public static class HandlerImpl {
            private final Core mCore;
            private final MessageReceiverWithResponder mMessageReceiver;

            HandlerImpl(Core core, MessageReceiverWithResponder messageReceiver) {
                mCore = core;
                mMessageReceiver = messageReceiver;
            }

            public Core getCore() {
                return mCore;
            }

            public MessageReceiverWithResponder getMessageReceiver() {
                return mMessageReceiver;
            }
        }
    }
}
