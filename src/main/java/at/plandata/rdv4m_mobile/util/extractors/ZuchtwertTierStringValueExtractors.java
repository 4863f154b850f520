/*
 * Turns ZuchtwertTier records into display strings. The identification and geschlecht columns read
 * the record's Tier through TierStringValueExtractors. gesamtZuchtwertText prints
 * getGesamtZuchtwert with String.valueOf.
 */
package at.plandata.rdv4m_mobile.util.extractors;

import at.privinia.android.commons.extractors.StringValueExtractor;
import at.plandata.rdv4m_mobile.domain.ZuchtwertTier;

public class ZuchtwertTierStringValueExtractors {

    private ZuchtwertTierStringValueExtractors() {
    }

    public static StringValueExtractor<ZuchtwertTier> tierIdentExtractor() {
        return wrapExtractor(ZuchtwertTierStringValueExtractors::tierIdentText);
    }

    public static StringValueExtractor<ZuchtwertTier> tierGeschlechtExtractor() {
        return wrapExtractor(ZuchtwertTierStringValueExtractors::tierGeschlechtText);
    }

    public static StringValueExtractor<ZuchtwertTier> gesamtZuchtwertExtractor() {
        return wrapExtractor(ZuchtwertTierStringValueExtractors::gesamtZuchtwertText);
    }

    // Yields an empty string for a null ZuchtwertTier
    private static StringValueExtractor<ZuchtwertTier> wrapExtractor(StringValueExtractor<ZuchtwertTier> extractor) {
        return t -> applyExtractor(extractor, t);
    }

    private static String applyExtractor(StringValueExtractor extractor, ZuchtwertTier tier) {
        // A null record gives an empty string, so the text methods never receive null.
        return tier == null ? "" : extractor.extract(tier);
    }

    private static String tierIdentText(ZuchtwertTier tier) {
        return TierStringValueExtractors.tierIdentExtractor().extract(tier.getTier());
    }

    private static String tierGeschlechtText(ZuchtwertTier tier) {
        // geschlechtExtractor returns getGeschlecht unchanged, so the result can be null for an
        // animal without a value, but is empty for a missing Tier.
        return TierStringValueExtractors.geschlechtExtractor().extract(tier.getTier());
    }

    private static String gesamtZuchtwertText(ZuchtwertTier tier) {
        // A missing value yields null rather than an empty string.
        return tier.getGesamtZuchtwert() != null ? String.valueOf(tier.getGesamtZuchtwert()) : null;
    }
}
