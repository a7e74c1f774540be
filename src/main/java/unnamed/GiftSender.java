/*
 * Shares plain text through the system chooser and uses the subject both as the message subject
 * and as the chooser title.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class GiftSender {

    public static void send(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, subject));
    }
}
