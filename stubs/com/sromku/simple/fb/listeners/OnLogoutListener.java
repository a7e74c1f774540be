// Stand-in for simple-fb's OnLogoutListener: told when the logout is done.
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {
    void onLogout();
}
