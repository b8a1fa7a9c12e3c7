/* Stand-in for lzy's OkGo Progress (not served here): how much of a download has arrived.
 * totalSize is 0 when the server gives no length. */
package com.lzy.okgo.model;

public class Progress {

    public float fraction;
    public long currentSize;
    public long totalSize;
}
