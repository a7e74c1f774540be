/*
 * Handles the Play Store install-referrer broadcast: it ignores other actions and intents without
 * extras, then records the current time and the "referrer" extra through App's static helpers,
 * each of which keeps only the first value saved.
 */
package com.lantetix.app.vcard.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lantetix.app.vcard.App;

import java.util.Date;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || !"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            return;
        }

        Bundle data = intent.getExtras();

        if (intent.getExtras() == null) {
            return;
        }

        App.saveReferrerDate(context.getApplicationContext(), new Date().getTime());
        App.saveReferrerData(context.getApplicationContext(), (String) data.get("referrer"));
    }

}
