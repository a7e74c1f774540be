/*
 * Lets the user pick up to 50 Facebook friends from a list and send them a game request. Row taps,
 * the checkbox in the options menu and visibility changes all edit two selections that must stay
 * in step: the adapter's per-row checked state and selectedIds, whose size the request button
 * shows out of 50. Scrolling to the last row runs the stored Graph paging request and appends its
 * friends, with loadingMore blocking repeat loads. The request dialog's result comes back through
 * the app's callbackManager via onActivityResult.
 */
package com.lantetix.app.vcard.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.GraphRequest;
import com.facebook.share.model.GameRequestContent;
import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.adapter.FBFriendAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.BaseFragment;
import unnamed.FriendList;
import com.facebook.share.widget.GameRequestDialog;
import com.google.gson.Gson;
import com.facebook.GraphResponse;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import unnamed.ToastHelper;

public class FriendFragment extends BaseFragment {

    private static final String TAG = FriendFragment.class.getSimpleName();

    private Unbinder unbinder;
    /**
     * Set true by onScroll before a page load and reset to false only when a page response
     * arrives; while it is true, reaching the end of the list loads nothing.
     */
    private boolean loadingMore;
    private String requestIdsText;
    /**
     * Request for the next page of friends, replaced after each page; while it is null,
     * loadNextPage does nothing.
     */
    private GraphRequest nextPageRequest;
    private ArrayList<FriendList.Friend> friends;
    private FBFriendAdapter adapter;
    /**
     * Friend IDs in the order they were checked; the row click and menu checkbox handlers keep it
     * at 50 or fewer.
     */
    private List<String> selectedIds;

    @BindView (R.id.friend_sl)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView (R.id.friend_lv)
    ListView listView;

    @BindView (R.id.btnRequestFriend)
    Button btnRequest;

