/*
 * Wraps analytics logging for logins, screen views and the user id. Each call fetches the
 * analytics instance for the stored context and sends one event or setting, and null inputs are
 * replaced by fixed default text.
 */
package at.privinia.android.reporting.library;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import at.privinia.android.commons.util.StringUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsHolder extends BaseHolder<FirebaseAnalytics> {

    private final Context context;

    public FirebaseAnalyticsHolder(Context context) {
        this.context = context;
    }

    FirebaseAnalytics getAnalytics() {
        return FirebaseAnalytics.getInstance(this.context);
    }

    public void logLogin(final @Nullable String method) {
        Bundle bundle = new Bundle();
        // A null login method is sent as "unknown".
        bundle.putString(FirebaseAnalytics.Param.METHOD, StringUtils.defaultString(method, "unknown"));

        getAnalytics().logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    public void logScreen(@Nullable Fragment fragment) {
        if (fragment == null) {
            logScreenName("unnamed");
            return;
        }

        // The screen name comes from the fragment's simple class name, split at camel-case
        // boundaries with "_" and then normalized; a null fragment is logged as "unnamed".
        logScreenName(StringUtils.normalize(StringUtils.splitCamelCase(fragment.getClass().getSimpleName(), "_")));
    }

    public void logScreenName(final @Nullable String screenName) {
        getAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Helper.screenBundle(screenName));
    }

    public void setUserId(String userId) {
        getAnalytics().setUserId(userId);
    }
}
