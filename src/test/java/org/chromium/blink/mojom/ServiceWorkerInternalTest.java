/*
 * Tests ServiceWorker's bindings by sending each call from a proxy through an in-process router to
 * a stub, and on to a reflective implementation. The implementation records the method name and
 * arguments in mCalls and mArgs and answers ping, sync and fetch callbacks at once. Each response
 * therefore travels back through the stub and router to the caller's callback within the same
 * call. setUp builds the stub before the proxy, because the router forwards every message into
 * mStub.
 */
package org.chromium.blink.mojom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.MessageReceiver;
import org.chromium.mojo.bindings.MessageReceiverWithResponder;
import org.chromium.mojo.bindings.ServiceMessage;
import org.chromium.mojo.system.Core;
import org.chromium.mojo_base.mojom.TimeDelta;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ServiceWorker's Proxy and Stub joined in process (Robolectric: the binding logs via Log). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ServiceWorkerInternalTest {
    private final Core mCore = new Core() {};
    private final List<String> mCalls = new ArrayList<>();
    /**
     * Holds the arguments of the latest call only; each recorded call overwrites them.
     */
    private Object[] mArgs;
    private Interface.Stub<ServiceWorker> mStub;
    private ServiceWorker.Proxy mProxy;

    @Before
    public void setUp() {
        // The implementation records each call and answers the dispatches it is asked for.
        ServiceWorker impl = (ServiceWorker) java.lang.reflect.Proxy.newProxyInstance(
                ServiceWorker.class.getClassLoader(), new Class<?>[] {ServiceWorker.class},
                (proxy, method, args) -> {
                    mCalls.add(method.getName());
                    mArgs = args;
                    // The last argument is treated as the response callback; calls whose last
                    // argument is none of these three types get no answer.
                    Object callback = args[args.length - 1];
                    if (callback instanceof ServiceWorker.PingResponse) {
                        ((ServiceWorker.PingResponse) callback).call();
                    } else if (callback instanceof ServiceWorker.DispatchSyncEventResponse) {
                        ((ServiceWorker.DispatchSyncEventResponse) callback)
                                .call(ServiceWorkerEventStatus.REJECTED);
                    } else if (callback instanceof ServiceWorker.DispatchFetchEventResponse) {
                        ((ServiceWorker.DispatchFetchEventResponse) callback)
                                .call(ServiceWorkerEventStatus.COMPLETED);
                    }
                    return null;
                });
        mStub = ServiceWorker.MANAGER.buildStub(mCore, impl);
        mProxy = ServiceWorker.MANAGER.buildProxy(mCore, new InProcessRouter());
    }

    @Test
    public void pingIsAnswered() {
        boolean[] answered = {false};
        mProxy.ping(() -> answered[0] = true);
        // The list holds exactly one name, so the call reached the implementation once.
        assertEquals(Arrays.asList("ping"), mCalls);
        assertTrue(answered[0]);
    }

    @Test
    public void syncEventCarriesItsArgumentsAndTheStatusComesBack() {
        Integer[] status = {null};
        mProxy.dispatchSyncEvent("sync-tag", true, new TimeDelta(), s -> status[0] = s);
        assertEquals(Arrays.asList("dispatchSyncEvent"), mCalls);
        assertEquals("sync-tag", mArgs[0]);
        assertEquals(true, mArgs[1]);
        // Only the TimeDelta's presence is checked.
        assertNotNull(mArgs[2]);
        // REJECTED, answered by the implementation, came back through the response message to this
        // callback.
        assertEquals(Integer.valueOf(ServiceWorkerEventStatus.REJECTED), status[0]);
    }

    @Test
    public void fetchEventHandsOverTheResponseCallbackInterface() {
        ServiceWorkerFetchResponseCallback responseCallback =
                new ServiceWorkerFetchResponseCallback() {};
        Integer[] status = {null};
        mProxy.dispatchFetchEvent(new DispatchFetchEventParams(), responseCallback,
                s -> status[0] = s);
        // Identity check: the implementation must receive the same callback object the proxy was
        // given.
        assertSame(responseCallback, mArgs[1]);
        assertEquals(Integer.valueOf(ServiceWorkerEventStatus.COMPLETED), status[0]);
    }

    @Test
    public void truncatedMessageIsRefused() {
        // The recording receiver keeps the serialized request instead of delivering it, so the
        // fail() callback below is never reached.
        Message[] sent = {null};
        ServiceWorker.Proxy recording = ServiceWorker.MANAGER.buildProxy(mCore,
                new MessageReceiverWithResponder() {
                    @Override
                    public boolean accept(Message message) {
                        return false;
                    }

                    @Override
                    public boolean acceptWithResponder(Message message, MessageReceiver r) {
                        sent[0] = message;
                        return true;
                    }
                });
        recording.dispatchSyncEvent("sync-tag", false, new TimeDelta(), s -> fail());
        ByteBuffer full = sent[0].getData();
        // Copies the encoded request without its last eight bytes; the stub must refuse this
        // shortened copy without calling the implementation, while the intact message checked next
        // is accepted, which ties the refusal to the missing bytes.
        byte[] cut = Arrays.copyOf(full.array(), full.limit() - 8);
        assertFalse(mStub.acceptWithResponder(
                new Message(ByteBuffer.wrap(cut), new ArrayList<>()), r -> true));
        assertTrue(mCalls.isEmpty());
        assertTrue(mStub.acceptWithResponder(bytesOnly(sent[0]), r -> true));
    }

    /** The message as plain bytes and handles, so that the receiver reads the header anew. */
    private static Message bytesOnly(Message message) {
        // Rebuilt from data and handles, so the receiver parses the header from the bytes instead
        // of reusing an already parsed ServiceMessage view.
        return new Message(message.getData(), message.getHandles());
    }

    /** Hands each message to the stub; each response finds its callback by its request id. */
    private final class InProcessRouter implements MessageReceiverWithResponder {
        /**
         * Callbacks waiting for a response, keyed by the request id given to their request; each
         * entry is removed when its response arrives.
         */
        private final Map<Long, MessageReceiver> mPending = new HashMap<>();
        /**
         * Ids start at 1 and grow with each request that expects an answer.
         */
        private long mNextRequestId = 1;

        @Override
        public boolean accept(Message message) {
            return mStub.accept(bytesOnly(message));
        }

        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver callback) {
            ServiceMessage request = message.asServiceMessage();
            long requestId = mNextRequestId++;
            // The id is written into the request header before the request is rebuilt as bytes, so
            // the response can be matched to it.
            request.setRequestId(requestId);
            mPending.put(requestId, callback);
            return mStub.acceptWithResponder(bytesOnly(request), response -> {
                Message bytes = bytesOnly(response);
                long id = bytes.asServiceMessage().getHeader().getRequestId();
                // Looks up the waiting callback by the id read from the response header and
                // removes it, so each id is answered once.
                return mPending.remove(id).accept(bytes);
            });
        }
    }
}
