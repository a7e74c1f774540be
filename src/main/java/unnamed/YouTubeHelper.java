/*
 * Opens a YouTube video by ID, first in the YouTube app and otherwise in the browser.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class YouTubeHelper {
    public static void openVideo(Context context, String videoID) {
        Intent app_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoID));
        Intent web_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoID));

        try {
            context.startActivity(app_intent);

        } catch (ActivityNotFoundException ex) {
            // Runs only when no installed app handles the app URI, and then opens the watch page
            // URL instead.
            context.startActivity(web_intent);
        }
    }
}
