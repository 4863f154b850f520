/*
 * Single host activity that swaps fragments in one container and controls the session lifecycle.
 * Views, helpers and collaborators are assigned outside this class. readExtras stores a deep-link
 * token, or clears the session when only an lfbis extra is present. onViewsReady wires the toolbar
 * and fragment manager and always shows the login first, so back-stack index 0 is the login. Back
 * presses cancel running requests, then walk that stack; dropping back to two entries ends the
 * session. Fragments can plug in back, orientation and remote-message listeners, one of each at a
 * time. logout clears the application session and either finishes or restarts the activity.
 */
package at.plandata.rdv4m_mobile.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import at.privinia.android.commons.util.StringUtils;
import at.privinia.android.reporting.library.Reporting;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.communication.RestClient;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.fragment.FragmentFactory;
import at.plandata.rdv4m_mobile.fragment.LoginFragment_;
import at.plandata.rdv4m_mobile.util.Logger;
import at.plandata.rdv4m_mobile.view.ProgressOverlay;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import com.joanzapata.iconify.widget.IconTextView;

import java.util.List;

@SuppressLint("Registered")
public class MainActivity extends AppCompatActivity {

    protected Reporting reporting;
    /**
     * Bound to the main looper; used only to clear exitPending after a delay.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    @SuppressWarnings("FieldCanBeLocal")
    private final String className = getClass().getSimpleName();
    /**
     * Closes the double-press window opened in onBackPressed.
     */
    private final Runnable clearExitPending = new Runnable() {
        @Override
        public void run() {
            exitPending = false;
        }
    };

    protected RestClient restClient;
    /**
     * These views and helpers must be set before onViewsReady runs; nothing in this class assigns
     * them.
     */
    TintManager tintManager;
    SnackbarHelper snackbarHelper;
    RdvMobileApplication app;
    Toolbar toolbar;
    IconTextView messageView;
    CoordinatorLayout coordinatorLayout;
    ProgressOverlay progressOverlay;
    /**
     * Copied into the application only when a betriebToken extra is present.
     */
    boolean readOnly = false;

    /**
     * True for 800 ms after a back press on a stack of more than three entries.
     */
    private boolean exitPending;
    private InputMethodManager inputMethodManager;
    private FragmentManager fragmentManager;
    private OrientationChangeListener orientationListener;
    private BackButtonClickListener backButtonListener;
    private RemoteMessageListener remoteMessageListener;
    /**
     * Extras read by readExtras. betriebLfbis must hold a decimal number, because onViewsReady
     * parses it with Long.valueOf.
     */
    String betriebToken;
    String betriebLfbis;

    /**
     * Runs each time a fragment attaches and unregisters the saved-state provider kept under the
     * fragments key.
     */
    private void removeFragmentState(FragmentManager fm, Fragment f) {

        getSavedStateRegistry().unregisterSavedStateProvider("android:support:fragments");
    }

    /**
     * Action of the "new message" snackbar: opens the messages fragment.
     */
    private void openStartFragment(View v) {

        final Fragment fragment = FragmentFactory.createMessages(this);
        showFragment(fragment);
    }

    private void onLogoutConfirmed(DialogInterface dialogInterface, int i) {

        logout();
    }

