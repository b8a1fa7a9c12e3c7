/* Stand-in for com.hjq.permissions' Permission (not served here): the permission names the app asks for. */
package com.hjq.permissions;

public final class Permission {

    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
