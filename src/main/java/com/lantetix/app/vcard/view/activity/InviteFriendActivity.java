/*
 * Lets the signed-in user pick up to 50 Facebook friends who have not yet been invited, send them
 * app invites, and then report those invites to the app's server. onCreate first makes sure the
 * user_friends permission is granted, and restarts the activity once the request succeeds. It then
 * fetches the already-invited list from the server and only after that loads friends, so
 * loadFriends can filter invited ids out. Selection state is kept in two places, selectedFriendIds
 * and the adapter's checked flags, and the row click handler, the select-all checkbox and
 * setCheckAllVisible keep them in step. Paging and pull-to-refresh share the loadingMore and
 * refreshing flags, which the friends callback clears.
 */
package com.lantetix.app.vcard.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.adapter.FBFriendAdapter;
import com.sromku.simple.fb.entities.Profile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import unnamed.DialogHelper;
import com.sromku.simple.fb.SimpleFacebook;
import unnamed.InvitedFriend;
import unnamed.InvitedFriendsResponse;
import com.google.gson.Gson;
import com.sromku.simple.fb.actions.Cursor;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.listeners.OnNewPermissionsListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.listeners.OnFriendsListener;
import com.sromku.simple.fb.listeners.OnInviteListener;
import unnamed.ToastHelper;
import com.google.gson.reflect.TypeToken;

