/*
 * Runs the app's main screen: a toolbar with a navigation drawer, four bottom tabs whose fragments
 * are created on first use and then shown or hidden, and several rewarded-video ad SDKs.
 * initAdNetworks starts the SDKs from onCreate. Their callbacks request the next ad through
 * preloadAd, announce readiness with a local "video-ads" broadcast, and post a RewardedVideoEvent
 * on the EventBus when a view completes. Other screens call isAdReady and showAd with an AdNetwork
 * code. Lifecycle methods forward to the SDKs, and the push receiver is registered only while the
 * screen is resumed. A countdown started in onPause decides in onResume whether a campaign view is
 * confirmed with the server, and startup checks a referral code and, when enabled, the device's
 * country.
 */
package com.lantetix.app.vcard.view.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnVideoEnded;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.dialog.AuthenticationDialog;
import com.lantetix.app.vcard.view.fragment.EventFragment;
import com.lantetix.app.vcard.view.fragment.NotificationFragment;
import com.lantetix.app.vcard.view.fragment.RewardCardFragment;
import com.lantetix.app.vcard.view.fragment.TaskFragment;
import com.squareup.picasso.Picasso;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppEvents;
import unnamed.BaseActivity;
import unnamed.CircleTransform;
import android.os.CountDownTimer;
import unnamed.DialogHelper;
import unnamed.IpApiService;
import unnamed.IpInfo;
import unnamed.NotificationUtils;
import unnamed.PageHelper;
import unnamed.ToastHelper;
import unnamed.User;
import unnamed.AppUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sromku.simple.fb.SimpleFacebook;
import me.leolin.shortcutbadger.ShortcutBadger;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBarDrawerToggle;

