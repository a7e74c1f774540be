/*
 * Base for Robolectric tests that drive the app against a local HTTP server. Before each test,
 * resetServer starts the server once and reloads its records from the seed file. The helpers pump
 * the main looper until replies land, and read dialogs, server records and private fields.
 * serverUser() needs a prior signIn, and closeMain tears down the MainActivity that signIn opened.
 */
package com.lantetix.app.vcard;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantetix.app.vcard.view.activity.MainActivity;
import com.lantetix.app.vcard.view.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.Supplier;

import server.AppServer;

/**
 * Runs the app under Robolectric against the server replacement (stubs/server) on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * Shared by every test in the JVM. A test that stops the server sets this to null, so the next
     * resetServer starts a new one.
     */
    protected static AppServer server;
    /** The controller of the MainActivity that signIn opened last, to pause and resume it. */
    protected static ActivityController<MainActivity> mainController;

    @Before
    public void resetServer() throws Exception {
        if (server == null) {
            // The port comes from the app's own server_url string, so the app's requests reach
            // this server.
            server = AppServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
        }
        // The seed is re-read from disk every time, so records a test changed do not carry into
        // the next test.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // The lock is held across clear and refill, as for every access to server.data here, so
        // code that locks the same object sees either the whole set or none of it.
        synchronized (server) {
            server.data.entrySet().clear();
            for (Map.Entry<String, com.google.gson.JsonElement> e : seed.entrySet()) {
                server.data.add(e.getKey(), e.getValue());
            }
        }
        // With READ_PHONE_STATE granted, the IMEI read succeeds and
        // PermissionUtils.requestIfMissing returns false, so no permission request interrupts
        // sign-in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main looper until the condition holds, while replies arrive from the server. */
    protected static void waitFor(Supplier<Boolean> condition) {
        // Ten seconds from now; past that the loop throws AssertionError instead of hanging the
        // run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.get()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs every task queued on the main looper, where reply callbacks are posted;
            // the 10 ms sleep gives network threads time to deliver.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs whatever the satisfying task queued, such as a dialog shown after a
        // list update.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the newest dialog, once one is showing with a message. */
    protected static String dialogMessage() {
        // Custom dialogs such as EventDialog have no android message view, so this keeps waiting
        // until a newer AlertDialog shows. Callers reset ShadowDialog first so that an older
        // dialog is not read.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** A user's record on the server, by id. */
    protected static JsonObject serverUser(String id) {
        synchronized (server) {
            for (com.google.gson.JsonElement e : server.data.getAsJsonArray("users")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no user " + id);
    }

    /** The signed-in user's record on the server. */
    protected static JsonObject serverUser() {
        return serverUser(App.getInstance().getCurrentUser().getId());
    }

    /** Pulls a SwipeRefreshLayout down: runs the listener its screen set, as the gesture does. */
    protected static void pullToRefresh(View layout) throws Exception {
        // SwipeRefreshLayout has no getter for its listener, so it is read by reflection from the
        // library's private mListener field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A private field's value, for a callback or a flag that no view shows. */
    protected static Object field(Object owner, Class<?> cls, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a button (DialogInterface.BUTTON_POSITIVE or _NEGATIVE) of the newest dialog. */
    protected static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // idle runs the click's queued work, such as the next dialog or an activity start, before
        // the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity an activity asked to start next, once it has. */
    protected static Intent nextStarted(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Signs in through WelcomeActivity as the app does, and opens the MainActivity it starts. */
    protected static MainActivity signIn() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The wait ends either when the login button appears or when WelcomeActivity goes straight
        // on to MainActivity without a login.
        waitFor(() -> welcome.findViewById(R.id.login_button).isShown() || shadowOf(welcome).peekNextStartedActivity() != null);
        if (welcome.findViewById(R.id.login_button).isShown()) {
            welcome.findViewById(R.id.login_button).performClick();
        }
        Intent main = nextStarted(welcome);
        mainController = Robolectric.buildActivity(MainActivity.class, main);
        return mainController.setup().get();
    }

    /** Closes the MainActivity signIn opened, so its fragments leave the (static) EventBus. */
    @After
    public void closeMain() {
        if (mainController != null) {
            // pause, stop and destroy run in lifecycle order, so the onDestroy hooks run. Clearing
            // the field means a second call does nothing.
            mainController.pause().stop().destroy();
            mainController = null;
        }
    }
}
