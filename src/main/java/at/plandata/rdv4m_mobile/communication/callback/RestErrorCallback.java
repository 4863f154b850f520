/*
 * Supplies the default reactions to REST failures for a MainActivity: each method logs through
 * Logger and then shows a dialog or a short snackbar. RestCallback.onError chooses which method to
 * call from the connectivity state and the HTTP status. The class declares no abstract method, so
 * a subclass overrides only the reactions it wants to change. The maintenance and expired-login
 * paths both end in activity.logout, the first only from the dialog's click listener.
 */
package at.plandata.rdv4m_mobile.communication.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.activity.MainActivity;
import at.plandata.rdv4m_mobile.communication.ApiError;
import at.plandata.rdv4m_mobile.dialog.DialogFactory;
import at.plandata.rdv4m_mobile.util.Logger;
import at.plandata.rdv4m_mobile.view.util.SnackbarHelper;

public abstract class RestErrorCallback {

    private static final String TAG = RestErrorCallback.class.getSimpleName();

    private MainActivity activity;
    private SnackbarHelper snackbarHelper;

    public RestErrorCallback(MainActivity activity) {
        this.activity = activity;
        // The SnackbarHelper is read once here, so this object keeps using that same helper
        // afterwards.
        this.snackbarHelper = activity.getSnackbarHelper();
    }

    public void showMaintenance(String msg) {
        Logger.errorFormatted(TAG, msg);

        DialogFactory.showErrorDialogWithListener(activity, "Wartung", msg, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.logout();
            }
        }).show();

    }

    public void showLoginExpired() {
        Logger.errorFormatted(TAG, "Falsche oder abgelaufene Zugangsdaten");
        // The logout runs before the snackbar is shown.
        activity.logout();
        snackbarHelper.showShort(activity.getString(R.string.error_loginExpired));
    }

    public void onRestError() {
        Logger.errorFormatted(TAG, "onRestError()" );
    }

    public void showApiError(ApiError apiError) {
        Logger.errorFormatted(TAG, apiError.toString());
        DialogFactory.showTitledErrorDialog(activity, apiError.getMessage(), apiError.getDescription())
                .show();
    }

    public void showNoConnection() {
        Logger.errorFormatted(TAG, "Kein Netz");
        // The snackbar's action opens the system settings screen.
        snackbarHelper.showShortWithAction(activity.getString(R.string.error_noConnection),
                activity.getString(R.string.common_pruefen),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                });
    }

    public void showUpdateRequired(ApiError apiError) {
        Logger.errorFormatted(TAG, apiError.toString());
        // apiError is only logged; the dialog shows a fixed title and the error_update_required
        // text, not the server's message.
        DialogFactory.showTitledErrorDialog(activity, "Fehler", activity.getString(R.string.error_update_required)).show();
    }

    public void showServerError() {
        Logger.errorFormatted(TAG, "Serverfehler");
        snackbarHelper.showShort(activity.getString(R.string.error_serverError));
    }

    public void showServerUnreachable() {
        Logger.errorFormatted(TAG, "Server nicht erreichbar");
        snackbarHelper.showShort(activity.getString(R.string.error_server_unreachable));
    }
}
