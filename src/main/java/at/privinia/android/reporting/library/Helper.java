/*
 * Builds the screen-view event bundle, storing the screen name under the analytics screen-name key
 * and a null name as the text "null".
 */
package at.privinia.android.reporting.library;

import android.os.Bundle;

import at.privinia.android.commons.util.StringUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

class Helper {
    static Bundle screenBundle(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, StringUtils.defaultString(screenName, "null"));
        return bundle;
    }
}
