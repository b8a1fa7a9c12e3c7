/* Stand-in for zhouyou's RxEasyHttp CallBack (not served here): what a request reports, always on
 * the main thread. onStart first, then onSuccess and onCompleted, or onError alone. The body is
 * parsed into T, the type argument of the (anonymous) subclass. */
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
