/* Stand-in for zhouyou's RxEasyHttp body request (not served here): a request with a body. With
 * files the body is multipart (params as form parts); with json(...) fields it is a JSON object of
 * them and the params go into the query string; otherwise the params are a url-encoded form. */
package com.zhouyou.http.request;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final LinkedHashMap<String, Object> jsonFields = new LinkedHashMap<>();
    private final LinkedHashMap<String, File> files = new LinkedHashMap<>();
    private final LinkedHashMap<String, String> fileNames = new LinkedHashMap<>();

    protected BaseBodyRequest(String url) {
        super(url);
    }

    /** One field of the JSON body; numbers and booleans keep their JSON type. */
    public R json(String key, Object value) {
        jsonFields.put(key, value);
        return (R) this;
    }

    /** A file part of a multipart body; the progress callback (always null here) is not used. */
    public R params(String key, File file, String fileName, Object progressCallBack) {
        files.put(key, file);
        fileNames.put(key, fileName != null ? fileName : file.getName());
        return (R) this;
    }

    protected abstract String methodName();

    @Override
    protected boolean paramsInQuery() {
        return files.isEmpty() && !jsonFields.isEmpty();
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        RequestBody body;
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, Object> e : jsonFields.entrySet()) {
                multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                String name = fileNames.get(e.getKey());
                String type = URLConnection.guessContentTypeFromName(name);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(e.getKey(), name, RequestBody.create(mediaType, e.getValue()));
            }
            body = multipart.build();
        } else if (!jsonFields.isEmpty()) {
            body = RequestBody.create(JSON, new Gson().toJson(jsonFields));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        }
        return builder.method(methodName(), body);
    }
}
