/* Stand-in for zhouyou's RxEasyHttp HttpHeaders (not served here): named header values, given to
 * EasyHttp.getInstance().addCommonHeaders. */
package com.zhouyou.http.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
