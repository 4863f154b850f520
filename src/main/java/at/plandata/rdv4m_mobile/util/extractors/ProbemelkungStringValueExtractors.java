/*
 * Turns Probemelkung records into display strings, with one StringValueExtractor per field. Each
 * public factory passes a private text method through wrapExtractor, so a null record becomes an
 * empty string before any getter runs. A null field becomes an empty string inside formatValue.
 * Numbers are formatted with String.format patterns that fix the decimal places. Dates use two
 * shared German-locale SimpleDateFormat instances, one with the year and one without it.
 */
package at.plandata.rdv4m_mobile.util.extractors;

import at.privinia.android.commons.extractors.StringValueExtractor;
import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.domain.Probemelkung;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ProbemelkungStringValueExtractors {

    /**
     * Shared by probedatumText; the pattern gives a two-digit day and month followed by the
     * four-digit year, separated by dots.
     */
    private static final SimpleDateFormat DATE_WITH_YEAR_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN);
    /**
     * The same layout, stopping after the month and its trailing dot; used by
     * probedatumDayMonthText.
     */
    private static final SimpleDateFormat DAY_MONTH_FORMAT = new SimpleDateFormat("dd.MM.", Locale.GERMAN);

    /**
     * Private, so the class serves only as a holder of static factories.
     */
    private ProbemelkungStringValueExtractors() {
    }

    public static StringValueExtractor<Probemelkung> feqExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::feqText);
    }

    public static StringValueExtractor<Probemelkung> gesFettKgExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::gesFettKgText);
    }

    public static StringValueExtractor<Probemelkung> gesEiwKgExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::gesEiwKgText);
    }

    public static StringValueExtractor<Probemelkung> gesMilchKgExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::gesMilchKgText);
    }

    public static StringValueExtractor<Probemelkung> kuhanzahlGesamtExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::kuhanzahlGesamtText);
    }
    
    public static StringValueExtractor<Probemelkung> kuhanzahlMilchExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::kuhanzahlMilchText);
    }

    public static StringValueExtractor<Probemelkung> laktationstageExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::laktationstageText);
    }

    public static StringValueExtractor<Probemelkung> laktoseExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::laktoseText);
    }

    public static StringValueExtractor<Probemelkung> melkzeitAbendExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::melkzeitAbendText);
    }

    public static StringValueExtractor<Probemelkung> melkzeitMorgenExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::melkzeitMorgenText);
    }

    public static StringValueExtractor<Probemelkung> probeArtExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::probeArtText);
    }

    public static StringValueExtractor<Probemelkung> probeTypExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::probeTypText);
    }

    public static StringValueExtractor<Probemelkung> fettProzExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::fettProzText);
    }

    public static StringValueExtractor<Probemelkung> probedatumExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::probedatumText);
    }

    public static StringValueExtractor<Probemelkung> probedatumDayMonthExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::probedatumDayMonthText);
    }

    public static StringValueExtractor<Probemelkung> eiweissProzExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::eiweissProzText);
    }

    public static StringValueExtractor<Probemelkung> relMilchKgExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::relMilchKgText);
    }

    public static StringValueExtractor<Probemelkung> zellzahlExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::zellzahlText);
    }

    public static StringValueExtractor<Probemelkung> harnstoffExtractor() {
        return wrapExtractor(ProbemelkungStringValueExtractors::harnstoffText);
    }

    // Yields an empty string for a null Probemelkung
    private static StringValueExtractor<Probemelkung> wrapExtractor(StringValueExtractor<Probemelkung> extractor) {
        return p -> applyExtractor(extractor, p);
    }

    /**
     * String.format uses the default locale, so the decimal separator follows the device setting;
     * e.g. 4.236 with %.2f gives 4.24 or 4,24. The pattern must match the value type, because %d
     * needs an integral value and %.1f a floating one.
     */
    private static String formatValue(Object value, String pattern) {
        return value == null ? "" : String.format(pattern, value);
    }

    /**
     * Uses the raw StringValueExtractor type, so extract is called unchecked; the null check means
     * the text methods below never receive a null record.
     */
    private static String applyExtractor(StringValueExtractor extractor, Probemelkung probemelkung) {
        return probemelkung == null ? "" : extractor.extract(probemelkung);
    }

    private static String feqText(Probemelkung probemelkung) {
        // Two decimals, e.g. 1.234 gives 1.23.
        return formatValue(probemelkung.getFeq(), "%.2f");
    }

    private static String gesFettKgText(Probemelkung probemelkung) {
        // One decimal place, as for the other kilogram totals.
        return formatValue(probemelkung.getGesFettKg(), "%.1f");
    }

    private static String gesEiwKgText(Probemelkung probemelkung) {
        return formatValue(probemelkung.getGesEiwKg(), "%.1f");
    }

    private static String gesMilchKgText(Probemelkung probemelkung) {
        return formatValue(probemelkung.getGesMilchKg(), "%.1f");
    }

    private static String kuhanzahlGesamtText(Probemelkung probemelkung) {
        // %d requires an integral value; a floating one would make String.format throw.
        return formatValue(probemelkung.getKuhanzahlGesamt(), "%d");
    }

    private static String kuhanzahlMilchText(Probemelkung probemelkung) {
        return formatValue(probemelkung.getKuhanzahlMilch(), "%d");
    }

    private static String laktationstageText(Probemelkung probemelkung) {
        return formatValue(probemelkung.getLaktationstage(), "%d");
    }

    private static String laktoseText(Probemelkung probemelkung) {
        return formatValue(probemelkung.getLaktose(), "%.2f");
    }

    private static String melkzeitAbendText(Probemelkung probemelkung) {
        // Strips one trailing :00 part, e.g. 18:30:00 becomes 18:30; values that
        // StringUtils.isEmpty reports as empty give an empty string.
        return StringUtils.isEmpty(probemelkung.getMelkzeitAbend()) ? "" : probemelkung.getMelkzeitAbend().replaceFirst(":00$", "");
    }

    private static String melkzeitMorgenText(Probemelkung probemelkung) {
        // Same trimming as melkzeitAbendText, applied to the morning time.
        return StringUtils.isEmpty(probemelkung.getMelkzeitMorgen()) ? "" : probemelkung.getMelkzeitMorgen().replaceFirst(":00$", "");
    }

    private static String probeArtText(Probemelkung probemelkung) {
        // %s formats a value of any type through its toString.
        return formatValue(probemelkung.getProbeArt(), "%s");
    }

    private static String probeTypText(Probemelkung probemelkung) {
        // Returned as is when present, otherwise an empty string; no formatting is applied.
        return StringUtils.isNotEmpty(probemelkung.getProbeTyp()) ? probemelkung.getProbeTyp() : "";
    }

    private static String fettProzText(Probemelkung probemelkung) {
        return formatValue(probemelkung.getFettProz(), "%.2f");
    }

    private static String probedatumText(Probemelkung probemelkung) {
        // Null-checked first because SimpleDateFormat.format would throw on a null date.
        return probemelkung.getProbedatum() == null ? "" : DATE_WITH_YEAR_FORMAT.format(probemelkung.getProbedatum());
    }

    private static String probedatumDayMonthText(Probemelkung probemelkung) {
        // Same null check as probedatumText, using the shorter shared pattern.
        return probemelkung.getProbedatum() == null ? "" : DAY_MONTH_FORMAT.format(probemelkung.getProbedatum());
    }

    private static String eiweissProzText(Probemelkung probemelkung) {
        return formatValue(probemelkung.getEiweissProz(), "%.2f");
    }

    private static String relMilchKgText(Probemelkung probemelkung) {
        return formatValue(probemelkung.getRelMilchKg(), "%.1f");
    }

    private static String zellzahlText(Probemelkung probemelkung) {
        // %.0f rounds to a whole number, e.g. 152.6 becomes 153, so the value must be
        // floating-point.
        return formatValue(probemelkung.getZellzahl(), "%.0f");
    }

    private static String harnstoffText(Probemelkung probemelkung) {
        return formatValue(probemelkung.getHarnstoff(), "%.1f");
    }
}
