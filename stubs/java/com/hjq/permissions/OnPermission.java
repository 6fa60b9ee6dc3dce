// Stand-in for XXPermissions (com.hjq.permissions): the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all permissions were granted; isAll when every requested one was. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some permissions were refused; quick when the system will no longer ask ("don't ask again"). */
    void noPermission(List<String> denied, boolean quick);
}
