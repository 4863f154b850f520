/*
 * Supplies comparators for sorting AktionslisteEintrag entries, one per column, each reading a
 * single field or derived value of the entry. Date fields go through Joda's date-only comparator,
 * so the time of day is ignored and two entries on the same calendar day compare as equal. The
 * comparators for besamungen, feq, ketose class, nefa class, zz and leistungsschwankung swap their
 * arguments to sort descending. The other date comparators sort ascending, except
 * tuDatumComparator. None of the comparators hold state.
 */
package at.plandata.rdv4m_mobile.util.comparators;

import at.plandata.rdv4m_mobile.domain.AktionslisteEintrag;

import java.util.Comparator;

import org.joda.time.DateTimeComparator;

public final class AktionslisteComparators {

    /**
     * Ascending, earliest action date first; Joda treats a null date as the current moment, so an
     * entry without a date sorts as if it were dated today.
     */
    public static Comparator<AktionslisteEintrag> aktionsDatumComparator() {
        return  new Comparator<AktionslisteEintrag>() {
            @Override
            public int compare(AktionslisteEintrag left, AktionslisteEintrag right) {
                return DateTimeComparator.getDateOnlyInstance().compare(left.getAktionsDatum(), right.getAktionsDatum());
            }
        };
    }

    /**
     * Arguments are swapped, so the highest getBesamungen value comes first; both values must be
     * non-null because compareTo is called on them directly.
     */
    public static Comparator<AktionslisteEintrag> besamungenComparator() {
        return  new Comparator<AktionslisteEintrag>() {
            @Override
            public int compare(AktionslisteEintrag left, AktionslisteEintrag right) {
                return right.getBesamungen().compareTo(left.getBesamungen());
            }
        };
    }

    /**
     * Ascending, earliest getLetzteBelegungDatum first.
     */
    public static Comparator<AktionslisteEintrag> letzteBelegungDatumComparator() {
        return  new Comparator<AktionslisteEintrag>() {
            @Override
            public int compare(AktionslisteEintrag left, AktionslisteEintrag right) {
                return DateTimeComparator.getDateOnlyInstance().compare(left.getLetzteBelegungDatum(), right.getLetzteBelegungDatum());
            }
        };
    }

    /**
     * Descending by getFeq, largest first; the same non-null precondition holds as in
     * besamungenComparator.
     */
    public static Comparator<AktionslisteEintrag> feqComparator() {
        return  new Comparator<AktionslisteEintrag>() {
            @Override
            public int compare(AktionslisteEintrag left, AktionslisteEintrag right) {
                return right.getFeq().compareTo(left.getFeq());
            }
        };
    }

    /**
     * calculateKalbeDatum is evaluated anew on every comparison, so one sort recomputes it many
     * times per entry; the order is ascending by date only.
     */
    public static Comparator<AktionslisteEintrag> kalbeDatumComparator() {
        return  new Comparator<AktionslisteEintrag>() {
            @Override
            public int compare(AktionslisteEintrag left, AktionslisteEintrag right) {
                return DateTimeComparator.getDateOnlyInstance().compare(left.calculateKalbeDatum(), right.calculateKalbeDatum());
            }
        };
    }

    /**
     * Descending by getKetoseKlasse via swapped arguments.
     */
    public static Comparator<AktionslisteEintrag> ketoseKlasseComparator() {
        return  new Comparator<AktionslisteEintrag>() {
            @Override
            public int compare(AktionslisteEintrag left, AktionslisteEintrag right) {
                return right.getKetoseKlasse().compareTo(left.getKetoseKlasse());
            }
        };
    }

    /**
     * Ascending by getLaktTage; entries with a null value move to the end instead of throwing,
     * e.g. 12, null, 3 sorts as 3, 12, null.
     */
    public static Comparator<AktionslisteEintrag> laktTageComparator() {
        return Comparator.comparing(AktionslisteEintrag::getLaktTage, Comparator.nullsLast(Comparator.naturalOrder()));
    }

