/* Stand-in for playerbase's BundlePool (not served here): hands out a fresh Bundle each time. */
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public final class BundlePool {

    private BundlePool() {
    }

    public static Bundle obtain() {
        return new Bundle();
    }
}
