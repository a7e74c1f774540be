package com.lantetix.app.vcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lantetix.app.vcard.view.activity.MainActivity;

import org.junit.Test;

public class WelcomeActivityTest extends AppTestSupport {

    @Test
    public void newUserSignsInAndReachesMain() {
        MainActivity main = signIn();
        assertTrue(App.getInstance().getCurrentUser() != null);
        assertEquals("User 10000", App.getInstance().getCurrentUser().getName());
        assertTrue(main.findViewById(R.id.drawer_layout).isShown());
    }
}
