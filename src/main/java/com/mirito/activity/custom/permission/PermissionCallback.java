package com.mirito.activity.custom.permission;

import java.util.List;

/**
 * 权限申请回调接口
 */
public interface PermissionCallback{

    /**
     * 授予权限
     */
    void onGranted();

    /**
     * 拒绝授权
     */
    void onDenied(List<String> deniedPermissions);
}
