/*
 * Base for the app's activities, adding one helper that starts a screen by class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public void openActivity(Context context, Class<?> cls) {
        // The intent carries no extras, so target screens that need data cannot be opened this
        // way.
        startActivity(new Intent(context, cls));
    }
}
