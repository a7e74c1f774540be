// Stand-in for the simple-fb library (Facebook sign-in, profile, friends, invite, share): one local
// account held in memory; every result is posted to the main looper.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.sromku.simple.fb.actions.Cursor;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnFriendsListener;
import com.sromku.simple.fb.listeners.OnInviteListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnNewPermissionsListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class SimpleFacebook {
    private static final int ACCOUNT_ID = 10000;
    private static final int FRIEND_COUNT = 120;
    private static SimpleFacebook instance;
    private static SimpleFacebookConfiguration configuration;
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private final Set<String> grantedPermissions = new HashSet<>();
    private String accessToken;
    private int lastId;

    public static synchronized SimpleFacebook getInstance(Activity activity) {
        if (instance == null) {
            instance = new SimpleFacebook();
        }
        return instance;
    }

    public static void setConfiguration(SimpleFacebookConfiguration simpleFacebookConfiguration) {
        configuration = simpleFacebookConfiguration;
    }

    public boolean isLogin() {
        return accessToken != null;
    }

    /**
     * Signs in at once with a fresh random token and only public_profile, with no Facebook dialog
     * and no failure path, whereas the library asks the user and can report onFail or onException.
     */
    public void login(final OnLoginListener listener) {
        accessToken = UUID.randomUUID().toString();
        grantedPermissions.add(Permission.PUBLIC_PROFILE.getValue());
        final String token = accessToken;
        post(() -> listener.onLogin(token, Collections.singletonList(Permission.PUBLIC_PROFILE), new ArrayList<Permission>()));
    }

    public void logout(OnLogoutListener listener) {
        accessToken = null;
        grantedPermissions.clear();
        post(listener::onLogout);
    }

    public void getProfile(Profile.Properties properties, OnProfileListener listener) {
        sendProfile(String.valueOf(ACCOUNT_ID), properties.getBundle().getString("fields"), listener);
    }

    public void getProfile(String profileId, OnProfileListener listener) {
        sendProfile(profileId, null, listener);
    }

    public void getFriends(Profile.Properties properties, OnFriendsListener listener) {
        Bundle bundle = properties.getBundle();
        // Friends are made up locally: FRIEND_COUNT of them, ids from ACCOUNT_ID + 1. With the
        // default limit of 25 the pages hold 25, 25, 25, 25 and 20 (offset 100 to 119), and the
        // cursor is null only on that last page.
        sendFriends(0, Integer.parseInt(bundle.getString("limit", "25")), bundle.getString("fields"), listener);
    }

    public Set<String> getGrantedPermissions() {
        return new HashSet<>(grantedPermissions);
    }

    public void requestNewPermissions(Permission[] permissions, final OnNewPermissionsListener listener) {
        for (Permission permission : permissions) {
            grantedPermissions.add(permission.getValue());
        }
        final List<Permission> accepted = Arrays.asList(permissions);
        final String token = accessToken;
        post(() -> listener.onSuccess(token, accepted, new ArrayList<Permission>()));
    }

    /**
     * Shows no invite dialog: every comma-separated id counts as invited, and the request id comes
     * from the counter that publish also uses.
     */
    public void invite(String to, String message, final OnInviteListener listener, String data) {
        final List<String> invited = Arrays.asList(to.split(","));
        final String requestId = String.valueOf(++lastId);
        post(() -> listener.onComplete(invited, requestId));
    }

    /**
     * Nothing is posted and no dialog appears, whatever showDialog says. The post id is
     * ACCOUNT_ID, an underscore, and the shared counter, e.g. 10000_3.
     */
    public void publish(Feed feed, boolean showDialog, final OnPublishListener listener) {
        final String postId = ACCOUNT_ID + "_" + (++lastId);
        post(() -> {
            listener.onThinking();
            listener.onComplete(postId);
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void sendProfile(final String id, final String fields, final OnProfileListener listener) {
        post(() -> {
            listener.onThinking();
            listener.onComplete(profile(id, fields));
        });
    }

    private void sendFriends(final int offset, final int limit, final String fields, final OnFriendsListener listener) {
        post(() -> {
            listener.onThinking();
            List<Profile> page = new ArrayList<>();
            for (int i = offset; i < Math.min(offset + limit, FRIEND_COUNT); i++) {
                page.add(profile(String.valueOf(ACCOUNT_ID + 1 + i), fields));
            }
            listener.setCursor(offset + limit < FRIEND_COUNT
                    ? new Cursor<List<Profile>>(() -> sendFriends(offset + limit, limit, fields, listener)) : null);
            listener.onComplete(page);
        });
    }

    // fields == null asks for the default properties, the picture included.
    private static Profile profile(String id, String fields) {
        String picture = fields == null || fields.contains("picture") ? "http://127.0.0.1/" + id + "/picture" : null;
        return new Profile(id, "User " + id, picture);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
