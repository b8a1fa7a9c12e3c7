/* Stand-in for zhouyou's RxEasyHttp GetRequest (not served here): a GET with its params in the
 * query string. */
package com.zhouyou.http.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected boolean paramsInQuery() {
        return true;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.get();
    }
}
