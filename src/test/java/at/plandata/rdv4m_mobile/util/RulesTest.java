/*
 * Plain JUnit checks of TextUtils.relativeDayLabel and of AktionslisteHelper. daysAgo builds a
 * date relative to the current time, so negative arguments lie in the future. The bulk-action test
 * first collects the animals from entries of different kinds. It then copies one history-entry
 * template once for each collected animal.
 */
package at.plandata.rdv4m_mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.joda.time.DateTime;
import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;
import at.plandata.rdv4m_mobile.domain.MLPVorbereitungTier;
import at.plandata.rdv4m_mobile.domain.TageslisteEintragParcel;
import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.ViewModel;

/** The rules behind the bulk actions on list entries and the photos' day labels. */
public class RulesTest {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static <T> T read(String json, Class<T> type) throws Exception {
        return MAPPER.readValue(json.replace('\'', '"'), type);
    }

    private static String daysAgo(int days) {
        // The date is built from the current time, so each label is relative to the day the test
        // runs.
        return TextUtils.relativeDayLabel(new DateTime().minusDays(days).toDate());
    }

    @Test
    public void relativeDayLabels() {
        assertEquals("", TextUtils.relativeDayLabel(null));
        // Negative values are future days: -3 gives "in 3 Tagen", and -1 gives "morgen".
        assertEquals("in 3 Tagen", daysAgo(-3));
        assertEquals("morgen", daysAgo(-1));
        assertEquals("heute", daysAgo(0));
        assertEquals("gestern", daysAgo(1));
        // 365 days still reads as days; from 366 on the label switches to years, so 730 gives "> 2
        // Jahre".
        assertEquals("vor 365 Tagen", daysAgo(365));
        assertEquals("> 1 Jahr", daysAgo(366));
        assertEquals("> 2 Jahre", daysAgo(730));
    }

    @Test
    public void bulkActionsTakeTheAnimalsOfTheEntries() throws Exception {
        // The first entry's animal is male and is kept to check that the result holds this same
        // instance.
        AktionslisteEintrag aktion = read("{'tier':{'tsuid':1,'geschlecht':'m'}}", AktionslisteEintrag.class);
        // Mixed kinds: an action entry, an action entry without an animal, a day-list entry, an
        // MLP preparation animal and a plain TierParcel.
        List<ViewModel> entries = Arrays.asList(aktion,
                read("{}", AktionslisteEintrag.class),
                read("{'tier':{'tsuid':2}}", TageslisteEintragParcel.class),
                read("{'tier':{'tsuid':3,'geschlecht':'m'}}", MLPVorbereitungTier.class),
                read("{'tsuid':4}", TierParcel.class));
        List<TierParcel> tiere = AktionslisteHelper.collectTiers(entries);
        // entries without an animal and plain animals are left out; list entries' animals become female
        assertEquals(3, tiere.size());
        assertSame(aktion.getTier(), tiere.get(0));
        // Animal tsuid 1 changed from m to w on the same object that aktion holds, while the MLP
        // entry's animal keeps m.
        assertEquals("w w m", tiere.get(0).getGeschlecht() + " " + tiere.get(1).getGeschlecht() + " " + tiere.get(2).getGeschlecht());

        Date datum = new Date(1_700_000_000_000L);
        // The template has a null tsuid; its type, code, date and note are carried into every
        // copy.
        TierHistorieEintrag vorlage = AktionslisteHelper.createHistoryEntry(null, "TRO", "T", datum, "Notiz");
        List<TierHistorieEintrag> eintraege = AktionslisteHelper.createHistoryEntries(tiere, vorlage);
        // one copy per animal with its own tsuid; the template stays as it was
        assertEquals(3, eintraege.size());
        TierHistorieEintrag dritter = eintraege.get(2);
        // The third copy belongs to tsuid 3; the date is compared through Date.toString on both
        // sides.
        assertEquals("3 TRO T " + datum + " Notiz", dritter.getTsuid() + " " + dritter.getTyp() + " "
                + dritter.getCode() + " " + dritter.getDatum() + " " + dritter.getBemerkung());
        assertNull(vorlage.getTsuid());
    }
}
