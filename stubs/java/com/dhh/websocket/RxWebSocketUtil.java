/* Stand-in for dhh's RxWebSocket RxWebSocketUtil (not served here): an OkHttp WebSocket to the url
 * as an RxJava 1 Observable of its events, delivered on the main thread. Each subscription opens
 * its own socket; unsubscribing closes it. A failure ends the stream with onError, a close by the
 * server with onCompleted. */
package com.dhh.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class RxWebSocketUtil {

    private static final RxWebSocketUtil INSTANCE = new RxWebSocketUtil();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();

    public static RxWebSocketUtil getInstance() {
        return INSTANCE;
    }

    /** The context is not needed. */
    public Observable<WebSocketInfo> getWebSocketInfo(String url, Context context) {
        return getWebSocketInfo(url);
    }

    public Observable<WebSocketInfo> getWebSocketInfo(final String url) {
        // Each subscription opens its own socket here, unlike the library, which keeps one shared
        // socket per url for all its subscribers.
        return Observable.unsafeCreate(new Observable.OnSubscribe<WebSocketInfo>() {
            @Override
            public void call(final Subscriber<? super WebSocketInfo> subscriber) {
                final Handler main = new Handler(Looper.getMainLooper());
                final WebSocket socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        next(new WebSocketInfo(webSocket, true, null, null));
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        next(new WebSocketInfo(webSocket, false, text, null));
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        next(new WebSocketInfo(webSocket, false, null, bytes));
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        webSocket.close(code, null);
                    }

                    @Override
                    public void onClosed(WebSocket webSocket, int code, String reason) {
                        main.post(() -> {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onCompleted();
                            }
                        });
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, final Throwable t, Response response) {
                        main.post(() -> {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(t);
                            }
                        });
                    }

                    private void next(final WebSocketInfo info) {
                        main.post(() -> {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(info);
                            }
                        });
                    }
                });
                subscriber.add(Subscriptions.create(() -> socket.close(1000, null)));
            }
        });
    }
}
