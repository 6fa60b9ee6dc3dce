/*
 * Wraps XXPermissions. getPermisson stores the listener in static fields and builds a fresh
 * request for the activity, optionally in constant-request mode. It adds the given permissions and
 * requests them with the single shared OnPermission, which maps the outcome to numeric codes on
 * the stored listener. Because this state is static, a second request replaces the first one's
 * listener, and later results go to the newest listener.
 */
package com.quavalia.myapplication.util.pemisson.tools;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissonTool {
    /**
     * The same list object is handed to the builder; the array overloads clear it first, but the
     * List overload only appends.
     */
    private static List<String> mPermissions = new ArrayList<>();
    private static PermissionListener permissionListener;
    private static XXPermissions xxPermissions;
    private static Activity activity;

    public static void getPermisson(Activity activity, boolean isContinueAsk, PermissionListener permissionListener, String... permissions) {
        PermissonTool.activity = activity;
        PermissonTool.permissionListener = permissionListener;
        with(activity);
        if (isContinueAsk) {
            // isContinueAsk switches the builder into the library's constant-request mode.
            xxPermissions = xxPermissions.constantRequest();
        }
        // With no permissions passed, nothing is added before the request, whereas the String[]...
        // overload throws in that case.
        if (permissions != null && permissions.length > 0) {
            permission(permissions);
        }
        // The outcome arrives later through the shared callback, not as a return value.
        xxPermissions.request(permission);
    }

    public static void getPermisson(Activity activity, boolean isContinueAsk, PermissionListener permissionListener, String[]... permissions) {
        PermissonTool.activity = activity;
        PermissonTool.permissionListener = permissionListener;
        with(activity);
        if (isContinueAsk) {
            xxPermissions = xxPermissions.constantRequest();
        }
        if (permissions != null && permissions.length > 0) {
            permission(permissions);
        } else {
            // Thrown before any request is made, so the listener is never called.
            throw new RuntimeException("请设置要请求的危险权限");
        }
        xxPermissions.request(permission);
    }

    //开始判断权限
    public static boolean isHasPermission(Context context, String... permissions) {
        boolean isOk = XXPermissions.isHasPermission(context, permissions);
        return isOk;
    }

    //开始判断权限
    public static boolean isHasPermission2(Context context, String[]... permissions) {
        // The String[]... argument is passed straight to XXPermissions' overload for permission
        // groups.
        boolean isOk = XXPermissions.isHasPermission(context, permissions);
        return isOk;
    }

    //打开应用设置界面，进行权限授予
    public static void gotoSettingPermissions(Context context) {
        XXPermissions.gotoPermissionSettings(context);
    }

    private static XXPermissions with(Activity activity) {
        xxPermissions = XXPermissions.with(activity);
        return xxPermissions;
    }

    private static void permission(String... permissions) {
        mPermissions.clear();
        List<String> lists = Arrays.asList(permissions);
        mPermissions.addAll(lists);
        xxPermissions = xxPermissions.permission(mPermissions);
    }

    /**
     *  请求多组危险权限
     */
    private static void permission(String[]... permissions) {
        // Cleared first, so this overload requests exactly the groups passed in.
        mPermissions.clear();
        for (String[] p : permissions) {
            List<String> lists = Arrays.asList(p);
            mPermissions.addAll(lists);
        }
        xxPermissions = xxPermissions.permission(mPermissions);
    }

    private static void permission(List<String> list) {
        // Without clearing, these entries join whatever an earlier request left in the list.
        mPermissions.addAll(list);
        xxPermissions = xxPermissions.permission(mPermissions);
    }

    /**
     * The codes mean: 100 for all granted, 201 for only some granted, 301 for a denial the library
     * reports as quick (permanent), and 302 for a plain denial. Each result is dropped when no
     * listener is stored.
     */
    private static OnPermission permission = new OnPermission() {
        @Override
        public void hasPermission(List<String> granted, boolean isAll) {
            if (isAll) {
                if (permissionListener != null)
                    permissionListener.hasPermission(100, "获取权限成功");
            } else {
                if (permissionListener != null)
                    permissionListener.hasPermission(201, "获取权限成功，部分权限未正常授予");
            }
        }

        @Override
        public void noPermission(List<String> denied, boolean quick) {
            if (quick) {
                if (permissionListener != null)
                    permissionListener.noPermission(301, "被永久拒绝授权，请手动授予权限");
            } else {
                if (permissionListener != null)
                    permissionListener.noPermission(302, "获取权限失败");
            }
        }
    };

    public interface PermissionListener {
        void hasPermission(int code, String msg);

        void noPermission(int code, String msg);
    }

}
