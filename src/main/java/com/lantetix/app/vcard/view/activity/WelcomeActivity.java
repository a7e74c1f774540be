/*
 * Runs the startup checks and sign-in for the app, then opens MainActivity. onCreate rejects
 * emulators and offline devices, gets device-info permission, and records device identifiers in
 * DeviceInfo. It then signs in with Facebook or reuses an existing session. A createUser request
 * follows, and its response may trigger a createDevice registration that loops back to createUser.
 * A user with status 0 leads to loadSettings, which checks the app version, blocked installed
 * packages and the service status before opening MainActivity. Most failure dialogs end the
 * process with System.exit(0) rather than just closing the screen.
 */
package com.lantetix.app.vcard.view.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.sromku.simple.fb.entities.Profile;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.ApiService;
import unnamed.DeviceInfo;
import unnamed.DeviceUtils;
import unnamed.UserResponse;
import unnamed.AppUtils;
import unnamed.NetworkUtils;
import com.framgia.android.emulator.EmulatorDetector;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.DialogHelper;
import unnamed.ToastHelper;
import unnamed.PermissionUtils;
import unnamed.StoreUtils;
import com.google.gson.Gson;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.Permission;
import com.google.firebase.messaging.FirebaseMessaging;
import unnamed.SettingsResponse;

public class WelcomeActivity extends BaseActivity {

    private static final String TAG = WelcomeActivity.class.getSimpleName();

    /**
     * Set only in fetchFacebookProfile's onComplete; the request callbacks read its id and name,
     * so they must run after a profile has loaded.
     */
    private Profile profile;
    /**
     * Holds the dialog from the most recent showProgress(true); showProgress(false) dismisses only
     * that one.
     */
    private ProgressDialog progressDialog;
    private Call<String> settingsCall;
    /**
     * Kept so that createUserCallback can re-send the same createUser request through clone().
     */
    private Call<String> userCall;
    private Call<String> registerCall;
    /**
     * Assigned only in onCreate's non-emulator, connected branch; every request below that goes
     * through this field depends on that assignment.
     */
    private ApiService apiService;

    @BindView(R.id.login_button)
    ImageView loginButton;
    private SimpleFacebook loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook login helper for this activity; it is fetched again in onResume and
        // receives results in onActivityResult.
        loginManager = SimpleFacebook.getInstance(this);
        setContentView(R.layout.activity_welcome);
        // Fills loginButton through WelcomeActivity_ViewBinding; this must follow setContentView,
        // because the views are looked up in the content view just set.
        ButterKnife.bind(this);

