/*
 * Drives the app's broadcast receivers and services under Robolectric and checks what they change
 * in app state, preferences, notifications, analytics and the server's in-memory data. Broadcasts
 * are sent through the Application and run only when the main looper is idled, so each send is
 * followed by an idle before anything is asserted. Services are built with Robolectric's
 * ServiceController. Where the system would route an action, the test first checks that the
 * manifest resolves that action to the service. Values kept only inside SDK objects are read
 * reflectively through recorded, and server-side effects are polled with waitFor.
 */
package com.lantetix.app.vcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.lantetix.app.vcard.BroadcastReceiver.InstallReceiver;
import com.lantetix.app.vcard.service.MyFirebaseInstanceIDService;
import com.lantetix.app.vcard.service.MyFirebaseMessagingService;
import com.lantetix.app.vcard.service.NotifyService;
import com.lantetix.app.vcard.service.ScheduleService;
import com.lantetix.app.vcard.view.activity.MainActivity;
import com.lantetix.app.vcard.view.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

public class ReceiversAndServicesTest extends AppTestSupport {

    /**
     * Action of the install-referrer broadcast; a referrer is expected to be stored only for this
     * action when a referrer extra is present.
     */
    private static final String REFERRER = "com.android.vending.INSTALL_REFERRER";
    /**
     * Extra key read by NotifyService: true asks it to post its notification, false leaves it
     * running without posting.
     */
    private static final String NOTIFY = "com.lantetix.app.vcard.INTENT_NOTIFY";
    /**
     * Held as fields so every test shares one Application and one NotificationManager;
     * shadowOf(notifications) lists what has been posted during the test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** What a stand-in recorded in memory (a private field: the SDK offers no getter for it). */
    @SuppressWarnings("unchecked")
    private static <T> T recorded(Object standIn, String field) throws Exception {
        // getDeclaredField searches only the runtime class itself, so a field declared on a
        // superclass raises NoSuchFieldException. The cast to T is unchecked, so a wrong type
        // fails only where the caller uses the value.
        Field f = standIn.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(standIn);
    }

    private static String newUser(String key) {
        // Reads the record at index 3 of the server's users array, which these tests check after
        // sign-in. A missing key yields "", so waitFor conditions built on it keep polling instead
        // of throwing.
        JsonObject u = server.data.getAsJsonArray("users").get(3).getAsJsonObject();
        return u.has(key) ? u.get(key).getAsString() : "";
    }

    /** Resolves an intent to the app's manifest-declared service, as the system would. */
    private String service(Intent intent) {
        // setPackage changes and returns the same intent, so a caller that reuses it afterwards
        // also carries the package. If nothing in the manifest matches, resolveService returns
        // null and this line throws NullPointerException.
        return app.getPackageManager().resolveService(intent.setPackage(app.getPackageName()), 0).serviceInfo.name;
    }

    @Test
    public void installReferrerIsKeptOnceAndSentWhenMainStarts() {
        // First the receiver is called directly with a non-referrer action, then the action is
        // broadcast with no extra; neither may record a referrer date.
        new InstallReceiver().onReceive(app, new Intent("other").putExtra("referrer", "ASD456"));
        app.sendBroadcast(new Intent(REFERRER));
        // Broadcasts wait on the main looper, and idling it runs the receivers before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.hasReferrerDate(app));

        // Two referrers in a row: the first, QWE123, must be kept and the second ignored.
        app.sendBroadcast(new Intent(REFERRER).putExtra("referrer", "QWE123"));
        app.sendBroadcast(new Intent(REFERRER).putExtra("referrer", "ASD456"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.hasReferrerDate(app));
        assertEquals("QWE123", App.getReferrerData(app));

        // After sign-in the kept referrer reaches the server as invitedCode, and the new account's
        // coin value reads 500.
        signIn();
        waitFor(() -> newUser("invitedCode").equals("QWE123"));
        assertEquals("500", newUser("coin"));
    }

    @Test
    public void packageAddedForACampaignReachesTheInstallDialog() throws Exception {
        MainActivity main = signIn();
        // Waits until the campaign for com.example.puzzle has loaded, so row 0 of the install list
        // exists to click.
        waitFor(() -> App.getInstance().findCampaign("com.example.puzzle") != null);
        ListView list = main.findViewById(R.id.lvInstallTask);
        list.performItemClick(null, 0, 0);
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.btnCaiDat);
        assertEquals("Cài đặt", button.getText().toString());
        // Snapshot of the analytics events logged so far; later sizes are compared to it, so only
        // events caused by the broadcasts below are checked.
        List<Pair<String, Bundle>> events = recorded(FirebaseAnalytics.getInstance(app), "events");
        int tracked = events.size();

        // An unrelated package: both the dialog label and the event count must stay as they were.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cài đặt", button.getText().toString());
        assertEquals(tracked, events.size());

        // The campaign's own package changes the open dialog to "Nhận thưởng" and logs one
        // "Install Application" event at the first new index, carrying campaign ID 101.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.puzzle")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nhận thưởng", button.getText().toString());
        assertEquals("Install Application", events.get(tracked).first);
        assertEquals("101", events.get(tracked).second.getString("campaignID"));
    }

