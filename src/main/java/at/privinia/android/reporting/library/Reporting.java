/*
 * Fronts the crash and analytics holders, sending login and user-id calls to both, with the user
 * id normalized separately for each holder. The holder fields stay null until initHolders runs,
 * and initHolders reads context, so context must be set before it is called.
 */
package at.privinia.android.reporting.library;

import android.content.Context;

import androidx.annotation.Nullable;

import at.privinia.android.commons.util.StringUtils;

public class Reporting {
    private FirebaseCrashlyticsHolder crashlyticsHolder;
    private FirebaseAnalyticsHolder analyticsHolder;

    Context context;

    void initHolders() {
        this.crashlyticsHolder = new FirebaseCrashlyticsHolder();
        this.analyticsHolder = new FirebaseAnalyticsHolder(context);
        new FirebasePerformanceHolder();
    }

    public FirebaseAnalyticsHolder getAnalyticsHolder() {
        return this.analyticsHolder;
    }

    public FirebaseCrashlyticsHolder getCrashlyticsHolder() {
        return this.crashlyticsHolder;
    }

    public void logLogin(@Nullable String username) {
        this.crashlyticsHolder.logLogin(username);
        this.analyticsHolder.logLogin(username);
    }

    public void setUserId(String userId) {
        this.analyticsHolder.setUserId(StringUtils.normalize(userId));
        this.crashlyticsHolder.setUserId(StringUtils.normalize(userId));
    }
}
