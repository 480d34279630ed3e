/*
 * Shared base for fragments with pull-to-refresh. Once the activity is created, it looks up as
 * many as two SwipeRefreshLayouts by fixed ids and enables them according to isRefreshEnabled. It
 * then calls the subclass hook setupViews. setRefreshing drives both spinners together. Each
 * instance is registered with the default EventBus from onCreate until onDestroy, so subclass
 * onEvent methods receive posted events only within that span. The title helpers hand their text
 * to the hosting activity.
 */
package app.itinerary.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvetia.axus.R;
import com.evvetia.axus.activities.BaseTravelActivity;

import de.greenrobot.event.EventBus;

/**
 * This base class is for fragments that can be updated by swiping down.
 *
 */
public abstract class BaseRefreshFragment extends Fragment {
    /**
     * Looked up in onActivityCreated and left null when the layout has no swipe_container, so
     * every use checks for null.
     */
    protected SwipeRefreshLayout refreshLayout;
    protected SwipeRefreshLayout secondaryRefreshLayout;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment.
     */
    protected Handler handler = new Handler();

    /**
     * Default title of this fragment
     */
    protected String getDefaultTitle() {
        // Calls getActivity, so it only works while the fragment is attached.
        return getActivity().getString(R.string.app_name);
    }

    /**
     * Allows subclasses to override this behavior
     */
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Applies the same state to both layouts, skipping whichever one the layout does not contain.
     */
    protected void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }

        if (secondaryRefreshLayout != null) {
            secondaryRefreshLayout.setRefreshing(refreshing);
        }
    }

    protected void setActionBarTitle(String title) {
        getActivity().setTitle(title);
    }

    /**
     * Casts the host, so this throws ClassCastException unless the fragment sits in a
     * BaseTravelActivity.
     */
    protected void setActionBarSubtitle(String subtitle) {
        ((BaseTravelActivity) getActivity()).setActionBarSubtitle(subtitle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView is read here because onActivityCreated runs after onCreateView has returned the
        // fragment's view.
        refreshLayout = getView().findViewById(R.id.swipe_container);
        if (refreshLayout != null) {
            refreshLayout.setEnabled(isRefreshEnabled());
        }

        secondaryRefreshLayout = getView().findViewById(R.id.swipe_container_secondary);
        if (secondaryRefreshLayout != null) {
            secondaryRefreshLayout.setEnabled(isRefreshEnabled());
        }

        // Runs last, so subclasses can rely on both refresh-layout fields being resolved when
        // setupViews starts.
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The public onEvent(Object) below gives every subclass at least one handler method for
        // EventBus registration to find.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The guard skips unregistering when this instance is not currently registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Override in derivative classes
     */
    public void onEvent(Object event) { }

    /**
     * Called exactly once from onActivityCreated; subclasses bind their views here after the
     * refresh layouts are resolved.
     */
    protected abstract void setupViews();

}
