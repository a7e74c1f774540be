/*
 * Robolectric tests that drive WelcomeActivity through its start-up gates and check where each one
 * stops: emulator or no network, the READ_PHONE_STATE permission, registration against the test
 * server, and the server's account and settings checks. Each check is either the dialog message
 * shown or MainActivity being started. Before a test calls open(), it edits the server's JSON
 * through record and set. open() builds and resumes the activity, runs the main looper's queued
 * work, and taps the login button when no saved session hides it. The server, dialog and
 * started-activity helpers come from AppTestSupport.
 */
package com.lantetix.app.vcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.lantetix.app.vcard.view.activity.MainActivity;
import com.lantetix.app.vcard.view.activity.WelcomeActivity;
import com.sromku.simple.fb.SimpleFacebook;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

public class WelcomeActivityTest extends AppTestSupport {

    /** Opens WelcomeActivity and taps the login button when it shows. */
    private static WelcomeActivity open() {
        // setup() takes the activity through create, start and resume. The idle call then runs the
        // work posted during those steps, so the button's visibility is read only after that work
        // is done.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A saved session hides the button, so the click happens only for a user who is not yet
        // logged in.
        if (welcome.findViewById(R.id.login_button).isShown()) {
            welcome.findViewById(R.id.login_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return welcome;
    }

    private static JsonObject record(String list, int i) {
        // Returns the live object inside server.data, so edits made through set change what the
        // server holds. For example, record("users", 3) is the fourth entry of users.
        return server.data.getAsJsonArray(list).get(i).getAsJsonObject();
    }

    private static void set(JsonObject o, String key, Object value) {
        synchronized (server) {
            // Every value is stored as a string, so set(o, "status", 2) writes "2". The later
            // getAsInt reads still work because Gson parses numeric strings.
            o.addProperty(key, String.valueOf(value));
        }
    }

    @Test
    public void newUserLogsInWithButtonAndReturnsWithSavedSession() {
        // Logs out first, so no saved session exists and the login button has to appear.
        SimpleFacebook.getInstance(null).logout(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.findViewById(R.id.login_button).isShown());
        welcome.findViewById(R.id.login_button).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        assertEquals("Đăng ký tài khoản thành công.", ShadowToast.getTextOfLatestToast());
        assertEquals("User 10000", App.getInstance().getCurrentUser().getName());
        // The new user lands at index 3, after the three users that
        // serverWarningAndErrorShowTheirMessage finds on the server. It holds the fbId that the
        // login gave.
        assertEquals("10000", record("users", 3).get("fbId").getAsString());

        // The saved session skips the button; the now registered user (registered == 1) also
        // passes the settings check and reaches a working MainActivity.
        App.getInstance().setSettings(null);
        // Settings are cleared first, so the non-null check below shows that this second start
        // loaded them again.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // MainActivity is built from the intent that WelcomeActivity started, so it receives
        // whatever that flow put in the intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(again)).setup().get();
        assertFalse(again.findViewById(R.id.login_button).isShown());
        assertEquals(1, App.getInstance().getCurrentUser().getRegistered());
        assertNotNull(App.getInstance().getSettings());
        assertTrue(main.findViewById(R.id.drawer_layout).isShown());
    }

    @Test
    public void emulatorOrNoNetworkStopsWithADialog() {
        // With this fingerprint the activity stops at the emulator dialog.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:35");
        open();
        assertEquals("Ứng dụng chưa hỗ trợ máy ảo, vui lòng quay lại sau.", dialogMessage());

        // A phone fingerprint is set so the emulator gate passes, which leaves the missing active
        // network as the failing gate.
        ShadowBuild.setFingerprint("google/oriole/oriole:35");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        assertEquals("Không có kết nối mạng. Bạn có muốn kiểm tra cài đặt mạng không?", dialogMessage());
    }

    @Test
    public void permissionIsAskedWithCode200AndADenialExplained() {
        // With the permission denied, the activity requests READ_PHONE_STATE under request code
        // 200.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity welcome = open();
        assertEquals(200, shadowOf(welcome).getLastRequestedPermission().requestCode);
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        // The result is delivered by hand, because Robolectric does not answer a permission
        // request on its own.
        welcome.onRequestPermissionsResult(200, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Ứng dụng cần quyền lấy thông tin thiết bị bạn đang sử dụng, vui lòng chấp quyền để tiếp tục sử dụng.", dialogMessage());
        // The positive button asks again, so the last request still carries code 200.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(200, shadowOf(welcome).getLastRequestedPermission().requestCode);
        // Each request started the system's permission screen; MainActivity comes after them.
        shadowOf(welcome).clearNextStartedActivities();

        // The grant is recorded on the application as well as in the result array, so the
        // permission reads as granted both ways.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        welcome.onRequestPermissionsResult(200, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The button may still show when no session is saved, so it is tapped only in that case.
        if (welcome.findViewById(R.id.login_button).isShown()) {
            welcome.findViewById(R.id.login_button).performClick();
        }
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void aRegistrationLostOnTheNetworkOffersARetry() throws Exception {
        // With the server stopped, the registration call fails, and that failure brings up the
        // retry dialog.
        server.stop();
        WelcomeActivity welcome = open();
        assertEquals("Kết nối không ổn định. Bạn có muốn thử lại không?", dialogMessage());
        // After the stopped server is dropped and resetServer runs, the retry tapped below has to
        // reach a working server, because the test expects MainActivity at the end.
        server = null;
        resetServer();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The retry starts over at the permission request, so the grant has to be delivered again.
        assertEquals(200, shadowOf(welcome).getLastRequestedPermission().requestCode);
        shadowOf(welcome).clearNextStartedActivities();
        welcome.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void serverWarningAndErrorShowTheirMessage() {
        // This device is user 2's: registering another account on it is refused.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        open();
        assertEquals("Thiết bị này đã đăng ký một tài khoản khác.", dialogMessage());
        // Still three users, so the refused registration added no record.
        assertEquals(3, server.data.getAsJsonArray("users").size());

        set(record("users", 0), "fbId", "10000");
        // Now the login's fbId 10000 matches user 0. The device-2 id still gets the same refusal,
        // and no current user is kept.
        open();
        assertEquals("Thiết bị này đã đăng ký một tài khoản khác.", dialogMessage());
        assertNull(App.getInstance().getCurrentUser());
    }

    @Test
    public void userGatesStopWithTheirMessage() {
        // User 0 is given fbId 10000 so that the login matches this record.
        JsonObject user = record("users", 0);
        set(user, "fbId", "10000");
        set(user, "errorCode", 1);
        // errorCode 1 on the user gives the device-information message.
        open();
        assertEquals("Không thể lấy thông tin thiết bị.", dialogMessage());

        set(user, "errorCode", 0);
        set(user, "status", 2);
        set(user, "message", "Tài khoản của bạn đã bị khóa.");
        // With errorCode back at 0, status 2 shows the server's own message text unchanged.
        open();
        assertEquals("Tài khoản của bạn đã bị khóa.", dialogMessage());
    }

    @Test
    public void settingsGatesStopWithTheirMessage() {
        set(record("users", 0), "fbId", "10000");
        // The live settings object, so each edit applies to the next open.
        JsonObject settings = server.data.getAsJsonObject("settings");
        set(settings, "version", "2.0");
        // A server version of 2.0 gives the forced-update prompt, while the 1.0 set below passes
        // this gate.
        open();
        assertEquals("Bạn phải cài đặt phiên bản mới nhất để có thể tiếp tục sử dụng Vcard. Bạn có muốn cập nhật ngay bây giờ không?", dialogMessage());

        set(settings, "version", "1.0");
        set(settings, "status", 1);
        // status 1 in the settings gives the maintenance message.
        open();
        assertEquals("Hệ thống đang bảo trì, vui lòng quay lại sau.", dialogMessage());

        set(settings, "status", 0);
        set(settings, "blockedPackages", "com.example.cheat|com.example.other");
        // blockedPackages is a list separated by "|", and installing one listed package is enough
        // to trip the gate.
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "com.example.cheat";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cheat);
        WelcomeActivity welcome = open();
        // The blocked-package case reuses the device-information message.
        assertEquals("Không thể lấy thông tin thiết bị.", dialogMessage());
        // The block is also written to the server as status 1 on user 0. waitFor is used because
        // that write may land after the dialog shows.
        waitFor(() -> record("users", 0).get("status").getAsInt() == 1);
        // Nothing is started after the dialog, so MainActivity is never reached.
        assertNull(shadowOf(welcome).peekNextStartedActivity());
    }
}
