/*
 * Runs the app end to end without assertions and prints what each screen shows. WelcomeActivity is
 * set up first, and the run waits until either its login button is visible or it has already
 * started an activity. The button is tapped only if shown, and the next started intent is used to
 * build MainActivity. Each screen is printed by walking its decor view and writing every visible
 * TextView that has text.
 */
package com.lantetix.app.vcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantetix.app.vcard.view.activity.MainActivity;
import com.lantetix.app.vcard.view.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README): the app in Robolectric from its manifest against the server replacement,
 * from WelcomeActivity through the Facebook stand-in's sign-in to MainActivity, printing each screen.
 */
public class StartApp extends AppTestSupport {

    @Test
    public void start() {
        // Prints which Application class is in use and the server_url resource, so the output
        // shows what the run is against.
        System.out.println("App: " + App.getInstance().getClass().getName() + ", server at " + App.getInstance().getString(R.string.server_url));
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Either state ends the wait: a visible login button means sign-in is needed, while a
        // started activity means the welcome screen moved on by itself.
        waitFor(() -> welcome.findViewById(R.id.login_button).isShown() || shadowOf(welcome).peekNextStartedActivity() != null);
        print(welcome);
        if (welcome.findViewById(R.id.login_button).isShown()) {
            System.out.println("  (tapping the login button)");
            welcome.findViewById(R.id.login_button).performClick();
        }
        Intent intent = nextStarted(welcome);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The navigation header is refreshed only after the app's settings are non-null, so it is
        // printed after they have loaded.
        waitFor(() -> App.getInstance().getSettings() != null);
        main.updateNavHeader();
        print(main);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden screens
        // and gone rows never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses print too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children get the same indent, so the output is a flat list in layout order rather
            // than a tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
