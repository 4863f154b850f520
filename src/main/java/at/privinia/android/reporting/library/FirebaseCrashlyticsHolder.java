/*
 * Sends breadcrumbs, non-fatal errors, custom keys and the user id to the crash reporter.
 * Breadcrumbs pass through logEvent as an upper-cased bracketed category followed by the
 * normalized text. Clicks go through logClick(String), which is the only method that checks
 * loggingEnabled. Errors are wrapped in NonFatalException before they are recorded.
 */
package at.privinia.android.reporting.library;

import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.privinia.android.commons.util.StringUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;

public class FirebaseCrashlyticsHolder extends BaseHolder<FirebaseCrashlytics> {
    private boolean loggingEnabled = true;

    FirebaseCrashlytics getCrashlytics() {
        return FirebaseCrashlytics.getInstance();
    }

    public void logEvent(String category, String action) {
        // A null category gives an empty tag, e.g. logEvent(null, "x") logs "[] " followed by the
        // normalized "x".
        String message = String.format("[%s] %s", category != null ? category.toUpperCase() : "", StringUtils.normalize(action));
        getCrashlytics().log(message);
    }

    public void logBackPressed() {
        logEvent("back", null);
    }

    /**
     * The report starts with the view's simple class name and ": ", followed by a label chosen by
     * view type; a view that matches none of the types logs only that prefix.
     */
    public void logClick(View view) {
        StringBuilder report = new StringBuilder(view.getClass().getSimpleName());
        report.append(": ");

        // Button and EditText are tested before TextView because both are TextView subclasses, so
        // each keeps its own label rule: button text for Button, the hint for EditText.
        if (view instanceof Button) {
            report.append(StringUtils.normalize(((Button)view).getText().toString()));
        } else if (view instanceof MenuItem) {
            report.append(StringUtils.normalize(((MenuItem) view).getTitle().toString()));
        } else if (view instanceof EditText) {
            EditText editText = (EditText)view;
            if (editText.getHint() != null) {
                report.append(editText.getHint());
            } else {
                report.append("no hint");
            }
        } else if (view instanceof TextView) {
            report.append(StringUtils.normalize(((TextView)view).getText().toString()));
        } else if (view instanceof ImageButton) {
            if (view.getContentDescription() != null) {
                report.append(view.getContentDescription().toString());
            } else {
                report.append("no contentDescription");
            }
        }

        // Routing through logClick(String) applies the loggingEnabled check; the report string is
        // built even when logging is off.
        logClick(report.toString());
    }

    public void logClick(String clicked) {
        if (!loggingEnabled) return;
        logEvent("click", clicked);
    }

    public void recordNonFatalError(String error) {
        this.getCrashlytics().recordException(new NonFatalException(StringUtils.defaultString(error, null)));
    }

    public void recordException(Throwable e) {
        getCrashlytics().recordException(new NonFatalException(e));
    }

    public void logLogin(@Nullable String username) {
        getCrashlytics().log(
                String.format("[LOGIN] %s", StringUtils.defaultString(username, "null"))
        );
    }

    /**
     * A null key or value is stored as the text "null".
     */
    public void setCustomKey(String key, String value) {
        getCrashlytics().setCustomKey(
                StringUtils.defaultString(key, "null"),
                StringUtils.defaultString(value, "null")
        );
    }

    public void setUserId(String username) {
        getCrashlytics().setUserId(username);
    }

    /**
     * Wraps either a cause or a message, so every recorded error reaches the crash reporter as
     * this one exception type.
     */
    private static class NonFatalException extends Exception {
        public NonFatalException(Throwable e) {
            super(e);
        }

        // drops the topmost stack frame
        @Override
        public @NonNull
        StackTraceElement[] getStackTrace() {
            StackTraceElement[] stElements = super.getStackTrace();
            return Arrays.copyOfRange(stElements, 1, stElements.length);
        }

        public NonFatalException(String detailMessage) {
            super(detailMessage);
        }
    }
}
