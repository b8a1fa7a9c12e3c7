/* Stand-in for Bugly Beta's DownloadTask: downloads one apk with OkHttp into a file, and tells a
 * listener as it starts, as bytes arrive, and when it ends or fails. */
package com.tencent.bugly.beta.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {
    public static final int INIT = 0;
    public static final int COMPLETE = 1;
    public static final int DOWNLOADING = 2;
    public static final int STOPPED = 3;
    public static final int FAILED = 4;

    private final String url;
    private final File saveFile;
    private volatile int status = INIT;
    private volatile long savedLength;
    private volatile long totalLength;
    private Call call;

    public DownloadTask(String url, File saveFile) {
        this.url = url;
        this.saveFile = saveFile;
    }

    public int getStatus() {
        return status;
    }

    public long getSavedLength() {
        return savedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    /** Starts the download; the listener is called on OkHttp's thread. */
    public void start(DownloadListener listener) {
        status = DOWNLOADING;
        listener.onReceive(this);
        call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, -1, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    fail(listener, response.code(), response.message());
                    return;
                }
                totalLength = response.body().contentLength();
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(saveFile)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        savedLength += n;
                        listener.onReceive(DownloadTask.this);
                    }
                } catch (IOException e) {
                    fail(listener, -1, e.toString());
                    return;
                }
                status = COMPLETE;
                listener.onCompleted(DownloadTask.this);
            }
        });
    }

    /** Stops the download; the listener is not told. */
    public void stop() {
        status = STOPPED;
        if (call != null) {
            call.cancel();
        }
    }

    private void fail(DownloadListener listener, int code, String message) {
        if (status != STOPPED) {
            status = FAILED;
            listener.onFailed(this, code, message);
        }
    }
}
