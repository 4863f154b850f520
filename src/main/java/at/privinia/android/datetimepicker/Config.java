/*
 * Static holder of the date format, the time format and the autoCorrect default, all set by one
 * init call. init builds both SimpleDateFormat objects with the locale of the given context's
 * resources. getInstance returns the last instance created, or logs an error and returns null if
 * init has not run yet.
 */
package at.privinia.android.datetimepicker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The formats and flag are static fields, so each init call replaces the values for every holder
 * of the instance.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
final class Config {

    private static final String TAG = "Config";
    /**
     * Null until init runs.
     */
    private static Config instance;
    private static SimpleDateFormat dateFormat, timeFormat;
    private static boolean autoCorrect;

    private Config(SimpleDateFormat dateFormat, SimpleDateFormat timeFormat, boolean autoCorrect) {
        Config.dateFormat = dateFormat;
        Config.timeFormat = timeFormat;
        Config.autoCorrect = autoCorrect;
    }

    static Config getInstance() {
        if (instance == null) Log.e(TAG, "instance is null! did you call init()?");
        return instance;
    }

    /**
     * Both patterns go to SimpleDateFormat, which throws IllegalArgumentException for an invalid
     * pattern; a second call replaces the formats for everyone.
     */
    static void init(Context context, @NonNull String dateFormat, @NonNull String timeFormat, boolean autoCorrect) {
        Locale locale = context.getResources().getConfiguration().locale;
        Config.instance = new Config(new SimpleDateFormat(dateFormat, locale),
                new SimpleDateFormat(timeFormat, locale),
                autoCorrect);
    }

    public boolean isAutoCorrect() {
        return autoCorrect;
    }

    SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    SimpleDateFormat getTimeFormat() {
        return timeFormat;
    }

}
