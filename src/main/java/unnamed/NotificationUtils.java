/*
 * An instance keeps the context it was built with. showNotification makes sure the push channel
 * exists on Android 8 and later, then posts under one fixed id, so each new message replaces the
 * one shown before. clearNotifications is static and cancels every notification the app has
 * posted.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.activity.WelcomeActivity;

/**
 * Posts push messages as notifications; a tap opens WelcomeActivity with the message.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "push";
    private static final int NOTIFICATION_ID = 1;
    private Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    public void showNotification(String title, String message) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra("message", message);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // message extra each time; FLAG_IMMUTABLE stops other apps from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Since Android 8 a notification without a channel is dropped.
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel again with the same id does not add a second one, so this can run
            // on every post.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void clearNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
