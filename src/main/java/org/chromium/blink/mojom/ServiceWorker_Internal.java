/*
 * Carries calls of the blink.mojom.ServiceWorker interface across a Mojo message pipe by turning
 * each call into a message and back again. A call on Proxy fills that method's Params struct,
 * frames it with a MessageHeader whose type is the method ordinal, and hands it to the proxy
 * handler's receiver. Methods with a reply also register a ForwardToCallback receiver, which
 * checks the reply header, decodes the matching ResponseParams and calls the caller's callback. On
 * the receiving end, Stub checks each header, decodes the Params for that ordinal and calls the
 * implementation, passing a ProxyToResponder that sends the reply with the same ordinal and the
 * incoming request id. Both ends must agree on every ordinal, every flags value and every field
 * offset, because each encode and decode pair writes and reads the same byte positions.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.AssociatedInterfaceNotSupported;
import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.DeserializationException;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo.bindings.InterfaceControlMessagesHelper;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.MessageHeader;
import org.chromium.mojo.bindings.MessageReceiver;
import org.chromium.mojo.bindings.MessageReceiverWithResponder;
import org.chromium.mojo.bindings.ServiceMessage;
import org.chromium.mojo.bindings.SideEffectFreeCloseable;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo.system.Core;
import org.chromium.mojo_base.mojom.String16;
import org.chromium.mojo_base.mojom.TimeDelta;
import org.chromium.network.mojom.CanonicalCookie;
import org.chromium.network.mojom.CookieChangeCause;
import org.chromium.payments.mojom.CanMakePaymentEventData;
import org.chromium.payments.mojom.PaymentHandlerResponseCallback;
import org.chromium.payments.mojom.PaymentRequestEventData;

import zaldarel.chrome.utils.LLog;

/**
 * Holds the interface MANAGER, the ordinal table and every nested struct, responder, Stub and
 * Proxy type used for ServiceWorker messages. The nested types carry no access modifier, so only
 * code in this package can build or read these messages directly.
 */
class ServiceWorker_Internal {
    /**
     * The one factory for this interface, assigned once in the static block. Stub passes it to
     * InterfaceControlMessagesHelper on both control-message paths, so the name and version it
     * reports are the ones those helpers see.
     */
    public static final Interface.Manager<ServiceWorker, ServiceWorker.Proxy> MANAGER;
    /**
     * Ordinals 0 to 19 give each of the twenty methods its own wire number. The headers and switch
     * cases below write these numbers as literals, for example 13 for the abort-payment request,
     * its Stub case and its reply. Renumbering a method means changing the constant and every
     * matching literal together.
     */
    private static final int DISPATCH_ABORT_PAYMENT_EVENT_ORDINAL = 13;
    private static final int DISPATCH_ACTIVATE_EVENT_ORDINAL = 2;
    private static final int DISPATCH_BACKGROUND_FETCH_ABORT_EVENT_ORDINAL = 3;
    private static final int DISPATCH_BACKGROUND_FETCH_CLICK_EVENT_ORDINAL = 4;
    private static final int DISPATCH_BACKGROUND_FETCH_FAIL_EVENT_ORDINAL = 5;
    private static final int DISPATCH_BACKGROUND_FETCH_SUCCESS_EVENT_ORDINAL = 6;
    private static final int DISPATCH_CAN_MAKE_PAYMENT_EVENT_ORDINAL = 14;
    private static final int DISPATCH_COOKIE_CHANGE_EVENT_ORDINAL = 7;
    private static final int DISPATCH_EXTENDABLE_MESSAGE_EVENT_ORDINAL = 16;
    private static final int DISPATCH_EXTENDABLE_MESSAGE_EVENT_WITH_CUSTOM_TIMEOUT_ORDINAL = 17;
    private static final int DISPATCH_FETCH_EVENT_ORDINAL = 8;
    private static final int DISPATCH_INSTALL_EVENT_ORDINAL = 1;
    private static final int DISPATCH_NOTIFICATION_CLICK_EVENT_ORDINAL = 9;
    private static final int DISPATCH_NOTIFICATION_CLOSE_EVENT_ORDINAL = 10;
    private static final int DISPATCH_PAYMENT_REQUEST_EVENT_ORDINAL = 15;
    private static final int DISPATCH_PUSH_EVENT_ORDINAL = 11;
    private static final int DISPATCH_SYNC_EVENT_ORDINAL = 12;
    private static final int INITIALIZE_GLOBAL_SCOPE_ORDINAL = 0;
    private static final int PING_ORDINAL = 18;
    private static final int SET_IDLE_TIMER_DELAY_TO_ZERO_ORDINAL = 19;
    /**
     * Tag string passed to LLog.w at the start of most methods below.
     */
    private static final String TAG = "ServiceWorker_Internal";

