/*
 * Declares each call the browser side can make on a running service worker: one method per event,
 * plus ping, setIdleTimerDelayToZero and initializeGlobalScope. Each dispatch method takes the
 * event's arguments and ends with a one-shot response object, whose call method receives the
 * outcome as a boxed Integer status; install also reports whether the worker has a fetch handler.
 * Proxies and stubs come from MANAGER, which is ServiceWorker_Internal's, so that class turns each
 * call into a message and each reply back into a call on the response object. Methods without a
 * response parameter get no reply.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.AssociatedInterfaceNotSupported;
import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo_base.mojom.String16;
import org.chromium.mojo_base.mojom.TimeDelta;
import org.chromium.network.mojom.CanonicalCookie;
import org.chromium.payments.mojom.CanMakePaymentEventData;
import org.chromium.payments.mojom.PaymentHandlerResponseCallback;
import org.chromium.payments.mojom.PaymentRequestEventData;

/**
 * The service worker interface: the browser dispatches events to the worker, which answers each
 * dispatch through its response callback with a {@link ServiceWorkerEventStatus}. Messages are
 * encoded and decoded by ServiceWorker_Internal.
 */
public interface ServiceWorker extends Interface {

    /**
     * The calling-side type that MANAGER builds: a ServiceWorker that is also a mojo
     * Interface.Proxy.
     */
    interface Proxy extends ServiceWorker, Interface.Proxy {
    }

    /**
     * Delegates to ServiceWorker_Internal, so the name, the version and the building of stubs and
     * proxies are all defined there.
     */
    Interface.Manager<ServiceWorker, ServiceWorker.Proxy> MANAGER = ServiceWorker_Internal.MANAGER;

    /**
     * Takes no response object, so the caller learns nothing about when or whether the worker
     * finished setting up.
     */
    void initializeGlobalScope(AssociatedInterfaceNotSupported serviceWorkerHost,
            ServiceWorkerRegistrationObjectInfo registrationInfo);

    void dispatchInstallEvent(DispatchInstallEventResponse callback);

    void dispatchActivateEvent(DispatchActivateEventResponse callback);

    /**
     * The four background fetch events share one shape: the registration struct plus a status-only
     * response.
     */
    void dispatchBackgroundFetchAbortEvent(BackgroundFetchRegistration registration,
            DispatchBackgroundFetchAbortEventResponse callback);

    void dispatchBackgroundFetchClickEvent(BackgroundFetchRegistration registration,
            DispatchBackgroundFetchClickEventResponse callback);

    void dispatchBackgroundFetchFailEvent(BackgroundFetchRegistration registration,
            DispatchBackgroundFetchFailEventResponse callback);

    void dispatchBackgroundFetchSuccessEvent(BackgroundFetchRegistration registration,
            DispatchBackgroundFetchSuccessEventResponse callback);

    /** cause is a CookieChangeCause. */
    void dispatchCookieChangeEvent(CanonicalCookie cookie, int cause,
            DispatchCookieChangeEventResponse callback);

    /**
     * Carries two callbacks: responseCallback is passed along for the fetch's response, while
     * callback receives only the event status.
     */
    void dispatchFetchEvent(DispatchFetchEventParams params,
            ServiceWorkerFetchResponseCallback responseCallback,
            DispatchFetchEventResponse callback);

    /** reply may be null. */
    void dispatchNotificationClickEvent(String notificationId, NotificationData notificationData,
            int actionIndex, String16 reply, DispatchNotificationClickEventResponse callback);

    /**
     * Unlike the click event, close carries no action index or reply text.
     */
    void dispatchNotificationCloseEvent(String notificationId, NotificationData notificationData,
            DispatchNotificationCloseEventResponse callback);

    /** payload may be null. */
    void dispatchPushEvent(String payload, DispatchPushEventResponse callback);

    /**
     * timeout is a TimeDelta struct rather than a plain number.
     */
    void dispatchSyncEvent(String id, boolean lastChance, TimeDelta timeout,
            DispatchSyncEventResponse callback);

    void dispatchAbortPaymentEvent(PaymentHandlerResponseCallback resultOfAbortPayment,
            DispatchAbortPaymentEventResponse callback);

    void dispatchCanMakePaymentEvent(CanMakePaymentEventData eventData,
            PaymentHandlerResponseCallback resultOfCanMakePayment,
            DispatchCanMakePaymentEventResponse callback);

    void dispatchPaymentRequestEvent(PaymentRequestEventData requestData,
            PaymentHandlerResponseCallback responseCallback,
            DispatchPaymentRequestEventResponse callback);

    void dispatchExtendableMessageEvent(ExtendableMessageEvent event,
            DispatchExtendableMessageEventResponse callback);

    /**
     * The same event as dispatchExtendableMessageEvent, plus a TimeDelta timeout and its own
     * response type.
     */
    void dispatchExtendableMessageEventWithCustomTimeout(ExtendableMessageEvent event,
            TimeDelta timeout, DispatchExtendableMessageEventWithCustomTimeoutResponse callback);

    void ping(PingResponse callback);

    /**
     * Like initializeGlobalScope, it has no response object, so nothing answers it.
     */
    void setIdleTimerDelayToZero();

    /**
     * The status values are ServiceWorkerEventStatus constants, from 0 (COMPLETED) to 3 (TIMEOUT),
     * boxed as Integer like every status below.
     */
    interface DispatchInstallEventResponse {
        void call(Integer status, Boolean hasFetchHandler);
    }

    interface DispatchActivateEventResponse {
        void call(Integer status);
    }

    interface DispatchBackgroundFetchAbortEventResponse {
        void call(Integer status);
    }

    interface DispatchBackgroundFetchClickEventResponse {
        void call(Integer status);
    }

    interface DispatchBackgroundFetchFailEventResponse {
        void call(Integer status);
    }

    interface DispatchBackgroundFetchSuccessEventResponse {
        void call(Integer status);
    }

    interface DispatchCookieChangeEventResponse {
        void call(Integer status);
    }

    interface DispatchFetchEventResponse {
        void call(Integer status);
    }

    interface DispatchNotificationClickEventResponse {
        void call(Integer status);
    }

    interface DispatchNotificationCloseEventResponse {
        void call(Integer status);
    }

    interface DispatchPushEventResponse {
        void call(Integer status);
    }

    interface DispatchSyncEventResponse {
        void call(Integer status);
    }

    interface DispatchAbortPaymentEventResponse {
        void call(Integer status);
    }

    interface DispatchCanMakePaymentEventResponse {
        void call(Integer status);
    }

    interface DispatchPaymentRequestEventResponse {
        void call(Integer status);
    }

    interface DispatchExtendableMessageEventResponse {
        void call(Integer status);
    }

    interface DispatchExtendableMessageEventWithCustomTimeoutResponse {
        void call(Integer status);
    }

    /**
     * Carries no arguments: the reply arriving is itself the answer to ping.
     */
    interface PingResponse {
        void call();
    }
}
