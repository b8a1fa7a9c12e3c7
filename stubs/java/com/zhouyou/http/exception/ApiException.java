/* Stand-in for zhouyou's RxEasyHttp ApiException (not served here): a failed request, with the HTTP
 * status (or one of the codes below) and the server's message. */
package com.zhouyou.http.exception;

public class ApiException extends Exception {

    /** No response: connection refused, timeout, bad url. */
    public static final int NETWORK_ERROR = 1002;
    /** A 2xx response whose body is empty or does not parse into the callback's type. */
    public static final int PARSE_ERROR = 1001;

    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
