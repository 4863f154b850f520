/*
 * Parses the value of prefs.getAmaUser() as a long when parse is called. A failed parse, or a null
 * prefs, is only logged as a warning, and the parsed value is not kept.
 */
package at.plandata.rdv4m_mobile.util;

import at.privinia.android.commons.util.NumberUtils;
import at.plandata.rdv4m_mobile.domain.Codeset;

public class AmaController {

    protected Prefs_ prefs;
    private static final String TAG = "AmaController";

    public AmaController() {
        new Codeset();
    }

    public void init() {

    }

    private void parseData() {
        try {
            NumberUtils.parseLong(prefs.getAmaUser().get());
        } catch (Exception e) {
            Logger.warn(TAG, "fehler beim parsen", e);
        }
    }

    public void parse() {
        parseData();
    }
}