public class InviteFriendActivity extends BaseActivity {
    private static final String TAG = InviteFriendActivity.class.getSimpleName();
    @BindView(R.id.friend_lv)
    ListView listView;
    @BindView(R.id.btnRequestFriend)
    Button btnRequest;
    @BindView(R.id.noneInviteFriend)
    TextView noneInviteFriend;
    @BindView(R.id.friend_sl)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list handed to the adapter on the first load; later loads change it in place and
     * only notify the adapter.
     */
    private List<Profile> friendProfiles;
    private FBFriendAdapter friendAdapter;
    /**
     * Comma-joined copy of selectedFriendIds, built just before an invite is sent.
     */
    private String selectedIdsJoined;
    /**
     * Ids ticked for the next invite; the click handler and select-all both keep it at no more
     * than 50 entries.
     */
    private List<String> selectedFriendIds;
    private SimpleFacebook facebookHelper;
    /**
     * Friends already invited. It is filled from the server response in onCreate and extended with
     * each new invite, and it serves both to filter the list and as the payload sent to the
     * server.
     */
    private List<InvitedFriend> invitedFriends;
    /**
     * Cursor for the next page of friends; null when the last load reported no further page, so
     * scrolling to the end then does nothing.
     */
    private Cursor<List<Profile>> friendPaginator;
    /**
     * True while a next-page request is in flight; the refreshing flag below is true while a
     * pull-to-refresh load runs and makes the next result replace the list.
     */
    private boolean loadingMore;
    private boolean refreshing;
    private CheckBox checkBoxAll;
    private TextView textViewAll;
    /**
     * Read by onPrepareOptionsMenu; set only after a successful friends load and cleared when a
     * refresh starts.
     */
    private boolean checkAllVisible = false;
    /**
     * Counts profile lookups that have returned after an invite, so the server call waits until
     * every invited id has a name.
     */
    private int pendingInviteCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookHelper = SimpleFacebook.getInstance(this);
        setContentView(R.layout.activity_invite_friend);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarInviteFriends));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        invitedFriends = new ArrayList<>();
        // Without user_friends the friends query cannot run, so the permission is requested first
        // and the rest of setup is skipped.
        if (!facebookHelper.getGrantedPermissions().contains(Permission.USER_FRIENDS.getValue())) {
            Permission[] permissions = {
                    Permission.USER_FRIENDS
            };
            OnNewPermissionsListener permissionCallback = new OnNewPermissionsListener() {
                @Override
                public void onSuccess(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
                    // Restarting reruns onCreate, so the permission check is made again from the
                    // start.
                    finish();
                    startActivity(getIntent());
                }

                @Override
                public void onFail(String accessToken) {
                    // A refused request or an error closes the screen instead of leaving an empty
                    // list.
                    finish();
                }

                @Override
                public void onException(Throwable throwable) {
                    finish();
                }
            };
            facebookHelper.requestNewPermissions(permissions, permissionCallback);
        } else {
            // Views and listeners are set up before the request so its callbacks find them ready.
            initViews();
            setListeners();
            // Friends are loaded only after this call returns a successful response, so the
            // invited list is in place before the friend list is filtered; a failed or
            // unsuccessful call only shows an error toast and loads no friends.
            App.getInstance().getApiService().fetchInvitedFriends("", App.getInstance().getCurrentUser().getId())
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response != null && response.isSuccessful()) {
                                // An empty body skips parsing, but friends are still loaded, with
                                // nothing filtered out.
                                if (!response.body().equals("")) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response.body());
                                        // The body is parsed twice: once to see which key is
                                        // present, then by Gson into the response type when it
                                        // holds the invited list.
                                        if (jsonObject.has("InvitedFriends")) {
                                            invitedFriends.clear();
                                            InvitedFriendsResponse invitedFriendsResponse = new Gson().fromJson(response.body(), InvitedFriendsResponse.class);
                                            invitedFriends.addAll(invitedFriendsResponse.getInvitedFriends());
                                        } else if (jsonObject.has("Warning")) {
                                            JSONObject warningObject = jsonObject.getJSONObject("Warning");
                                            String message = warningObject.getString("message");
                                            DialogHelper.showMessage(InviteFriendActivity.this, message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Runs after any successful response, including one whose body
                                // failed to parse.
                                loadFriends();
                            } else {
                                ToastHelper.show(InviteFriendActivity.this, "Có lỗi xảy ra.");
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable throwable) {
                            ToastHelper.show(InviteFriendActivity.this, "Có lỗi xảy ra.");
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        // Fetches the helper again with this activity each time the screen comes back to the
        // front.
        facebookHelper = SimpleFacebook.getInstance(this);
        super.onResume();

    }

    protected void initViews() {
        // These fresh lists mean the click and invite handlers registered in setListeners always
        // find non-null lists.
        friendProfiles = new ArrayList<>();
        selectedFriendIds = new ArrayList<>();
        loadingMore = false;
        refreshing = false;
        swipeRefreshLayout.setColorSchemeResources(
                R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow
        );
        // The button shows the selected count out of the 50 limit; each place that changes the
        // selection rewrites this text.
        btnRequest.setText(Html.fromHtml("Gửi lời mời 0/50<br><small>Cộng 1 coin / 1 lời mời</small>"));
    }

    /**
     * Invited status is matched on the profile id. An empty invitedFriends list
     * means nobody counts as invited.
     */
    private boolean isInvited(String profileId) {
        // Linear scan, so filtering n friends against m invited ids costs n times m comparisons.
        boolean flag = false;
        if (invitedFriends.size() > 0) {
            for (InvitedFriend friend : invitedFriends) {
                if (friend.getId().equals(profileId)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    protected void loadFriends() {
        // Hides the empty-state text; onComplete shows it again if the result is empty.
        noneInviteFriend.setVisibility(View.GONE);
        PictureAttributes pictureOptions = Attributes.createPictureAttributes();
        pictureOptions.setWidth(80);
        pictureOptions.setHeight(80);
        pictureOptions.setType(PictureAttributes.PictureType.SQUARE);
        Profile.Properties properties = new Profile.Properties.Builder()
                .add("id")
                .add("name")
                .add("picture", pictureOptions)
                .build();
        // Requests up to 50 profiles per page; later pages come through the cursor.
        properties.getBundle().putString("limit", "50");
        OnFriendsListener profilesCallback = new OnFriendsListener() {
            @Override
            public void onThinking() {
                super.onThinking();
                // The spinner also shows for page loads that scrolling starts.
                swipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                // Failures clear both flags so the next scroll or pull can retry.
                loadingMore = false;
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                loadingMore = false;
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete(List<Profile> profiles) {
                super.onComplete(profiles);
                if (profiles != null && profiles.size() > 0) {
                    if (!profiles.isEmpty()) {
                        // A refresh replaces the list; a page load appends to it.
                        if (refreshing) {
                            friendProfiles.clear();
                        }
                        friendProfiles.addAll(profiles);
                        if (friendProfiles.size() > 0) {
                            // Removes already-invited profiles, stepping i back after each removal
                            // so the element that shifted into slot i is checked too. Example:
                            // with invited ids at positions 2 and 3, removing 2 moves the old 3
                            // into slot 2, and i-- makes the next pass look at slot 2 again. The
                            // whole accumulated list is scanned on every page.
                            for (int i = 0; i < friendProfiles.size(); i++) {
                                if (isInvited(friendProfiles.get(i).getId())) {
                                    friendProfiles.remove(friendProfiles.get(i));
                                    i--;
                                }
                            }
                        }
                        // create and set the adapter on first load, otherwise just refresh it
                        if (refreshing || loadingMore) {
                            if (friendAdapter != null) {
                                friendAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Reached on the first load, when neither flag is set; because the
                            // adapter wraps friendProfiles itself, later loads only need a notify.
                            friendAdapter = new FBFriendAdapter(InviteFriendActivity.this, friendProfiles);
                            if (listView != null) {
                                listView.setAdapter(friendAdapter);
                            }
                        }
                        // hasNext and getCursor come from the listener and describe the page just
                        // received.
                        if (hasNext()) {
                            friendPaginator = getCursor();
                        } else {
                            friendPaginator = null;
                        }
                        loadingMore = false;
                        refreshing = false;
                        // Select-all is offered only once friends have loaded; invalidating the
                        // menu makes onPrepareOptionsMenu apply it.
                        checkAllVisible = true;
                        invalidateOptionsMenu();
                    }
                } else {
                    // This branch also covers a null result. The flags are cleared as above.
                    noneInviteFriend.setVisibility(View.VISIBLE);
                    loadingMore = false;
                    refreshing = false;
                }
                // Stops the spinner in both branches.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        };
        facebookHelper.getFriends(properties, profilesCallback);
    }

    protected void setListeners() {
        btnRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing send with nothing ticked only shows a toast.
                if (selectedFriendIds.size() > 0) {
                    // The invite call takes its recipients as one comma-separated string.
                    selectedIdsJoined = TextUtils.join(",", selectedFriendIds);
                    OnInviteListener requestCallback = new OnInviteListener() {
                        @Override
                        public void onComplete(List<String> toId, final String requestId) {
                            if (friendAdapter != null) {
                                // The selection is cleared as soon as the invite dialog completes,
                                // before the server has been told.
                                friendAdapter.clearSelection();
                            }
                            selectedFriendIds.clear();
                            btnRequest.setText(Html.fromHtml("Gửi lời mời 0/50<br><small>Cộng 1 coin / 1 lời mời</small>"));
                            pendingInviteCount = 0;
                            // One profile lookup per recipient fetches the name stored with each
                            // invite; the lookups may return in any order, so the counter decides
                            // when all are done.
                            for (int i = 0; i < toId.size(); i++) {
                                facebookHelper.getProfile(toId.get(i), new OnProfileListener() {
                                    @Override
                                    public void onComplete(Profile response) {
                                        // Every invite from this round shares the same request id.
                                        invitedFriends.add(new InvitedFriend(requestId, response.getId(), response.getName()));
                                        pendingInviteCount++;
                                        // Example: three recipients give three callbacks, and only
                                        // the third sees a count of 3, so it resets the counter
                                        // and sends the request once. If a lookup never completes,
                                        // nothing is sent.
                                        if (pendingInviteCount == toId.size()) {
                                            pendingInviteCount = 0;
                                            // The whole invitedFriends list, older entries
                                            // included, is sent under the same key the server
                                            // returns, while countFriend carries only this round's
                                            // recipient count.
                                            String jsonString = new Gson().toJson(invitedFriends, new TypeToken<ArrayList<InvitedFriend>>() {
                                            }.getType());
                                            JSONArray jsonArray = null;
                                            try {
                                                jsonArray = new JSONArray(jsonString);
                                                JSONObject jsonObject = new JSONObject();
                                                jsonObject.put("InvitedFriends", jsonArray);
                                                sendInvites(jsonObject.toString(), toId.size());
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                ToastHelper.show(InviteFriendActivity.this, "Có lỗi xảy ra.");
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            ToastHelper.show(InviteFriendActivity.this, "Có lỗi xảy ra.");
                        }

                        @Override
                        public void onFail(String errorMessage) {
                            ToastHelper.show(InviteFriendActivity.this, errorMessage);
                        }
                    };

                    // The message text comes from string resources; the result arrives in
                    // requestCallback.
                    facebookHelper.invite(selectedIdsJoined,
                            getString(R.string.facebook_message_request),
                            requestCallback,
                            null);
                } else {
                    ToastHelper.show(InviteFriendActivity.this, "Bạn phải chọn ít nhất 1 bạn bè.");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's checkbox is set directly so the tap shows at once, while the adapter's
                // flag is the state the rest of the code reads.
                CheckBox checkbox = view.findViewById(R.id.cbPickFriend);
                Profile profile = (Profile) adapterView.getItemAtPosition(i);
                FBFriendAdapter adapter = (FBFriendAdapter) adapterView.getAdapter();

                if (adapter.isChecked(i) == false) {
                    // Caps the selection at 50: the 51st tick is refused with a toast and nothing
                    // changes.
                    if (selectedFriendIds.size() < 50) {
                        adapter.setChecked(i, true);
                        checkbox.setChecked(adapter.isChecked(i));
                        selectedFriendIds.add(profile.getId());
                    } else {
                        ToastHelper.show(InviteFriendActivity.this, "Vượt quá 50 người.");
                    }
                } else { // Deselected -> remove
                    adapter.setChecked(i, false);
                    checkbox.setChecked(adapter.isChecked(i));
                    // Removes by value, since the argument is a String.
                    selectedFriendIds.remove(profile.getId());
                }
                // Example: ticking a third friend makes the button read 3/50.
                btnRequest.setText(Html.fromHtml("Gửi lời mời " + selectedFriendIds.size() + "/50<br><small>Cộng 1 coin / 1 lời mời</small>"));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen, for example when the first visible row is
                // 40, 10 rows are visible and there are 50 rows in all. The non-zero check keeps
                // an empty list from starting a load.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    // The flag blocks repeated next-page requests while scrolling continues; the
                    // friends callback clears it.
                    if (loadingMore == false) {
                        loadingMore = true;
                        if (friendPaginator != null) {
                            // The next page comes back through the same profilesCallback, which
                            // appends because loadingMore is set.
                            friendPaginator.next();
                        }
                    }
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Ignores pulls while a refresh is already running.
                if (refreshing == false) {
                    refreshing = true;
                    // Hide the select-all checkbox.
                    checkAllVisible = false;
                    // Hiding select-all through onPrepareOptionsMenu also clears the current
                    // selection.
                    invalidateOptionsMenu();
                    // Starts again from the first page rather than using the cursor.
                    loadFriends();
                }
            }
        });
    }

    /**
     * Reports the invites to the server; on success countFriend, this round's recipient count, is
     * also logged as an analytics event.
     */
    private void sendInvites(String invitedFriends, final int countFriend) {
        App.getInstance().getApiService().inviteFriends("", App.getInstance().getCurrentUser().getId(), invitedFriends, countFriend)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // An unsuccessful response shows nothing to the user.
                        if (response != null && response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                if (jsonObject.has("Success")) {
                                    // Reloads the current user after the server accepts the
                                    // invites.
                                    App.getInstance().loadUser(null);
                                    JSONObject successObject = jsonObject.getJSONObject("Success");
                                    String message = successObject.getString("message");
                                    DialogHelper.showDialog(InviteFriendActivity.this,
                                            "",
                                            message,
                                            "OK",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Restarting reloads the invited list and the
                                                    // friends, so the friends just invited drop out of
                                                    // the list.
                                                    finish();
                                                    startActivity(getIntent());
                                                }
                                            },
                                            null, null);
                                    String[][] data = {{"userID", App.getInstance().getCurrentUser().getId()}, {"countFriend", countFriend + ""}};
                                    App.getInstance().trackEvent("Invite Friend", data);
                                } else if (jsonObject.has("Warning")) {
                                    JSONObject warningObject = jsonObject.getJSONObject("Warning");
                                    String message = warningObject.getString("message");
                                    DialogHelper.showMessage(InviteFriendActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        ToastHelper.show(InviteFriendActivity.this, "Có lỗi xảy ra.");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results so the Facebook helper receives the outcome of the dialogs it started
        // from this screen.
        facebookHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_friend, menu);

        // The select-all control is a custom action view; its checkbox and label are kept in
        // fields so setCheckAllVisible can show or hide them.
        MenuItem checkboxAll = menu.findItem(R.id.checkboxAll);
        RelativeLayout relativeLayout = (RelativeLayout) checkboxAll.getActionView();
        checkBoxAll = relativeLayout.findViewById(R.id.cbAll);
        textViewAll = relativeLayout.findViewById(R.id.tvAll);
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Any change first wipes the selection; checking then ticks the first min(50,
                // count) friends. Example: 73 loaded friends give 50 ticked, and 12 give all 12.
                // Unchecking leaves nothing selected.
                friendAdapter.clearSelection();
                selectedFriendIds.clear();
                // Scrolls to the top, where the ticked rows start.
                listView.smoothScrollToPosition(0);
                if (compoundButton.isChecked()) {
                    friendAdapter.selectFirst(Math.min(50, friendAdapter.getCount()));
                    for (int i = 0; i < Math.min(50, friendAdapter.getCount()); i++) {
                        Profile profile = (Profile) friendAdapter.getItem(i);
                        selectedFriendIds.add(profile.getId());
                    }
                }
                btnRequest.setText(Html.fromHtml("Gửi lời mời " + selectedFriendIds.size() + "/50<br><small>Cộng 1 coin / 1 lời mời</small>"));
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after each invalidateOptionsMenu, once onCreateOptionsMenu has set the checkbox
        // fields.
        setCheckAllVisible(checkAllVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setCheckAllVisible(boolean visible) {
        if (!visible) {
            // Before the first load there is no adapter and nothing to clear.
            if (friendAdapter != null) {
                friendAdapter.clearSelection();
                selectedFriendIds.clear();
                listView.smoothScrollToPosition(0);
            }
            checkBoxAll.setVisibility(View.GONE);
            textViewAll.setVisibility(View.GONE);
        } else {
            checkBoxAll.setVisibility(View.VISIBLE);
            textViewAll.setVisibility(View.VISIBLE);
        }
    }
}
