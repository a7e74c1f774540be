/*
 * Base for fragments that can keep one root view across view recreation. It records the host
 * activity in onCreate and turns on options-menu callbacks. Subclasses build the view in
 * createView, and any view assigned to rootView is detached in onDestroyView so the next
 * onCreateView can return it again.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected View rootView;
    private boolean initialized;

    private void resetState() {
        this.initialized = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded in onCreate, so it stays null for anything that runs before that point.
        this.activity = this.getActivity();
        this.resetState();
        this.setHasOptionsMenu(true);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This class never assigns rootView, so createView runs every time unless a subclass
        // stores its view there.
        return this.rootView == null?this.createView(inflater, container, savedInstanceState):this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(this.rootView != null) {
            ViewGroup parent = (ViewGroup)this.rootView.getParent();
            if(parent != null) {
                // Detaching the cached view from its old container lets it be added to a new one;
                // otherwise adding it again fails because the view already has a parent.
                parent.removeView(this.rootView);
            }
        }

    }
}
