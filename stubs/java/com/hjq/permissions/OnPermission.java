/* Stand-in for com.hjq.permissions' OnPermission (not served here): the answer to an XXPermissions request. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all were granted; all is true when every asked permission was. */
    void hasPermission(List<String> granted, boolean all);

    /** Some were denied; never is true when the system will not ask again for one of them. */
    void noPermission(List<String> denied, boolean never);
}
