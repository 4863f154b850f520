/*
 * Builds display text: concatenated string resources, a fixed version label, German relative-day
 * labels, and dates in the application's short and long formats. Each date helper returns "" for
 * null.
 */
package at.plandata.rdv4m_mobile.util;

import android.content.Context;

import androidx.annotation.StringRes;

import at.plandata.rdv4m_mobile.RdvMobileApplication;

import java.text.DecimalFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Utility methods for text formatting.
 *
 */
public class TextUtils {

    public static String concatStrings(Context ctx, @StringRes int first, @StringRes int... followups) {

        // Resources are appended in argument order with no separator; with no followups the result
        // is just the first string.
        StringBuilder sb = new StringBuilder(ctx.getString(first));

        for (int f : followups) {
            sb.append(ctx.getString(f));
        }
        return sb.toString();
    }


    public static String getVersionInfo() {
        // Builds "a (b)" from two fixed literals, so the label only changes when these literals
        // are edited.
        return String.format("%s (%s)", "50830", "8a6ee295");
    }

    /**
     * Creates a german relative day label
     * @param date the date to label
     * @return Relative label
     */
    public static String relativeDayLabel(Date date) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        if (date != null) {
            LocalDate day = new DateTime(date).toLocalDate();
            LocalDate now = new DateTime().toLocalDate();
            // Positive for past dates and negative for future ones, counted in whole local
            // calendar days.
            int deltaDays = Days.daysBetween(day, now).getDays();
            // Future dates: -1 gives "morgen", -5 gives "in 5 Tagen".
            if (deltaDays < 0) {
                if (deltaDays == -1) {
                    return "morgen";
                }
                return "in " + Math.abs(deltaDays) + " Tagen";
            } else if (deltaDays == 0) {
                return "heute";
            } else if (deltaDays > 0) {
                if (deltaDays == 1) {
                    return "gestern";
                } else if (deltaDays > 365) {
                    // Integer division already truncates: 400 days gives 1 ("> 1 Jahr") and 800
                    // gives 2 ("> 2 Jahre"); exactly 365 stays "vor 365 Tagen".
                    int years = (int) Math.floor(deltaDays / 365);
                    if (years > 1) {
                        return "> " + years + " Jahre";
                    }
                    return "> 1 Jahr";
                }
                return String.format("vor %s Tagen", deltaDays);
            }
        }
        // Reached only for a null date, since every non-null delta returns above.
        return "";
    }

    public static String formatDate(Date date) {
        if (date != null) {
            // Uses the shared format object held statically on the application class.
            return RdvMobileApplication.dateFormat.format(date);
        }
        return "";
    }

    public static String formatDateTime(Date date) {
        if (date != null) {
            return RdvMobileApplication.dateFormatLong.format(date);
        }
        return "";
    }

}
