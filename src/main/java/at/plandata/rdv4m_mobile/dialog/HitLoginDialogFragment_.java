/*
 * Subclass of HitLoginDialogFragment that sets it up through AndroidAnnotations hooks. During
 * onCreate, before super.onCreate runs, init_ registers this fragment for view notifications,
 * unwraps the "config" argument and fetches the app, validator, tint manager and reporting
 * instances. onCreateView falls back to the dialog_hit_login layout. onViewCreated then triggers
 * onViewChanged, which binds the inputs, buttons, overlay and toggle, wires cancel, toggle, login
 * and the password editor action, and calls initViews. onDestroyView drops all bound views.
 * builder().setConfig(...).build() is how the configuration is passed in.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.privinia.android.reporting.library.Reporting_;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication_;
import at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel;
import at.plandata.rdv4m_mobile.util.Validator_;
import at.plandata.rdv4m_mobile.view.ProgressOverlay;
import at.plandata.rdv4m_mobile.view.util.TintManager_;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.parceler.Parcels;

public final class HitLoginDialogFragment_
    extends HitLoginDialogFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    public HitLoginDialogFragment_() {
        new HashMap<>();
    }

    public static HitLoginDialogFragment_.FragmentBuilder_ builder() {
        return new HitLoginDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ targets the current notifier. So this fragment's own
        // notifier is installed for that call, and the earlier one is restored once super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view wins; dialog_hit_login is inflated only when super returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_hit_login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The fields are cleared after super so the view hierarchy can be released while the
        // fragment instance itself lives on without its view.
        super.onDestroyView();
        contentView_ = null;
        usernameInput = null;
        passwordInput = null;
        mitbenutzerInput = null;
        loginButton = null;
        cancelButton = null;
        progressOverlay = null;
        toggleButton = null;
        mitbenutzerLayout = null;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ is set by now, which internalFindViewById needs in order to resolve any id.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        usernameInput = ((TextInputEditText) hasViews.internalFindViewById(R.id.et_username));
        passwordInput = ((TextInputEditText) hasViews.internalFindViewById(R.id.et_password));
        mitbenutzerInput = ((TextInputEditText) hasViews.internalFindViewById(R.id.et_mitbenutzer));
        loginButton = ((IconButton) hasViews.internalFindViewById(R.id.btn_login));
        cancelButton = ((IconButton) hasViews.internalFindViewById(R.id.btn_abbrechen));
        progressOverlay = ((ProgressOverlay) hasViews.internalFindViewById(R.id.progress));
        toggleButton = ((IconTextView) hasViews.internalFindViewById(R.id.btn_toggle_mitbenutzer));
        mitbenutzerLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.et_mitbenutzer_layout));
        // Each listener is attached only if its view exists in the layout, so a missing id just
        // leaves that action unwired.
        final View view_btn_abbrechen = cancelButton;
        if (view_btn_abbrechen!= null) {
            view_btn_abbrechen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancel();
                }
            });
        }
        final View view_btn_toggle_mitbenutzer = toggleButton;
        if (view_btn_toggle_mitbenutzer!= null) {
            view_btn_toggle_mitbenutzer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleMitbenutzer();
                }
            });
        }
        final View view_btn_login = loginButton;
        if (view_btn_login!= null) {
            view_btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitLogin();
                }
            });
        }
        final View view_et_password = passwordInput;
        if (view_et_password!= null) {
            ((TextView) view_et_password).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    submitFromEditor();
                    return true;
                }
            });
        }
        // Runs after all bindings, since initViews uses progressOverlay, toggleButton,
        // usernameInput, passwordInput and both buttons.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, HitLoginDialogFragment>
    {


        public HitLoginDialogFragment build() {
            HitLoginDialogFragment_ fragment_ = new HitLoginDialogFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public HitLoginDialogFragment_.FragmentBuilder_ setConfig(HitConfigParcel config) {
            // Parcels.wrap makes the config storable in the Bundle. The "config" key is the one
            // readArguments expects.
            this.args.putParcelable("config", Parcels.wrap(config));
            return this;
        }

    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before super.onCreate, so config is already set for any code the
        // superclass runs in onCreate.
        readArguments();
        app = RdvMobileApplication_.getInstance();
        validator = Validator_.getInstance(getActivity());
        tintManager = TintManager_.getInstance(getActivity());
        reporting = Reporting_.getInstance(getActivity());
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("config")) {
                // initViews reads config without a null check, so this argument must be supplied
                // through setConfig.
                config = ((HitConfigParcel) Parcels.unwrap(args.getParcelable("config")));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // Null before onCreateView or after onDestroyView. The unchecked cast defers any type
        // mismatch to the caller's explicit cast.
        return ((T) contentView_.findViewById(id));
    }

}
