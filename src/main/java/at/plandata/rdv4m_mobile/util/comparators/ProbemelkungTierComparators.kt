/*
 * Builds one comparator per column of the ProbemelkungTier table, each from a lambda that reads a
 * single property as the sort key. Every factory function hands its lambda to
 * NullsLastTableComparator and returns a new instance on each call, so callers pick a column's
 * ordering by calling the matching function.
 */
package at.plandata.rdv4m_mobile.util.comparators

import at.privinia.android.tablefixheaders.library.NullsLastTableComparator
import at.plandata.rdv4m_mobile.domain.ProbemelkungTier
import java.util.Comparator

class ProbemelkungTierComparators {
    companion object {
        /**
         * The lambda only extracts the key; any comparing and null handling happens inside
         * NullsLastTableComparator.
         */
        fun laktationComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            it.laktzahl
        }

        fun laktTageComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            it.lakttage
        }

        fun milchKgComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            it.milchKg
        }

        fun fettProzentComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            it.fettProzent
        }

        fun eiweissProzentComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            it.eiweissProzent
        }

        fun laktoseComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            it.laktose
        }
        fun harnstoffComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            it.harnstoff
        }

        fun zellzahlComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            it.zellzahl
        }

        fun ketomirKlasseComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            it.ketomirKlasse
        }

        fun nefaKlasseComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            it.nefaKlasse
        }

        fun feqComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            it.feq
        }

        // For data in nested classes

        fun tieridentifikationComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            // The safe call makes a row with no tier give a null key instead of throwing, so such
            // rows are left to NullsLastTableComparator's null handling.
            it.tier?.tieridentifikation
        }

        fun knrComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            it.tier?.snr
        }

        fun ohrmarkeComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            it.tier?.lnr
        }

        fun nameComparator(): Comparator<ProbemelkungTier> = NullsLastTableComparator {
            // The knr, ohrmarke and name orderings apply the same null rule to snr, lnr and name.
            it.tier?.name
        }
    }
}