    static {
        // Anonymous manager that binds the ServiceWorker interface to this class's Stub and Proxy.
        // Generic binding code calls these hooks instead of naming the concrete classes.
        MANAGER = new Interface.Manager<ServiceWorker, ServiceWorker.Proxy>() {
            // Creates a ServiceWorker array of length i for generic code, which cannot create an
            // array from a type parameter.
            @Override
            public ServiceWorker[] buildArray(int i) {
                return new ServiceWorker[i];
            }

            // Wraps an implementation in a Stub, which decodes incoming messages and calls that
            // implementation.
            @Override
            public Stub buildStub(Core core, ServiceWorker serviceWorker) {
                return new Stub(core, serviceWorker);
            }

            // Wraps an outgoing receiver in a Proxy, which encodes each interface call as a
            // message for that receiver.
            @Override
            public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiverWithResponder) {
                return new Proxy(core, messageReceiverWithResponder);
            }

            // The manager reports interface version 0, and every struct below likewise accepts
            // only one version-0 layout.
            @Override
            public int getVersion() {
                return 0;
            }

            // Fully qualified interface name. The control-message helpers get it through MANAGER.
            @Override
            public String getName() {
                return "blink.mojom.ServiceWorker";
            }
        };
    }

    /**
     * Carries no data for setIdleTimerDelayToZero, ordinal 19. Its 8 bytes are the DataHeader
     * alone, so encode writes only that header and decode only checks it. Stub still decodes it so
     * that a payload with a bad header is refused before the implementation is called.
     */
    static final class ServiceWorkerSetIdleTimerDelayToZeroParams extends Struct {
        /**
         * Header only: 8 bytes, with no field bytes after it.
         */
        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;

        static {
            // The only known layout: version 0, 8 bytes. readAndValidateDataHeader checks incoming
            // struct headers against this array.
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(8, 0) };
            // The header that encode writes, which is the only entry of VERSION_ARRAY.
            DEFAULT_STRUCT_INFO = ServiceWorkerSetIdleTimerDelayToZeroParams.VERSION_ARRAY[0];
        }

        /**
         * Stores the version read from the wire when decode builds the object. The public
         * constructor below always passes 0.
         */
        private ServiceWorkerSetIdleTimerDelayToZeroParams(int version) {
            super(8, version);
        }

        public ServiceWorkerSetIdleTimerDelayToZeroParams() {
            this(0);
        }

        /**
         * Decodes from the start of the given message, so the caller must pass a payload whose
         * MessageHeader has already been removed, as Stub does with getPayload.
         */
        public static ServiceWorkerSetIdleTimerDelayToZeroParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerSetIdleTimerDelayToZeroParams.decode(new Decoder(message));
        }

        /**
         * Wraps the buffer in a Message with an empty handle list and reuses the Message overload,
         * so it fits payloads that refer to no handles.
         */
        public static ServiceWorkerSetIdleTimerDelayToZeroParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerSetIdleTimerDelayToZeroParams
                    .deserialize(new Message(data, new ArrayList<>()));
        }

        /**
         * A null decoder returns null, which is how an absent nullable struct reads back.
         * Otherwise the struct header is read and checked.
         */
        public static ServiceWorkerSetIdleTimerDelayToZeroParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            // The depth goes up before any read and comes down in the finally block, so a
            // DeserializationException from the header check leaves the decoder's depth as it was.
            decoder0.increaseStackDepth();
            try {
                // The checked header's version becomes the object's version. Nothing follows the
                // header, so decoding ends here.
                ServiceWorkerSetIdleTimerDelayToZeroParams result =
                        new ServiceWorkerSetIdleTimerDelayToZeroParams(
                                decoder0.readAndValidateDataHeader(
                                                ServiceWorkerSetIdleTimerDelayToZeroParams.
                                                        VERSION_ARRAY).elementsOrVersion);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        /**
         * getEncoderAtDataOffset writes the 8-byte header. Its returned encoder is not kept
         * because there are no fields to write.
         */
        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            encoder0.getEncoderAtDataOffset(
                    ServiceWorkerSetIdleTimerDelayToZeroParams.DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Stub gives this to the implementation's ping. When the implementation calls it, it sends an
     * empty reply, which the caller's ForwardToCallback recognizes by type 18.
     */
    static class ServiceWorkerPingResponseParamsProxyToResponder implements ServiceWorker.PingResponse {
        /**
         * Core used to serialize the reply.
         */
        private final Core mCore;
        /**
         * Receiver that Stub.acceptWithResponder got together with the request; the reply is sent
         * through it.
         */
        private final MessageReceiver mMessageReceiver;
        /**
         * Request id copied from the incoming header, so the reply can be matched to its request.
         */
        private final long mRequestId;

        ServiceWorkerPingResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Builds the empty reply with header type 18, flags 2 (the is-response flag) and the saved
         * request id. ServiceWorkerPingResponseParamsForwardToCallback.accept checks exactly type
         * 18 and flags 2, so changing either side alone makes every ping reply be rejected.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.PingResponse
        public void call() {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerPingResponseParams _response = new ServiceWorkerPingResponseParams();
            ServiceMessage _result =
                    _response.serializeWithHeader(mCore, new MessageHeader(18, 2, mRequestId));
            // The result of accept is not checked; call returns normally whatever the receiver
            // does with the reply.
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side half of ping. Proxy.ping registers it with the outgoing request, and when the
     * reply arrives it calls the caller's PingResponse.
     */
    static class ServiceWorkerPingResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        /**
         * The caller's callback, called once for each reply that passes the header check.
         */
        private final ServiceWorker.PingResponse mCallback;

        ServiceWorkerPingResponseParamsForwardToCallback(ServiceWorker.PingResponse callback) {
            mCallback = callback;
        }

        /**
         * Calls the callback and returns true only for a header of type 18 with flags 2. Any other
         * header, or a DeserializationException raised while reading it, returns false and the
         * callback is not called.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // The ping reply has no fields, so this header check is the only validation and
                // the payload is never decoded.
                if (!header.validateHeader(18, 2)) {
                    return false;
                }
                mCallback.call();
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Empty reply struct for ping, ordinal 18. Like the ping request, it is a bare 8-byte header.
     */
    static final class ServiceWorkerPingResponseParams extends Struct {
        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;

        static {
            // Decode accepts only version 0 with size 8.
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(8, 0) };
            DEFAULT_STRUCT_INFO = ServiceWorkerPingResponseParams.VERSION_ARRAY[0];
        }

        /**
         * Receives the decoded version; outside callers get version 0 through the no-argument
         * constructor.
         */
        private ServiceWorkerPingResponseParams(int version) {
            super(8, version);
        }

        public ServiceWorkerPingResponseParams() {
            this(0);
        }

        /**
         * Expects a payload without its MessageHeader.
         */
        public static ServiceWorkerPingResponseParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerPingResponseParams.decode(new Decoder(message));
        }

        /**
         * Turns a raw buffer with no handles into a Message for the overload above.
         */
        public static ServiceWorkerPingResponseParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerPingResponseParams
                    .deserialize(new Message(data, new ArrayList<>()));
        }

        /**
         * Returns null for a null decoder. Otherwise only the header is checked, because the
         * struct is empty.
         */
        public static ServiceWorkerPingResponseParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            // Balanced by decreaseStackDepth in the finally block, so a failed header check does
            // not leave the depth raised.
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerPingResponseParams result = new ServiceWorkerPingResponseParams(
                        decoder0.readAndValidateDataHeader(ServiceWorkerPingResponseParams.
                                VERSION_ARRAY).elementsOrVersion);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        /**
         * Writes the header and nothing else.
         */
        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            encoder0.getEncoderAtDataOffset(
                    ServiceWorkerPingResponseParams.DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Empty request struct for ping, ordinal 18. Stub decodes it before calling ping only so that
     * a payload with a bad header is refused.
     */
    static final class ServiceWorkerPingParams extends Struct {
        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;

        static {
            // One layout only: version 0, 8 bytes.
            VERSION_ARRAY = new DataHeader[] { new DataHeader(8, 0) };
            DEFAULT_STRUCT_INFO = ServiceWorkerPingParams.VERSION_ARRAY[0];
        }

        /**
         * Used by decode to keep the wire version; the no-argument constructor passes 0.
         */
        private ServiceWorkerPingParams(int version) {
            super(8, version);
        }

        public ServiceWorkerPingParams() {
            this(0);
        }

        /**
         * Expects a payload without its MessageHeader, which Stub supplies through getPayload.
         */
        public static ServiceWorkerPingParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerPingParams.decode(new Decoder(message));
        }

        /**
         * Wraps the buffer with an empty handle list; this struct has no handles to resolve.
         */
        public static ServiceWorkerPingParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerPingParams
                    .deserialize(new Message(data, new ArrayList<>()));
        }

        /**
         * A null decoder gives null. A present struct consists only of its checked header.
         */
        public static ServiceWorkerPingParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            // Depth changes sit in try/finally, so an exception cannot leave them unbalanced.
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerPingParams result = new ServiceWorkerPingParams(decoder0.
                        readAndValidateDataHeader(ServiceWorkerPingParams.VERSION_ARRAY).
                                elementsOrVersion);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        /**
         * The 8-byte header is the whole encoding.
         */
        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            encoder0.getEncoderAtDataOffset(
                    ServiceWorkerPingParams.DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Sends the reply for dispatchExtendableMessageEventWithCustomTimeout, ordinal 17. Stub
     * creates one for each request, holding that request's id.
     */
    static class ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParamsProxyToResponder implements ServiceWorker.DispatchExtendableMessageEventWithCustomTimeoutResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        /**
         * Id taken from the request header and written back into the reply, so the caller can
         * match the reply to its call.
         */
        private final long mRequestId;

        ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Copies status into a new response struct and sends it as type 17 with flags 2. status is
         * an Integer unboxed into an int field, so passing null throws NullPointerException before
         * any message is built.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchExtendableMessageEventWithCustomTimeoutResponse
        public void call(Integer status) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams _response =
                    new ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(17, 2, mRequestId));
            // Whether the receiver takes the reply is not reported back to the implementation.
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Receives the type-17 reply on the calling side, decodes its status and passes it to the
     * caller's callback.
     */
    static class ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchExtendableMessageEventWithCustomTimeoutResponse mCallback;

        ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParamsForwardToCallback(
                ServiceWorker.DispatchExtendableMessageEventWithCustomTimeoutResponse callback) {
            mCallback = callback;
        }

        /**
         * Checks for type 17 with flags 2, decodes the payload, then calls back with the status. A
         * different header, or a DeserializationException during either step, returns false and
         * the callback is not called.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(17, 2)) {
                    return false;
                }
                // Decoding runs ServiceWorkerEventStatus.validate on the status before the
                // callback sees it.
                ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams response =
                        ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams
                                .deserialize(messageWithHeader.getPayload());
                // The decoded int is boxed to Integer for the callback's parameter.
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Reply struct for ordinal 17 with one status int. Layout: 8-byte header, status at byte 8,
     * then four padding bytes, 16 bytes in total.
     */
    static final class ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams extends Struct {
        /**
         * 8 header bytes plus 4 status bytes make 12, rounded up to the next multiple of 8, which
         * is 16.
         */
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        /**
         * Event status. Decode checks it with ServiceWorkerEventStatus.validate; encode writes it
         * without a check.
         */
        public int status;

        static {
            // The only accepted layout is version 0 with 16 bytes.
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams
                            .VERSION_ARRAY[0];
        }

        /**
         * Keeps the decoded version; outside callers always get 0.
         */
        private ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams() {
            this(0);
        }

        /**
         * Takes a payload, not a full message with its MessageHeader.
         */
        public static ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams
                    .decode(new Decoder(message));
        }

        /**
         * Entry point for a raw buffer that carries no handles.
         */
        public static ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams
                    .deserialize(
                            new Message(data, new ArrayList<>()));
        }

        /**
         * A null decoder gives null. Otherwise decode reads the header, then the status at offset
         * 8, then checks that status.
         */
        public static ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            // The finally block restores the depth even if the header check or the status check
            // throws.
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams result =
                        new ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams
                                                .VERSION_ARRAY).elementsOrVersion);
                // Byte 8 is the first byte after the 8-byte header and is where encode puts the
                // status.
                result.status = decoder0.readInt(8);
                // Runs ServiceWorkerEventStatus.validate on the raw int before the struct is
                // returned.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            // Writes the 16-byte header and returns an encoder placed on the field area.
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParams
                            .DEFAULT_STRUCT_INFO);
            // Offset 8 matches readInt(8) in decode; changing one without the other would make the
            // receiver read the wrong bytes as the status.
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 17: a pointer to an ExtendableMessageEvent at byte 8 and a
     * pointer to a TimeDelta at byte 16, 24 bytes in all.
     */
    static final class ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams extends Struct {
        /**
         * 8 header bytes plus two 8-byte pointer slots.
         */
        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        /**
         * The event to dispatch; it may not be null on the wire.
         */
        public ExtendableMessageEvent event;
        /**
         * The timeout sent with the event; it may not be null on the wire either.
         */
        public TimeDelta timeout;

        static {
            // Version 0 with 24 bytes is the only layout decode accepts.
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(24, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams
                            .VERSION_ARRAY[0];
        }

        /**
         * Keeps the decoded version.
         */
        private ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams(int version) {
            super(24, version);
        }

        public ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams() {
            this(0);
        }

        /**
         * Decodes a payload whose MessageHeader has been removed.
         */
        public static ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams
                    .decode(new Decoder(message));
        }

        /**
         * Entry point for a raw buffer without handles.
         */
        public static ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams
                    .deserialize(
                            new Message(data, new ArrayList<>()));
        }

        /**
         * Reads the header first, then the event pointer and then the timeout pointer, in offset
         * order.
         */
        public static ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            // The nested decodes of the event and the timeout run one level deeper; the finally
            // block lowers the depth again.
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams result =
                        new ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams
                                                .VERSION_ARRAY).elementsOrVersion);
                // Because nullable is false, a null event pointer is refused during decoding
                // instead of reaching the implementation.
                result.event = ExtendableMessageEvent.decode(decoder0.readPointer(8, false));
                // The same non-null rule applies to the timeout pointer at offset 16.
                result.timeout = TimeDelta.decode(decoder0.readPointer(16, false));
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            // Header for 24 bytes, followed by the two pointer fields.
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams
                            .DEFAULT_STRUCT_INFO);
            // Offsets and nullability match decode: 8 and false for the event, 16 and false for
            // the timeout.
            encoder1.encode(this.event, 8, false);
            encoder1.encode(this.timeout, 16, false);
        }
    }

    /**
     * Sends the reply for dispatchExtendableMessageEvent, ordinal 16.
     */
    static class ServiceWorkerDispatchExtendableMessageEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchExtendableMessageEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchExtendableMessageEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Sends status as type 16 with flags 2 and the request's id. A null status throws
         * NullPointerException when it is unboxed into the int field.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchExtendableMessageEventResponse
        public void call(Integer status) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchExtendableMessageEventResponseParams _response =
                    new ServiceWorkerDispatchExtendableMessageEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(16, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Calling-side receiver for the ordinal-16 reply.
     */
    static class ServiceWorkerDispatchExtendableMessageEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchExtendableMessageEventResponse mCallback;

        ServiceWorkerDispatchExtendableMessageEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchExtendableMessageEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Accepts only type 16 with flags 2, decodes the status and passes it on. In every other
         * case it returns false without calling back.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(16, 2)) {
                    return false;
                }
                ServiceWorkerDispatchExtendableMessageEventResponseParams response =
                        ServiceWorkerDispatchExtendableMessageEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-16 reply: a status int at byte 8 inside a 16-byte struct.
     */
    static final class ServiceWorkerDispatchExtendableMessageEventResponseParams extends Struct {
        /**
         * The 12 bytes of header and int are padded up to 16.
         */
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchExtendableMessageEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchExtendableMessageEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchExtendableMessageEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchExtendableMessageEventResponseParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchExtendableMessageEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchExtendableMessageEventResponseParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchExtendableMessageEventResponseParams
                    .deserialize(
                            new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchExtendableMessageEventResponseParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchExtendableMessageEventResponseParams result =
                        new ServiceWorkerDispatchExtendableMessageEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchExtendableMessageEventResponseParams
                                                .VERSION_ARRAY).elementsOrVersion);
                // Read from byte 8, where encode writes it.
                result.status = decoder0.readInt(8);
                // Checked against ServiceWorkerEventStatus before the struct is returned.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchExtendableMessageEventResponseParams.DEFAULT_STRUCT_INFO);
            // Same offset as readInt(8) in decode.
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 16: one pointer to the ExtendableMessageEvent at byte 8, which
     * may not be null, 16 bytes in total. It matches the ordinal-17 struct except that it has no
     * timeout pointer.
     */
    static final class ServiceWorkerDispatchExtendableMessageEventParams extends Struct {
        /**
         * 8 header bytes plus one 8-byte pointer.
         */
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public ExtendableMessageEvent event;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchExtendableMessageEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchExtendableMessageEventParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchExtendableMessageEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchExtendableMessageEventParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchExtendableMessageEventParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchExtendableMessageEventParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchExtendableMessageEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        /**
         * A null decoder maps to null; otherwise decode reads the header and then the event.
         */
        public static ServiceWorkerDispatchExtendableMessageEventParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchExtendableMessageEventParams result =
                        new ServiceWorkerDispatchExtendableMessageEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchExtendableMessageEventParams
                                                .VERSION_ARRAY).elementsOrVersion);
                // Pointer at offset 8 that may not be null.
                result.event = ExtendableMessageEvent.decode(decoder0.readPointer(8, false));
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchExtendableMessageEventParams.DEFAULT_STRUCT_INFO);
            // Mirrors decode: offset 8, not nullable.
            encoder1.encode(this.event, 8, false);
        }
    }

    /**
     * Sends the reply for dispatchPaymentRequestEvent, ordinal 15.
     */
    static class ServiceWorkerDispatchPaymentRequestEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchPaymentRequestEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchPaymentRequestEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Puts status into the ordinal-15 reply with flags 2 and the stored request id. A null
         * status throws when it is unboxed.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchPaymentRequestEventResponse
        public void call(Integer status) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchPaymentRequestEventResponseParams _response =
                    new ServiceWorkerDispatchPaymentRequestEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(15, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side receiver that turns the ordinal-15 reply into callback.call(status).
     */
    static class ServiceWorkerDispatchPaymentRequestEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchPaymentRequestEventResponse mCallback;

        ServiceWorkerDispatchPaymentRequestEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchPaymentRequestEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Refuses anything other than type 15 with flags 2, and returns false on a
         * DeserializationException; only in those cases is the callback skipped.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(15, 2)) {
                    return false;
                }
                ServiceWorkerDispatchPaymentRequestEventResponseParams response =
                        ServiceWorkerDispatchPaymentRequestEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-15 reply: status at byte 8 in a 16-byte struct.
     */
    static final class ServiceWorkerDispatchPaymentRequestEventResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchPaymentRequestEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchPaymentRequestEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchPaymentRequestEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchPaymentRequestEventResponseParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchPaymentRequestEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchPaymentRequestEventResponseParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchPaymentRequestEventResponseParams
                    .deserialize(
                            new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchPaymentRequestEventResponseParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchPaymentRequestEventResponseParams result =
                        new ServiceWorkerDispatchPaymentRequestEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchPaymentRequestEventResponseParams
                                                .VERSION_ARRAY).elementsOrVersion);
                // The first field slot after the header.
                result.status = decoder0.readInt(8);
                // Checked with ServiceWorkerEventStatus.validate.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchPaymentRequestEventResponseParams.DEFAULT_STRUCT_INFO);
            // Offset 8, the same place decode reads.
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 15: a pointer to PaymentRequestEventData at byte 8 and a
     * PaymentHandlerResponseCallback interface at byte 16, 24 bytes in total. The interface
     * travels in the message together with the event data, separate from the status reply.
     */
    static final class ServiceWorkerDispatchPaymentRequestEventParams extends Struct {
        /**
         * 8 header bytes, an 8-byte pointer and an 8-byte interface slot.
         */
        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        /**
         * Event data; it may not be null on the wire.
         */
        public PaymentRequestEventData requestData;
        /**
         * Callback interface. Decode builds it through PaymentHandlerResponseCallback.MANAGER.
         */
        public PaymentHandlerResponseCallback responseCallback;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(24, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchPaymentRequestEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchPaymentRequestEventParams(int version) {
            super(24, version);
        }

        public ServiceWorkerDispatchPaymentRequestEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchPaymentRequestEventParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchPaymentRequestEventParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchPaymentRequestEventParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchPaymentRequestEventParams
                    .deserialize(
                            new Message(data, new ArrayList<>()));
        }

        /**
         * Reads the header, then requestData, then the interface at offset 16.
         */
        public static ServiceWorkerDispatchPaymentRequestEventParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchPaymentRequestEventParams result =
                        new ServiceWorkerDispatchPaymentRequestEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchPaymentRequestEventParams
                                                .VERSION_ARRAY).elementsOrVersion);
                // Struct pointer at offset 8 that may not be null.
                result.requestData =
                        PaymentRequestEventData.decode(decoder0.readPointer(8, false));
                // Reads the interface slot at offset 16 and builds the object through
                // PaymentHandlerResponseCallback.MANAGER. Passing false makes a missing interface
                // a decode error.
                result.responseCallback = decoder0.readServiceInterface(
                        16, false, PaymentHandlerResponseCallback.MANAGER);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchPaymentRequestEventParams.DEFAULT_STRUCT_INFO);
            // requestData at offset 8, not nullable.
            encoder1.encode(this.requestData, 8, false);
            // Encodes the interface with the same MANAGER and offset 16 that decode uses.
            encoder1.encode(this.responseCallback, 16, false,
                            PaymentHandlerResponseCallback.MANAGER);
        }
    }

    /**
     * Sends the reply for dispatchCanMakePaymentEvent, ordinal 14.
     */
    static class ServiceWorkerDispatchCanMakePaymentEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchCanMakePaymentEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchCanMakePaymentEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Sends status as type 14 with flags 2. Unboxing a null status throws
         * NullPointerException.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchCanMakePaymentEventResponse
        public void call(Integer status) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchCanMakePaymentEventResponseParams _response =
                    new ServiceWorkerDispatchCanMakePaymentEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(14, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Receives the ordinal-14 reply for the caller.
     */
    static class ServiceWorkerDispatchCanMakePaymentEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchCanMakePaymentEventResponse mCallback;

        ServiceWorkerDispatchCanMakePaymentEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchCanMakePaymentEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Requires type 14 with flags 2. If the header and decode succeed, the status is passed
         * on; otherwise it returns false.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(14, 2)) {
                    return false;
                }
                ServiceWorkerDispatchCanMakePaymentEventResponseParams response =
                        ServiceWorkerDispatchCanMakePaymentEventResponseParams.deserialize(
                                messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-14 reply: one status int at byte 8, padded to 16 bytes.
     */
    static final class ServiceWorkerDispatchCanMakePaymentEventResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchCanMakePaymentEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchCanMakePaymentEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchCanMakePaymentEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchCanMakePaymentEventResponseParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchCanMakePaymentEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchCanMakePaymentEventResponseParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchCanMakePaymentEventResponseParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchCanMakePaymentEventResponseParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchCanMakePaymentEventResponseParams result =
                        new ServiceWorkerDispatchCanMakePaymentEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchCanMakePaymentEventResponseParams
                                                .VERSION_ARRAY).elementsOrVersion);
                // Read right after the 8-byte header.
                result.status = decoder0.readInt(8);
                // Checked with ServiceWorkerEventStatus.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchCanMakePaymentEventResponseParams.DEFAULT_STRUCT_INFO);
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 14: a CanMakePaymentEventData pointer at byte 8 and a
     * PaymentHandlerResponseCallback interface at byte 16. It has the same 24-byte shape as the
     * ordinal-15 request.
     */
    static final class ServiceWorkerDispatchCanMakePaymentEventParams extends Struct {
        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public CanMakePaymentEventData eventData;
        public PaymentHandlerResponseCallback resultOfCanMakePayment;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(24, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchCanMakePaymentEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchCanMakePaymentEventParams(int version) {
            super(24, version);
        }

        public ServiceWorkerDispatchCanMakePaymentEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchCanMakePaymentEventParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchCanMakePaymentEventParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchCanMakePaymentEventParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchCanMakePaymentEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        /**
         * Reads the header, eventData and resultOfCanMakePayment in offset order.
         */
        public static ServiceWorkerDispatchCanMakePaymentEventParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchCanMakePaymentEventParams result =
                        new ServiceWorkerDispatchCanMakePaymentEventParams(
                                decoder0.readAndValidateDataHeader(
                                                ServiceWorkerDispatchCanMakePaymentEventParams.
                                                        VERSION_ARRAY).elementsOrVersion);
                // Pointer at 8 that may not be null.
                result.eventData =
                        CanMakePaymentEventData.decode(decoder0.readPointer(8, false));
                // Interface at 16 that may not be null, built through
                // PaymentHandlerResponseCallback.MANAGER.
                result.resultOfCanMakePayment = decoder0.readServiceInterface(
                        16, false, PaymentHandlerResponseCallback.MANAGER);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchCanMakePaymentEventParams.DEFAULT_STRUCT_INFO);
            encoder1.encode(this.eventData, 8, false);
            // Interface at 16 encoded with the same MANAGER as decode.
            encoder1.encode(this.resultOfCanMakePayment, 16, false,
                            PaymentHandlerResponseCallback.MANAGER);
        }
    }

    /**
     * Sends the reply for dispatchAbortPaymentEvent, ordinal 13.
     */
    static class ServiceWorkerDispatchAbortPaymentEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchAbortPaymentEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchAbortPaymentEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Reply type 13 with flags 2. A null status throws when it is unboxed.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchAbortPaymentEventResponse
        public void call(Integer status) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchAbortPaymentEventResponseParams _response =
                    new ServiceWorkerDispatchAbortPaymentEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(13, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side receiver for the ordinal-13 reply.
     */
    static class ServiceWorkerDispatchAbortPaymentEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchAbortPaymentEventResponse mCallback;

        ServiceWorkerDispatchAbortPaymentEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchAbortPaymentEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Passes the status on only after a type-13, flags-2 header and a successful decode.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(13, 2)) {
                    return false;
                }
                ServiceWorkerDispatchAbortPaymentEventResponseParams response =
                        ServiceWorkerDispatchAbortPaymentEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-13 reply: status at byte 8 in a 16-byte struct.
     */
    static final class ServiceWorkerDispatchAbortPaymentEventResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchAbortPaymentEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchAbortPaymentEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchAbortPaymentEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchAbortPaymentEventResponseParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchAbortPaymentEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchAbortPaymentEventResponseParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchAbortPaymentEventResponseParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchAbortPaymentEventResponseParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchAbortPaymentEventResponseParams result =
                        new ServiceWorkerDispatchAbortPaymentEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchAbortPaymentEventResponseParams
                                                .VERSION_ARRAY).elementsOrVersion);
                // The first field after the header.
                result.status = decoder0.readInt(8);
                // Checked as a ServiceWorkerEventStatus.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchAbortPaymentEventResponseParams.DEFAULT_STRUCT_INFO);
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 13: only a PaymentHandlerResponseCallback interface, placed at
     * byte 8, 16 bytes in total.
     */
    static final class ServiceWorkerDispatchAbortPaymentEventParams extends Struct {
        /**
         * 8 header bytes plus one 8-byte interface slot.
         */
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public PaymentHandlerResponseCallback resultOfAbortPayment;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchAbortPaymentEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchAbortPaymentEventParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchAbortPaymentEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchAbortPaymentEventParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchAbortPaymentEventParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchAbortPaymentEventParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchAbortPaymentEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        /**
         * Reads the header, then the interface at offset 8.
         */
        public static ServiceWorkerDispatchAbortPaymentEventParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchAbortPaymentEventParams result =
                        new ServiceWorkerDispatchAbortPaymentEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchAbortPaymentEventParams
                                                .VERSION_ARRAY).elementsOrVersion);
                // Interface that may not be null, built through
                // PaymentHandlerResponseCallback.MANAGER.
                result.resultOfAbortPayment = decoder0.readServiceInterface(
                        8, false, PaymentHandlerResponseCallback.MANAGER);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchAbortPaymentEventParams.DEFAULT_STRUCT_INFO);
            // Written at offset 8 with the same MANAGER that decode uses.
            encoder1.encode(this.resultOfAbortPayment, 8, false,
                            PaymentHandlerResponseCallback.MANAGER);
        }
    }

    /**
     * Sends the reply for dispatchSyncEvent, ordinal 12.
     */
    static class ServiceWorkerDispatchSyncEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchSyncEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchSyncEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Reply type 12 with flags 2 and the request's id. A null status throws when it is
         * unboxed.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchSyncEventResponse
        public void call(Integer status) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchSyncEventResponseParams _response =
                    new ServiceWorkerDispatchSyncEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(12, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side receiver for the ordinal-12 reply.
     */
    static class ServiceWorkerDispatchSyncEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchSyncEventResponse mCallback;

        ServiceWorkerDispatchSyncEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchSyncEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Requires type 12 with flags 2, then decodes the reply and passes on its status.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(12, 2)) {
                    return false;
                }
                ServiceWorkerDispatchSyncEventResponseParams response =
                        ServiceWorkerDispatchSyncEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-12 reply: status at byte 8 in a 16-byte struct.
     */
    static final class ServiceWorkerDispatchSyncEventResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchSyncEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchSyncEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchSyncEventResponseParams() {
            this(0);
        }

        /**
         * Decodes a payload whose MessageHeader has been removed.
         */
        public static ServiceWorkerDispatchSyncEventResponseParams deserialize(Message message) {
            return ServiceWorkerDispatchSyncEventResponseParams.decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchSyncEventResponseParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchSyncEventResponseParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchSyncEventResponseParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchSyncEventResponseParams result =
                        new ServiceWorkerDispatchSyncEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchSyncEventResponseParams
                                                .VERSION_ARRAY).elementsOrVersion);
                // Byte 8 follows the header directly.
                result.status = decoder0.readInt(8);
                // Checked against ServiceWorkerEventStatus.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchSyncEventResponseParams.DEFAULT_STRUCT_INFO);
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 12. Layout: id string pointer at byte 8, lastChance as bit 0 of
     * byte 16, timeout pointer at byte 24, 32 bytes in total. Bytes 17 to 23 are padding because
     * the next pointer must start on an 8-byte boundary.
     */
    static final class ServiceWorkerDispatchSyncEventParams extends Struct {
        /**
         * 8 header bytes, 8 for the id pointer, 8 for the byte holding lastChance plus its
         * padding, and 8 for the timeout pointer, 32 in all.
         */
        private static final int STRUCT_SIZE = 32;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        /**
         * Sync tag; it may not be null on the wire.
         */
        public String id;
        /**
         * Stored as a single bit, bit 0 of byte 16.
         */
        public boolean lastChance;
        /**
         * A TimeDelta that may not be null.
         */
        public TimeDelta timeout;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(32, 0) };
            DEFAULT_STRUCT_INFO = ServiceWorkerDispatchSyncEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchSyncEventParams(int version) {
            super(32, version);
        }

        public ServiceWorkerDispatchSyncEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchSyncEventParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchSyncEventParams.decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchSyncEventParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchSyncEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        /**
         * After the header, reads id, lastChance and timeout in offset order.
         */
        public static ServiceWorkerDispatchSyncEventParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchSyncEventParams result =
                        new ServiceWorkerDispatchSyncEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchSyncEventParams.VERSION_ARRAY).
                                                elementsOrVersion);
                // Passing false makes a null string a decode error.
                result.id = decoder0.readString(8, false);
                // Byte 16, bit index 0; encode must use the same pair.
                result.lastChance = decoder0.readBoolean(16, 0);
                // Pointer at 24 that may not be null.
                result.timeout = TimeDelta.decode(decoder0.readPointer(24, false));
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchSyncEventParams.DEFAULT_STRUCT_INFO);
            // Offsets 8, 16 with bit 0, and 24 match decode exactly.
            encoder1.encode(this.id, 8, false);
            encoder1.encode(this.lastChance, 16, 0);
            encoder1.encode(this.timeout, 24, false);
        }
    }

    /**
     * Sends the reply for dispatchPushEvent, ordinal 11.
     */
    static class ServiceWorkerDispatchPushEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchPushEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchPushEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Reply type 11 with flags 2. A null status throws NullPointerException when it is
         * unboxed.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchPushEventResponse
        public void call(Integer status) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchPushEventResponseParams _response =
                    new ServiceWorkerDispatchPushEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(11, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side receiver for the ordinal-11 reply.
     */
    static class ServiceWorkerDispatchPushEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchPushEventResponse mCallback;

        ServiceWorkerDispatchPushEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchPushEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Requires type 11 with flags 2; otherwise returns false and skips the callback.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(11, 2)) {
                    return false;
                }
                ServiceWorkerDispatchPushEventResponseParams response =
                        ServiceWorkerDispatchPushEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-11 reply: status at byte 8 in a 16-byte struct.
     */
    static final class ServiceWorkerDispatchPushEventResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchPushEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchPushEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchPushEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchPushEventResponseParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchPushEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchPushEventResponseParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchPushEventResponseParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchPushEventResponseParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchPushEventResponseParams result =
                        new ServiceWorkerDispatchPushEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchPushEventResponseParams
                                                .VERSION_ARRAY).elementsOrVersion);
                // The first field slot after the header.
                result.status = decoder0.readInt(8);
                // Checked with ServiceWorkerEventStatus.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchPushEventResponseParams.DEFAULT_STRUCT_INFO);
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 11: one nullable string pointer at byte 8, 16 bytes in total.
     */
    static final class ServiceWorkerDispatchPushEventParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        /**
         * May be null. Encode and decode both mark it nullable, so a push without a payload
         * arrives as null.
         */
        public String payload;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO = ServiceWorkerDispatchPushEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchPushEventParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchPushEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchPushEventParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchPushEventParams.decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchPushEventParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchPushEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        /**
         * Reads the header, then the payload string.
         */
        public static ServiceWorkerDispatchPushEventParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchPushEventParams result =
                        new ServiceWorkerDispatchPushEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchPushEventParams.VERSION_ARRAY).
                                                elementsOrVersion);
                // Passing true lets a null pointer decode to a null payload instead of failing.
                result.payload = decoder0.readString(8, true);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchPushEventParams.DEFAULT_STRUCT_INFO);
            // Nullable write, matching decode.
            encoder1.encode(this.payload, 8, true);
        }
    }

    /**
     * Sends the reply for dispatchNotificationCloseEvent, ordinal 10.
     */
    static class ServiceWorkerDispatchNotificationCloseEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchNotificationCloseEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchNotificationCloseEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Reply type 10 with flags 2 and the saved id. A null status throws when it is unboxed.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchNotificationCloseEventResponse
        public void call(Integer status) {
            ServiceWorkerDispatchNotificationCloseEventResponseParams _response =
                    new ServiceWorkerDispatchNotificationCloseEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(10, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side receiver for the ordinal-10 reply.
     */
    static class ServiceWorkerDispatchNotificationCloseEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchNotificationCloseEventResponse mCallback;

        ServiceWorkerDispatchNotificationCloseEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchNotificationCloseEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Requires type 10 with flags 2; after decoding, the status is passed on.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(10, 2)) {
                    return false;
                }
                ServiceWorkerDispatchNotificationCloseEventResponseParams response =
                        ServiceWorkerDispatchNotificationCloseEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-10 reply: status at byte 8 in a 16-byte struct.
     */
    static final class ServiceWorkerDispatchNotificationCloseEventResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchNotificationCloseEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchNotificationCloseEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchNotificationCloseEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchNotificationCloseEventResponseParams deserialize(
                Message message) {
            return ServiceWorkerDispatchNotificationCloseEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchNotificationCloseEventResponseParams deserialize(
                ByteBuffer data) {
            return ServiceWorkerDispatchNotificationCloseEventResponseParams
                    .deserialize(
                            new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchNotificationCloseEventResponseParams decode(
                Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchNotificationCloseEventResponseParams result =
                        new ServiceWorkerDispatchNotificationCloseEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchNotificationCloseEventResponseParams
                                                .VERSION_ARRAY).
                                                        elementsOrVersion);
                // Read right after the header.
                result.status = decoder0.readInt(8);
                // Checked against ServiceWorkerEventStatus.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchNotificationCloseEventResponseParams.DEFAULT_STRUCT_INFO);
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 10: the notificationId string at byte 8 and a NotificationData
     * pointer at byte 16, 24 bytes in total. The fields are declared in a different order from the
     * wire; only the offsets in encode and decode set the layout.
     */
    static final class ServiceWorkerDispatchNotificationCloseEventParams extends Struct {
        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public NotificationData notificationData;
        public String notificationId;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(24, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchNotificationCloseEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchNotificationCloseEventParams(int version) {
            super(24, version);
        }

        public ServiceWorkerDispatchNotificationCloseEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchNotificationCloseEventParams deserialize(
                Message message) {
            return ServiceWorkerDispatchNotificationCloseEventParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchNotificationCloseEventParams deserialize(
                ByteBuffer data) {
            return ServiceWorkerDispatchNotificationCloseEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        /**
         * Reads notificationId first and then notificationData, following their offsets.
         */
        public static ServiceWorkerDispatchNotificationCloseEventParams decode(
                Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchNotificationCloseEventParams result =
                        new ServiceWorkerDispatchNotificationCloseEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchNotificationCloseEventParams
                                                .VERSION_ARRAY).elementsOrVersion);
                // String at 8 that may not be null.
                result.notificationId = decoder0.readString(8, false);
                // Struct pointer at 16 that may not be null.
                result.notificationData =
                        NotificationData.decode(decoder0.readPointer(16, false));
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchNotificationCloseEventParams.DEFAULT_STRUCT_INFO);
            // Same offsets and nullability as decode.
            encoder1.encode(this.notificationId, 8, false);
            encoder1.encode(this.notificationData, 16, false);
        }
    }

    /**
     * Sends the reply for dispatchNotificationClickEvent, ordinal 9.
     */
    static class ServiceWorkerDispatchNotificationClickEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchNotificationClickEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchNotificationClickEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Reply type 9 with flags 2. A null status throws when it is unboxed.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchNotificationClickEventResponse
        public void call(Integer status) {
            ServiceWorkerDispatchNotificationClickEventResponseParams _response =
                    new ServiceWorkerDispatchNotificationClickEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(9, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side receiver for the ordinal-9 reply.
     */
    static class ServiceWorkerDispatchNotificationClickEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchNotificationClickEventResponse mCallback;

        ServiceWorkerDispatchNotificationClickEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchNotificationClickEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Requires type 9 with flags 2; the decoded status goes to the callback.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(9, 2)) {
                    return false;
                }
                ServiceWorkerDispatchNotificationClickEventResponseParams response =
                        ServiceWorkerDispatchNotificationClickEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-9 reply: status at byte 8 in a 16-byte struct.
     */
    static final class ServiceWorkerDispatchNotificationClickEventResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchNotificationClickEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchNotificationClickEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchNotificationClickEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchNotificationClickEventResponseParams deserialize(
                Message message) {
            return ServiceWorkerDispatchNotificationClickEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchNotificationClickEventResponseParams deserialize(
                ByteBuffer data) {
            return ServiceWorkerDispatchNotificationClickEventResponseParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchNotificationClickEventResponseParams decode(
                Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchNotificationClickEventResponseParams result =
                        new ServiceWorkerDispatchNotificationClickEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchNotificationClickEventResponseParams.
                                                VERSION_ARRAY).elementsOrVersion);
                // The first field after the header.
                result.status = decoder0.readInt(8);
                // Checked with ServiceWorkerEventStatus.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchNotificationClickEventResponseParams.
                            DEFAULT_STRUCT_INFO);
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 9. Layout: notificationId at byte 8, notificationData at 16,
     * actionIndex int at 24, nullable reply at 32, 40 bytes in total. Bytes 28 to 31 pad the int
     * so that the reply pointer starts on an 8-byte boundary.
     */
    static final class ServiceWorkerDispatchNotificationClickEventParams extends Struct {
        /**
         * 8 header bytes, plus 8, plus 8, plus 8 for the int and its padding, plus 8, which is 40.
         */
        private static final int STRUCT_SIZE = 40;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        /**
         * A plain int copied as is; neither encode nor decode checks its range.
         */
        public int actionIndex;
        public NotificationData notificationData;
        public String notificationId;
        /**
         * The only nullable field here; a click without reply text leaves it null.
         */
        public String16 reply;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(40, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchNotificationClickEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchNotificationClickEventParams(int version) {
            super(40, version);
        }

        public ServiceWorkerDispatchNotificationClickEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchNotificationClickEventParams deserialize(
                Message message) {
            return ServiceWorkerDispatchNotificationClickEventParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchNotificationClickEventParams deserialize(
                ByteBuffer data) {
            return ServiceWorkerDispatchNotificationClickEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        /**
         * After the header, decodes the four fields in offset order.
         */
        public static ServiceWorkerDispatchNotificationClickEventParams decode(
                Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchNotificationClickEventParams result =
                        new ServiceWorkerDispatchNotificationClickEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchNotificationClickEventParams.
                                                VERSION_ARRAY).elementsOrVersion);
                result.notificationId = decoder0.readString(8, false);
                result.notificationData =
                        NotificationData.decode(decoder0.readPointer(16, false));
                // A 4-byte int at offset 24.
                result.actionIndex = decoder0.readInt(24);
                // Nullable pointer, so a missing reply decodes to null.
                result.reply = String16.decode(decoder0.readPointer(32, true));
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchNotificationClickEventParams.DEFAULT_STRUCT_INFO);
            // Offsets 8, 16, 24 and 32 with the same nullability as decode: the two pointers
            // before the int may not be null, and the reply may.
            encoder1.encode(this.notificationId, 8, false);
            encoder1.encode(this.notificationData, 16, false);
            encoder1.encode(this.actionIndex, 24);
            encoder1.encode(this.reply, 32, true);
        }
    }

    /**
     * Sends the reply for dispatchFetchEvent, ordinal 8.
     */
    static class ServiceWorkerDispatchFetchEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchFetchEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchFetchEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Reply type 8 with flags 2 and the saved id. A null status throws when it is unboxed.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchFetchEventResponse
        public void call(Integer status) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchFetchEventResponseParams _response =
                    new ServiceWorkerDispatchFetchEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(8, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side receiver for the ordinal-8 reply.
     */
    static class ServiceWorkerDispatchFetchEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchFetchEventResponse mCallback;

        ServiceWorkerDispatchFetchEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchFetchEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Requires type 8 with flags 2; otherwise returns false.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(8, 2)) {
                    return false;
                }
                ServiceWorkerDispatchFetchEventResponseParams response =
                        ServiceWorkerDispatchFetchEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-8 reply: status at byte 8 in a 16-byte struct.
     */
    static final class ServiceWorkerDispatchFetchEventResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchFetchEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchFetchEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchFetchEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchFetchEventResponseParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchFetchEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchFetchEventResponseParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchFetchEventResponseParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchFetchEventResponseParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchFetchEventResponseParams result =
                        new ServiceWorkerDispatchFetchEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchFetchEventResponseParams
                                                .VERSION_ARRAY).elementsOrVersion);
                // Directly after the 8-byte header.
                result.status = decoder0.readInt(8);
                // Checked with ServiceWorkerEventStatus.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchFetchEventResponseParams.DEFAULT_STRUCT_INFO);
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 8: a DispatchFetchEventParams pointer at byte 8 and a
     * ServiceWorkerFetchResponseCallback interface at byte 16, 24 bytes in total.
     */
    static final class ServiceWorkerDispatchFetchEventParams extends Struct {
        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public DispatchFetchEventParams params;
        /**
         * Decode builds this through ServiceWorkerFetchResponseCallback.MANAGER.
         */
        public ServiceWorkerFetchResponseCallback responseCallback;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(24, 0) };
            DEFAULT_STRUCT_INFO = ServiceWorkerDispatchFetchEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchFetchEventParams(int version) {
            super(24, version);
        }

        public ServiceWorkerDispatchFetchEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchFetchEventParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchFetchEventParams.decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchFetchEventParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchFetchEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        /**
         * Reads params first, then the interface.
         */
        public static ServiceWorkerDispatchFetchEventParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchFetchEventParams result =
                        new ServiceWorkerDispatchFetchEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchFetchEventParams.VERSION_ARRAY).
                                                elementsOrVersion);
                // Struct pointer that may not be null.
                result.params = DispatchFetchEventParams.decode(decoder0.readPointer(8, false));
                // Interface at 16 that may not be null, built with its MANAGER.
                result.responseCallback = decoder0.readServiceInterface(
                        16, false, ServiceWorkerFetchResponseCallback.MANAGER);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchFetchEventParams.DEFAULT_STRUCT_INFO);
            encoder1.encode(this.params, 8, false);
            // Same MANAGER and offset as decode.
            encoder1.encode(this.responseCallback, 16, false,
                            ServiceWorkerFetchResponseCallback.MANAGER);
        }
    }

    /**
     * Sends the reply for dispatchCookieChangeEvent, ordinal 7.
     */
    static class ServiceWorkerDispatchCookieChangeEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchCookieChangeEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchCookieChangeEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Reply type 7 with flags 2. A null status throws when it is unboxed.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchCookieChangeEventResponse
        public void call(Integer status) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchCookieChangeEventResponseParams _response =
                    new ServiceWorkerDispatchCookieChangeEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(7, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side receiver for the ordinal-7 reply.
     */
    static class ServiceWorkerDispatchCookieChangeEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchCookieChangeEventResponse mCallback;

        ServiceWorkerDispatchCookieChangeEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchCookieChangeEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Requires type 7 with flags 2.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(7, 2)) {
                    return false;
                }
                ServiceWorkerDispatchCookieChangeEventResponseParams response =
                        ServiceWorkerDispatchCookieChangeEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-7 reply: status at byte 8 in a 16-byte struct.
     */
    static final class ServiceWorkerDispatchCookieChangeEventResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchCookieChangeEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchCookieChangeEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchCookieChangeEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchCookieChangeEventResponseParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchCookieChangeEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchCookieChangeEventResponseParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchCookieChangeEventResponseParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchCookieChangeEventResponseParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchCookieChangeEventResponseParams result =
                        new ServiceWorkerDispatchCookieChangeEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchCookieChangeEventResponseParams.
                                                VERSION_ARRAY).elementsOrVersion);
                // Read right after the header.
                result.status = decoder0.readInt(8);
                // Checked with ServiceWorkerEventStatus.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchCookieChangeEventResponseParams.DEFAULT_STRUCT_INFO);
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 7: a CanonicalCookie pointer at byte 8 and the cause int at byte
     * 16, 24 bytes in total with four padding bytes after cause.
     */
    static final class ServiceWorkerDispatchCookieChangeEventParams extends Struct {
        /**
         * 8 header bytes, an 8-byte pointer and a 4-byte int make 20, rounded up to 24.
         */
        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        /**
         * Raw CookieChangeCause value; only decode checks it.
         */
        public int cause;
        public CanonicalCookie cookie;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(24, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchCookieChangeEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchCookieChangeEventParams(int version) {
            super(24, version);
        }

        public ServiceWorkerDispatchCookieChangeEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchCookieChangeEventParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchCookieChangeEventParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchCookieChangeEventParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchCookieChangeEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchCookieChangeEventParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchCookieChangeEventParams result =
                        new ServiceWorkerDispatchCookieChangeEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchCookieChangeEventParams.VERSION_ARRAY).
                                                elementsOrVersion);
                // Cookie pointer at 8 that may not be null.
                result.cookie =
                        CanonicalCookie.decode(decoder0.readPointer(8, false));
                // The cause is read as a plain int at offset 16.
                result.cause = decoder0.readInt(16);
                // Checked against CookieChangeCause. Encode does no such check, so the check
                // happens only on the receiving side.
                CookieChangeCause.validate(result.cause);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchCookieChangeEventParams.DEFAULT_STRUCT_INFO);
            encoder1.encode(this.cookie, 8, false);
            // Int at 16, where decode reads it.
            encoder1.encode(this.cause, 16);
        }
    }

    /**
     * Sends the reply for dispatchBackgroundFetchSuccessEvent, ordinal 6.
     */
    static class ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchBackgroundFetchSuccessEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Reply type 6 with flags 2. A null status throws when it is unboxed.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchBackgroundFetchSuccessEventResponse
        public void call(Integer status) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams _response =
                    new ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(6, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side receiver for the ordinal-6 reply.
     */
    static class ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchBackgroundFetchSuccessEventResponse mCallback;

        ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchBackgroundFetchSuccessEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Requires type 6 with flags 2.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(6, 2)) {
                    return false;
                }
                ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams response =
                        ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-6 reply: status at byte 8 in a 16-byte struct.
     */
    static final class ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams result =
                        new ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams.
                                                VERSION_ARRAY).elementsOrVersion);
                // The first field after the header.
                result.status = decoder0.readInt(8);
                // Checked with ServiceWorkerEventStatus.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParams.
                            DEFAULT_STRUCT_INFO);
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 6: one BackgroundFetchRegistration pointer at byte 8 that may not
     * be null, 16 bytes in total. The fail, click and abort requests (ordinals 5, 4 and 3) use
     * exactly this layout, so only the header type tells them apart.
     */
    static final class ServiceWorkerDispatchBackgroundFetchSuccessEventParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public BackgroundFetchRegistration registration;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchBackgroundFetchSuccessEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchBackgroundFetchSuccessEventParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchBackgroundFetchSuccessEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchBackgroundFetchSuccessEventParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchSuccessEventParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchBackgroundFetchSuccessEventParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchSuccessEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchBackgroundFetchSuccessEventParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchBackgroundFetchSuccessEventParams result =
                        new ServiceWorkerDispatchBackgroundFetchSuccessEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchBackgroundFetchSuccessEventParams.
                                                VERSION_ARRAY).elementsOrVersion);
                // Pointer at 8 that may not be null.
                result.registration =
                        BackgroundFetchRegistration.decode(decoder0.readPointer(8, false));
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchBackgroundFetchSuccessEventParams.DEFAULT_STRUCT_INFO);
            // Offset 8, not nullable.
            encoder1.encode(this.registration, 8, false);
        }
    }

    /**
     * Sends the reply for dispatchBackgroundFetchFailEvent, ordinal 5.
     */
    static class ServiceWorkerDispatchBackgroundFetchFailEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchBackgroundFetchFailEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchBackgroundFetchFailEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Reply type 5 with flags 2. A null status throws when it is unboxed.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchBackgroundFetchFailEventResponse
        public void call(Integer status) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchBackgroundFetchFailEventResponseParams _response =
                    new ServiceWorkerDispatchBackgroundFetchFailEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(5, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side receiver for the ordinal-5 reply.
     */
    static class ServiceWorkerDispatchBackgroundFetchFailEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchBackgroundFetchFailEventResponse mCallback;

        ServiceWorkerDispatchBackgroundFetchFailEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchBackgroundFetchFailEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Requires type 5 with flags 2; otherwise returns false.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(5, 2)) {
                    return false;
                }
                ServiceWorkerDispatchBackgroundFetchFailEventResponseParams response =
                        ServiceWorkerDispatchBackgroundFetchFailEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-5 reply: status at byte 8 in a 16-byte struct.
     */
    static final class ServiceWorkerDispatchBackgroundFetchFailEventResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchBackgroundFetchFailEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchBackgroundFetchFailEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchBackgroundFetchFailEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchBackgroundFetchFailEventResponseParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchFailEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchBackgroundFetchFailEventResponseParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchFailEventResponseParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchBackgroundFetchFailEventResponseParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchBackgroundFetchFailEventResponseParams result =
                        new ServiceWorkerDispatchBackgroundFetchFailEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchBackgroundFetchFailEventResponseParams.
                                                VERSION_ARRAY).elementsOrVersion);
                // Directly after the header.
                result.status = decoder0.readInt(8);
                // Checked with ServiceWorkerEventStatus.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchBackgroundFetchFailEventResponseParams.
                            DEFAULT_STRUCT_INFO);
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 5, laid out like the ordinal-6 request: one registration pointer
     * at byte 8.
     */
    static final class ServiceWorkerDispatchBackgroundFetchFailEventParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public BackgroundFetchRegistration registration;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchBackgroundFetchFailEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchBackgroundFetchFailEventParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchBackgroundFetchFailEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchBackgroundFetchFailEventParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchFailEventParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchBackgroundFetchFailEventParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchFailEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchBackgroundFetchFailEventParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchBackgroundFetchFailEventParams result =
                        new ServiceWorkerDispatchBackgroundFetchFailEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchBackgroundFetchFailEventParams.
                                                VERSION_ARRAY).elementsOrVersion);
                // Pointer at 8 that may not be null.
                result.registration =
                        BackgroundFetchRegistration.decode(decoder0.readPointer(8, false));
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchBackgroundFetchFailEventParams.DEFAULT_STRUCT_INFO);
            // Offset 8, not nullable, matching decode.
            encoder1.encode(this.registration, 8, false);
        }
    }

    /**
     * Sends the reply for dispatchBackgroundFetchClickEvent, ordinal 4.
     */
    static class ServiceWorkerDispatchBackgroundFetchClickEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchBackgroundFetchClickEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchBackgroundFetchClickEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Reply type 4 with flags 2. A null status throws when it is unboxed.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchBackgroundFetchClickEventResponse
        public void call(Integer status) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchBackgroundFetchClickEventResponseParams _response =
                    new ServiceWorkerDispatchBackgroundFetchClickEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(4, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side receiver for the ordinal-4 reply.
     */
    static class ServiceWorkerDispatchBackgroundFetchClickEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchBackgroundFetchClickEventResponse mCallback;

        ServiceWorkerDispatchBackgroundFetchClickEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchBackgroundFetchClickEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Requires type 4 with flags 2.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(4, 2)) {
                    return false;
                }
                ServiceWorkerDispatchBackgroundFetchClickEventResponseParams response =
                        ServiceWorkerDispatchBackgroundFetchClickEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-4 reply: status at byte 8 in a 16-byte struct.
     */
    static final class ServiceWorkerDispatchBackgroundFetchClickEventResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchBackgroundFetchClickEventResponseParams.
                            VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchBackgroundFetchClickEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchBackgroundFetchClickEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchBackgroundFetchClickEventResponseParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchClickEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchBackgroundFetchClickEventResponseParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchClickEventResponseParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchBackgroundFetchClickEventResponseParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchBackgroundFetchClickEventResponseParams result =
                        new ServiceWorkerDispatchBackgroundFetchClickEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchBackgroundFetchClickEventResponseParams.
                                                VERSION_ARRAY).elementsOrVersion);
                // The first field after the header.
                result.status = decoder0.readInt(8);
                // Checked with ServiceWorkerEventStatus.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchBackgroundFetchClickEventResponseParams.
                            DEFAULT_STRUCT_INFO);
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 4: one registration pointer at byte 8, 16 bytes in total.
     */
    static final class ServiceWorkerDispatchBackgroundFetchClickEventParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public BackgroundFetchRegistration registration;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchBackgroundFetchClickEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchBackgroundFetchClickEventParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchBackgroundFetchClickEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchBackgroundFetchClickEventParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchClickEventParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchBackgroundFetchClickEventParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchClickEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchBackgroundFetchClickEventParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchBackgroundFetchClickEventParams result =
                        new ServiceWorkerDispatchBackgroundFetchClickEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchBackgroundFetchClickEventParams.
                                                VERSION_ARRAY).elementsOrVersion);
                // Pointer at 8 that may not be null.
                result.registration =
                        BackgroundFetchRegistration.decode(decoder0.readPointer(8, false));
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchBackgroundFetchClickEventParams.DEFAULT_STRUCT_INFO);
            // Same offset and nullability as decode.
            encoder1.encode(this.registration, 8, false);
        }
    }

    /**
     * Sends the reply for dispatchBackgroundFetchAbortEvent, ordinal 3.
     */
    static class ServiceWorkerDispatchBackgroundFetchAbortEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchBackgroundFetchAbortEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchBackgroundFetchAbortEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            LLog.w(ServiceWorker_Internal.TAG);
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Reply type 3 with flags 2. A null status throws when it is unboxed.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchBackgroundFetchAbortEventResponse
        public void call(Integer status) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams _response =
                    new ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(3, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side receiver for the ordinal-3 reply.
     */
    static class ServiceWorkerDispatchBackgroundFetchAbortEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchBackgroundFetchAbortEventResponse mCallback;

        ServiceWorkerDispatchBackgroundFetchAbortEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchBackgroundFetchAbortEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Requires type 3 with flags 2.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(3, 2)) {
                    return false;
                }
                ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams response =
                        ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-3 reply: status at byte 8 in a 16-byte struct.
     */
    static final class ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams deserialize(
                ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams result =
                        new ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams.
                                                VERSION_ARRAY).elementsOrVersion);
                // Read right after the header.
                result.status = decoder0.readInt(8);
                // Checked with ServiceWorkerEventStatus.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchBackgroundFetchAbortEventResponseParams.
                            DEFAULT_STRUCT_INFO);
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Request struct for ordinal 3: one registration pointer at byte 8, 16 bytes in total.
     */
    static final class ServiceWorkerDispatchBackgroundFetchAbortEventParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public BackgroundFetchRegistration registration;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchBackgroundFetchAbortEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchBackgroundFetchAbortEventParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchBackgroundFetchAbortEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchBackgroundFetchAbortEventParams deserialize(
                Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchBackgroundFetchAbortEventParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchBackgroundFetchAbortEventParams deserialize(
                ByteBuffer data) {
            return ServiceWorkerDispatchBackgroundFetchAbortEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchBackgroundFetchAbortEventParams decode(
                Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchBackgroundFetchAbortEventParams result =
                        new ServiceWorkerDispatchBackgroundFetchAbortEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchBackgroundFetchAbortEventParams.
                                                VERSION_ARRAY).elementsOrVersion);
                // Pointer at 8 that may not be null.
                result.registration =
                        BackgroundFetchRegistration.decode(decoder0.readPointer(8, false));
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchBackgroundFetchAbortEventParams.DEFAULT_STRUCT_INFO);
            // Offset 8, not nullable.
            encoder1.encode(this.registration, 8, false);
        }
    }

    /**
     * Sends the reply for dispatchActivateEvent, ordinal 2.
     */
    static class ServiceWorkerDispatchActivateEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchActivateEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchActivateEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Reply type 2 with flags 2. A null status throws when it is unboxed.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchActivateEventResponse
        public void call(Integer status) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchActivateEventResponseParams _response =
                    new ServiceWorkerDispatchActivateEventResponseParams();
            _response.status = status;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(2, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side receiver for the ordinal-2 reply.
     */
    static class ServiceWorkerDispatchActivateEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchActivateEventResponse mCallback;

        ServiceWorkerDispatchActivateEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchActivateEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Requires type 2 with flags 2.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(2, 2)) {
                    return false;
                }
                ServiceWorkerDispatchActivateEventResponseParams response =
                        ServiceWorkerDispatchActivateEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                mCallback.call(response.status);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-2 reply: status at byte 8 in a 16-byte struct.
     */
    static final class ServiceWorkerDispatchActivateEventResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchActivateEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchActivateEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchActivateEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchActivateEventResponseParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchActivateEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchActivateEventResponseParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchActivateEventResponseParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchActivateEventResponseParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchActivateEventResponseParams result =
                        new ServiceWorkerDispatchActivateEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchActivateEventResponseParams
                                                .VERSION_ARRAY).elementsOrVersion);
                // The first field after the header.
                result.status = decoder0.readInt(8);
                // Checked with ServiceWorkerEventStatus.
                ServiceWorkerEventStatus.validate(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchActivateEventResponseParams.DEFAULT_STRUCT_INFO);
            encoder1.encode(this.status, 8);
        }
    }

    /**
     * Empty request struct for ordinal 2, an 8-byte header only. Stub decodes it just to refuse a
     * payload with a bad header.
     */
    static final class ServiceWorkerDispatchActivateEventParams extends Struct {
        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(8, 0) };
            DEFAULT_STRUCT_INFO = ServiceWorkerDispatchActivateEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchActivateEventParams(int version) {
            super(8, version);
        }

        public ServiceWorkerDispatchActivateEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchActivateEventParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchActivateEventParams.decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchActivateEventParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchActivateEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        /**
         * A null decoder gives null; a present struct is only its checked header.
         */
        public static ServiceWorkerDispatchActivateEventParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchActivateEventParams result =
                        new ServiceWorkerDispatchActivateEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchActivateEventParams.VERSION_ARRAY).
                                                elementsOrVersion);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        /**
         * Writes only the header, since there are no fields.
         */
        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchActivateEventParams.DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Sends the reply for dispatchInstallEvent, ordinal 1, which is the only reply here with two
     * values.
     */
    static class ServiceWorkerDispatchInstallEventResponseParamsProxyToResponder
            implements ServiceWorker.DispatchInstallEventResponse {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        ServiceWorkerDispatchInstallEventResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        /**
         * Sends status and hasFetchHandler as type 1 with flags 2. Both arrive boxed, so a null in
         * either throws NullPointerException when it is unboxed.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker.DispatchInstallEventResponse
        public void call(Integer status, Boolean hasFetchHandler) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchInstallEventResponseParams _response =
                    new ServiceWorkerDispatchInstallEventResponseParams();
            _response.status = status;
            _response.hasFetchHandler = hasFetchHandler;
            ServiceMessage _result = _response.serializeWithHeader(
                    mCore, new MessageHeader(1, 2, mRequestId));
            mMessageReceiver.accept(_result);
        }
    }

    /**
     * Caller-side receiver for the ordinal-1 reply.
     */
    static class ServiceWorkerDispatchInstallEventResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {
        private final ServiceWorker.DispatchInstallEventResponse mCallback;

        ServiceWorkerDispatchInstallEventResponseParamsForwardToCallback(
                ServiceWorker.DispatchInstallEventResponse callback) {
            mCallback = callback;
        }

        /**
         * Requires type 1 with flags 2, then decodes the reply.
         */
        @Override  // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                if (!header.validateHeader(1, 2)) {
                    return false;
                }
                ServiceWorkerDispatchInstallEventResponseParams response =
                        ServiceWorkerDispatchInstallEventResponseParams
                                .deserialize(messageWithHeader.getPayload());
                // Passes both decoded fields in the callback's parameter order, status first.
                mCallback.call(response.status, response.hasFetchHandler);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Ordinal-1 reply: the status int at byte 8 and hasFetchHandler as bit 0 of byte 12. It is
     * still 16 bytes, because the boolean fits in the four bytes after status instead of needing a
     * new 8-byte slot.
     */
    static final class ServiceWorkerDispatchInstallEventResponseParams extends Struct {
        /**
         * 8 header bytes, 4 for status and 1 byte for the flag make 13, rounded up to 16.
         */
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public boolean hasFetchHandler;
        public int status;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(16, 0) };
            DEFAULT_STRUCT_INFO =
                    ServiceWorkerDispatchInstallEventResponseParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchInstallEventResponseParams(int version) {
            super(16, version);
        }

        public ServiceWorkerDispatchInstallEventResponseParams() {
            this(0);
        }

        public static ServiceWorkerDispatchInstallEventResponseParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchInstallEventResponseParams
                    .decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchInstallEventResponseParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchInstallEventResponseParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        public static ServiceWorkerDispatchInstallEventResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchInstallEventResponseParams result =
                        new ServiceWorkerDispatchInstallEventResponseParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchInstallEventResponseParams.
                                                VERSION_ARRAY).elementsOrVersion);
                // Status at byte 8.
                result.status = decoder0.readInt(8);
                // Checked before the boolean is read.
                ServiceWorkerEventStatus.validate(result.status);
                // Byte 12, bit 0, the same position encode uses.
                result.hasFetchHandler = decoder0.readBoolean(12, 0);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchInstallEventResponseParams.DEFAULT_STRUCT_INFO);
            // Status at 8 and the boolean at byte 12 bit 0, mirroring decode.
            encoder1.encode(this.status, 8);
            encoder1.encode(this.hasFetchHandler, 12, 0);
        }
    }

    /**
     * Empty request struct for ordinal 1, an 8-byte header only.
     */
    static final class ServiceWorkerDispatchInstallEventParams extends Struct {
        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(8, 0) };
            DEFAULT_STRUCT_INFO = ServiceWorkerDispatchInstallEventParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerDispatchInstallEventParams(int version) {
            super(8, version);
        }

        public ServiceWorkerDispatchInstallEventParams() {
            this(0);
        }

        public static ServiceWorkerDispatchInstallEventParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchInstallEventParams.decode(new Decoder(message));
        }

        public static ServiceWorkerDispatchInstallEventParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerDispatchInstallEventParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        /**
         * A null decoder gives null; otherwise only the header is checked.
         */
        public static ServiceWorkerDispatchInstallEventParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerDispatchInstallEventParams result =
                        new ServiceWorkerDispatchInstallEventParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerDispatchInstallEventParams.VERSION_ARRAY).
                                                elementsOrVersion);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        /**
         * Writes the header alone.
         */
        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            encoder0.getEncoderAtDataOffset(
                    ServiceWorkerDispatchInstallEventParams.DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Parameters for initializeGlobalScope, ordinal 0: the serviceWorkerHost at byte 8 and a
     * ServiceWorkerRegistrationObjectInfo pointer at byte 16, 24 bytes in total.
     */
    static final class ServiceWorkerInitializeGlobalScopeParams extends Struct {
        /**
         * 8 header bytes plus two 8-byte slots.
         */
        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        /**
         * Registration info; it may not be null on the wire.
         */
        public ServiceWorkerRegistrationObjectInfo registrationInfo;
        /**
         * Read with readAssociatedServiceInterfaceNotSupported and written back at the same
         * offset.
         */
        public AssociatedInterfaceNotSupported serviceWorkerHost;

        static {
            VERSION_ARRAY =
                    new DataHeader[] { new DataHeader(24, 0) };
            DEFAULT_STRUCT_INFO = ServiceWorkerInitializeGlobalScopeParams.VERSION_ARRAY[0];
        }

        private ServiceWorkerInitializeGlobalScopeParams(int version) {
            super(24, version);
        }

        public ServiceWorkerInitializeGlobalScopeParams() {
            this(0);
        }

        public static ServiceWorkerInitializeGlobalScopeParams deserialize(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerInitializeGlobalScopeParams.decode(new Decoder(message));
        }

        public static ServiceWorkerInitializeGlobalScopeParams deserialize(ByteBuffer data) {
            LLog.w(ServiceWorker_Internal.TAG);
            return ServiceWorkerInitializeGlobalScopeParams.deserialize(
                    new Message(data, new ArrayList<>()));
        }

        /**
         * Reads the host slot first and then the registration pointer, in offset order.
         */
        public static ServiceWorkerInitializeGlobalScopeParams decode(Decoder decoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                ServiceWorkerInitializeGlobalScopeParams result =
                        new ServiceWorkerInitializeGlobalScopeParams(
                                decoder0.readAndValidateDataHeader(
                                        ServiceWorkerInitializeGlobalScopeParams.VERSION_ARRAY).
                                                elementsOrVersion);
                // Slot at offset 8 that may not be null.
                result.serviceWorkerHost = decoder0.readAssociatedServiceInterfaceNotSupported(
                        8, false);
                // Struct pointer at 16 that may not be null.
                result.registrationInfo = ServiceWorkerRegistrationObjectInfo.decode(
                        decoder0.readPointer(16, false));
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override  // org.chromium.mojo.bindings.Struct
        protected final void encode(Encoder encoder0) {
            LLog.w(ServiceWorker_Internal.TAG);
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(
                    ServiceWorkerInitializeGlobalScopeParams.DEFAULT_STRUCT_INFO);
            // Offsets 8 and 16 match decode.
            encoder1.encode(this.serviceWorkerHost, 8, false);
            encoder1.encode(this.registrationInfo, 16, false);
        }
    }

    /**
     * Receiving end: it turns each incoming message into a call on the wrapped implementation.
     */
    static final class Stub extends Interface.Stub<ServiceWorker> {
        Stub(Core core, ServiceWorker impl) {
            super(core, impl);
        }

        /**
         * Handles messages that expect no reply: ordinal 0, ordinal 19 and the run-or-close-pipe
         * control message. Returns true when handled and false for any other type or on a decode
         * error.
         */
        @Override  // org.chromium.mojo.bindings.Interface$Stub
        public boolean accept(Message message) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Accepts only flags 0. A request that expects a reply must come through
                // acceptWithResponder instead.
                if (!header.validateHeader(0)) {
                    return false;
                }
                switch (header.getType()) {
                    case 19:
                        // The decoded empty struct is thrown away; decoding it still checks the
                        // payload header before the implementation is called.
                        ServiceWorkerSetIdleTimerDelayToZeroParams
                                .deserialize(messageWithHeader.getPayload());
                        getImpl().setIdleTimerDelayToZero();
                        return true;
                    // Interface control message: run or close pipe.
                    case -2:
                        return InterfaceControlMessagesHelper
                                .handleRunOrClosePipe(ServiceWorker_Internal.MANAGER,
                                                      messageWithHeader);
                    // Passes the decoded fields in the method's parameter order, host first.
                    case 0: {
                        ServiceWorkerInitializeGlobalScopeParams data =
                                ServiceWorkerInitializeGlobalScopeParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().initializeGlobalScope(data.serviceWorkerHost,
                                data.registrationInfo);
                        return true;
                    }
                    // An unknown type, or a reply-expecting ordinal arriving here, returns false.
                    default:
                        return false;
                }

            } catch (DeserializationException e) {
                // The exception text goes to standard error and the message is refused with false.
                System.err.println(e.toString());
                return false;
            }
        }

        /**
         * Handles requests that expect a reply. Each case decodes the Params struct for its
         * ordinal and hands the implementation a responder that already holds the receiver and the
         * request id.
         */
        @Override  // org.chromium.mojo.bindings.Interface$Stub
        public boolean acceptWithResponder(Message message, MessageReceiver receiver) {
            LLog.w(ServiceWorker_Internal.TAG);
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Requires flags 1, the expects-response flag, so ordinals 0 and 19 that arrive
                // here fall to default and return false.
                if (!header.validateHeader(1)) {
                    return false;
                }
                switch (header.getType()) {
                    // Interface control message: run.
                    case -1:
                        return InterfaceControlMessagesHelper
                                .handleRun(getCore(), ServiceWorker_Internal.MANAGER,
                                           messageWithHeader, receiver);
                    // Decoding the empty struct checks its header before the implementation is
                    // called.
                    case 1:
                        ServiceWorkerDispatchInstallEventParams
                                .deserialize(messageWithHeader.getPayload());
                        // The responder keeps getCore(), receiver and header.getRequestId(), so
                        // the reply sent later carries the same id.
                        getImpl().dispatchInstallEvent(
                                new ServiceWorkerDispatchInstallEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    case 2:
                        ServiceWorkerDispatchActivateEventParams
                                .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchActivateEvent(
                                new ServiceWorkerDispatchActivateEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    // Cases 3 to 6 differ only in their struct type and target method; each passes
                    // the registration on.
                    case 3: {
                        ServiceWorkerDispatchBackgroundFetchAbortEventParams data =
                                ServiceWorkerDispatchBackgroundFetchAbortEventParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchBackgroundFetchAbortEvent(data.registration,
                                new ServiceWorkerDispatchBackgroundFetchAbortEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case 4: {
                        ServiceWorkerDispatchBackgroundFetchClickEventParams data =
                                ServiceWorkerDispatchBackgroundFetchClickEventParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchBackgroundFetchClickEvent(data.registration,
                                new ServiceWorkerDispatchBackgroundFetchClickEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case 5: {
                        ServiceWorkerDispatchBackgroundFetchFailEventParams data =
                                ServiceWorkerDispatchBackgroundFetchFailEventParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchBackgroundFetchFailEvent(data.registration,
                                new ServiceWorkerDispatchBackgroundFetchFailEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case 6: {
                        ServiceWorkerDispatchBackgroundFetchSuccessEventParams data =
                                ServiceWorkerDispatchBackgroundFetchSuccessEventParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchBackgroundFetchSuccessEvent(data.registration,
                                new ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    // Cookie and cause are passed in parameter order; cause has already been
                    // checked while decoding.
                    case 7: {
                        ServiceWorkerDispatchCookieChangeEventParams data =
                                ServiceWorkerDispatchCookieChangeEventParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchCookieChangeEvent(data.cookie, data.cause,
                                new ServiceWorkerDispatchCookieChangeEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    // The fetch callback interface decoded from the message is passed to the
                    // implementation together with the responder.
                    case 8: {
                        ServiceWorkerDispatchFetchEventParams data =
                                ServiceWorkerDispatchFetchEventParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchFetchEvent(data.params, data.responseCallback,
                                new ServiceWorkerDispatchFetchEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    // Parameter order: id, data, actionIndex, reply (possibly null), then the
                    // responder.
                    case 9: {
                        ServiceWorkerDispatchNotificationClickEventParams data =
                                ServiceWorkerDispatchNotificationClickEventParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchNotificationClickEvent(data.notificationId,
                                data.notificationData, data.actionIndex, data.reply,
                                new ServiceWorkerDispatchNotificationClickEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case 10: {
                        ServiceWorkerDispatchNotificationCloseEventParams data =
                                ServiceWorkerDispatchNotificationCloseEventParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchNotificationCloseEvent(data.notificationId,
                                data.notificationData,
                                new ServiceWorkerDispatchNotificationCloseEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case 11: {
                        ServiceWorkerDispatchPushEventParams data =
                                ServiceWorkerDispatchPushEventParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchPushEvent(data.payload,
                                new ServiceWorkerDispatchPushEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    // The sync event's id, lastChance and timeout are passed in parameter order.
                    case 12: {
                        ServiceWorkerDispatchSyncEventParams data =
                                ServiceWorkerDispatchSyncEventParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchSyncEvent(data.id, data.lastChance, data.timeout,
                                new ServiceWorkerDispatchSyncEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case 13: {
                        ServiceWorkerDispatchAbortPaymentEventParams data =
                                ServiceWorkerDispatchAbortPaymentEventParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchAbortPaymentEvent(data.resultOfAbortPayment,
                                new ServiceWorkerDispatchAbortPaymentEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case 14: {
                        ServiceWorkerDispatchCanMakePaymentEventParams data =
                                ServiceWorkerDispatchCanMakePaymentEventParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchCanMakePaymentEvent(data.eventData,
                                data.resultOfCanMakePayment,
                                new ServiceWorkerDispatchCanMakePaymentEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case 15: {
                        ServiceWorkerDispatchPaymentRequestEventParams data =
                                ServiceWorkerDispatchPaymentRequestEventParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchPaymentRequestEvent(data.requestData,
                                data.responseCallback,
                                new ServiceWorkerDispatchPaymentRequestEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case 16: {
                        ServiceWorkerDispatchExtendableMessageEventParams data =
                                ServiceWorkerDispatchExtendableMessageEventParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchExtendableMessageEvent(data.event,
                                new ServiceWorkerDispatchExtendableMessageEventResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case 17: {
                        ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams data =
                                ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams
                                        .deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchExtendableMessageEventWithCustomTimeout(data.event,
                                data.timeout,
                                new ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParamsProxyToResponder(
                                        getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    // The empty ping struct is decoded only to check its header.
                    case 18:
                        ServiceWorkerPingParams.deserialize(messageWithHeader.getPayload());
                        getImpl().ping(new ServiceWorkerPingResponseParamsProxyToResponder(
                                getCore(), receiver, header.getRequestId()));
                        return true;
                    // Unknown ordinals return false without calling the implementation.
                    default:
                        return false;
                }

            } catch (DeserializationException e) {
                // Prints the exception and refuses the message.
                System.err.println(e.toString());
                return false;
            }
        }
    }

    /**
     * Calling end: each method encodes its arguments into a Params struct and sends it through the
     * proxy handler's receiver.
     */
    static final class Proxy extends Interface.AbstractProxy implements
            ServiceWorker.Proxy {

        Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }

        /**
         * Sends type 0 with no flags and no callback, so no reply is expected; on the other end
         * Stub.accept handles it.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void initializeGlobalScope(
                AssociatedInterfaceNotSupported serviceWorkerHost,
                ServiceWorkerRegistrationObjectInfo registrationInfo) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerInitializeGlobalScopeParams _message =
                    new ServiceWorkerInitializeGlobalScopeParams();
            _message.serviceWorkerHost = serviceWorkerHost;
            _message.registrationInfo = registrationInfo;
            this.getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                            this.getProxyHandler().getCore(), new MessageHeader(0)));
        }

        /**
         * Sends the empty ordinal-1 struct with flags 1 and request id 0, registering a
         * ForwardToCallback that later calls callback.call(status, hasFetchHandler).
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchInstallEvent(ServiceWorker.DispatchInstallEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchInstallEventParams _message =
                    new ServiceWorkerDispatchInstallEventParams();
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(1, 1, 0)),
                            new ServiceWorkerDispatchInstallEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * Ordinal 2, flags 1. The registered receiver expects the reply as type 2 with flags 2.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchActivateEvent(ServiceWorker.DispatchActivateEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchActivateEventParams _message =
                    new ServiceWorkerDispatchActivateEventParams();
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(2, 1, 0)),
                            new ServiceWorkerDispatchActivateEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * Sends the registration under type 3; the matching ForwardToCallback only accepts type 3
         * replies.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchBackgroundFetchAbortEvent(
                BackgroundFetchRegistration registration,
                ServiceWorker.DispatchBackgroundFetchAbortEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchBackgroundFetchAbortEventParams _message =
                    new ServiceWorkerDispatchBackgroundFetchAbortEventParams();
            _message.registration = registration;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(3, 1, 0)),
                            new ServiceWorkerDispatchBackgroundFetchAbortEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * Same as the abort call but with type 4, matching Stub case 4.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchBackgroundFetchClickEvent(
                BackgroundFetchRegistration registration,
                ServiceWorker.DispatchBackgroundFetchClickEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchBackgroundFetchClickEventParams _message =
                    new ServiceWorkerDispatchBackgroundFetchClickEventParams();
            _message.registration = registration;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(4, 1, 0)),
                            new ServiceWorkerDispatchBackgroundFetchClickEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * Type 5 with the registration, paired with the fail reply receiver.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchBackgroundFetchFailEvent(
                BackgroundFetchRegistration registration,
                ServiceWorker.DispatchBackgroundFetchFailEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchBackgroundFetchFailEventParams _message =
                    new ServiceWorkerDispatchBackgroundFetchFailEventParams();
            _message.registration = registration;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(5, 1, 0)),
                            new ServiceWorkerDispatchBackgroundFetchFailEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * Type 6 with the registration, paired with the success reply receiver.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchBackgroundFetchSuccessEvent(
                BackgroundFetchRegistration registration,
                ServiceWorker.DispatchBackgroundFetchSuccessEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchBackgroundFetchSuccessEventParams _message =
                    new ServiceWorkerDispatchBackgroundFetchSuccessEventParams();
            _message.registration = registration;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(6, 1, 0)),
                            new ServiceWorkerDispatchBackgroundFetchSuccessEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * cause is written as given. Only the receiving side runs CookieChangeCause.validate, so a
         * bad value is refused there, not here.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchCookieChangeEvent(
                CanonicalCookie cookie, int cause,
                ServiceWorker.DispatchCookieChangeEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchCookieChangeEventParams _message =
                    new ServiceWorkerDispatchCookieChangeEventParams();
            _message.cookie = cookie;
            _message.cause = cause;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(7, 1, 0)),
                            new ServiceWorkerDispatchCookieChangeEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * Sends params and the fetch response callback interface under type 8. Both are encoded as
         * non-nullable.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchFetchEvent(
                DispatchFetchEventParams params,
                ServiceWorkerFetchResponseCallback responseCallback,
                ServiceWorker.DispatchFetchEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchFetchEventParams _message =
                    new ServiceWorkerDispatchFetchEventParams();
            _message.params = params;
            _message.responseCallback = responseCallback;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(8, 1, 0)),
                            new ServiceWorkerDispatchFetchEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * notificationId and notificationData are encoded as non-nullable, while reply may be
         * null.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchNotificationClickEvent(
                String notificationId,
                NotificationData notificationData,
                int actionIndex,
                String16 reply,
                ServiceWorker.DispatchNotificationClickEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchNotificationClickEventParams _message =
                    new ServiceWorkerDispatchNotificationClickEventParams();
            _message.notificationId = notificationId;
            _message.notificationData = notificationData;
            _message.actionIndex = actionIndex;
            _message.reply = reply;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(9, 1, 0)),
                            new ServiceWorkerDispatchNotificationClickEventResponseParamsForwardToCallback(
                                    callback));
        }

        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchNotificationCloseEvent(
                String notificationId,
                NotificationData notificationData,
                ServiceWorker.DispatchNotificationCloseEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchNotificationCloseEventParams _message =
                    new ServiceWorkerDispatchNotificationCloseEventParams();
            _message.notificationId = notificationId;
            _message.notificationData = notificationData;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(10, 1, 0)),
                            new ServiceWorkerDispatchNotificationCloseEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * payload may be null because its slot is encoded as nullable.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchPushEvent(String payload, ServiceWorker.DispatchPushEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchPushEventParams _message =
                    new ServiceWorkerDispatchPushEventParams();
            _message.payload = payload;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(11, 1, 0)),
                            new ServiceWorkerDispatchPushEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * lastChance travels as a single bit next to the id and timeout pointers.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchSyncEvent(
                String id,
                boolean lastChance,
                TimeDelta timeout,
                ServiceWorker.DispatchSyncEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchSyncEventParams _message =
                    new ServiceWorkerDispatchSyncEventParams();
            _message.id = id;
            _message.lastChance = lastChance;
            _message.timeout = timeout;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(12, 1, 0)),
                            new ServiceWorkerDispatchSyncEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * Only the callback interface is sent, under type 13.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchAbortPaymentEvent(
                PaymentHandlerResponseCallback resultOfAbortPayment,
                ServiceWorker.DispatchAbortPaymentEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchAbortPaymentEventParams _message =
                    new ServiceWorkerDispatchAbortPaymentEventParams();
            _message.resultOfAbortPayment = resultOfAbortPayment;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(13, 1, 0)),
                            new ServiceWorkerDispatchAbortPaymentEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * Type 14 with eventData and the callback interface.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchCanMakePaymentEvent(
                CanMakePaymentEventData eventData,
                PaymentHandlerResponseCallback resultOfCanMakePayment,
                ServiceWorker.DispatchCanMakePaymentEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchCanMakePaymentEventParams _message =
                    new ServiceWorkerDispatchCanMakePaymentEventParams();
            _message.eventData = eventData;
            _message.resultOfCanMakePayment = resultOfCanMakePayment;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(14, 1, 0)),
                            new ServiceWorkerDispatchCanMakePaymentEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * Type 15 with requestData and the callback interface.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchPaymentRequestEvent(
                PaymentRequestEventData requestData,
                PaymentHandlerResponseCallback responseCallback,
                ServiceWorker.DispatchPaymentRequestEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchPaymentRequestEventParams _message =
                    new ServiceWorkerDispatchPaymentRequestEventParams();
            _message.requestData = requestData;
            _message.responseCallback = responseCallback;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(15, 1, 0)),
                            new ServiceWorkerDispatchPaymentRequestEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * Type 16 with the event only.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchExtendableMessageEvent(
                ExtendableMessageEvent event,
                ServiceWorker.DispatchExtendableMessageEventResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchExtendableMessageEventParams _message =
                    new ServiceWorkerDispatchExtendableMessageEventParams();
            _message.event = event;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(16, 1, 0)),
                            new ServiceWorkerDispatchExtendableMessageEventResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * Type 17 adds the timeout pointer to the ordinal-16 payload.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void dispatchExtendableMessageEventWithCustomTimeout(
                ExtendableMessageEvent event,
                TimeDelta timeout,
                ServiceWorker.DispatchExtendableMessageEventWithCustomTimeoutResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams _message =
                    new ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutParams();
            _message.event = event;
            _message.timeout = timeout;
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(17, 1, 0)),
                                 new ServiceWorkerDispatchExtendableMessageEventWithCustomTimeoutResponseParamsForwardToCallback(
                                            callback));
        }

        /**
         * Sends the empty ping struct as type 18 with flags 1. The reply receiver checks only the
         * header.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void ping(ServiceWorker.PingResponse callback) {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerPingParams _message = new ServiceWorkerPingParams();
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(18, 1, 0)),
                            new ServiceWorkerPingResponseParamsForwardToCallback(
                                    callback));
        }

        /**
         * Type 19 with no flags and no callback, so no reply is expected.
         */
        @Override  // org.chromium.blink.mojom.ServiceWorker
        public void setIdleTimerDelayToZero() {
            LLog.w(ServiceWorker_Internal.TAG);
            ServiceWorkerSetIdleTimerDelayToZeroParams _message =
                    new ServiceWorkerSetIdleTimerDelayToZeroParams();
            this.getProxyHandler().getMessageReceiver().accept(_message
                            .serializeWithHeader(this.getProxyHandler().getCore(),
                                    new MessageHeader(19)));
        }
    }
}
