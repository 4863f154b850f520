/*
 * Drives the login screen. attemptLogin validates the inputs, stores the encrypted credentials and
 * the demo flag in prefs, then posts a login that returns the user's Betrieb list. With one entry
 * it logs in directly; with several it flips the ViewSwitcher to a list where a tap picks one.
 * Logging in to a Betrieb fetches an API token, stores it and the Betrieb on the application,
 * loads permissions and opens the welcome screen. With autoLogin the form is skipped and the first
 * Betrieb from a token-based entry call is used. RestErrorHandler undoes the loading and locked
 * state on errors.
 */
package at.plandata.rdv4m_mobile.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.privinia.common.android.crypt.AESCryptor;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.BuildConfig;
import at.plandata.rdv4m_mobile.activity.MainActivity;
import at.plandata.rdv4m_mobile.communication.ApiError;
import at.plandata.rdv4m_mobile.communication.ApiToken;
import at.plandata.rdv4m_mobile.communication.MessagingRestClient;
import at.plandata.rdv4m_mobile.communication.callback.RestCallback;
import at.plandata.rdv4m_mobile.communication.callback.RestErrorCallback;
import at.plandata.rdv4m_mobile.domain.Berechtigung;
import at.plandata.rdv4m_mobile.domain.Betrieb;
import at.plandata.rdv4m_mobile.domain.Login;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.AmaController;
import at.plandata.rdv4m_mobile.util.HitBean;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.BetriebAdapter;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginFragment extends BaseFragment implements FlexibleAdapter.OnItemClickListener {

    /**
     * Used only to register for push when the push setting is on.
     */
    MessagingRestClient messagingClient;

    /**
     * When true, initViews hides the Betrieb list and goes straight to loadSingleBetrieb.
     */
    boolean autoLogin;

    /**
     * Handed to the adapter together with the fetched list in loadBetriebList.
     */
    Long selectedId;

    EditText usernameInput;

    EditText passwordInput;

    CheckBox rememberCheckBox;

    CheckBox demoCheckBox;

    CardView loginCard;

    Button loginButton;

    TextView versionText;

    ViewSwitcher betriebSwitcher;

    RecyclerView betriebRecycler;

    ImageView logoImage;

    IconTextView loadingIcon;

    IconTextView helpIcon;

    TextView statusText;

    TextView buildDateText;

    AmaController amaController;

    private RestErrorHandler errorHandler;
    private BetriebAdapter betriebAdapter;

    HitBean hitBean;

    /**
     * Starts empty and is replaced, not merged, by each non-empty fetched list.
     */
    private List<Betrieb> betriebe = new ArrayList<Betrieb>();

    @Override
    protected int getTintModule() {
        return 0;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    /**
     * errorHandler and the list adapter are created before any request can start, since the
     * callbacks and the error handler use them. bringToFront keeps the logo and icons drawn above
     * overlapping views.
     */
    void initViews() {
        amaController.init();
        hitBean.setLogin(null);
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), loginButton);
        demoCheckBox.setVisibility(View.GONE);
        errorHandler = new RestErrorHandler(activity);
        logoImage.bringToFront();
        loadingIcon.bringToFront();
        helpIcon.bringToFront();
        statusText.setVisibility(View.GONE);
        setupBetriebList();
        restoreCredentials();
        if (autoLogin) {
            betriebSwitcher.setVisibility(View.GONE);
            loadSingleBetrieb();
        }
    }

    void loginButton() {
        attemptLogin();
    }

    private void storeDemoMode() {
        // Demo mode is on when the checkbox is ticked or the typed username equals one of the
        // BuildConfig.EMPTY_STRINGS entries; initViews hides the checkbox, but its state is still
        // read.
        List<String> emptyApiStrings = Arrays.asList(BuildConfig.EMPTY_STRINGS);
        boolean demoMode = demoCheckBox.isChecked()
                || emptyApiStrings.contains(usernameInput.getText().toString());
        prefs.getEditor().getDemoModeEditor().put(demoMode).apply();
    }

    private void loadBetriebList() {
        // buildLogin reads the credentials from prefs, not from the text fields, so this depends
        // on saveCredentials having run first.
        restClient.postForBetriebListe(buildLogin(), new RestCallback<List<Betrieb>>(activity, this, errorHandler) {
            @Override
            public void handleResponse(List<Betrieb> fetchedBetriebe) {
                reporting.getCrashlyticsHolder().logEvent("success", "POST /login");
                if (prefs.getCrashlyticsMetadata().get()) {
                    reporting.setUserId(buildLogin().getUsername());
                }
                setLoading(false);
                // For example, 3 entries switch the ViewSwitcher to the list, 1 entry logs in to
                // it at once, and 0 entries show an error snackbar.
                if (fetchedBetriebe.size() > 0) {
                    betriebe = fetchedBetriebe;
                    betriebAdapter.setBetriebs(betriebe, selectedId);
                    if (betriebe.size() > 1) {
                        betriebSwitcher.setDisplayedChild(1);
                    }
                    else {
                        loginToBetrieb(betriebe.get(0));
                    }
                }
                else {
                    snackbarHelper.showLong(getString(R.string.error_keine_betriebe));
                }
            }
        });
    }

    @Override
    public boolean onBackIntercepted() {
        // While the Betrieb list is showing, back returns to the form, unlocks it and consumes the
        // event; otherwise the parent decides.
        if (betriebSwitcher != null
                && betriebSwitcher.getDisplayedChild() == 1) {
            betriebSwitcher.setDisplayedChild(0);
            ViewUtils.setGroupLocked(loginCard, false);
            return true;
        }
        return super.onBackIntercepted();
    }

    private void restoreCredentials() {
        versionText.setText("2310.0.6 release");
        buildDateText.setText(TextUtils.getVersionInfo());
        if (prefs.getRememberMe().get()) {
            // getOr("") gives an empty value when nothing is stored; stored values are decrypted
            // and then trimmed.
            usernameInput.setText(AESCryptor.decrypt(prefs.getUsername().getOr("")).trim());
            passwordInput.setText(AESCryptor.decrypt(prefs.getPassword().getOr("")).trim());
            rememberCheckBox.setChecked(true);
        }
    }

    private Login buildLogin() {
        return new Login(AESCryptor.decrypt(prefs.getUsername().get()), AESCryptor.decrypt(prefs.getPassword().get()));
    }

    @Override
    public boolean onItemClick(View view, int position) {
        BetriebAdapter.BetriebItem item = betriebAdapter.getItem(position);
        if (item != null && item.getBetrieb() != null) {
            // Logs the tapped Betrieb's lfbis before logging in to it.
            reporting.getCrashlyticsHolder().logEvent("click", "Betrieb " + item.getBetrieb().getLfbis());
            loginToBetrieb(item.getBetrieb());
            return true;
        }
        return false;
    }

    @Override
    public boolean onRemoteMessageReceived(Long lfbis) {
        betriebAdapter.highlightByLfbis(lfbis);
        return false;
    }

    private boolean validateInput() {
        return validator.validateAll(usernameInput, passwordInput);
    }

    private void loginToBetrieb(final Betrieb betrieb) {
        setLoading(true);
        // All list rows stay locked until openMainScreen or the error handler unlocks them, so
        // only one Betrieb can be chosen at a time.
        betriebAdapter.setAllLocked(true);
        restClient.postForBetriebToken(buildLogin(), betrieb.getLfbis(), new RestCallback<ApiToken>(activity, this, errorHandler) {
            @Override
            public void handleResponse(ApiToken rdvToken) {
                reporting.getCrashlyticsHolder().logEvent("success", "POST /login/{lfbis}");
                // Token and Betrieb are stored on the application before the permissions request
                // is made.
                application.setApiToken(rdvToken.getToken());
                application.setSelectedBetrieb(betrieb);
                reporting.logLogin("user/pass");
                if (prefs.getCrashlyticsMetadata().get()) {
                    reporting.getCrashlyticsHolder().setCustomKey("Betrieb", betrieb.getHeaderString());
                }
                loadPermissions();
            }
        });
    }

    private void loadPermissions() {
        if (prefs.getMessagesPushSetting().get()) {
            messagingClient.registerPush(null);
        }
        // A failing permission request uses its own error callback: permissions are set to null
        // and the main screen still opens, so the login is not aborted.
        restClient.getBerechtigungen(new RestCallback<List<Berechtigung>>(activity, this, new RestErrorCallback(activity) {
            @Override
            public void onRestError() {
                application.setPermissions(null);
                openMainScreen();
            }
        }) {
            @Override
            public void handleResponse(List<Berechtigung> permissions) {
                application.setPermissions(permissions);
                openMainScreen();
            }
        });
    }

    private void loadSingleBetrieb() {
        setLoading(true);
        // The request cache is cleared before the token-based entry, and the status text is shown
        // during the wait.
        restClient.clearRequstCache();
        statusText.setVisibility(View.VISIBLE);
        restClient.postForBetriebseinstieg(new RestCallback<List<Betrieb>>(activity, this, errorHandler) {
            @Override
            public void handleResponse(List<Betrieb> betriebe) {
                // An empty result stops here, with loading turned off and an error snackbar shown.
                if (betriebe.isEmpty()) {
                    setLoading(false);
                    snackbarHelper.showLong(getString(R.string.error_keine_betriebe));
                    return;
                }
                reporting.logLogin("token");
                // Takes the first Betrieb.
                application.setSelectedBetrieb(betriebe.get(0));
                loadPermissions();
            }
        });
    }

    private void startLogin() {
        // The form stays locked until the back key or an error unlocks it.
        ViewUtils.setGroupLocked(loginCard, true);
        setLoading(true);
        loadBetriebList();
    }

    private void openMainScreen() {
        betriebAdapter.setAllLocked(false);
        // The selected Betrieb was set by loginToBetrieb or loadSingleBetrieb before this runs.
        activity.showFragment(FragmentFactory.createWelcome(activity, application.getSelectedBetrieb()));
    }

    void attemptLogin() {
        reporting.getCrashlyticsHolder().logClick(loginButton);
        // Nothing is stored or sent unless both fields pass the validator.
        if (validateInput()) {
            saveCredentials();
            storeDemoMode();
            activity.hideKeyboard();
            setLoading(true);
            startLogin();
        }
    }

    private void saveCredentials() {
        // Username and password are always saved, encrypted; the remember flag only controls
        // whether restoreCredentials puts them back into the fields.
        prefs.getEditor()
                .getRememberMeEditor()
                .put(rememberCheckBox.isChecked())
                .getUsernameEditor()
                .put(AESCryptor.encrypt(usernameInput.getText().toString().trim()))
                .getPasswordEditor()
                .put(AESCryptor.encrypt(passwordInput.getText().toString().trim()))
                .apply();
    }

    private void setupBetriebList() {
        betriebAdapter = new BetriebAdapter(this);
        betriebRecycler.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));
        betriebRecycler.addItemDecoration(new FlexibleItemDecoration(activity)
                .withDefaultDivider()
                .withDrawDividerOnLastItem(true));
        betriebRecycler.setAdapter(betriebAdapter);
    }

    /**
     * Loading swaps the logo and help icon for the loading icon; false reverses it.
     */
    private void setLoading(boolean loading) {
        logoImage.setVisibility(loading ? View.GONE : View.VISIBLE);
        helpIcon.setVisibility(loading ? View.GONE : View.VISIBLE);
        loadingIcon.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared by the login calls; resets the screen so the user can retry.
     */
    private class RestErrorHandler extends RestErrorCallback {

        RestErrorHandler(MainActivity activity) {
            super(activity);
        }

        @Override
        public void showLoginExpired() {
            snackbarHelper.showShort(getString(R.string.error_loginInvalid));
        }

        @Override
        public void onRestError() {
            setLoading(false);
            ViewUtils.setGroupLocked(loginCard, false);
            betriebAdapter.setAllLocked(false);
            // After a deep-link entry, the error also logs out, delayed by 1500 ms.
            if (application.isFromDeepLink()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.logout();
                    }
                }, 1500L);
            }
        }

        @Override
        public void showUpdateRequired(ApiError error) {
            snackbarHelper.showShort(getString(R.string.error_update_required));
        }

    }


}
