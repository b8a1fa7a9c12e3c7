/* Stand-in for lzy's OkGo GetRequest (not served here): a GET to an absolute url whose response the
 * callback turns into T. The callback runs on the main thread: onSuccess or onError, then onFinish;
 * a request cancelled by its tag calls none of them. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

public class GetRequest<T> {

    private final Request.Builder builder = new Request.Builder().get();
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public GetRequest<T> headers(String key, String value) {
        builder.header(key, value);
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = builder.url(url).build();
        } catch (RuntimeException e) {
            finish(main, callback, new Response<T>(null, e));
            return;
        }
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                finish(main, callback, new Response<T>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    finish(main, callback, new Response<>(callback.convertResponse(response), null));
                } catch (Throwable t) {
                    if (!call.isCanceled()) finish(main, callback, new Response<T>(null, t));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void finish(Handler main, final AbsCallback<T> callback, final Response<T> response) {
        main.post(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
