/*
 * Plain JUnit checks, without the Android runner, of TierFilter matching, the
 * AktionslisteComparators and the text extractors for list cells. The test objects are built from
 * JSON through read, which accepts single quotes and ignores unknown properties. The helper tier
 * builds a TierParcel from snr, name and lebensnummer, writing JSON null for any that is missing.
 */
package at.plandata.rdv4m_mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.util.comparators.AktionslisteComparators;
import at.plandata.rdv4m_mobile.util.extractors.TierStringValueExtractors;

/** The rules the animal lists rest on: search, sort and the texts of their cells. */
public class ListRulesTest {

    /**
     * Unknown properties are ignored, so fields the domain classes lack do not fail the mapping.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static <T> T read(String json, Class<T> type) throws Exception {
        // Every single quote becomes a double quote, so test JSON cannot hold an apostrophe inside
        // a value.
        return MAPPER.readValue(json.replace('\'', '"'), type);
    }

    private static TierParcel tier(Integer snr, String name, String lnr) throws Exception {
        // A null value is written as the bare literal null; for example tier(5, null, null) yields
        // {"snr":5,"name":null,"lebensnummer":null}.
        return read("{'snr':" + snr + ",'name':" + (name == null ? null : "'" + name + "'")
                + ",'lebensnummer':" + (lnr == null ? null : "'" + lnr + "'") + "}", TierParcel.class);
    }

    @Test
    public void searchMatchesNumberNameAndEarTag() throws Exception {
        TierParcel tier = tier(1234, "Berta", "AT 987 654 321");
        // An empty query matches any animal.
        assertTrue(new TierFilter("").test(tier));
        assertTrue(new TierFilter("12").test(tier));
        // "ber" matches the name "Berta" regardless of case.
        assertTrue(new TierFilter("ber").test(tier));
        assertTrue(new TierFilter("at 9").test(tier));
        // digits inside the ear tag, once its letters and blanks are gone
        assertTrue(new TierFilter("76543").test(tier));
        // the number is only compared for short queries, the ear tag only for long ones
        assertFalse(new TierFilter("12345").test(tier(12345, null, null)));
        assertFalse(new TierFilter("98").test(tier(null, null, "98")));
        assertFalse(new TierFilter("xyz").test(tier));
    }

    @Test
    public void entriesSortByAnimalNumberWithTheUnnumberedLast() throws Exception {
        // Four entries: snr 7, no animal at all, an animal without snr, and snr 3.
        List<AktionslisteEintrag> list = new ArrayList<>(Arrays.asList(
                read("{'tier':{'snr':7}}", AktionslisteEintrag.class),
                read("{}", AktionslisteEintrag.class),
                read("{'tier':{}}", AktionslisteEintrag.class),
                read("{'tier':{'snr':3}}", AktionslisteEintrag.class)));
        // Ascending by snr; as asserted, an animal without snr sorts before an entry that has no
        // animal.
        list.sort(AktionslisteComparators.tierSnrComparator());
        assertEquals(Integer.valueOf(3), list.get(0).getTier().getSnr());
        assertEquals(Integer.valueOf(7), list.get(1).getTier().getSnr());
        assertEquals(null, list.get(2).getTier().getSnr());
        assertEquals(null, list.get(3).getTier());

        // With no lakttage set at first, the two prepended entries with 20 and 200 end up first
        // and ascending, ahead of the four without lakttage.
        list.sort(AktionslisteComparators.laktTageComparator());
        list.add(0, read("{'lakttage':200}", AktionslisteEintrag.class));
        list.add(0, read("{'lakttage':20}", AktionslisteEintrag.class));
        list.sort(AktionslisteComparators.laktTageComparator());
        assertEquals(Integer.valueOf(20), list.get(0).getLaktTage());
        assertEquals(Integer.valueOf(200), list.get(1).getLaktTage());
    }

    @Test
    public void cellTextsOfAnAnimal() throws Exception {
        // A null animal yields an empty string.
        assertEquals("", TierStringValueExtractors.tierNameExtractor().extract(null));
        assertEquals("Berta", TierStringValueExtractors.tierNameExtractor().extract(tier(1, "Berta", null)));
        // The sex symbol is Iconify markup; case does not matter, since "W" gives the venus icon
        // and "m" the mars icon.
        assertEquals("{fa-venus}", TierStringValueExtractors.geschlechtSymbolExtractor().extract(read("{'geschlecht':'W'}", TierParcel.class)));
        assertEquals("{fa-mars}", TierStringValueExtractors.geschlechtSymbolExtractor().extract(read("{'geschlecht':'m'}", TierParcel.class)));
    }
}
