/*
 * Ties a dialog's lifetime to its host activity, but only when that host is DailyRewardActivity.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

import com.lantetix.app.vcard.view.activity.DailyRewardActivity;

/**
 * A dialog fragment whose dismissal also closes a DailyRewardActivity that only hosts it.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first so normal dismissal finishes before the host is closed.
        super.onDismiss(dialog);
        // getActivity is null once the fragment is detached, and instanceof on null is false, so
        // nothing is finished then.
        if (getActivity() instanceof DailyRewardActivity) {
            getActivity().finish();
        }
    }
}