    /**
     * Delegates to compareAbsoluteLeistungsschwankung, so the sign is ignored: values -7 and 5
     * become 7 and 5, and the -7 entry sorts first.
     */
    public static Comparator<AktionslisteEintrag> leistungsschwankungComparator() {
        return ((left, right) -> compareAbsoluteLeistungsschwankung(left, right));
    }

    /**
     * Descending by getNefaKlasse.
     */
    public static Comparator<AktionslisteEintrag> nefaKlasseComparator() {
        return  new Comparator<AktionslisteEintrag>() {
            @Override
            public int compare(AktionslisteEintrag left, AktionslisteEintrag right) {
                return right.getNefaKlasse().compareTo(left.getNefaKlasse());
            }
        };
    }

    /**
     * Ascending by getSollKalbeDatum, compared by date only.
     */
    public static Comparator<AktionslisteEintrag> sollKalbeDatumComparator() {
        return  new Comparator<AktionslisteEintrag>() {
            @Override
            public int compare(AktionslisteEintrag left, AktionslisteEintrag right) {
                return DateTimeComparator.getDateOnlyInstance().compare(left.getSollKalbeDatum(), right.getSollKalbeDatum());
            }
        };
    }

    /**
     * Ascending by the Tier's Snr. A missing Tier or a missing Snr sorts after every entry that
     * has one, and two such entries compare equal. Tier nulls are checked before Snr nulls so that
     * getSnr is never called on a null Tier.
     */
    public static Comparator<AktionslisteEintrag> tierSnrComparator() {
        return  new Comparator<AktionslisteEintrag>() {
            @Override
            public int compare(AktionslisteEintrag left, AktionslisteEintrag right) {
                if (left.getTier() == null && right.getTier() == null) {
                    return 0;
                }

                if (left.getTier() == null) {
                    return 1;
                }

                if (right.getTier() == null) {
                    return -1;
                }

                if (left.getTier().getSnr() == null && right.getTier().getSnr() == null) {
                    return 0;
                }

                if (left.getTier().getSnr() == null) {
                    return 1;
                }

                if (right.getTier().getSnr() == null) {
                    return -1;
                }
                return left.getTier().getSnr().compareTo(right.getTier().getSnr());
            }
        };
    }

    /**
     * Ascending by getTrockenstellen; a null date compares as today, as in the other Joda-based
     * comparators.
     */
    public static Comparator<AktionslisteEintrag> trockenstellenComparator() {
        return  new Comparator<AktionslisteEintrag>() {
            @Override
            public int compare(AktionslisteEintrag left, AktionslisteEintrag right) {
                return DateTimeComparator.getDateOnlyInstance().compare(left.getTrockenstellen(), right.getTrockenstellen());
            }
        };
    }

    /**
     * Unlike the other date comparators, the arguments are swapped here, so the most recent
     * getTuDatum comes first.
     */
    public static Comparator<AktionslisteEintrag> tuDatumComparator() {
        return  new Comparator<AktionslisteEintrag>() {
            @Override
            public int compare(AktionslisteEintrag left, AktionslisteEintrag right) {
                return DateTimeComparator.getDateOnlyInstance().compare(right.getTuDatum(), left.getTuDatum());
            }
        };
    }

    /**
     * Descending by getZz.
     */
    public static Comparator<AktionslisteEintrag> zzComparator() {
        return  new Comparator<AktionslisteEintrag>() {
            @Override
            public int compare(AktionslisteEintrag left, AktionslisteEintrag right) {
                return right.getZz().compareTo(left.getZz());
            }
        };
    }

    // Larger absolute fluctuation sorts first
    private static int compareAbsoluteLeistungsschwankung(AktionslisteEintrag eintrag1, AktionslisteEintrag eintrag2) {
        // intValue is taken before abs, so only the integer part of each value is compared.
        Integer abs1 = Math.abs(eintrag1.getLeistungsschwankung().intValue());
        Integer abs2 = Math.abs(eintrag2.getLeistungsschwankung().intValue());

        return abs2.compareTo(abs1);
    }
}
