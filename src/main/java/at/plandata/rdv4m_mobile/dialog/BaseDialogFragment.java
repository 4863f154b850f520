/*
 * Base for the app's dialog fragments. It logs each fragment as a screen on creation, builds a
 * titled dialog that cannot be cancelled and slides in, and hides the host activity's keyboard on
 * dismiss. Subclasses give the title through getDialogTitle and must set reporting before this
 * onCreate runs.
 */
package at.plandata.rdv4m_mobile.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import at.privinia.android.reporting.library.Reporting;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.activity.MainActivity;
import at.plandata.rdv4m_mobile.util.Validator;
import at.plandata.rdv4m_mobile.view.util.TintManager;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    protected RdvMobileApplication app;
    protected MainActivity activity;
    protected Validator validator;
    TintManager tintManager;
    Reporting reporting;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // reporting is never assigned in this class, so a subclass must set it before calling this
        // method or this line throws a NullPointerException.
        reporting.getAnalyticsHolder().logScreen(this);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast means every host must be MainActivity; the field is kept for onDismiss and for
        // subclasses.
        activity = (MainActivity) getActivity();
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(getDialogTitle());
        // Cancel is blocked on the Dialog and on the fragment, so back presses and taps outside do
        // nothing and the dialog closes only through dismiss().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AppTheme_DialogSlideAnim);
        }

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // activity is only set in onCreateDialog, so this relies on the dialog having been created
        // before it is dismissed.
        activity.hideKeyboard();
    }

    protected abstract String getDialogTitle();
}
