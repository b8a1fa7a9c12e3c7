/* Stand-in for zhouyou's RxEasyHttp base request (not served here): url, query params and headers
 * of one call, and its execution over OkHttp. The url is the base url (EasyHttp's, else
 * AppConstant.BASE_URL at call time) plus the path; a path that is already http(s) is used as is.
 * The body is parsed with Gson into the callback's type argument (String stays raw). */
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    private static final Gson GSON = new Gson();

    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** Adds a "timeStamp" param with the current time in milliseconds. */
    public R timeStamp(boolean timeStamp) {
        if (timeStamp) {
            params.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        }
        return (R) this;
    }

    /** Sets the method and the body. */
    protected abstract Request.Builder method(Request.Builder builder);

    /** Whether the params go into the query string rather than the body. */
    protected abstract boolean paramsInQuery();

    /**
     * Returns nothing in this stub, so a call cannot be cancelled. RxEasyHttp's execute returns a
     * Disposable for that.
     */
    public <T> void execute(final CallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callBack::onStart);
        Request request;
        try {
            request = build();
        } catch (RuntimeException e) {
            fail(main, callBack, new ApiException("bad request " + url + ": " + e.getMessage(), ApiException.NETWORK_ERROR));
            return;
        }
        final Type type = resultType(callBack);
        EasyHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(main, callBack, new ApiException(String.valueOf(e.getMessage()), ApiException.NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    fail(main, callBack, new ApiException(String.valueOf(e.getMessage()), ApiException.NETWORK_ERROR));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    fail(main, callBack, new ApiException(errorMessage(body, response), response.code()));
                    return;
                }
                final T result;
                try {
                    // The whole body is parsed as T in this stub. RxEasyHttp by default reads the
                    // body as an ApiResult envelope of code, msg and data, fails on an error code
                    // and hands the callback only the data.
                    result = type == String.class ? (T) body : GSON.<T>fromJson(body, type);
                } catch (RuntimeException e) {
                    fail(main, callBack, new ApiException("unparsable body: " + e.getMessage(), ApiException.PARSE_ERROR));
                    return;
                }
                if (result == null) {
                    fail(main, callBack, new ApiException("empty body", ApiException.PARSE_ERROR));
                    return;
                }
                main.post(() -> {
                    callBack.onSuccess(result);
                    callBack.onCompleted();
                });
            }
        });
    }

    private Request build() {
        String path = url;
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            String base = EasyHttp.getBaseUrl();
            if (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            path = base + (path.startsWith("/") ? "" : "/") + path;
        }
        HttpUrl parsed = HttpUrl.parse(path);
        if (parsed == null) {
            throw new IllegalArgumentException("not an http url");
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        if (paramsInQuery()) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> e : EasyHttp.getCommonHeaders().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return method(builder).build();
    }

    private static <T> void fail(Handler main, final CallBack<T> callBack, final ApiException e) {
        main.post(() -> callBack.onError(e));
    }

    /** The "message" (or "msg") of a JSON error body, else the body text, else the status line. */
    private static String errorMessage(String body, Response response) {
        try {
            JsonElement json = new JsonParser().parse(body);
            if (json.isJsonObject()) {
                JsonObject o = json.getAsJsonObject();
                for (String key : new String[]{"message", "msg"}) {
                    if (o.has(key) && o.get(key).isJsonPrimitive()) {
                        return o.get(key).getAsString();
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON
        }
        return body.isEmpty() ? "HTTP " + response.code() + " " + response.message() : body;
    }

    /** T of the anonymous `new SimpleCallBack<T>() {...}`; String when it cannot be read. */
    private static Type resultType(CallBack<?> callBack) {
        Type superType = callBack.getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (arg instanceof Class || arg instanceof ParameterizedType) {
                return arg;
            }
        }
        return String.class;
    }
}
