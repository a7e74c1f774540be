/*
 * Application subclass that holds process-wide state reached through the static instance: the API
 * service, the analytics tracker, the Facebook callback manager, the current user, settings and
 * the campaign list. getInstance returns null and the service fields stay unset until onCreate has
 * run, so callers depend on that ordering. loadUser fetches the user asynchronously and replaces
 * the cached one, while findCampaign and trackEvent serve the package-install receiver. Static
 * helpers keep first-launch and install-referrer values in the default shared preferences, and
 * each of them writes its key only when it is absent.
 */
package com.lantetix.app.vcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.Constants;
import unnamed.CampaignItem;
import unnamed.AppSettings;
import unnamed.User;
import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.UserListResponse;
import unnamed.DeviceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import android.app.Application;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.facebook.CallbackManager;
import unnamed.AttributionTracker;
import com.lantetix.app.vcard.BroadcastReceiver.PackageReceiver;

public class App extends Application{

    /**
     * Set in onCreate and null before the application object has been created.
     */
    private static App instance;

    /**
     * Replaced wholesale by setCampaigns; findCampaign returns null while it is null or empty.
     */
    private List<CampaignItem> campaigns;

    public CallbackManager callbackManager;
    private ApiService apiService;
    
    private FirebaseAnalytics eventTracker;

    private Context appContext;

    private static final String tag = App.class.getSimpleName();

    private User user;
    private AppSettings settings;

    public String userToken = "";

    public boolean loggedIn = false;

    public boolean watchingCampaignVideo = false;

    public String campaignId = "";

    public static App getInstance() {
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public User getCurrentUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The caller's list itself is stored, not a copy, so later changes to it are seen by
     * findCampaign.
     */
    public void setCampaigns(List<CampaignItem> items){
        if(campaigns == null){
            campaigns = new ArrayList<>();
        }
        campaigns = items;
    }

    public AppSettings getSettings() {
        return settings;
    }

    public void setSettings(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else so that code started below, such as the package receiver
        // calling getInstance, sees a non-null instance.
        instance = this;
        // Obtain the event tracker instance.
        appContext = getApplicationContext();
        eventTracker = FirebaseAnalytics.getInstance(appContext);

        AttributionTracker.init(getApplicationContext());

        SimpleFacebook.setConfiguration(new SimpleFacebookConfiguration.Builder().setAppId(getString(R.string.facebook_app_id)).build());
        callbackManager = CallbackManager.Factory.create();

        // Register API service
        apiService = ApiClient.getInstance().create(ApiService.class);

        recordFirstLaunch(this);

        // Package installs reach only receivers registered at run time (Android 8+).
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        // Registered on the application object, so the receiver stays active for the life of the
        // process.
        registerReceiver(new PackageReceiver(), packageFilter);
    }

    /**
     * Requires the user field to be set already, because its id builds the request. On a
     * successful response whose body is not the literal "EmptyUser", the JSON is parsed as a
     * UserListResponse and replaces the current user. Failures are ignored.
     */
    public void loadUser(final Activity activity) {
        getInstance().getApiService().getUser(user.getId(), Constants.CLIENT_TYPE, DeviceUtils.getSecurityToken(), DeviceUtils.getSecondaryToken(true)).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response != null && response.isSuccessful()) {

                    if(!response.body().equals("EmptyUser")) {
                        Gson parserClient = new Gson();
                        UserListResponse users = parserClient.fromJson(response.body(), UserListResponse.class);

                        // Only the first user in the parsed list is kept.
                        App.getInstance().setUser(users.getUsers().get(0));

                        // The activity may be null. When one is given, its options menu is rebuilt
                        // so it reflects the newly loaded user.
                        if(activity != null) {
                            activity.invalidateOptionsMenu();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {

            }
        });
    }
    
    /**
     * Linear scan that returns the first campaign whose package name equals the argument. For
     * example, after "com.example.game" is installed, it returns the campaign with that package,
     * or null if no campaign matches.
     */
    public CampaignItem findCampaign(String packageName) {
        if (campaigns != null && campaigns.size() > 0) {
            for (CampaignItem item : campaigns) {
                if (item.getPackageName().equals(packageName)) {
                    return item;
                }
            }
        }
        
        return null;
    }

    /**
     * The returned callback ignores every response, HTTP errors included, and only logs transport
     * failures under this class's tag.
     */
    public Callback<String> createErrorCallback() {

        return new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                Log.e(tag, throwable.toString());
            }
        };
    }


    /**
     * Each row of params is a key/value pair, with index 0 as the key and index 1 as the value, so
     * every row needs at least two entries. For example, {{"campaignID","7"}} logs the event with
     * campaignID="7".
     */
    public void trackEvent(String eventName, String[][] params) {
        Bundle bundle = new Bundle();

        for (int i = 0; i < params.length; i++) {
            bundle.putString(params[i][0], params[i][1]);
        }
        eventTracker.logEvent(eventName, bundle);
    }

    /**
     * Stores the current epoch milliseconds only when FIRST_LAUNCH is absent, so later launches
     * keep the first value.
     */
    private static void recordFirstLaunch(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        if (!prefs.contains("FIRST_LAUNCH")) {
            long at = new Date().getTime();
            prefs.edit().putLong("FIRST_LAUNCH", at).apply();
        }
    }

    /**
     * True once saveReferrerDate has stored a time.
     */
    public static boolean hasReferrerDate(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return prefs.contains("REFERRER_DATE");
    }

    /**
     * The first call wins, and later calls with another time are ignored.
     */
    public static void saveReferrerDate(Context context, long at) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        if (!prefs.contains("REFERRER_DATE")) {
            prefs.edit().putLong("REFERRER_DATE", at).apply();
        }
    }

    public static void saveReferrerData(Context context, String referrerData) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        if (!prefs.contains("REFERRER_DATA")) {
            prefs.edit().putString("REFERRER_DATA", referrerData).apply();
        }
    }

    /**
     * Returns "Undefined" when no referrer data was ever saved.
     */
    public static String getReferrerData(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (!prefs.contains("REFERRER_DATA")) {
            return "Undefined";
        }
        return prefs.getString("REFERRER_DATA", null);
    }
}