    /**
     * DialogFragments are shown as dialogs and never enter the back stack. Every other fragment
     * replaces the container and pushes one entry named after its class, which is what the entry
     * counts in onBackPressed rely on.
     */
    public void showFragment(Fragment fragment) {

        if (fragment instanceof DialogFragment)

            ((DialogFragment) fragment).show(fragmentManager, fragment.getClass().getSimpleName());
        else {

            final FragmentTransaction ft = fragmentManager.beginTransaction();

            // The login fragment appears without the slide animation.
            if (!(fragment instanceof LoginFragment_)) {

                ft.setCustomAnimations(
                        R.anim.slide_in_from_right, // enter
                        R.anim.slide_out_to_left,   // exit
                        R.anim.slide_in_from_left,  // popEnter
                        R.anim.slide_out_to_right); // popExit
            }

            ft.setTransition(FragmentTransaction.TRANSIT_NONE)
                    .replace(R.id.fragment_container, fragment,
                            fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    /**
     * Calls logout only after the user confirms the dialog.
     */
    public void confirmLogout() {
        DialogFactory.showConfirmDialog(this, getString(R.string.action_logout),
                getString(R.string.prompt_logout), this::onLogoutConfirmed)
                .show();
    }

    public void showProgress() {

        progressOverlay.show();
    }

    public void setProgressVisible(boolean visible) {

        progressOverlay.showOverlay(visible);
    }

    /**
     * fragmentManager is first assigned here, so showFragment, onBackPressed and logout must not
     * run before this method.
     */
    void onViewsReady() {

        progressOverlay.hide();

        Logger.silentFormatted(className, ">>> afterViews");

        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        setSupportActionBar(toolbar);
        tintManager.attach(this);

        snackbarHelper.setActivity(this);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        fragmentManager = getSupportFragmentManager();

        fragmentManager.addFragmentOnAttachListener(this::removeFragmentState);

        // A non-numeric betriebLfbis throws NumberFormatException; when it is null, null is passed
        // on.
        final Long lfbis = betriebLfbis != null ? Long.valueOf(betriebLfbis) : null;
        // The login becomes back-stack entry 0, whether or not the app was opened through a deep
        // link.
        final Fragment loginFragment = FragmentFactory.createLogin(this,
                app.isFromDeepLink(), lfbis);
        showFragment(loginFragment);

        prepareViews();

        // Tutorials in cache laden
        restClient.prefetchTutorialEintraege();
    }

    public ProgressOverlay getProgressOverlay() {
        return progressOverlay;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public SnackbarHelper getSnackbarHelper() {
        return snackbarHelper;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Does nothing without an extras bundle, which leaves the previous application session as it
     * was. When both extras are set, the token wins.
     */
    void readExtras() {

        Logger.silentFormatted(className, ">>> afterExtras");

        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        // hier Prüfen, ob der App ein Link mitgegeben wird
        if (StringUtils.isNotEmpty(betriebToken)) {

            app.setFromDeepLink(true);
            app.setApiToken(betriebToken);
            app.setReadOnly(readOnly);

        } else if (StringUtils.isNotEmpty(betriebLfbis)) {

            // An lfbis-only start clears the token, the Betrieb and the read-only flag;
            // fromDeepLink is left as it is.
            app.setApiToken(null);
            app.setSelectedBetrieb(null);
            app.setReadOnly(false);
        }
    }

    public void hideProgress() {
        progressOverlay.hide();
    }

    /**
     * Posted so that it runs once the view has a window token; nothing happens when
     * coordinatorLayout is null.
     */
    public void hideKeyboard() {

        final View view = coordinatorLayout;
        if (view != null)

            view.post(new Runnable() {
                @Override
                public void run() {

                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            });
    }

    /**
     * Requests are cancelled and the overlay hidden before any listener sees the press, so even an
     * intercepted back stops loading. With one entry the activity finishes; with two the session
     * ends. Deeper stacks pop one entry at a time, but a second press within 800 ms on a deep
     * stack returns straight to two entries. For example, with 5 entries the first press sets
     * exitPending and pops to 4; the second pops from index 2 upward, leaving 2.
     */
    @Override
    public void onBackPressed() {

        reporting.getCrashlyticsHolder().logBackPressed();

        restClient.cancelAllRequests();
        progressOverlay.hide();

        if (backButtonListener != null) {

            if (backButtonListener.onBackIntercepted())
                return;
        }

        if (fragmentManager.getBackStackEntryCount() == 1) {

            finish();

        } else if (fragmentManager.getBackStackEntryCount() == 2) {

            // Deep-link sessions end without asking for confirmation.
            if (app.isFromDeepLink())
                logout();
            else
                confirmLogout();

        } else if (exitPending) {

            final int id = fragmentManager.getBackStackEntryAt(2).getId();
            fragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        } else {

            if (fragmentManager.getBackStackEntryCount() > 3) {

                exitPending = true;
                snackbarHelper.showLong("Drücken Sie erneut zurück, um direkt zur Übersichtsmaske zurück zu kehren");
                // The exit window stays open for 800 ms.
                handler.postDelayed(clearExitPending, 800);
            }

            super.onBackPressed();
        }
    }

    /**
     * Only landscape and portrait reach the listener; any other orientation value is dropped.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        if (orientationListener == null)
            return;

        switch (newConfig.orientation) {

            case Configuration.ORIENTATION_LANDSCAPE:

                orientationListener.onOrientationChanged(newConfig.orientation);
                break;

            case Configuration.ORIENTATION_PORTRAIT:

                orientationListener.onOrientationChanged(newConfig.orientation);
                break;

            default:
                //nothing
                break;
        }
    }

    /**
     * app is read before super.onCreate, so it must be assigned earlier. Without a selected
     * Betrieb the saved state is discarded by passing null, so fragments from the old session are
     * not restored.
     */
    @Override
    public void onCreate(Bundle bundle) {

        if (app.getSelectedBetrieb() == null) {
            Logger.silentFormatted(className, ">>> onCreate(Bundle) - Betrieb was null");
            super.onCreate(null);
            return;
        }

        Logger.silentFormatted(className, ">>> onCreate(Bundle)");

        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {

        Logger.silentFormatted(className, ">>> onDestroy");

        restClient.cancelAllRequests();

        // Removes the pending reset so it cannot run after the activity is gone.
        handler.removeCallbacks(clearExitPending);
        super.onDestroy();
    }

    /**
     * Cancels requests, clears the application session, closes open dialogs, then leaves. A
     * deep-link session finishes this activity and resets fromDeepLink first, so a later normal
     * start is not treated as a deep link. Otherwise MainActivity_ is started anew before this
     * activity finishes.
     */
    public void logout() {

        reporting.getCrashlyticsHolder().logEvent("session", "logout via MainActivity.logout()");

        restClient.cancelAllRequests();

        app.setApiToken(null);
        app.setSelectedBetrieb(null);
        app.setReadOnly(false);
        app.setPermissions(null);

        final List<Fragment> fragments = fragmentManager.getFragments();

        for (Fragment f : fragments) {

            if (f instanceof DialogFragment)
                ((DialogFragment) f).dismiss();
        }

        if (app.isFromDeepLink()) {

            app.setFromDeepLink(false);

            finish();

        } else {

            MainActivity_.intentBuilder(this).start();
            finish();
        }
    }

    /**
     * Nothing is shown when no listener is set. When the listener returns false, a snackbar
     * appears, offering the "ansehen" action only while a token is set. A non-numeric lfbis throws
     * NumberFormatException.
     */
    protected void onRemoteMessage(String lfbis) {

        reporting.getCrashlyticsHolder().logEvent("fcm", getClass().getSimpleName() + ": broadcast received");

        if (remoteMessageListener != null) {

            if (!remoteMessageListener.onRemoteMessageReceived(lfbis != null ? Long.valueOf(lfbis) : null)) {

                snackbarHelper.showShortWithAction("Neue Nachricht erhalten",
                        app.getApiToken() != null ? "ansehen" : null,
                        this::openStartFragment);
            }
        }
    }

    /**
     * Login mit dem Token des externen Logins: wie beim Extra "betriebToken" wird der Token
     * übernommen und der Login auf einem neuen Back-Stack angezeigt; die Sitzung endet wie eine
     * Anmeldung in der App (Abmelden bestätigen, danach der Login).
     */
    protected void onTokenLogin(String token) {

        app.setApiToken(token);
        // Popping with a null name and INCLUSIVE clears every entry, so the login shown next is
        // entry 0 again, as onBackPressed expects.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(FragmentFactory.createLogin(this, true, null));
    }

    /**
     * The keyboard is requested only if the view actually took focus, and the request is posted so
     * it runs after pending layout.
     */
    public void showSoftKeyboardAndFocus(View v) {

        final boolean focusReceived = v.requestFocus();
        if (focusReceived)

            v.post(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            });
    }

    /**
     * The back press handles navigation; false is returned regardless.
     */
    protected boolean handleHomeUp() {
        onBackPressed();
        return false;
    }

    /**
     * Null or empty html hides the message view.
     */
    public void setMessageHtml(String html) {

        if (StringUtils.isNotEmpty(html)) {

            messageView.setText(Html.fromHtml(html));
            messageView.setVisibility(View.VISIBLE);

        } else
            messageView.setVisibility(View.GONE);
    }

    public void setBackButtonListener(BackButtonClickListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }

    public void setOrientationListener(OrientationChangeListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    public void setRemoteMessageListener(RemoteMessageListener remoteMessageListener) {
        this.remoteMessageListener = remoteMessageListener;
    }

    private void prepareViews() {
    }

    /**
     * Only one listener is held; setting a new one replaces the old one, and null removes it.
     */
    public interface BackButtonClickListener {

        /**
         * Event tritt ein, wenn die Zurück-Taste gedrückt wird.
         *
         * @return true = Ereignis verarbeitet, nicht weiterleiten an Programmumgebung.
         */
        boolean onBackIntercepted();
    }

    public interface OrientationChangeListener {

        /**
         * Event tritt ein, wenn user das Umkippen des Geräts durchführt.
         *
         * @param orientation Neue Geräteposition.
         */
        void onOrientationChanged(int orientation);
    }

    /**
     * Return true when the message was handled; false makes the activity show its snackbar. lfbis
     * may be null.
     */
    public interface RemoteMessageListener {

        boolean onRemoteMessageReceived(Long lfbis);
    }
}
