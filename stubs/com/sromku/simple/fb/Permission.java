// Stand-in for simple-fb's Permission: the Facebook permissions the app deals with.
package com.sromku.simple.fb;

public enum Permission {
    PUBLIC_PROFILE("public_profile"),
    USER_FRIENDS("user_friends");

    private final String value;

    Permission(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