    @Test
    public void refreshedTokenIsSavedAndUploaded() {
        signIn();
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        // Confirms the manifest routes the instance-ID action to this service before the test
        // starts it directly.
        assertEquals(MyFirebaseInstanceIDService.class.getName(), service(refresh));
        // startCommand(0, 1) delivers the intent with no flags and start ID 1.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token is stored locally under regId in the ah_firebase preferences, and its upload
        // is then polled on the server's users record.
        assertEquals(token, app.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null));
        waitFor(() -> newUser("regId").equals(token));
    }

    @Test
    public void pushMessageIsNotifiedAndItsTopicSubscribed() throws Exception {
        signIn();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("name", "promo")
                .putExtra("title", "Khuyến mãi").putExtra("message", "Nhân đôi xu hôm nay!");
        assertEquals(MyFirebaseMessagingService.class.getName(), service(push));
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Subscribed topics are read from the messaging instance's private topics field.
        Collection<String> topics = recorded(FirebaseMessaging.getInstance(), "topics");
        assertTrue(topics.contains("promo"));
        // get(0) takes the first notification posted in this test, which must be the one for the
        // push.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Khuyến mãi", shadowOf(notification).getContentTitle().toString());
        assertEquals("Nhân đôi xu hôm nay!", shadowOf(notification).getContentText().toString());

        // Tapping it brings WelcomeActivity (single top) the message; a topic name is subscribed.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // WelcomeActivity is already running when the tap intent arrives through onNewIntent. The
        // name extra is replaced with news, so the subscription checked below can come only from
        // this path and not from the push's promo.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        nextStarted(welcome);
        welcome.onNewIntent(tap.putExtra("name", "news"));
        assertEquals("Nhân đôi xu hôm nay!", dialogMessage());
        assertTrue(topics.contains("news"));
    }

    @Test
    public void notifyServicePostsNotification123OnlyWhenAsked() {
        // With the extra false nothing is posted and the service does not stop itself.
        ServiceController<NotifyService> off = Robolectric.buildService(NotifyService.class, new Intent().putExtra(NOTIFY, false)).create().startCommand(0, 1);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertFalse(shadowOf(off.get()).isStoppedBySelf());

        // With the extra true it posts notification ID 123, whose content intent targets
        // WelcomeActivity, and then stops itself.
        ServiceController<NotifyService> on = Robolectric.buildService(NotifyService.class, new Intent().putExtra(NOTIFY, true)).create().startCommand(0, 1);
        Notification notification = shadowOf(notifications).getNotification(123);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(on.get()).isStoppedBySelf());
        // An explicit component intent must resolve, which shows the service is declared in the
        // manifest.
        assertEquals(NotifyService.class.getName(), service(new Intent().setComponent(new ComponentName(app, NotifyService.class))));
    }

    @Test
    public void scheduleServiceStartsStickyAndBinds() {
        ScheduleService service = Robolectric.buildService(ScheduleService.class).create().get();
        // A null intent, as on a sticky restart, must still return START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        assertTrue(service.onBind(new Intent()) instanceof ScheduleService.ScheduleBinder);
        assertEquals(ScheduleService.class.getName(), service(new Intent().setComponent(new ComponentName(app, ScheduleService.class))));
    }
}
