/*
 * Adapts AndroidNetworking's parsed and string response listeners to one abstract handleResponse,
 * and delivers a result only while the LifecycleOwner is at least STARTED. Failures go through
 * onError, which ignores cancelled requests and does nothing without a RestErrorCallback.
 * Otherwise it checks connectivity before mapping the HTTP status to one RestErrorCallback
 * message. For status 0, 404 and 503 it first calls checkMaintenance, whose asynchronous GET of
 * the maintenance page then chooses between the maintenance dialog and the unreachable message.
 */
package at.plandata.rdv4m_mobile.communication.callback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.communication.ApiError;
import at.plandata.rdv4m_mobile.util.Logger;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import java.net.HttpURLConnection;

/**
 * Callback fuer Rest-Anfragen; die Antwort wird nur bei gestartetem Lifecycle ausgeliefert.
 *
 * @param <T> Modelobjekt das erwartet wird
 */
public abstract class RestCallback<T> implements ParsedRequestListener<T>, StringRequestListener {

    private final String tag = RestCallback.class.getSimpleName();
    private final Context context;

    private final LifecycleOwner owner;
    /**
     * Optional; when null, onError returns right after the cancellation check and the error is
     * never shown.
     */
    private final RestErrorCallback errorCallback;

    public RestCallback(@NonNull Context context, @NonNull LifecycleOwner owner) {
        this(context, owner, null);
    }

    public RestCallback(@NonNull Context context, @NonNull LifecycleOwner owner, @Nullable RestErrorCallback errorCallback) {
        this.context = context;
        this.owner = owner;
        this.errorCallback = errorCallback;
    }

    /**
     * STARTED and RESUMED count as started; an owner that is only CREATED, or is DESTROYED, gets
     * no delivery.
     */
    private boolean isLifecycleStarted() {
        return owner != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Returns true once the URL is non-empty, before the GET has answered, so callers skip their
     * own fallback message and the outcome comes from the listener below. It uses errorCallback
     * without a null check, which holds because onError only gets here after its own null check.
     */
    private boolean checkMaintenance() {
        // The page's URL is the system property "rdv.wartung.url" where set (runs and tests here
        // point it at the stand-in server in stubs/server), else the server's address.
        final String maintenanceUrl = System.getProperty("rdv.wartung.url", "https://service.example/wartung/AppWartung.jsp");
        if (StringUtils.isEmpty(maintenanceUrl)) {
            return false;
        }
        AndroidNetworking.get(maintenanceUrl).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The page body is passed unchanged and becomes the dialog text.
                        errorCallback.showMaintenance(response);
                    }
                    @Override
                    public void onError(ANError anError) {
                        errorCallback.showServerUnreachable();
                    }
                });

        return true;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network, getActiveNetworkInfo gives null and the network counts as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onResponse(T response) {
        if (isLifecycleStarted()) {
            handleResponse(response);
        } else {
            // A late response is dropped; only the owner's class name is logged.
            Logger.warnFormatted(tag, String.format("callback (%s) nicht mehr registriert -> response nicht delivered", owner.getClass().getSimpleName()));
        }
    }

    @Override
    public void onError(ANError anError) {
        // Cancelled requests stop here, before the errorCallback check, so they are neither logged
        // nor shown.
        if (StringUtils.equals(anError.getErrorDetail(), "requestCancelledError")) {
            return;
        }
        if (errorCallback == null) {
            return;
        }
        errorCallback.onRestError();

        // Connectivity is checked before the status, so an offline failure with code 0 shows the
        // no-connection message instead of starting a maintenance GET.
        if (!isNetworkAvailable()) {
            errorCallback.showNoConnection();
        } else{
            int errorCode = anError.getErrorCode();
            switch (errorCode) {
                // For example, a 401 logs the user out and shows the login-expired snackbar.
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    errorCallback.showLoginExpired();
                    break;
                case 0://ohne Errorcode: wir nehmen an dass Server nicht erreichbar ist
                case HttpURLConnection.HTTP_NOT_FOUND:
                    if (!checkMaintenance()) {
                        errorCallback.showServerUnreachable();
                    }
                    break;
                case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
                    // The error body is parsed into an ApiError; a null result falls back to the
                    // generic server error.
                    ApiError apiError = anError.getErrorAsObject(ApiError.class);
                    if (apiError != null) {
                        errorCallback.showApiError(apiError);
                    } else {
                        errorCallback.showServerError();
                    }
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR: //Server error
                case HttpURLConnection.HTTP_BAD_GATEWAY:
                    errorCallback.showServerError();
                    break;
                case HttpURLConnection.HTTP_PRECON_FAILED:
                    errorCallback.showUpdateRequired(anError.getErrorAsObject(ApiError.class));
                    break;
                case HttpURLConnection.HTTP_UNAVAILABLE: //503
                    // Unlike 404, a 503 with no maintenance URL falls back to the server error
                    // rather than the unreachable message.
                    if (!checkMaintenance() ) {
                        errorCallback.showServerError();
                    }

                    break;

                // Other status codes get only the onRestError log and no user message.
                default:
                    break;
            }
        }
    }

    public abstract void handleResponse(T response);

    @Override
    public void onResponse(String result) {
        // The cast to T is unchecked, so this path fits only callbacks whose T is String; unlike
        // the parsed path it drops a late result without logging.
        if (isLifecycleStarted()) {
            handleResponse((T) result);
        }
    }
}
