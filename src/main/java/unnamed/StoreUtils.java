package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the Play Store app, or the Play web page when no store app is installed.
 */
public class StoreUtils {

    public static void openStore(Context context, String packageName) {
        open(context, "market://details?id=" + packageName, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static void search(Context context, String keyword) {
        // The keyword is URL-encoded so spaces and symbols survive in the query: "lucky wheel"
        // becomes lucky%20wheel.
        String query = Uri.encode(keyword);
        open(context, "market://search?q=" + query, "https://play.google.com/store/search?q=" + query);
    }

    private static void open(Context context, String appUri, String webUri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUri)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)));
        }
    }
}
