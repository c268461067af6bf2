/*
 * Checks runtime permission grants against the application context and reports whether any
 * permission in a group is currently denied.
 */
package com.mirito.activity.custom.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * <pre>
 *   描述：权限检测工具类
 * </pre>
 */
public class PermissionChecker2{

    private final Context context;

    public PermissionChecker2(Context context){
        // Keeps the application context, so the checker does not hold on to an Activity passed in.
        this.context=context.getApplicationContext();
    }

    /**
     * 判断一个权限组请求是否包含有拒绝权限
     *
     * @param permissions 要判断的权限
     * @return true 包含被拒绝的权限 false 否则
     */
    public boolean isAnyDenied(String... permissions){
        // Stops at the first denied permission; an empty argument list yields false.
        for(String permission : permissions){
            if(isDenied(permission))
                return true;
        }
        return false;
    }

    private boolean isDenied(String permission){
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
