/* Stand-in for zhouyou's RxEasyHttp PutRequest (not served here): a PUT, body as in
 * BaseBodyRequest. */
package com.zhouyou.http.request;

public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected String methodName() {
        return "PUT";
    }
}
