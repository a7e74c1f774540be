/*
 * Builds AlertDialogs from the support library. showMessage wraps create, which builds a
 * one-button message dialog and leaves it to the caller to show. showDialog builds a confirm
 * dialog and shows it at once.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Message and confirm dialogs. An empty title shows none; a null negative text shows no negative
 * button.
 */
public class DialogHelper {

    public static void showMessage(Context context, String message) {
        create(context, message).show();
    }

    public static AlertDialog showDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positive, String negativeText, DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positive);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negative);
        }
        // Builder.show creates and displays the dialog in one step and returns it, so the caller
        // can dismiss it later.
        return builder.show();
    }

    public static Dialog create(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create();
    }
}
