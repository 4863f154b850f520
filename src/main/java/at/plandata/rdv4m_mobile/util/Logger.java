/*
 * Logs through android.util.Log at error and warning level, either with a message and throwable or
 * with a String.format pattern. formatSafely turns the pattern into text for the formatted
 * variants. If formatting throws, it logs a warning about the bad pattern and returns an empty
 * message, so a bad pattern never escapes to the caller. silentFormatted takes the same arguments
 * but logs nothing.
 */
package at.plandata.rdv4m_mobile.util;

import android.annotation.SuppressLint;
import android.util.Log;

/**
 * Wrapper for {@link Log} to make Lint work and add support for format.
 *
 */
public class Logger {

    /**
     * Tag used only for the warning that formatSafely logs about its own formatting failures.
     */
    private static final String tag = "Logger";

    @SuppressLint("LogNotTimber")
    public static int error(String tag, String msg, Throwable tr) {
        //CHECKSTYLE:OFF
        return Log.e(tag, msg, tr);
        //CHECKSTYLE:ON
    }

    public static int errorFormatted(String tag, String format, Object... vars) {
        //CHECKSTYLE:OFF
        return Log.e(tag, formatSafely(format, vars));
        //CHECKSTYLE:ON
    }

    private static String formatSafely(String format, Object... vars) {
        // A null pattern becomes an empty pattern, so String.format gets a non-null format and
        // returns "".
        if (format == null) {
            format = "";
        }
        try {
            return String.format(format, vars);
        } catch (RuntimeException e) {
            // The warning's own pattern takes exactly two arguments, so this nested formatSafely
            // call succeeds and does not loop.
            warnFormatted(tag, "format error. reason=%s, format=%s", e.getMessage(), format);
            // Extra arguments are ignored by String.format, so this always yields an empty
            // message.
            return String.format("", format);
        }
    }

    @SuppressLint("LogNotTimber")
    public static void warn(String tag, String msg, Throwable t) {
        //CHECKSTYLE:OFF
        Log.w(tag, msg, t);
        //CHECKSTYLE:ON
    }

    public static void warnFormatted(String tag, String format, Object... vars) {
        //CHECKSTYLE:OFF
        Log.w(tag, formatSafely(format, vars));
        //CHECKSTYLE:ON
    }

    public static void silentFormatted(String tag, String format, Object... vars) {
        // Intentionally does nothing.
    }

}
