/* Stand-in for zhouyou's RxEasyHttp PostRequest (not served here): a POST, body as in
 * BaseBodyRequest. */
package com.zhouyou.http.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected String methodName() {
        return "POST";
    }
}
