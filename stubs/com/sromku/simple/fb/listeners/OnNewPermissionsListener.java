// Stand-in for simple-fb's OnNewPermissionsListener: the outcome of a request for more permissions.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

import java.util.List;

public interface OnNewPermissionsListener {
    void onSuccess(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions);

    void onFail(String reason);

    void onException(Throwable throwable);
}
