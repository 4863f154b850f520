/*
 * Holds a list of balisnummern, a config, a login and several codeset lists. sortCodesets refills
 * the lists, placing each codeset by its map type and adding fixed yes/no and gender entries. The
 * getters hand out those same list objects, so anyone holding a list sees each refill. HitBean_
 * keeps one shared instance for the process.
 */
package at.plandata.rdv4m_mobile.util;

import at.plandata.rdv4m_mobile.domain.hit.HitCodeset;
import at.plandata.rdv4m_mobile.domain.hit.HitConfigParcel;
import at.plandata.rdv4m_mobile.domain.hit.HitLogin;

import java.util.ArrayList;
import java.util.List;

public class HitBean {
    /**
     * Starts as null until setBalisnummern is called, unlike the codeset lists, which start empty.
     */
    private List<String> balisnummern;
    public List<String> getBalisnummern() {
        return balisnummern;
    }

    /**
     * These lists are created once and never replaced, only cleared and refilled by sortCodesets.
     */
    private List<HitCodeset> genders = new ArrayList<>();
    private List<HitCodeset> type1Codesets = new ArrayList<>();
    private List<HitCodeset> type2Codesets = new ArrayList<>();
    private List<HitCodeset> type3Codesets = new ArrayList<>();
    private List<HitCodeset> type4Codesets = new ArrayList<>();
    private List<HitCodeset> type5Codesets = new ArrayList<>();
    private List<HitCodeset> type6Codesets = new ArrayList<>();
    private List<HitCodeset> yesNoCodesets = new ArrayList<>();
    private List<HitCodeset> type7Codesets = new ArrayList<>();
    private List<HitCodeset> type8Codesets = new ArrayList<>();
    private List<HitCodeset> type9Codesets = new ArrayList<>();
    private HitConfigParcel config;
    private HitLogin login;

    public List<HitCodeset> getType7Codesets() {
        return type7Codesets;
    }

    public List<HitCodeset> getType9Codesets() {
        return type9Codesets;
    }

    public HitConfigParcel getConfig() {
        return config;
    }

    public List<HitCodeset> getType5Codesets() {
        return type5Codesets;
    }

    public List<HitCodeset> getType3Codesets() {
        return type3Codesets;
    }

    public List<HitCodeset> getGenders() {
        return genders;
    }

    public List<HitCodeset> getYesNoCodesets() {
        return yesNoCodesets;
    }

    public void onInit() {

    }

    public HitLogin getLogin() {
        return login;
    }

    public List<HitCodeset> getType4Codesets() {
        return type4Codesets;
    }

    public List<HitCodeset> getType8Codesets() {
        return type8Codesets;
    }

    public List<HitCodeset> getType1Codesets() {
        return type1Codesets;
    }

    public List<HitCodeset> getType6Codesets() {
        return type6Codesets;
    }

    public List<HitCodeset> getType2Codesets() {
        return type2Codesets;
    }

    /**
     * Distributes the given codesets by their map type and rebuilds the
     * yes/no and gender codesets.
     */
    public void sortCodesets(List<HitCodeset> codesets) {
        // A null or empty input leaves every list as it was, including yesNoCodesets and genders,
        // which stay empty until the first non-empty call.
        if (codesets != null && !codesets.isEmpty()) {
            // All lists are cleared first so repeated calls do not pile up duplicates, and yes/no
            // and genders are rebuilt below.
            type1Codesets.clear();
            type2Codesets.clear();
            type3Codesets.clear();
            type4Codesets.clear();
            type5Codesets.clear();
            type6Codesets.clear();
            yesNoCodesets.clear();
            genders.clear();
            type7Codesets.clear();
            type8Codesets.clear();
            type9Codesets.clear();

            for (HitCodeset codeset : codesets) {
                // Map types 1 to 9 each go to their own list and any other value is dropped. For
                // example, map types 1, 3, 3 and 12 yield one type1 entry, two type3 entries and
                // nothing for 12.
                switch (codeset.getMapType()) {
                    case 1:
                        type1Codesets.add(codeset);
                        break;
                    case 2:
                        type2Codesets.add(codeset);
                        break;
                    case 3:
                        type3Codesets.add(codeset);
                        break;
                    case 4:
                        type4Codesets.add(codeset);
                        break;
                    case 5:
                        type5Codesets.add(codeset);
                        break;
                    case 6:
                        type6Codesets.add(codeset);
                        break;
                    case 7:
                        type7Codesets.add(codeset);
                        break;
                    case 8:
                        type8Codesets.add(codeset);
                        break;
                    case 9:
                        type9Codesets.add(codeset);
                        break;
                    default:
                        break;
                }

            }

            // These four entries are added on every non-empty call, whatever the input holds: yes
            // is 1 and no is 0, male is 1 and female is 2.
            yesNoCodesets.add(new HitCodeset(1, "Ja"));
            yesNoCodesets.add(new HitCodeset(0, "Nein"));
            genders.add(new HitCodeset(1, "Männlich"));
            genders.add(new HitCodeset(2, "Weiblich"));
        }
    }

    public void setBalisnummern(List<String> balisnummern) {
        this.balisnummern = balisnummern;
    }

    public void setConfig(HitConfigParcel config) {
        this.config = config;
    }

    public void setLogin(HitLogin login) {
        this.login = login;
    }

}
