/*
 * Base for every fragment hosted by MainActivity. On create and on resume it sets the tint module
 * returned by getTintModule and animates the tint. On resume it also logs the screen, registers
 * itself as the activity's orientation, back and remote-message listener, and writes its title and
 * subtitle to the toolbar. tintManager is already used in onCreate, so it must be set by then. The
 * listener methods default to doing nothing and report events as not handled.
 */
package at.plandata.rdv4m_mobile.fragment.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import at.privinia.android.commons.util.StringUtils;
import at.privinia.android.reporting.library.Reporting;
import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.activity.MainActivity;
import at.plandata.rdv4m_mobile.communication.RestClient;
import at.plandata.rdv4m_mobile.util.Logger;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.util.Validator;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper;
import at.plandata.rdv4m_mobile.view.util.TintManager;

public abstract class BaseFragment extends Fragment
        implements MainActivity.OrientationChangeListener, MainActivity.BackButtonClickListener, MainActivity.RemoteMessageListener {

    /**
     * Taken from the runtime class, so log lines name the concrete subclass.
     */
    protected final String tag = this.getClass().getSimpleName();
    /**
     * Assigned in onCreate by casting the host; onResume uses it without a null check.
     */
    protected MainActivity activity;

    protected Prefs_ prefs;

    // navigation
    protected String title;
    /**
     * A null subtitle is shown as an empty string.
     */
    protected String subtitle;

    protected RdvMobileApplication application;

    protected RestClient restClient;
    protected Validator validator;
    protected TintManager tintManager;
    protected Reporting reporting;
    protected SnackbarHelper snackbarHelper;


    /**
     * Subclasses return false to hide the toolbar while they are the visible fragment.
     */
    protected boolean isToolbarVisible() {
        return true;
    }

    /**
     * Overrides must call super so the color filter is still removed.
     */
    @CallSuper
    protected void clearDrawableFilter(Drawable d) {
        d.clearColorFilter();
    }

    protected void setToolbarSubtitle(String subtitle) {
        Toolbar toolbar = activity.getToolbar();
        if (toolbar == null) {
            return;
        }

        toolbar.setSubtitle(subtitle);
    }

    /**
     * Module number that selects the tint; for example, DigitalesKalbMeldungFragment returns 2.
     */
    protected abstract int getTintModule();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.silentFormatted(tag, ">>> onCreate()");

        // The host must be a MainActivity, otherwise this cast throws.
        activity = (MainActivity) getActivity();


        // Tinting is keyed by the module number that each subclass's getTintModule returns.
        tintManager.setModule(getTintModule());
        tintManager.animateTint();

        // The progress overlay is tinted only when the activity has one.
        if (activity != null && activity.getProgressOverlay() != null) {
            activity.getProgressOverlay().applyTint(tintManager);
        }

        // The platform onCreate runs only after tinting is applied.
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        Logger.silentFormatted(tag, ">>> onResume()");
        reporting.getAnalyticsHolder().logScreen(this);

        // Tinting
        tintManager.setModule(getTintModule());
        tintManager.animateTint();

        // Each call replaces the activity's listener, so the most recently resumed fragment
        // receives these events.
        activity.setOrientationListener(this);
        activity.setBackButtonListener(this);
        activity.setRemoteMessageListener(this);

        updateToolbar();
        Toolbar toolbar = activity.getToolbar();
        if (toolbar != null) {
            // reset the tint of the overflow menu icon
            Drawable drawable = toolbar.getOverflowIcon();
            if (drawable != null) {
                // Runs on every resume so a tint left by another screen is removed from the
                // overflow icon.
                clearDrawableFilter(drawable);
            }
        }

        super.onResume();
    }

    private void updateToolbar() {

        // only the fragment visible to the user updates the toolbar
        if (!getUserVisibleHint()) {
            // getUserVisibleHint is false for pages not currently shown, for example off-screen
            // pages in a pager, so those pages can't overwrite the toolbar.
            return;
        }

        Toolbar toolbar = activity.getToolbar();
        if (toolbar == null) {
            return;
        }

        toolbar.setVisibility(isToolbarVisible() ? View.VISIBLE : View.GONE);
        toolbar.setTitle(title);
        toolbar.setSubtitle(StringUtils.nullToEmpty(subtitle));
    }

    public String getSubtitle() {
        return subtitle;
    }

    /* Event listeners */

    @Override
    public void onOrientationChanged(int orientation) {
    }

    @Override
    public boolean onBackIntercepted() {
        // By default a back press is reported as not intercepted; subclasses return true to claim
        // it.
        return false;
    }

    @Override
    public boolean onRemoteMessageReceived(Long recordId) {
        // By default a pushed record id is reported as not handled.
        return false;
    }
}
