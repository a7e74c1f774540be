/*
 * Lazy singleton over the private vcard_prefs preferences file, built from the App instance.
 * markShown stores true for a key, and apply writes it in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantetix.app.vcard.App;

public class SharedPrefs {
    private static SharedPrefs instance;
    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        prefs = context.getSharedPreferences("vcard_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefs getInstance() {
        // Because getInstance is synchronized, two threads can never build two instances.
        if (instance == null) {
            instance = new SharedPrefs(App.getInstance());
        }
        return instance;
    }

    public void markShown(String key) {
        prefs.edit().putBoolean(key, true).apply();
    }
}
