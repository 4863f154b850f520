/*
 * Builds StringValueExtractors that render one cell of a DynamischeTierlisteRow as text, choosing
 * the cell by its index in the row's values. Each factory captures the position and formatter. The
 * returned lambda reads the date (getD), number (getN) or string (getS) slot of that cell when it
 * is called.
 */
package at.plandata.rdv4m_mobile.util.extractors;

import at.privinia.android.commons.extractors.StringValueExtractor;
import at.plandata.rdv4m_mobile.domain.DynamischeTierlisteRow;

import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class DynamischeTierlisteValueExtractors {
    public static StringValueExtractor<DynamischeTierlisteRow> dateExtractor(int position, DateTimeFormatter formatter) {
        return row -> formatDate(position, formatter, row);
    }

    private static String formatDate(int position, DateTimeFormatter formatter, DynamischeTierlisteRow row) {
        LocalDateTime value = row.getValues().get(position).getD();
        // A missing date yields an empty string rather than null.
        return value != null ? value.format(formatter) : "";
    }

    private static String formatDecimal(int position, DecimalFormat formatter, DynamischeTierlisteRow row) {
        Double value = row.getValues().get(position).getN();
        if (value != null) {
            // Without a DecimalFormat the value falls back to Double.toString, e.g. 2.5 becomes
            // "2.5".
            return formatter != null ? formatter.format(value) : value.toString();
        }
        return "";
    }

    private static String stringValue(int position, DynamischeTierlisteRow row) {
        // Returned unchanged, with no empty-string fallback.
        return row.getValues().get(position).getS();
    }

    public static StringValueExtractor<DynamischeTierlisteRow> decimalExtractor(int position, DecimalFormat formatter) {
        return  row -> formatDecimal(position, formatter, row);
    }

    public static StringValueExtractor<DynamischeTierlisteRow> stringExtractor(int position) {
        return  row -> stringValue(position, row);
    }
}
