/*
 * Reacts to package-added broadcasts registered in App.onCreate. When the installed package
 * matches a loaded campaign, it posts an InstallEvent on the default EventBus and logs an "Install
 * Application" analytics event with the campaign id, user id and device model.
 */
package com.lantetix.app.vcard.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantetix.app.vcard.App;

import unnamed.Constants;
import unnamed.AppEvents;
import unnamed.CampaignItem;
import org.greenrobot.eventbus.EventBus;

public class PackageReceiver extends BroadcastReceiver {
	
	private static final String TAG = PackageReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			// The data string is a package URI, so "package:com.example.game" becomes
			// "com.example.game".
			String appPackageName = intent.getDataString().replace("package:", "");

			CampaignItem item = App.getInstance().findCampaign(appPackageName);
			if(item != null){
				EventBus.getDefault().post(new AppEvents.InstallEvent());

				// Needs App's user to be loaded, because getCurrentUser() is dereferenced here.
				String[][] params = {{"campaignID", item.getId()}, {"userID", App.getInstance().getCurrentUser().getId()}, {"model", Constants.MODEL}};
				App.getInstance().trackEvent("Install Application", params);
			}
		}
	}
}