/**
 * Implements the drawer listener itself, so every drawer click arrives in
 * onNavigationItemSelected; openActivity comes from BaseActivity.
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    /**
     * Buttons are listed in the same order as fragmentClasses, so index 0 to 3 here matches the
     * positions selectTab uses.
     */
    @BindViews({R.id.tab_task, R.id.tab_reward, R.id.tab_refund, R.id.tab_account})
    List<RadioButton> mTabs;

    private String[] tabNames = new String[]{"A", "B", "C"};

    /**
     * Public and holds whatever fragment selectTab last showed; onNavigationItemSelected casts it
     * and onActivityResult forwards results to it.
     */
    public Fragment currentFragment;
    /**
     * Parallel to fragmentClasses: slot i stays null until tab i is first opened, then keeps that
     * instance so later switches reuse it.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab order 0 to 3; selectTab instantiates fragmentClasses[posi] by class name when its slot
     * in fragments is still null.
     */
    private Class[] fragmentClasses = new Class[]{TaskFragment.class, EventFragment.class, RewardCardFragment.class, NotificationFragment.class};
    /**
     * Starts at -1 so the first selectTab(0) from onCreate differs from the current value and
     * actually builds the first tab.
     */
    private int currentTab = -1;
    /**
     * Time in milliseconds of the last back press that showed the quit tip; onBackPressed compares
     * against it.
     */
    private long lastBackPressTime;
    /**
     * Built in onCreate with '.' as the grouping separator, so 1234567 is shown as "1.234.567".
     */
    private DecimalFormat moneyFormat;
    /**
     * Receives every activity result first, before the superclass and the current fragment.
     */
    private SimpleFacebook activityResultHandler;
    /**
     * A 32-second countdown started in onPause while a campaign video is marked as being watched;
     * finishing sets timerFinished.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by the countdown's onFinish, then read and cleared in onResume to decide whether the
     * campaign view is confirmed.
     */
    private boolean timerFinished;
    /**
     * Handles both push actions; registered in onResume and unregistered in onPause, so broadcasts
     * are only handled while the screen is in the foreground.
     */
    private BroadcastReceiver pushReceiver;

    /**
     * Video Ads
     */
    private VunglePub vungleAds;
    private RewardedVideo appnextVideo;
    /**
     * Stays null until the Tapjoy connect succeeds in onTapjoyConnected; isAdReady guards against
     * that, and the TAPJOY branch of preloadAd expects it to be set.
     */
    private TJPlacement tapjoyPlacement;
    /**
     * The only source of Chartboost readiness: set true when a rewarded video is cached and false
     * once one is completed.
     */
    private boolean chartboostVideoReady;

    /**
     * Every UI action here is posted with runOnUiThread so toasts, broadcasts and reloads run on
     * the main thread whichever thread calls the listener.
     */
    private EventListener vungleListener = new EventListener() {
        @Override
        public void onAdEnd(final boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            // Only a fully watched video produces the reward event; in both branches the next ad
            // is requested so one stays available.
            if (wasSuccessfulView) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new AppEvents.RewardedVideoEvent());
                        // For Vungle, calling init again through preloadAd is how the next ad is
                        // requested.
                        preloadAd(AdNetwork.VUNGLE);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.show(MainActivity.this, "Bạn phải xem hết video để nhận thưởng.");
                        preloadAd(AdNetwork.VUNGLE);
                    }
                });
            }
        }

        @Override
        public void onAdStart() {

        }

        @Override
        public void onAdUnavailable(String s) {
            // An unavailable ad simply triggers another load attempt.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    preloadAd(AdNetwork.VUNGLE);
                }
            });
        }

        @Override
        public void onAdPlayableChanged(boolean b) {
            // Only the change to playable is broadcast; receivers are expected to ask isAdReady(0)
            // afterwards.
            if (b) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("video-ads"));
                    }
                });
            }
        }

        @Override
        public void onVideoView(boolean b, int i, int i1) {
            Log.e(TAG, "onVideoView");
        }
    };

    /**
     * Keeps chartboostVideoReady in step with the SDK cache and reloads after a completed or
     * failed video.
     */
    private ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
        @Override
        public void didCacheRewardedVideo(String location) {
            super.didCacheRewardedVideo(location);
            chartboostVideoReady = true;
            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("video-ads"));
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            super.didCloseRewardedVideo(location);
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            super.didCompleteRewardedVideo(location, reward);
            // Cleared before caching again, so isAdReady(2) reports false until the next
            // didCacheRewardedVideo.
            chartboostVideoReady = false;
            EventBus.getDefault().post(new AppEvents.RewardedVideoEvent());
            preloadAd(AdNetwork.CHARTBOOST);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            super.didFailToLoadRewardedVideo(location, error);
            // A failed load retries at once by asking for another cache.
            preloadAd(AdNetwork.CHARTBOOST);
        }
    };

    /**
     * Only request failure, which retries, and content-ready, which broadcasts, are handled; the
     * reward comes from tapjoyVideoListener.
     */
    private TJPlacementListener tapjoyListener = new TJPlacementListener() {
        @Override
        public void onRequestSuccess(TJPlacement tjPlacement) {

        }

        @Override
        public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
            preloadAd(AdNetwork.TAPJOY);
        }

        @Override
        public void onContentReady(TJPlacement tjPlacement) {
            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("video-ads"));
        }

        @Override
        public void onContentShow(TJPlacement tjPlacement) {

        }

        @Override
        public void onContentDismiss(TJPlacement tjPlacement) {

        }

        @Override
        public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {

        }

        @Override
        public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {

        }
    };

    /**
     * Only video completion matters: it posts the reward event and requests the next placement
     * content.
     */
    private TJPlacementVideoListener tapjoyVideoListener = new TJPlacementVideoListener() {
        @Override
        public void onVideoStart(TJPlacement tjPlacement) {

        }

        @Override
        public void onVideoError(TJPlacement tjPlacement, String s) {

        }

        @Override
        public void onVideoComplete(TJPlacement tjPlacement) {
            EventBus.getDefault().post(new AppEvents.RewardedVideoEvent());
            preloadAd(AdNetwork.TAPJOY);
        }
    };

    /**
     * Runs only when a referrer value was recorded and it is a 6-character code other than
     * "Undefined"; the code is sent with the current user's id. If the JSON reply contains an
     * "Error" object, its message is shown in a dialog whose OK finishes the activity and ends the
     * process. A success, a non-2xx reply, an unparsable body or a network failure leaves the app
     * running.
     */
    private void verifyAccount() {
        boolean hasReferrerDate = App.hasReferrerDate(getApplicationContext());
        String shareCode = App.getReferrerData(getApplicationContext());
        if (hasReferrerDate) {
            // For example, a 6-character code is submitted, while a 5-character code or
            // "Undefined" is skipped without a request.
            if (!shareCode.equals("Undefined") && shareCode.length() == 6) {
                App.getInstance().getApiService().submitReferrerCode("", App.getInstance().getCurrentUser().getId(), shareCode).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response != null) {
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    if (jsonObject.has("Error")) {
                                        String msg = jsonObject.getJSONObject("Error").getString("message");
                                        Dialog dialog = DialogHelper.showDialog(MainActivity.this, "Thông báo", msg, "OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                MainActivity.this.finish();
                                                System.exit(0);
                                            }
                                        }, null, null);
                                        // Both flags stop the dialog being dismissed by back or an
                                        // outside tap, so OK, which exits, is the only way out.
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                    }
                                } catch (JSONException e) {
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * Order matters here: views are bound before the toggle and tabs use them, the fragments list
     * gets four null slots before selectTab(0) indexes it, and initAdNetworks assigns the SDK
     * objects before any callback reaches preloadAd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chartboost gets every lifecycle call of this activity, here and in the onStart,
        // onResume, onPause, onStop and onDestroy overrides.
        Chartboost.onCreate(this);
        activityResultHandler = SimpleFacebook.getInstance(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        //actionbar toggle
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The header is rebuilt on every opening, so changes to the user's name, phone or
                // invite code appear without recreating the activity.
                updateNavHeader();
            }
        };
        drawerLayout.addDrawerListener(toggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        symbols.setGroupingSeparator('.');
        moneyFormat = new DecimalFormat("#,###,###", symbols);
        navigationView.setNavigationItemSelectedListener(this);
        fragments = new ArrayList<>();
        // One null slot per entry of fragmentClasses; selectTab uses get and set on these indices,
        // so the count must match that array.
        for (int i = 0; i < 4; i++) {
            fragments.add(null);
        }
        verifyAccount();
        initAdNetworks();
        selectTab(0);
        pushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // One receiver serves both actions because onResume registers it under two
                // separate filters.
                if (intent.getAction().equals("registrationComplete")) {
                    uploadRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    //Process notification
                    if (intent.getStringExtra("name") != null && !intent.getStringExtra("name").equals("")) {
                        FirebaseMessaging.getInstance().subscribeToTopic(intent.getStringExtra("name"));
                    }
                    // Missing extras become empty strings, so showNotification is never passed
                    // null.
                    String title = intent.getStringExtra("title") != null ? intent.getStringExtra("title") : "";
                    String push_message = intent.getStringExtra("message") != null ? intent.getStringExtra("message") : "";
                    new NotificationUtils(MainActivity.this).showNotification(title, push_message);
                    try {
                        // Badge errors are caught and only logged, so a launcher without badge
                        // support cannot stop the notification handling.
                        ShortcutBadger.applyCount(MainActivity.this, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Also sent at startup, so a token stored earlier reaches the server even if no
        // registrationComplete broadcast arrives.
        uploadRegId();
        // 32000 ms in total with 1000 ms ticks; the campaign view only counts if the timer
        // finishes while the activity stays paused.
        countDownTimer = new CountDownTimer(32000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("Timmer:", millisUntilFinished + "");
            }

            @Override
            public void onFinish() {
                timerFinished = true;
            }
        };

        NotificationUtils.clearNotifications(getApplicationContext());
        //Version
        if (navigationView != null) {
            navigationView.getMenu().findItem(R.id.nav_version).setTitle("Version: " + AppUtils.getAppVersion(this));
        }

        // A non-empty userToken on App is shown to the user as a message when this screen is
        // created.
        if (!App.getInstance().userToken.equals("")) {
            DialogHelper.showMessage(MainActivity.this, App.getInstance().userToken);
        }
    }

    /**
     * Reads the messaging token saved under "regId" in the "ah_firebase" preferences and, if it is
     * non-empty, sends it with the current user's id. A missing or empty token sends nothing, and
     * the reply is not acted on.
     */
    private void uploadRegId() {
        String regId = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null);
        if (!TextUtils.isEmpty(regId)) {
            App.getInstance().getApiService().updateRegId("", App.getInstance().getCurrentUser().getId(), regId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response != null && response.isSuccessful()) {

                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Unregistering here pairs with the registration in onResume. The campaign timer starts only
     * while a campaign video is marked as being watched, so leaving the app for that video begins
     * the count.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Chartboost.onPause(this);
        vungleAds.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        if (App.getInstance().watchingCampaignVideo) {
            countDownTimer.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Coming back to the screen clears the launcher badge that push handling set.
            ShortcutBadger.removeCount(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Chartboost.onResume(this);
        vungleAds.onResume();
        // Makes onCreateOptionsMenu run again, so the coin count reflects the current user each
        // time the screen resumes.
        invalidateOptionsMenu();
        // The same receiver is registered twice, once per action, so both intents reach onReceive.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
        // True only if the full 32 seconds passed while paused; both flags are cleared before the
        // request, so a later resume cannot confirm the same view again.
        if (timerFinished) {
            timerFinished = false;
            App.getInstance().watchingCampaignVideo = false;
            App.getInstance().getApiService().confirmCampaignView("", App.getInstance().getCurrentUser().getId(), App.getInstance().campaignId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response != null && response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A "Success" reply shows its message, posts OpenStatusEvent and
                            // reloads the user so balances refresh; a "Warning" reply only shows
                            // its message.
                            if (jsonObject.has("Success")) {
                                DialogHelper.showMessage(MainActivity.this, jsonObject.getJSONObject("Success").getString("message"));
                                EventBus.getDefault().post(new AppEvents.OpenStatusEvent());
                                App.getInstance().loadUser(MainActivity.this);
                            } else if (jsonObject.has("Warning")) {
                                DialogHelper.showMessage(MainActivity.this, jsonObject.getJSONObject("Warning").getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        } else {
            // Returning before the timer finished shows the not-long-enough message, drops the
            // watching flag and cancels the timer, so the view has to start over to count.
            if (App.getInstance().watchingCampaignVideo) {
                DialogHelper.showMessage(MainActivity.this, "Bạn chưa xem đủ 30s");
            }
            timerFinished = false;
            App.getInstance().watchingCampaignVideo = false;
            countDownTimer.cancel();
        }
        // The country check repeats on every resume, but only when the user's skip flag is 0 and
        // the settings' country check flag is 1.
        if (App.getInstance().getCurrentUser().getSkipCountryCheck() == 0 && App.getInstance().getSettings().getCountryCheck() == 1)
            checkCountry();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Chartboost.onStart(this);
        Tapjoy.onActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Chartboost.onStop(this);
        Tapjoy.onActivityStop(this);
    }

    /**
     * Clearing the Vungle listeners stops the SDK from calling back into this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
        vungleAds.clearEventListeners();
    }

    /**
     * Builds a one-off Retrofit client for the ip_api_url resource that logs full bodies, and
     * fetches the IP info as raw text. If the parsed country code is anything other than "VN", the
     * settings' block message is shown in a dialog that cannot be dismissed and whose OK exits the
     * process. Failed or unsuccessful requests leave the app running.
     */
    private void checkCountry() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(logging);
        Gson parser = new GsonBuilder().setLenient().create();
        // Scalars is added before Gson, so the Call<String> reply is handed over as raw text and
        // parsed by hand below.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.ip_api_url)).client(httpClient.build()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(parser)).build();
        IpApiService apiService = retrofit.create(IpApiService.class);
        Call<String> call = apiService.getIpInfo("json");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    IpInfo ipInfo = new Gson().fromJson(response.body(), IpInfo.class);
                    if (!ipInfo.getCountryCode().equals("VN")) {
                        Dialog dialog = DialogHelper.showDialog(MainActivity.this, "", App.getInstance().getSettings().getCountryBlockMessage(), "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MainActivity.this.finish();
                                System.exit(0);
                            }
                        }, null, null);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Maps each bottom button to its index in fragmentClasses; selectTab ignores a tap on the tab
     * already shown.
     */
    @OnClick({R.id.tab_task, R.id.tab_reward, R.id.tab_refund, R.id.tab_account})
    void bottomTabClick(View v) {
        switch (v.getId()) {
            case R.id.tab_task:
                selectTab(0);
                break;
            case R.id.tab_reward:
                selectTab(1);
                break;
            case R.id.tab_refund:
                selectTab(2);
                break;
            case R.id.tab_account:
                selectTab(3);
                break;
        }
    }

    /**
     * Fills the drawer header from the current user; called each time the drawer opens.
     */
    public void updateNavHeader() {
        User user = App.getInstance().getCurrentUser();
        View headView = navigationView.getHeaderView(0);
        ImageView avatar = (ImageView) headView.findViewById(R.id.imgAvatar);
        TextView name = (TextView) headView.findViewById(R.id.tvUserName);
        TextView phone = (TextView) headView.findViewById(R.id.tvUserPhone);
        TextView shareCode = (TextView) headView.findViewById(R.id.tvCode);

        // The avatar is drawn through CircleTransform, and if loading fails it falls back to the
        // default head image.
        Picasso.with(this).load(user.getAvatar()).transform(new CircleTransform()).error(R.mipmap.default_head_img).into(avatar);
        name.setText(user.getName());

        // With an empty phone, the label becomes a prompt and tapping it closes the drawer and
        // opens AuthenticationDialog.
        if (!user.getPhone().equals("")) {
            phone.setText("SĐT: " + user.getPhone());
        } else {
            phone.setText("SĐT: xác thực số điện thoại");
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawer(Gravity.START);
                    }
                    AuthenticationDialog dialog = new AuthenticationDialog(MainActivity.this);
                    dialog.show();
                }
            });
        }

        // The invite code is shown in red on a second line; tapping it opens ShareCodeActivity.
        shareCode.setText(Html.fromHtml("Mã chia sẻ <br><font color=\"#ff0000\">" + user.getInviteCode() + "</font>"));
        shareCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.openActivity(MainActivity.this, ShareCodeActivity.class);
            }
        });
    }

    /**
     * Returns at once when posi is already current. Otherwise it hides every created fragment,
     * then either creates and adds the fragment for posi on first use or shows the cached one. It
     * detaches and reattaches that fragment in the same transaction and highlights its button. For
     * example, selectTab(0) adds TaskFragment, selectTab(1) hides it and adds EventFragment, and
     * selectTab(0) again shows the cached TaskFragment. posi must be 0 to 3.
     */
    public void selectTab(int posi) {
        if (currentTab != posi) {
            currentTab = posi;
            resetTabColors();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // fade transition
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.hide(fragment);
                    // Visibility hints are cleared on all fragments and set again only on the one
                    // being shown.
                    fragment.setUserVisibleHint(false);
                }
            }
            if (fragments.get(posi) == null) {
                currentFragment = Fragment.instantiate(this, fragmentClasses[posi].getName());
                if (currentFragment.isAdded()) {
                    return;
                }
                fragments.set(posi, currentFragment);
                transaction.add(R.id.frameMainContent, currentFragment);
            } else {
                currentFragment = fragments.get(posi);
                currentFragment.setUserVisibleHint(true);
                transaction.show(currentFragment);
            }
            // Detaching and reattaching in one transaction makes the fragment's view be rebuilt
            // each time its tab is shown.
            transaction.detach(currentFragment);
            transaction.attach(currentFragment);

            // Commit changes
            transaction.commit();
            // After resetTabColors, only the chosen button gets the cyan text and pressed icon;
            // choosing tab 0 also sends a local "back-home" broadcast.
            switch (posi) {
                case 0:
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("back-home"));
                    mTabs.get(0).setTextColor(ContextCompat.getColor(this, R.color.colorCyan));
                    mTabs.get(0).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_task_press, 0, 0);
                    break;
                case 1:
                    mTabs.get(1).setTextColor(ContextCompat.getColor(this, R.color.colorCyan));
                    mTabs.get(1).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_event_press, 0, 0);
                    break;
                case 2:
                    mTabs.get(2).setTextColor(ContextCompat.getColor(this, R.color.colorCyan));
                    mTabs.get(2).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_refund_press, 0, 0);
                    break;
                case 3:
                    mTabs.get(3).setTextColor(ContextCompat.getColor(this, R.color.colorCyan));
                    mTabs.get(3).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_notification_press, 0, 0);
                    break;
            }
        }
    }

    /**
     * Puts all four buttons back to gray text and their normal icons before selectTab highlights
     * one.
     */
    private void resetTabColors() {
        mTabs.get(0).setTextColor(ContextCompat.getColor(this, R.color.gray));
        mTabs.get(1).setTextColor(ContextCompat.getColor(this, R.color.gray));
        mTabs.get(2).setTextColor(ContextCompat.getColor(this, R.color.gray));
        mTabs.get(3).setTextColor(ContextCompat.getColor(this, R.color.gray));

        mTabs.get(0).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_task_normal, 0, 0);
        mTabs.get(1).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_event_normal, 0, 0);
        mTabs.get(2).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_refund_normal, 0, 0);
        mTabs.get(3).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_notification_normal, 0, 0);
    }

    /**
     * Chartboost gets the back press first; if it does not consume it, an open drawer is closed.
     * Otherwise the first press shows the quit tip, and a second press within 2000 ms finishes and
     * exits the process. Presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms just show
     * the tip twice.
     */
    @Override
    public void onBackPressed() {
        if (!Chartboost.onBackPressed()) {
            if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
                this.drawerLayout.closeDrawer(Gravity.START);
            } else {
                if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
                    ToastHelper.show(this, getResources().getString(R.string.quit_tip));
                    this.lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
            }
        }
    }

    /**
     * Home switches to tab 0 and, if TaskFragment is on a page other than 0, moves it back to page
     * 0. The other items open activities or a page through PageHelper. The drawer always closes,
     * and returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            selectTab(0);
            if (currentTab == 0 && ((TaskFragment) currentFragment).getCurrentPage() != 0)
                ((TaskFragment) currentFragment).setCurrentPage(0);
        } else if (id == R.id.nav_world_action) {
            this.openActivity(this, WorldActionActivity.class);
        } else if (id == R.id.nav_share_code) {
            this.openActivity(this, ShareCodeActivity.class);
        } else if (id == R.id.nav_user_history) {
            this.openActivity(this, HistoryActivity.class);
        } else if (id == R.id.nav_card_history) {
            this.openActivity(this, CardHistoryActivity.class);
        } else if (id == R.id.nav_top) {
            this.openActivity(this, RankActivity.class);
        } else if (id == R.id.nav_question_answer) {
            this.openActivity(this, QuestionAnswerActivity.class);
        } else if (id == R.id.nav_contact_me) {
            this.openActivity(this, ContactMeActivity.class);
        } else if (id == R.id.nav_setting) {
            PageHelper.openPage(this, "YOUR_PAGE_ID");
        }
        this.drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * The coin value must be a decimal integer string within int range for parseInt; for example,
     * "1500000" is shown as "1.500.000C".
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        RelativeLayout bagCoinLayout = (RelativeLayout) menu.findItem(R.id.bag_coin).getActionView();
        TextView coinCount = (TextView) bagCoinLayout.findViewById(R.id.tvBagCoin);
        int count = Integer.parseInt(App.getInstance().getCurrentUser().getCoin());
        coinCount.setText(moneyFormat.format(count) + "C");
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each result goes to the Facebook helper, then the superclass, then the fragment of the
     * current tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.activityResultHandler.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts each SDK once and requests its first ad. Tapjoy's placement only exists after the
     * connect succeeds, so its first request happens in onTapjoyConnected. The Appnext callbacks
     * broadcast readiness, reload after the ad is closed, and post the reward event when the video
     * ends.
     */
    private void initAdNetworks() {
        vungleAds = VunglePub.getInstance();
        // vungleAds is assigned first because preloadAd calls init on it.
        preloadAd(AdNetwork.VUNGLE);
        vungleAds.setEventListeners(vungleListener);
        preloadAd(AdNetwork.UNITY);
        Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
        // The delegate is set before the first cache request, so didCacheRewardedVideo can mark
        // the video ready.
        Chartboost.setDelegate(chartboostDelegate);
        preloadAd(AdNetwork.CHARTBOOST);

        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        // Connect option passed as a string flag that enables the Tapjoy SDK's logging.
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");

        Tapjoy.connect(this, "YOUR_TAPJOY_SDK_KEY", connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                onTapjoyConnected();
            }

            @Override
            public void onConnectFailure() {
                onTapjoyConnectFailed();
            }
        });

        appnextVideo = new RewardedVideo(this, "YOUR_APPNEXT_PLACEMENT_ID");
        preloadAd(AdNetwork.APPNEXT);
        appnextVideo.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded() {
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("video-ads"));
            }
        });
        appnextVideo.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                preloadAd(AdNetwork.APPNEXT);
            }
        });
        appnextVideo.setOnVideoEndedCallback(new OnVideoEnded() {
            @Override
            public void videoEnded() {
                EventBus.getDefault().post(new AppEvents.RewardedVideoEvent());
            }
        });

    }

    /**
     * The single place where the next ad is requested for each network; for Vungle and Unity this
     * means calling the SDK's init again. NONE matches no case and does nothing.
     */
    private void preloadAd(AdNetwork adNetwork) {
        switch (adNetwork) {
            case VUNGLE:
                vungleAds.init(this, "YOUR_VUNGLE_APP_ID");
                break;
            case UNITY:
                UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", new UnityAdsCallback());
                break;
            case CHARTBOOST:
                Chartboost.cacheRewardedVideo("Default");
                break;
            case TAPJOY:
                tapjoyPlacement.requestContent();
                break;
            case APPNEXT:
                appnextVideo.loadAd();
                break;
        }
    }

    /**
     * The codes match the int cases in isAdReady and showAd, so callers pass getCode(): for
     * example, CHARTBOOST.getCode() is 2. NONE's -1 matches no case, so isAdReady returns false
     * and showAd does nothing.
     */
    public enum AdNetwork {
        NONE(-1),
        VUNGLE(0),
        UNITY(1),
        CHARTBOOST(2),
        APPNEXT(3),
        TAPJOY(4);
        private int code;

        AdNetwork(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Codes outside 0 to 4 return false; the null checks cover SDK objects that have not been
     * created yet, such as Tapjoy before its connect succeeds.
     */
    public boolean isAdReady(int n) {
        boolean adReady = false;
        switch (n) {
            case 0:
                if (vungleAds != null)
                    adReady = vungleAds.isAdPlayable();
                break;
            case 1:
                adReady = UnityAds.isReady();
                break;
            case 2:
                adReady = this.chartboostVideoReady;
                break;
            case 3:
                if (appnextVideo != null)
                    adReady = appnextVideo.isAdLoaded();
                break;
            case 4:
                if (tapjoyPlacement != null)
                    adReady = tapjoyPlacement.isContentReady();
                break;
        }
        return adReady;
    }

    /**
     * Each branch checks readiness again and otherwise shows the same message that no video ad is
     * available; codes outside 0 to 4 do nothing. No reward is granted here; it comes later from
     * the listeners posting RewardedVideoEvent.
     */
    public void showAd(int n) {
        switch (n) {
            case 0:
                if (isAdReady(0)) {
                    // The Vungle ad plays without immersive mode, and the back button is not
                    // enabled immediately.
                    AdConfig overridenConfig = new AdConfig();
                    overridenConfig.setImmersiveMode(false);
                    overridenConfig.setBackButtonImmediatelyEnabled(false);
                    vungleAds.playAd(overridenConfig);
                } else {
                    DialogHelper.showMessage(this, "Quảng cáo video tạm thời hết, vui lòng quay lại sau.");
                }
                break;
            case 1:
                if (isAdReady(1)) {
                    UnityAds.show(this, "rewardedVideoZone");
                } else {
                    DialogHelper.showMessage(this, "Quảng cáo video tạm thời hết, vui lòng quay lại sau.");
                }
                break;
            case 2:
                if (isAdReady(2)) {
                    Chartboost.showRewardedVideo("Default");
                } else {
                    DialogHelper.showMessage(this, "Quảng cáo video tạm thời hết, vui lòng quay lại sau.");
                }
                break;
            case 3:
                if (isAdReady(3)) {
                    appnextVideo.showAd();
                } else {
                    DialogHelper.showMessage(this, "Quảng cáo video tạm thời hết, vui lòng quay lại sau.");
                }
                break;
            case 4:
                if (isAdReady(4)) {
                    tapjoyPlacement.showContent();
                } else {
                    DialogHelper.showMessage(this, "Quảng cáo video tạm thời hết, vui lòng quay lại sau.");
                }
                break;
        }
    }

    /**
     * Only readiness of "rewardedVideoZone", the placement showAd(1) uses, is broadcast; only a
     * COMPLETED finish posts the reward event, so skipped or errored views earn nothing.
     */
    class UnityAdsCallback implements IUnityAdsListener {
        private UnityAdsCallback() {
        }

        @Override
        public void onUnityAdsReady(String s) {
            if (s.equals("rewardedVideoZone")) {
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("video-ads"));
            }
        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            if (finishState == UnityAds.FinishState.COMPLETED)
                EventBus.getDefault().post(new AppEvents.RewardedVideoEvent());
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    }

    /**
     * Ties Tapjoy to the current user's id, creates the "rewarded_video" placement with both
     * listeners, and requests its first content.
     */
    private void onTapjoyConnected() {
        Tapjoy.setUserID(App.getInstance().getCurrentUser().getId());
        tapjoyPlacement = Tapjoy.getPlacement("rewarded_video", tapjoyListener);
        tapjoyPlacement.setVideoListener(tapjoyVideoListener);
        preloadAd(AdNetwork.TAPJOY);
    }

    /**
     * On a failed connect, tapjoyPlacement stays null, so isAdReady(4) keeps returning false.
     */
    private void onTapjoyConnectFailed() {

    }
}
