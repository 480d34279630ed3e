/*
 * Wraps a non-null Activity and gives it back either as an Activity or as a FragmentActivity.
 */
package app.connection;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.internal.Preconditions;

public class ActivityHolder {
    private final Object target;

    public ActivityHolder(Activity activity) {
        Preconditions.checkNotNull(activity, "Activity must not be null");
        target = activity;
    }

    public final Activity getActivity() {
        return (Activity) target;
    }

    /**
     * This throws ClassCastException when the activity is not a FragmentActivity, so check
     * isFragmentActivity first.
     */
    public final FragmentActivity getFragmentActivity()
    {
        return (FragmentActivity) target;
    }

    /**
     * The constructor accepts only a non-null Activity, so this is true for every instance.
     */
    public final boolean isActivity() {
        return target instanceof Activity;
    }

    public final boolean isFragmentActivity() {
        return target instanceof FragmentActivity;
    }
}