        // Detect emulator
        EmulatorDetector.with(this)
                .setDebug(true)
                .setCheckTelephony(true)
                .detect(new EmulatorDetector.OnEmulatorDetectorListener() {
                    @Override
                    public void onResult(final boolean isEmulator) {
                        // Dialogs and the login button are touched only on the UI thread, whatever
                        // thread delivers the detection result.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On an emulator the dialog cannot be dismissed, and its single
                                // button ends the process.
                                if (isEmulator) {
                                    Dialog dialog = DialogHelper.showDialog(WelcomeActivity.this, "Thông báo", "Ứng dụng chưa hỗ trợ máy ảo, vui lòng quay lại sau.", "OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                            System.exit(0);
                                        }
                                    }, null, null);
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                } else {
                                    // Check network
                                    if (!NetworkUtils.isConnected(WelcomeActivity.this)) {
                                        // With no connection both buttons end the process; OK
                                        // first opens the system network settings.
                                        DialogHelper.showDialog(WelcomeActivity.this, "Thông báo", "Không có kết nối mạng. Bạn có muốn kiểm tra cài đặt mạng không?", "OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                NetworkUtils.openNetworkSettings(WelcomeActivity.this);
                                                finish();
                                                System.exit(0);
                                            }
                                        }, "Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                finish();
                                                System.exit(0);
                                            }
                                        });
                                    } else {
                                        apiService = App.getInstance().getApiService();

                                        // Runtime permissions exist from Android 6.0 (API 23). The
                                        // flow continues here only when requestIfMissing returns
                                        // false; otherwise the same steps run in
                                        // onRequestPermissionsResult after the user answers.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            if (!PermissionUtils.requestIfMissing(WelcomeActivity.this)) {
                                                // These static values are later sent with createUser
                                                // and createDevice, so they must be set before
                                                // sign-in starts.
                                                DeviceInfo.deviceId = DeviceUtils.getDeviceId(WelcomeActivity.this);
                                                DeviceInfo.model = DeviceUtils.getOsVersion();
                                                DeviceInfo.imei = DeviceUtils.getImei(WelcomeActivity.this);

                                                // Without a session the button is shown and a
                                                // successful login calls fetchFacebookProfile; with
                                                // a session the profile is fetched at once.
                                                if (!loginManager.isLogin()) {
                                                    loginButton.setVisibility(View.VISIBLE);
                                                    setupLoginButton();
                                                } else {
                                                    fetchFacebookProfile();
                                                }
                                            }
                                        } else {
                                            // Below API 23 permissions are granted at install, so
                                            // the identifiers are read directly.
                                            DeviceInfo.deviceId = DeviceUtils.getDeviceId(WelcomeActivity.this);
                                            DeviceInfo.model = DeviceUtils.getOsVersion();
                                            DeviceInfo.imei = DeviceUtils.getImei(WelcomeActivity.this);

                                            if (!loginManager.isLogin()) {
                                                loginButton.setVisibility(View.VISIBLE);
                                                setupLoginButton();
                                            } else {
                                                fetchFacebookProfile();
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE:
                // Only the first entry of grantResults decides; an empty array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DeviceInfo.deviceId = DeviceUtils.getDeviceId(this);
                    DeviceInfo.model = DeviceUtils.getOsVersion();
                    DeviceInfo.imei = DeviceUtils.getImei(this);

                    if (!loginManager.isLogin()) {
                        loginButton.setVisibility(View.VISIBLE);
                        setupLoginButton();
                    } else {
                        fetchFacebookProfile();
                    }
                } else {
                    // On denial OK asks again, and Cancel ends the process.
                    DialogHelper.showDialog(WelcomeActivity.this, "Thông báo", "Ứng dụng cần quyền lấy thông tin thiết bị bạn đang sử dụng, vui lòng chấp quyền để tiếp tục sử dụng.", "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PermissionUtils.requestIfMissing(WelcomeActivity.this);
                        }
                    }, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                            System.exit(0);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Handles extras of an intent delivered to this already running activity; a missing bundle
        // is ignored.
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            if (bundle.containsKey("NotificationMessage")) {
                DialogHelper.showMessage(WelcomeActivity.this, bundle.getString("NotificationMessage"));
            }

            // Subscribes to the messaging topic named by the "name" extra; an empty name is
            // skipped.
            if (bundle.containsKey("name") && !bundle.getString("name").equals("")) {
                FirebaseMessaging.getInstance().subscribeToTopic(bundle.getString("name"));
            }

            if (bundle.containsKey("message")) {
                DialogHelper.showMessage(WelcomeActivity.this, bundle.getString("message"));
            }
        }
    }

    /**
     * true always creates a new modal dialog and overwrites the field; false dismisses the stored
     * one, so it expects an earlier true.
     */
    private void showProgress(boolean show) {
        if (show) {
            progressDialog = ProgressDialog.show(this, null, null);
            // Replaces the dialog's content with a bare spinner, so no title or text is shown.
            progressDialog.setContentView(new ProgressBar(this));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        // Re-fetched before super.onResume so the helper is bound to this activity again when it
        // returns to the foreground.
        loginManager = SimpleFacebook.getInstance(this);
        super.onResume();
    }

    /**
     * Fetches the service settings and keeps the first entry in App. It then applies three gates
     * in order: exact version match, no blocked package installed, and status 0. Only when all
     * three pass does MainActivity open.
     */
    private void loadSettings() {
        settingsCall = App.getInstance().getApiService().getSettings("");
        settingsCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any status other than 200 goes to the retry dialog in the else branch.
                if (response.code() == 200) {
                    if (response != null && response.isSuccessful()) {
                        Gson jsonParser = new Gson();
                        SettingsResponse settingsResponse = jsonParser.fromJson(response.body(), SettingsResponse.class);

                        App.getInstance().setSettings(settingsResponse.getData().get(0));

                        String requiredVersion = App.getInstance().getSettings().getVersion();

                        // Plain string equality, so a required "1.2" against an installed "1.2.0"
                        // counts as a mismatch and shows the update dialog.
                        if (requiredVersion.equals(AppUtils.getAppVersion(WelcomeActivity.this))) {

                            // The list is pipe-separated and the pipe is escaped because split
                            // takes a regex: "a.b|c.d" gives ["a.b", "c.d"].
                            final List<String> listPackages = Arrays.asList(App.getInstance().getSettings().getBlockedPackages().split("\\|"));

                            // If any listed package is installed, updateUser reports the current
                            // user, its result is ignored, and a blocking message ends the
                            // process.
                            if (listPackages.size() > 0 && containsInstalledApp(listPackages)) {
                                App.getInstance().getApiService().updateUser("", App.getInstance().getCurrentUser().getId()).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {

                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {

                                    }
                                });
                                showMessage("Không thể lấy thông tin thiết bị.");
                                return;
                            }

                            // Status 0 closes the spinner, opens MainActivity and finishes this
                            // screen. Any other status shows the server's message with a single
                            // button that ends the process.
                            if (App.getInstance().getSettings().getStatus() == 0) {
                                showProgress(false);
                                openActivity(WelcomeActivity.this, MainActivity.class);
                                finish();
                            } else {
                                Dialog dialog = DialogHelper.showDialog(WelcomeActivity.this, "", App.getInstance().getSettings().getMessage(), "Quay lại sau", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                        System.exit(0);
                                    }
                                }, null, null);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                            }
                        } else {
                            // On a version mismatch "update" opens the store listing and finishes
                            // without exiting; the other button ends the process.
                            Dialog dialog = DialogHelper.showDialog(WelcomeActivity.this, "", "Bạn phải cài đặt phiên bản mới nhất để có thể tiếp tục sử dụng Vcard. Bạn có muốn cập nhật ngay bây giờ không?", "Cập nhật ngay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    StoreUtils.openStore(WelcomeActivity.this, "com.lantetix.app.vcard");
                                    finish();
                                }
                            }, "Để lúc khác", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                    System.exit(0);
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                        }
                    }
                } else {
                    DialogHelper.showDialog(WelcomeActivity.this, "", "Kết nối không ổn định. Bạn có muốn thử lại không?", "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PermissionUtils.requestPermissions(WelcomeActivity.this);
                        }
                    }, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                            System.exit(0);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure offers the same retry or exit choice as a non-200 reply.
                DialogHelper.showDialog(WelcomeActivity.this, "", "Kết nối không ổn định. Bạn có muốn thử lại không?", "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PermissionUtils.requestPermissions(WelcomeActivity.this);
                    }
                }, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                        System.exit(0);
                    }
                });
            }
        });
    }

    /**
     * Handles the createUser response by the top-level key of the JSON body. "Needed" registers
     * the device through createDevice. "Warning" and "Error" show the message and exit. Any other
     * body is parsed as a UserResponse and sent through the user checks.
     */
    private Callback<String> createDeviceCallback() {
        return new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                call.cancel();
                if (response.code() == 200) {

                    if (response != null && response.isSuccessful()) {

                        try {
                            JSONObject body = new JSONObject(response.body());

                            if (body.has("Needed")) {
                                // Apostrophes are removed from the display name before sending,
                                // e.g. "O'Neil" becomes "ONeil".
                                String name = profile.getName();
                                if (name.contains("'")) {
                                    name = name.replaceAll("'", "");
                                }

                                // The request sends the profile id, the cleaned name, the platform
                                // "Android", "vn", and the identifiers stored in DeviceInfo.
                                registerCall = apiService.createDevice("", profile.getId(), name, "", "Android", "vn", DeviceInfo.imei, DeviceInfo.deviceId, DeviceUtils.getSecurityToken(), DeviceUtils.getSecondaryToken(true));

                                // A successful registration in createUserCallback re-sends
                                // createUser, which comes back to this callback.
                                registerCall.enqueue(createUserCallback());
                            } else if (body.has("Warning")) {
                                String content = body.getJSONObject("Warning").getString("message");
                                showMessage(content);
                            } else if (body.has("Error")) {
                                String content = body.getJSONObject("Error").getString("message");
                                showMessage(content);
                            } else {
                                Gson jsonParser = new Gson();
                                UserResponse userResponse = jsonParser.fromJson(response.body(), UserResponse.class);

                                // Only the first user in the data list is kept as the current
                                // user.
                                App.getInstance().setUser(userResponse.getData().get(0));

                                if (App.getInstance().getCurrentUser() != null) {
                                    // errorCode 1 blocks with an exit message, status 0 continues
                                    // to loadSettings, and any other status shows the server's
                                    // message and exits.
                                    if (App.getInstance().getCurrentUser().getErrorCode() == 1) {
                                        showMessage("Không thể lấy thông tin thiết bị.");
                                        return;
                                    } else if (App.getInstance().getCurrentUser().getStatus() == 0) {
                                        // Registered users (registered == 1) also pass through
                                        // the settings check in loadSettings, which opens
                                        // MainActivity.
                                        loadSettings();
                                    } else {
                                        showMessage(App.getInstance().getCurrentUser().getMessage());
                                    }
                                } else {
                                    // With no current user the only button ends the process.
                                    DialogHelper.showDialog(WelcomeActivity.this, "", "Có lỗi xảy ra, vui lòng thử lại hoặc liên hệ với admin tại fanpage: facebook.com/examplepage", "OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finish();
                                            System.exit(0);
                                        }
                                    }, null, null);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body is logged, and a retry is offered.
                            e.printStackTrace();
                            showRetry();
                        }
                    }
                } else {
                    DialogHelper.showDialog(WelcomeActivity.this, "", "Kết nối không ổn định. Bạn có muốn thử lại không?", "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PermissionUtils.requestPermissions(WelcomeActivity.this);
                        }
                    }, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                            System.exit(0);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                showRetry();
            }
        };
    }

    /**
     * Shows a dialog that cannot be cancelled and whose button ends the process, so every call
     * here is a final stop.
     */
    private void showMessage(String content) {
        Dialog dialog = DialogHelper.showDialog(WelcomeActivity.this, "", content, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
                System.exit(0);
            }
        }, null, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Closes the progress spinner and offers a retry, which goes through the permission request,
     * or an exit.
     */
    private void showRetry() {
        // Closes the spinner first, so the retry dialog is not left behind a modal progress
        // dialog.
        showProgress(false);
        DialogHelper.showDialog(WelcomeActivity.this, "", "Kết nối không ổn định. Bạn có muốn thử lại không?", "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PermissionUtils.requestPermissions(WelcomeActivity.this);
            }
        }, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
                System.exit(0);
            }
        });
    }

    /**
     * Handles the createDevice response. "Warning" and "Error" end with an exit message. "Success"
     * shows a toast, asks createUser again for the now registered user, and logs an event. A body
     * with none of these keys leaves the screen unchanged, spinner included.
     */
    private Callback<String> createUserCallback() {
        return new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                call.cancel();

                try {
                    if (response != null) {
                        JSONObject body = new JSONObject(response.body());

                        if (body.has("Warning")) {
                            String content = body.getJSONObject("Warning").getString("message");
                            showMessage(content);
                        } else if(body.has("Error")) {
                            String content = body.getJSONObject("Error").getString("message");
                            showMessage(content);
                        } else if (body.has("Success")) {
                            String content = body.getJSONObject("Success").getString("message");
                            ToastHelper.show(WelcomeActivity.this, content);

                            // A Retrofit Call can be executed only once, so an existing userCall
                            // is cloned rather than enqueued again.
                            if (userCall == null) {
                                userCall = apiService.createUser(profile.getId(), DeviceInfo.deviceId, DeviceUtils.getSecurityToken(), DeviceUtils.getSecondaryToken(true));
                                userCall.enqueue(createDeviceCallback());
                            } else {
                                userCall.clone().enqueue(createDeviceCallback());
                            }

                            // Log event
                            String[][] events = {{"userID", profile.getId()}, {"userName", profile.getName()}, {"deviceID", DeviceInfo.deviceId}};
                            App.getInstance().trackEvent("Create User", events);
                        }
                    }
                } catch(JSONException e) {
                    e.printStackTrace();
                    showRetry();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                showRetry();
            }
        };
    }

    /**
     * Wires the login button to start Facebook login. Success continues in fetchFacebookProfile,
     * and a failure or exception offers retry or exit.
     */
    private void setupLoginButton() {
        final OnLoginListener loginCallback = new OnLoginListener() {
            @Override
            public void onFail(String error) {
                DialogHelper.showDialog(WelcomeActivity.this, "", error, "Thử lại", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PermissionUtils.requestPermissions(WelcomeActivity.this);
                    }
                }, "Thoát", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                        System.exit(0);
                    }
                });
            }

            @Override
            public void onException(Throwable throwable) {
                DialogHelper.showDialog(WelcomeActivity.this, "", "Đăng nhập thất bại.", "Thử lại", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PermissionUtils.requestPermissions(WelcomeActivity.this);
                    }
                }, "Thoát", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                        System.exit(0);
                    }
                });
            }

            @Override
            public void onLogin(String accessToken, List<Permission> fbPermissionsGranted, List<Permission> fbPermissionsDeclined) {
                fetchFacebookProfile();
            }
        };

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginManager.login(loginCallback);
            }
        });
    }

    private void fetchFacebookProfile() {
        // Only the id and name fields are requested; these are the only profile values used later.
        Profile.Properties properties = new Profile.Properties.Builder()
                .add("id")
                .add("name")
                .build();
        OnProfileListener profileCallback = new OnProfileListener() {

            @Override
            public void onThinking() {
                super.onThinking();
                // The spinner opens while the profile loads; it is closed by showRetry on failure
                // or later by loadSettings or showRetry.
                showProgress(true);
            }

            @Override
            public void onFail(String err) {
                super.onFail(err);
                showRetry();
            }

            @Override
            public void onComplete(Profile profile) {
                super.onComplete(profile);
                // The button is hidden once a profile arrives, so login cannot be started twice.
                loginButton.setVisibility(View.GONE);
                WelcomeActivity.this.profile = profile;
                // Uses the identifiers in DeviceInfo, so they must have been set before the
                // profile was requested.
                userCall = apiService.createUser(WelcomeActivity.this.profile.getId(), DeviceInfo.deviceId, DeviceUtils.getSecurityToken(), DeviceUtils.getSecondaryToken(true));
                userCall.enqueue(createDeviceCallback());
            }
        };
        loginManager.getProfile(properties, profileCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes the login result to the helper so the Facebook login can finish and call the
        // listener.
        loginManager.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Returns true on the first installed application whose package name is in the list, and false
     * for an empty list or no match.
     */
    private boolean containsInstalledApp(List<String> packages) {
        List<ApplicationInfo> installedApplications = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : installedApplications) {
            if (packages.contains(applicationInfo.packageName)) {
                return true;
            }
        }
        return false;
    }
}
