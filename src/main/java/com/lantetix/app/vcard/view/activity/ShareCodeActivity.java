/*
 * Lets the user copy and share their own invite code and enter someone else's. onCreate hides the
 * entry form when the cached user already has an invited code. It shows the user's own code as
 * tappable HTML that copies it, fills a grid with icons of apps that accept plain-text
 * ACTION_SEND, and wires the confirm button to the invite-code API. Tapping a grid cell sends the
 * share text straight to that app's activity. Two handlers toggle the code field's focusability:
 * dispatchTouchEvent turns it off on a tap outside the field, and the field's touch listener turns
 * it back on.
 */
package com.lantetix.app.vcard.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DialogHelper;
import unnamed.ToastHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BaseActivity;

public class ShareCodeActivity extends BaseActivity {

    /**
     * Share targets from queryShareApps. Both the adapter and the grid click listener index it by
     * grid position.
     */
    private List<ResolveInfo> shareApps;

    @BindView(R.id.txtLabelTitle)
    TextView txtLabelTitle;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.edEnterCode)
    EditText edEnterCode;
    @BindView(R.id.html_text_1)
    TextView html_text_1;
    @BindView(R.id.html_text_2)
    TextView html_text_2;
    @BindView(R.id.gridViewShareIntent)
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_code);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // An invite code was already entered: hide the entry form
        if (!App.getInstance().getCurrentUser().getInvitedCode().equals("")) {
            txtLabelTitle.setVisibility(View.GONE);
            edEnterCode.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
        }

        // The code is wrapped in bold and red font tags, which Html.fromHtml turns into spans.
        html_text_1.setText(Html.fromHtml("<b>Mã giới thiệu: <font color='#ff0000'>"
                + App.getInstance().getCurrentUser().getInviteCode()
                + "</font></b>"
                + " (Nhấn vào mã để copy)"));
        html_text_2.setText(Html.fromHtml(getString(R.string.share_code_text_2)), TextView.BufferType.SPANNABLE);

        html_text_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the invite code as plain text with an empty clip label, then confirms
                // with a toast.
                ClipboardManager clipboard =
                        (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("", App.getInstance()
                        .getCurrentUser().getInviteCode()));
                ToastHelper.show(ShareCodeActivity.this,
                        "Bạn đã copy " + App.getInstance().getCurrentUser().getInviteCode() + " thành công.");
            }
        });

        edEnterCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Restores the focusability that dispatchTouchEvent removed. Returning false lets
                // the EditText handle the touch normally, so it can take focus.
                edEnterCode.setFocusable(true);
                edEnterCode.setFocusableInTouchMode(true);
                return false;
            }
        });

        shareApps = queryShareApps();
        if (shareApps != null) {
            gridView.setAdapter(new ShareAppAdapter());
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                    // The grid position maps directly to the ResolveInfo at that index in
                    // shareApps.
                    shareInviteTo(shareApps.get(postion));
                }
            });
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the user id and the raw field text as typed. Nothing is trimmed or checked
                // before sending.
                App.getInstance().getApiService().enterInviteCode("", App.getInstance().getCurrentUser().getId(),
                        edEnterCode.getText().toString())
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response != null && response.isSuccessful()) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body());
                                        if (jsonObject.has("Success")) {
                                            JSONObject success = jsonObject.getJSONObject("Success");
                                            String message = success.getString("message");
                                            DialogHelper.showMessage(ShareCodeActivity.this, message);
                                            // Refreshes the cached user, then hides the form so a
                                            // code cannot be entered again on this screen.
                                            App.getInstance().loadUser(null);
                                            txtLabelTitle.setVisibility(View.GONE);
                                            edEnterCode.setVisibility(View.GONE);
                                            btnConfirm.setVisibility(View.GONE);
                                        } else if (jsonObject.has("Warning")) {
                                            JSONObject warning = jsonObject.getJSONObject("Warning");
                                            String message = warning.getString("message");
                                            DialogHelper.showMessage(ShareCodeActivity.this, message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        DialogHelper.showMessage(ShareCodeActivity.this,
                                                "Có lỗi xảy ra vui lòng quay lại sau.");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                DialogHelper.showMessage(ShareCodeActivity.this,
                                        "Có lỗi xảy ra vui lòng quay lại sau.");
                            }
                        });
            }
        });

    }

    /**
     * Returns the package manager's list for a text/plain ACTION_SEND intent.
     */
    private List<ResolveInfo> queryShareApps() {
        // The list comes straight from the package manager with no flags, and no chooser is
        // involved.
        Intent shareIntent = new Intent(Intent.ACTION_SEND, null);
        shareIntent.setType("text/plain");
        PackageManager packageManager = getPackageManager();
        return packageManager.queryIntentActivities(shareIntent, 0);
    }

    private void shareInviteTo(final ResolveInfo resolveInfo) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Mỗi ngày một thẻ cào 20k chỉ với 5-10 phút. Cài ngay " +
                "ứng dụng kiếm tiền, kiếm thẻ cào Vcard  - Vua thẻ cào tại : "
                + "\n" + "Android: http://invite-share.example/Vcard/ShareCrossPlatform.php?inviteID=" + App.getInstance().getCurrentUser().getInviteCode()
                + "\n" + "Kiếm ngay 1000 xu với mã giới thiệu " + App.getInstance().getCurrentUser().getInviteCode());
        ComponentName comp = null;
        // With a ResolveInfo, the intent is made explicit to that activity's package and class
        // name. With null, it stays implicit.
        if (resolveInfo != null) {
            comp = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            sharingIntent.setComponent(comp);
        }
        sharingIntent.setType("text/plain");

        startActivity(sharingIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Tapping outside the code field clears its focus and hides the keyboard
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Acts only on ACTION_DOWN and only while the field is focused. The event is passed on to
        // super in every case.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (edEnterCode.isFocused()) {
                Rect outRect = new Rect();
                edEnterCode.getGlobalVisibleRect(outRect);
                // Raw coordinates are screen-based, which matches the global visible rect they are
                // tested against.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    // Making the field unfocusable drops its focus. The touch listener in onCreate
                    // re-enables it on the next tap inside the field.
                    edEnterCode.setFocusable(false);
                    edEnterCode.setFocusableInTouchMode(false);
                    InputMethodManager inputManager = (InputMethodManager) edEnterCode
                            .getContext().getSystemService(
                                    INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(
                            edEnterCode.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    class ShareAppAdapter extends BaseAdapter {
        private PackageManager packageManager;

        public ShareAppAdapter() {
            packageManager = getPackageManager();
        }

        @Override
        public int getCount() {
            return shareApps.size();
        }

        @Override
        public Object getItem(int position) {
            return shareApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0. The click handler uses the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder viewHolder = null;
            // Recycled rows reuse the ViewHolder stored in the view's tag, so only new rows
            // inflate the layout and look up the ImageView.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(ShareCodeActivity.this).inflate(R.layout.layout_share_app,
                        parent, false);
                viewHolder.logo = (ImageView) view.findViewById(R.id.iv_logo);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            ResolveInfo resolveInfo = shareApps.get(position);
            // loadIcon is called on every bind; icons are not cached between calls.
            viewHolder.logo.setImageDrawable(resolveInfo.loadIcon(packageManager));
            return view;
        }
    }

    static class ViewHolder {
        ImageView logo;
    }
}
