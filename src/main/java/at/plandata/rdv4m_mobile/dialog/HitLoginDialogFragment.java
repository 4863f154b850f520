/*
 * Login dialog whose views and config are bound by a subclass before initViews runs. initViews
 * shows the Mitbenutzer toggle only when config allows it and prefills the username from config.
 * submitLogin validates the inputs, builds a HitLogin and passes it, together with this dialog, to
 * the Callback. cancel dismisses the dialog and notifies the same Callback.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.view.View;

import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel;
import at.plandata.rdv4m_mobile.domain.hit.HitLogin;
import at.plandata.rdv4m_mobile.view.ProgressOverlay;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

public class HitLoginDialogFragment
    extends BaseDialogFragment
{

    /**
     * Must be set via setCallback before cancel or a submit, because both call it without a null
     * check.
     */
    private Callback callback;

    TextInputEditText usernameInput;

    TextInputEditText passwordInput;

    TextInputEditText mitbenutzerInput;

    TextInputLayout mitbenutzerLayout;

    IconButton loginButton;

    IconButton cancelButton;

    ProgressOverlay progressOverlay;

    IconTextView toggleButton;

    HitConfigParcel config;

    void initViews() {
        progressOverlay.hide();
        toggleButton.setVisibility(config.isShowMitbenutzer() ? View.VISIBLE : View.GONE);
        if (StringUtils.isNotEmpty(config.getVvvoNr())) {
            usernameInput.setText(config.getVvvoNr());
            // With the username already filled in, focus and the soft keyboard go straight to the
            // password field.
            activity.showSoftKeyboardAndFocus(passwordInput);
        }
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), loginButton, cancelButton, toggleButton);
    }

    @Override
    protected String getDialogTitle() {
        return getString(R.string.hit_login);
    }

    void cancel() {
        dismiss();
        callback.onCancel();
    }

    void submitLogin() {
        if (validator.validateAll(usernameInput, passwordInput)) {
            // Only the password is trimmed; the username is passed exactly as typed.
            HitLogin login = new HitLogin(usernameInput.getText().toString(), passwordInput.getText().toString().trim());
            // The Mitbenutzer number is sent only when config enables it and the field has text.
            // That text must parse as a decimal long for Long.valueOf.
            if (config.isShowMitbenutzer() && StringUtils.isNotEmpty(mitbenutzerInput.getText().toString())) {
                login.setMitbenutzernummer(Long.valueOf(mitbenutzerInput.getText().toString()));
            }
            activity.hideKeyboard();
            callback.onLogin(login, this);
        }
    }

    void submitFromEditor() {
        submitLogin();
    }

    void toggleMitbenutzer() {
        mitbenutzerLayout.setVisibility(mitbenutzerLayout.isShown() ? View.GONE : View.VISIBLE);
        // isShown is read after the visibility change, so an open field shows the down caret.
        // isShown is also false while any ancestor is hidden or the view is detached.
        toggleButton.setText(String.format("{fa-user} %s", mitbenutzerLayout.isShown() ? "{fa-caret-down}" : "{fa-caret-right}"));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Shows or hides the overlay; the Callback can use this through the dialog reference it
     * receives in onLogin.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            progressOverlay.show();
        } else {
            progressOverlay.hide();
        }
    }

    public interface Callback {

        void onLogin(HitLogin login, HitLoginDialogFragment dialog);

        void onCancel();

    }

}
