/*
 * Shows four task pages in a tabbed ViewPager and sends the pager back to its first page when a
 * local "back-home" broadcast arrives. createView inflates the layout and binds the tab and pager
 * fields. onViewCreated then registers the receiver, builds the adapter on the child fragment
 * manager and links the tabs to the pager. onDestroyView undoes the registration and the binding.
 * Registration and binding are therefore tied to the life of the view, not the fragment.
 */
package com.lantetix.app.vcard.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lantetix.app.vcard.R;

import unnamed.BaseFragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.FragmentManager;

public class TaskFragment extends BaseFragment {
    private static final String TAG = TaskFragment.class.getSimpleName();

    /**
     * A new adapter is built each time the view is created, so this field always refers to the
     * adapter of the current view.
     */
    public TaskPagerAdapter pagerAdapter;

    @BindView(R.id.taskTabs)
    TabLayout tabLayout;

    @BindView(R.id.taskViewPager)
    ViewPager viewPager;

    private Unbinder unbinder;

    /**
     * On a "back-home" local broadcast, returns to the first tab.
     * Nothing happens while the view is unbound, since viewPager is then null.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }
    };

    private void setUp() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        // The unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The receiver is registered on every view creation and unregistered in onDestroyView, so
        // registrations never pile up across view rebuilds.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("back-home"));
        setUp();
        initAdapter();
        // This runs after initAdapter because the tabs take their count and titles from the
        // adapter that is already set on the pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Valid only while the view is bound; viewPager is null before onViewCreated and after
     * onDestroyView.
     */
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentPage(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is removed before the views are unbound, so no broadcast can reach it once
        // the pager is cleared.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        unbinder.unbind();
    }

    private void initAdapter() {
        // Pages are managed by this fragment's child fragment manager, so they belong to the
        // current view and pager.
        pagerAdapter = new TaskPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    class TaskPagerAdapter extends FragmentPagerAdapter {
        /**
         * Four pages matches the cases in getItem and getPageTitle; a larger count would ask for
         * positions that have no case.
         */
        private int pageCount = 4;
        private Fragment currentFragment;
        private FragmentManager fragmentManager;

        public TaskPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 each build a new page fragment; any other position returns null.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new InstallTaskFragment();
                    break;
                case 1:
                    fragment = new OpenAppFragment();
                    break;
                case 2:
                    fragment = new VideoAdTaskFragment();
                    break;
                case 3:
                    fragment = new TaskMoreFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the same position order as getItem; positions outside 0 to 3 get an empty
            // title.
            String title = "";
            switch (position) {
                case 0:
                    title = "Cài đặt";
                    break;
                case 1:
                    title = "Mở app";
                    break;
                case 2:
                    title = "Xem video";
                    break;
                case 3:
                    title = "Thêm";
                    break;
            }
            return title;
        }

        @Override
        public int getItemPosition(Object object) {
            // On a data change every page is treated as gone and rebuilt.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass reuses the fragment it finds already in the manager or builds one
            // through getItem; the last one made is kept in currentFragment and shown in a
            // separate commit.
            currentFragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(currentFragment).commit();
            return currentFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page fragment is removed in its own transaction instead of using the superclass,
            // so it leaves the manager rather than staying there in a detached state.
            fragmentManager.beginTransaction().remove((Fragment) object).commit();
        }
    }
}
