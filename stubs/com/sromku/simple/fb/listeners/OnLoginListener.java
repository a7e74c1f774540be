// Stand-in for simple-fb's OnLoginListener: the outcome of a login.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

import java.util.List;

public interface OnLoginListener {
    void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions);

    void onFail(String reason);

    void onException(Throwable throwable);
}