    protected void resetState() {
        friends = new ArrayList<>();
        selectedIds = new ArrayList<>();
        loadingMore = false;
        swipeRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green,
                R.color.google_red, R.color.google_yellow);
        // Starts at 0/50; every change to selectedIds rewrites this label with the new count.
        btnRequest.setText("Gửi lời mời (" + selectedIds.size() + "/50)");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_friend, viewGroup, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resetState();
        setupListeners();
        loadFriends(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_friend, menu);
        // The checkbox lives inside the menu item's action view, so it is reached through that
        // RelativeLayout rather than through the fragment's bindings.
        MenuItem checkItem = menu.findItem(R.id.checkboxAll);
        RelativeLayout checkboxLayout = (RelativeLayout) checkItem.getActionView();
        CheckBox checkboxAll = (CheckBox) checkboxLayout.findViewById(R.id.cbAll);
        checkboxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Checking and unchecking both first drop every selection in the adapter and in
                // selectedIds, so unchecking leaves nothing selected and checking starts from
                // empty.
                adapter.clearSelection();
                selectedIds.clear();
                listView.smoothScrollToPosition(0);
                if (compoundButton.isChecked()) {
                    // Caps the batch at 50: with 120 loaded friends max is 50, and with 12 it is
                    // 12.
                    int max = Math.min(50, adapter.getCount());
                    adapter.selectFirst(max);
                    // Reads positions 0 to max - 1 in adapter order, the same rows that
                    // selectFirst(max) checks, so the ids match the checked rows.
                    for (int i = 0; i < max; i++) {
                        FriendList.Friend friend = (FriendList.Friend) adapter.getItem(i);
                        selectedIds.add(friend.getId());
                    }
                }
                btnRequest.setText("Gửi lời mời (" + selectedIds.size() + "/50)");
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible only scrolls to the top, while becoming hidden drops the whole
        // selection. The null checks cover calls made before the views are bound or after unbind.
        if (isVisibleToUser) {
            if(listView != null) {
                listView.smoothScrollToPosition(0);
            }
        } else {
            if (adapter != null) {
                adapter.clearSelection();
                selectedIds.clear();
                if (btnRequest != null) {
                    btnRequest.setText("Gửi lời mời (" + selectedIds.size() + "/50)");
                }
            }
        }
    }

    protected void loadFriends(boolean refresh) {}

    protected void loadNextPage () {
        // With no next request nothing runs, and loadingMore stays true, so later scrolls to the
        // end do not come back here.
        if(nextPageRequest != null) {
            swipeRefreshLayout.setRefreshing(true);
            nextPageRequest.setCallback(new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse pageResponse) {
                    // A null response skips the append and also leaves loadingMore true.
                    if (pageResponse != null) {
                        loadingMore = false;
                        JSONObject jsonObject = pageResponse.getJSONObject();
                        FriendList friendList = new Gson().fromJson(jsonObject.toString(), FriendList.class);
                        friends.addAll(friendList.getFriends());
                        // Becomes the SDK's request for the following page, or null once the SDK
                        // reports no further page, which ends paging.
                        nextPageRequest = pageResponse.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
                        adapter.notifyDataSetChanged();
                    }
                    if( swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
            nextPageRequest.executeAsync();
        }
    }

    protected void setupListeners() {
        btnRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recipients are the selected IDs joined by commas; for example, IDs a and b give
                // "a,b".
                requestIdsText = TextUtils.join(",", selectedIds);
                Log.e(TAG, requestIdsText);

                GameRequestDialog requestDialog = new GameRequestDialog(getActivity());
                // The dialog's result reaches this callback only through callbackManager, which
                // onActivityResult feeds.
                requestDialog.registerCallback(App.getInstance().callbackManager,
                    new FacebookCallback<GameRequestDialog.Result>() {
                        @Override
                        public void onSuccess(GameRequestDialog.Result requestResult) {
                            // After a sent request, the selection, label and scroll position are
                            // reset the same way the checkbox handler resets them.
                            adapter.clearSelection();
                            selectedIds.clear();
                            btnRequest.setText("Gửi lời mời (" + selectedIds.size() + "/50)");
                            listView.smoothScrollToPosition(0);
                            loadFriends(true);
                            for (int i = 0; i < requestResult.getRequestRecipients().size(); i++) {
                                Log.e(TAG, requestResult.getRequestRecipients().get(i));
                            }
                        }
                        @Override
                        public void onCancel() {
                            Log.e(TAG, "onCancel");
                        }
                        @Override
                        public void onError(FacebookException error) {
                            Log.e(TAG, error.toString());
                        }
                    });
                GameRequestContent content = new GameRequestContent.Builder()
                    .setTo(requestIdsText)
                    .setMessage(getString(R.string.facebook_message_request))
                    .build();
                requestDialog.show(content);
            }
        });
        listView.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cbPickFriend);
                FriendList.Friend friend = (FriendList.Friend) parent.getItemAtPosition(pos);
                FBFriendAdapter adapter = ((FBFriendAdapter) parent.getAdapter());
                int max = 50;
                // Checking is refused once 50 IDs are selected. With 50 selected, a tap on an
                // unchecked row only shows a toast and the count stays 50; unchecking always
                // succeeds.
                if (!adapter.isChecked(pos)) {
                    // true, checking new items
                    if (selectedIds.size() < max) {
                        adapter.setChecked(pos, true);
                        // The row's checkbox is set from the adapter's state, so the visible box
                        // matches what the adapter stores.
                        checkBox.setChecked(adapter.isChecked(pos));
                        selectedIds.add(friend.getId());
                    } else {
                        ToastHelper.show(getContext(), "Vượt quá " + max + " người.");
                    }
                } else {
                    // false, unchecking
                    adapter.setChecked(pos, false);
                    checkBox.setChecked(adapter.isChecked(pos));
                    // Resolves to List.remove(Object), which removes the first matching ID string
                    // rather than an index.
                    selectedIds.remove(friend.getId());
                }
                btnRequest.setText("Gửi lời mời (" + selectedIds.size() + "/50)");
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // True when the last row is on screen: a first visible row of 5 with 10 visible
                // rows in a list of 15 gives 5 + 10 = 15. The totalItemCount check keeps an empty
                // list from starting a page load.
                if (firstVisibleItem + visibleItemCount == totalItemCount
                        && totalItemCount != 0 && !loadingMore) {
                    // ensure the method is not called repeatly
                    loadingMore = true;
                    loadNextPage();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFriends(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding here is how the game request result reaches the FacebookCallback registered
        // in the request button handler.
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to callbackManager.
        App.getInstance().callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
