package at.plandata.rdv4m_mobile.util;

import androidx.core.util.Predicate;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.domain.TierParcel;

/**
 * Class for filtering up real live data, checks for nr, name and lnr fields.
 */
public final class TierFilter implements Predicate<TierParcel> {


    private final String query;

    public TierFilter(String query) {
        this.query = query;
    }

    @Override
    public boolean test(TierParcel t) {

        // An empty query matches every animal.
        if (StringUtils.isEmpty(this.query)) {
            return true;
        }
        String lowerCaseQuery = this.query.toLowerCase();

        // The number is only compared for queries of four characters or fewer; the actual
        // comparison is a prefix match on the number.
        if (lowerCaseQuery.length() <= 4 && t.getSnr() != null && StringUtils.startsWith(String.valueOf(t.getSnr()), lowerCaseQuery)) {
            return true;
        }

        if (t.getName() != null  && t.getName().toLowerCase().startsWith(lowerCaseQuery)) {
            return true;
        }
        // The lnr is only searched for queries of three or more characters, to avoid broad
        // matches.
        if (lowerCaseQuery.length() >= 3 && t.getLnr() != null) {
            String lnr = t.getLnr();
            if (lnr.toLowerCase().startsWith(lowerCaseQuery)) {
                return true;
            }
            // Strips everything except digits so a digit-only query can match inside the number;
            // for example, "AT 123 456" becomes "123456".
            String lnrWithoutLetters = lnr.replaceAll("[^0-9]","");
            if (lnrWithoutLetters.toLowerCase().contains(lowerCaseQuery)) {
                return true;
            }
        }
        return false;
    }
}
