/* Stand-in for com.zhihu.matisse's Filter (not served here): a rule on picked files, with the size unit K. */
package com.zhihu.matisse.filter;

public abstract class Filter {

    /** Bytes in a kilobyte. */
    public static final int K = 1024;
}
