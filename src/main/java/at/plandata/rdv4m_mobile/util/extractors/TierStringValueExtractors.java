/*
 * Turns TierParcel animals into display strings for list columns, and the other extractor classes
 * reuse these factories for records that hold a TierParcel. Most factories pass a text method
 * through wrapExtractor, so a null animal yields an empty string. A text method may still return
 * null for a missing field: alterInMonatenText, geschlechtSymbolText and the raw getGeschlecht
 * pass null through.
 */
package at.plandata.rdv4m_mobile.util.extractors;

import at.privinia.android.commons.extractors.StringValueExtractor;
import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.domain.TierParcel;

public class TierStringValueExtractors {
    /**
     * Private constructor: only the static factories are meant to be used.
     */
    private TierStringValueExtractors() {
    }

    public static StringValueExtractor<TierParcel> tierLnrExtractor() {
        return wrapExtractor(TierStringValueExtractors::lnrText);
    }

    public static StringValueExtractor<TierParcel> tierNameExtractor() {
        return wrapExtractor(TierStringValueExtractors::nameText);
    }

    public static StringValueExtractor<TierParcel> nutzartExtractor() {
        return wrapExtractor(TierStringValueExtractors::nutzartText);
    }

    public static StringValueExtractor<TierParcel> rasseExtractor() {
        return wrapExtractor(TierStringValueExtractors::rasseText);
    }

    public static StringValueExtractor<TierParcel> tierIdentExtractor() {
        return wrapExtractor(TierStringValueExtractors::tierIdentText);
    }

    public static StringValueExtractor<TierParcel> alterInMonatenExtractor() {
        return wrapExtractor(TierStringValueExtractors::alterInMonatenText);
    }

    public static StringValueExtractor<TierParcel> geschlechtExtractor() {
        // Returns getGeschlecht unchanged, so a present animal with no value yields null rather
        // than an empty string.
        return wrapExtractor(TierParcel::getGeschlecht);
    }

    public static StringValueExtractor<TierParcel> geschlechtSymbolExtractor() {
        return wrapExtractor(TierStringValueExtractors::geschlechtSymbolText);
    }

    // Not wrapped: a null TierParcel is not handled here
    public static StringValueExtractor<TierParcel> hornstatusExtractor() {
        return TierStringValueExtractors::hornstatusText;
    }

    public static StringValueExtractor<TierParcel> snrExtractor() {
        return wrapExtractor(TierStringValueExtractors::snrText);
    }

    // Yields an empty string for a null TierParcel
    private static StringValueExtractor<TierParcel> wrapExtractor(StringValueExtractor<TierParcel> extractor) {
        return t -> applyExtractor(extractor, t);
    }

    private static String formatValue(Object value, String pattern) {
        // Empty string for null, otherwise String.format with the default locale.
        return value == null ? "" : String.format(pattern, value);
    }

    private static String applyExtractor(StringValueExtractor extractor, TierParcel tier) {
        return tier == null ? "" : extractor.extract(tier);
    }

    private static String alterInMonatenText(TierParcel tier) {
        // Returns null, not an empty string, when the age is missing, so callers of
        // alterInMonatenExtractor must accept null.
        return tier.getAlterInMonaten() != null ? String.valueOf(tier.getAlterInMonaten()) : null;
    }

    private static String geschlechtSymbolText(TierParcel tier) {
        // Any value that StringUtils.isEmpty accepts as empty gives null.
        if (StringUtils.isEmpty(tier.getGeschlecht())) {
            return null;
        }
        // Only w, in either case, maps to {fa-venus}; any other non-empty value, such as m or x,
        // maps to {fa-mars}.
        return tier.getGeschlecht().equalsIgnoreCase("w") ? "{fa-venus}" : "{fa-mars}";
    }

    private static String hornstatusText(TierParcel tier) {
        return StringUtils.toDisplayString(tier.getHornstatus());
    }

    private static String snrText(TierParcel tier) {
        // %d needs an integral Snr; a null Snr gives an empty string.
        return formatValue(tier.getSnr(), "%d");
    }

    private static String lnrText(TierParcel tier) {
        // Text fields go through StringUtils.toDisplayString rather than formatValue.
        return StringUtils.toDisplayString(tier.getLnr());
    }

    private static String nameText(TierParcel tier) {
        return StringUtils.toDisplayString(tier.getName());
    }

    private static String nutzartText(TierParcel tier) {
        return StringUtils.toDisplayString(tier.getNutzart());
    }

    private static String rasseText(TierParcel tier) {
        return StringUtils.toDisplayString(tier.getRasse());
    }

    private static String tierIdentText(TierParcel tier) {
        return StringUtils.toDisplayString(tier.getTieridentifikation());
    }
}
