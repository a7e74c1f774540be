/*
 * Renders the "more tasks" page as eight buttons, each of which opens an activity, shows a dialog,
 * or switches the host's tab. After each view creation, every button is put into the selected
 * state and given this fragment as its click listener. onClick then dispatches on the view id.
 * Activity results pass to the base handling and also to the app-wide callbackManager, and
 * onDestroyView releases the bound views.
 */
package com.lantetix.app.vcard.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lantetix.app.vcard.App;
import com.lantetix.app.vcard.R;
import com.lantetix.app.vcard.view.activity.DailyRewardActivity;
import com.lantetix.app.vcard.view.activity.InviteFriendActivity;
import com.lantetix.app.vcard.view.activity.LuckyDrawActivity;
import com.lantetix.app.vcard.view.activity.MainActivity;
import com.lantetix.app.vcard.view.activity.ShareCodeActivity;
import com.lantetix.app.vcard.view.dialog.LikeDialog;
import com.lantetix.app.vcard.view.dialog.ShareDialog;

import unnamed.AdRewardDialog;
import unnamed.BaseFragment;

public class TaskMoreFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = TaskMoreFragment.class.getSimpleName();
    @BindView(R.id.btnInviteFriends)
    LinearLayout btnInviteFriends;
    @BindView(R.id.btnShareApp)
    LinearLayout btnShareApp;
    @BindView(R.id.btnLikeFanpage)
    LinearLayout btnLikeFanpage;
    @BindView(R.id.btnShareCode)
    LinearLayout btnShareCode;
    @BindView(R.id.btnLuckyDraw)
    LinearLayout btnLuckyDraw;
    @BindView(R.id.btnDailyReward)
    LinearLayout btnDailyReward;
    @BindView(R.id.btnMiniGame)
    LinearLayout btnMiniGame;
    @BindView(R.id.btnEvent)
    LinearLayout btnEvent;
    private Unbinder unbinder;

    /**
     * Puts all eight buttons into the selected state. It runs on every view
     * creation, before the listeners are set.
     */
    protected void selectButtons() {
        btnInviteFriends.setSelected(true);
        btnShareApp.setSelected(true);
        btnLikeFanpage.setSelected(true);
        btnShareCode.setSelected(true);
        btnLuckyDraw.setSelected(true);
        btnDailyReward.setSelected(true);
        btnMiniGame.setSelected(true);
        btnEvent.setSelected(true);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_more, container, false);
        // The unbinder is kept for onDestroyView, which uses it to drop the eight button fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectButtons();
        // Listeners are set after the buttons are selected; both steps run on each new view, since
        // the bound fields change with every inflation.
        setClickListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the button fields are null, so nothing here may touch them until the
        // view is created again.
        unbinder.unbind();
    }

    /**
     * One listener, this fragment, serves all eight buttons, and onClick tells them apart by view
     * id.
     */
    protected void setClickListeners() {
        btnInviteFriends.setOnClickListener(this);
        btnShareApp.setOnClickListener(this);
        btnLikeFanpage.setOnClickListener(this);
        btnShareCode.setOnClickListener(this);
        btnLuckyDraw.setOnClickListener(this);
        btnDailyReward.setOnClickListener(this);
        btnMiniGame.setOnClickListener(this);
        btnEvent.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case matches one bound button id; a click from any other view falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.btnInviteFriends:
                startActivity(new Intent(getContext(), InviteFriendActivity.class));
                break;
            case R.id.btnShareApp:
                // A new dialog instance is created on each click and attached to the host
                // activity.
                ShareDialog shareDialog = new ShareDialog(getActivity());
                if (!shareDialog.isShowing()) {
                    shareDialog.show();
                }
                break;
            case R.id.btnLikeFanpage:
                LikeDialog likeDialog = new LikeDialog(getActivity());
                if (!likeDialog.isShowing()) {
                    likeDialog.show();
                }
                break;
            case R.id.btnShareCode:
                startActivity(new Intent(getContext(), ShareCodeActivity.class));
                break;
            case R.id.btnLuckyDraw:
                startActivity(new Intent(getContext(), LuckyDrawActivity.class));
                break;
            case R.id.btnDailyReward:
                startActivity(new Intent(getContext(), DailyRewardActivity.class));
                break;
            case R.id.btnMiniGame:
                // The reward dialog is created and shown on each click, with no check for one
                // already showing.
                new AdRewardDialog(getActivity()).show();
                break;
            case R.id.btnEvent:
                ((MainActivity) getActivity()).selectTab(1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the app's callbackManager as well as to the base handling.
        App.getInstance().callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
