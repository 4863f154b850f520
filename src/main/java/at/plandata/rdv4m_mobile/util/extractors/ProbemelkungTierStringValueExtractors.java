/*
 * Turns ProbemelkungTier records into display strings, with one StringValueExtractor per column.
 * Each public factory goes through wrapExtractor, so a null record gives an empty string. Measured
 * values get an optional flag suffix appended after a space. Animal columns such as Snr, name, Lnr
 * and identification are read from the record's Tier and delegated to TierStringValueExtractors,
 * whose own wrapper returns an empty string when that Tier is null.
 */
package at.plandata.rdv4m_mobile.util.extractors;

import at.privinia.android.commons.extractors.StringValueExtractor;
import at.plandata.rdv4m_mobile.domain.ProbemelkungTier;

public class ProbemelkungTierStringValueExtractors {

    private ProbemelkungTierStringValueExtractors() {
    }

    public static StringValueExtractor<ProbemelkungTier> milchKgExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::milchKgText);
    }

    public static StringValueExtractor<ProbemelkungTier> tierNameExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::tierNameText);
    }

    public static StringValueExtractor<ProbemelkungTier> nefaKlasseExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::nefaKlasseText);
    }

    public static StringValueExtractor<ProbemelkungTier> tierLnrExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::tierLnrText);
    }

    public static StringValueExtractor<ProbemelkungTier> tierIdentExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::tierIdentText);
    }

    public static StringValueExtractor<ProbemelkungTier> zellzahlExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::zellzahlText);
    }

    public static StringValueExtractor<ProbemelkungTier> eiweissExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::eiweissProzentText);
    }

    public static StringValueExtractor<ProbemelkungTier> feqExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::feqText);
    }

    public static StringValueExtractor<ProbemelkungTier> fettProzentExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::fettProzentText);
    }

    public static StringValueExtractor<ProbemelkungTier> harnstoffExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::harnstoffText);
    }

    public static StringValueExtractor<ProbemelkungTier> ketomirKlasseExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::ketomirKlasseText);
    }

    public static StringValueExtractor<ProbemelkungTier> tierSnrExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::tierSnrText);
    }

    public static StringValueExtractor<ProbemelkungTier> laktoseExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::laktoseText);
    }

    public static StringValueExtractor<ProbemelkungTier> lakttageExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::lakttageText);
    }

    public static StringValueExtractor<ProbemelkungTier> laktzahlExtractor() {
        return wrapExtractor(ProbemelkungTierStringValueExtractors::laktzahlText);
    }

    // Yields an empty string for a null ProbemelkungTier
    private static StringValueExtractor<ProbemelkungTier> wrapExtractor(StringValueExtractor<ProbemelkungTier> extractor) {
        return p -> applyExtractor(extractor, p);
    }

    /**
     * Null values yield an empty string; otherwise String.format applies the pattern using the
     * default locale.
     */
    private static String formatValue(Object value, String pattern) {
        return value == null ? "" : String.format(pattern, value);
    }

    /**
     * Uses the raw extractor type; the null check means the text methods never see a null record.
     */
    private static String applyExtractor(StringValueExtractor extractor, ProbemelkungTier tier) {
        return tier == null ? "" : extractor.extract(tier);
    }

    private static String feqText(ProbemelkungTier tier) {
        // Value and flag are formatted independently: 1.234 with flag H gives "1.23 H", without a
        // flag "1.23", and a null value with flag H gives " H".
        return formatValue(tier.getFeq(), "%.2f") + formatValue(tier.getFeqFlag(), " %s");
    }

    private static String fettProzentText(ProbemelkungTier tier) {
        // Same value-plus-flag layout as feqText, using getFettFlag.
        return formatValue(tier.getFettProzent(), "%.2f") + formatValue(tier.getFettFlag(), " %s");
    }

    private static String harnstoffText(ProbemelkungTier tier) {
        // One decimal, plus an optional getHarnstoffFlag suffix.
        return formatValue(tier.getHarnstoff(), "%.1f") + formatValue(tier.getHarnstoffFlag(), " %s");
    }

    private static String ketomirKlasseText(ProbemelkungTier tier) {
        // Class values are integral, so %d prints them without decimals.
        return formatValue(tier.getKetomirKlasse(), "%d");
    }

    private static String tierSnrText(ProbemelkungTier tier) {
        // getTier may be null; the wrapper inside snrExtractor turns that into an empty string.
        return TierStringValueExtractors.snrExtractor().extract(tier.getTier());
    }

    private static String lakttageText(ProbemelkungTier tier) {
        // String.valueOf is used directly, without formatValue's empty-string fallback for null.
        return String.valueOf(tier.getLakttage());
    }

    private static String laktzahlText(ProbemelkungTier tier) {
        // Converted the same way as lakttageText.
        return String.valueOf(tier.getLaktzahl());
    }

    private static String laktoseText(ProbemelkungTier tier) {
        return formatValue(tier.getLaktose(), "%.2f");
    }

    private static String milchKgText(ProbemelkungTier tier) {
        // One decimal, e.g. 28.44 gives 28.4.
        return formatValue(tier.getMilchKg(), "%.1f");
    }

    private static String tierNameText(ProbemelkungTier tier) {
        return TierStringValueExtractors.tierNameExtractor().extract(tier.getTier());
    }

    private static String nefaKlasseText(ProbemelkungTier tier) {
        // Integral class printed with %d.
        return formatValue(tier.getNefaKlasse(), "%d");
    }

    private static String tierLnrText(ProbemelkungTier tier) {
        // Delegates like tierSnrText, so a missing Tier gives an empty string.
        return TierStringValueExtractors.tierLnrExtractor().extract(tier.getTier());
    }

    private static String tierIdentText(ProbemelkungTier tier) {
        return TierStringValueExtractors.tierIdentExtractor().extract(tier.getTier());
    }

    private static String zellzahlText(ProbemelkungTier tier) {
        // Integral count printed with %d, plus the optional flag as in feqText, e.g. 245 with flag
        // H gives "245 H".
        return formatValue(tier.getZellzahl(), "%d") + formatValue(tier.getZellzahlFlag(), " %s");
    }

    private static String eiweissProzentText(ProbemelkungTier tier) {
        // Two decimals, plus an optional getEiweissFlag suffix.
        return formatValue(tier.getEiweissProzent(), "%.2f") + formatValue(tier.getEiweissFlag(), " %s");
    }
}
