/*
 * Edits eleven numeric ranges, each a from/to pair of input fields, and stores them as filters in
 * PmSettings in prefs. loadSettings needs the fields and buttons already bound: it tints the two
 * buttons, loads the settings, copies each stored range into its fields, then calls the afterLoad
 * hook. applyFilter reads all eleven field pairs, resetFilter sets all eleven filters to null, and
 * both save the settings and then navigate back. settings is shared by these three methods, so
 * loadSettings must run before either button action.
 */
package at.plandata.rdv4m_mobile.fragment;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import at.privinia.android.numericedittexts.library.FloatEditText;
import at.privinia.android.numericedittexts.library.IntEditText;
import at.privinia.android.numericedittexts.library.NumericEditText;
import at.plandata.rdv4m_mobile.domain.PmSettings;
import at.plandata.rdv4m_mobile.fragment.base.BaseFragment;
import at.plandata.rdv4m_mobile.util.PrefsHelper;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconButton;

public class PmDetailsFilterFragment extends BaseFragment {

    IntEditText laktationFrom;

    IntEditText laktationTo;

    IntEditText laktTagFrom;

    IntEditText laktTagTo;

    FloatEditText milchKgFrom;

    FloatEditText milchKgTo;

    FloatEditText fettProzentFrom;

    FloatEditText fettProzentTo;

    FloatEditText eiweissProzentFrom;

    FloatEditText eiweissProzentTo;

    IntEditText zellzahlFrom;

    IntEditText zellzahlTo;

    FloatEditText laktoseFrom;

    FloatEditText laktoseTo;

    FloatEditText feqFrom;

    FloatEditText feqTo;

    FloatEditText harnstoffFrom;

    FloatEditText harnstoffTo;

    IntEditText nefaFrom;

    IntEditText nefaTo;

    IntEditText ketoseklasseFrom;

    IntEditText ketoseklasseTo;

    IconButton applyButton;

    IconButton resetButton;

    private PmSettings settings;


    /**
     * Empty hook called at the end of loadSettings, after the fields have been filled.
     */
    void afterLoad() {}

    void loadSettings() {
        // Uses the activity's content colour from tintManager, so activity and both buttons must
        // already be set.
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), applyButton, resetButton);

        settings = PrefsHelper.load(PmSettings.class, prefs.pmSettings());
        fillFields();

        afterLoad();
    }

    /**
     * Each setRange call pairs a filter with its from and to fields in the same order that
     * applyFilter reads them back, so a value round-trips to the field it came from.
     */
    private void fillFields() {
        setRange(settings.getFilterLaktation(), laktationFrom, laktationTo);
        setRange(settings.getFilterLaktTag(), laktTagFrom, laktTagTo);
        setRange(settings.getFilterMilchKg(), milchKgFrom, milchKgTo);
        setRange(settings.getFilterFettProzent(), fettProzentFrom, fettProzentTo);
        setRange(settings.getFilterEiweissProzent(), eiweissProzentFrom, eiweissProzentTo);
        setRange(settings.getFilterZellzahl(), zellzahlFrom, zellzahlTo);
        setRange(settings.getFilterLaktose(), laktoseFrom, laktoseTo);
        setRange(settings.getFilterFeq(), feqFrom, feqTo);
        setRange(settings.getFilterHarnstoff(), harnstoffFrom, harnstoffTo);
        setRange(settings.getFilterNefa(), nefaFrom, nefaTo);
        setRange(settings.getFilterKetoseklasse(), ketoseklasseFrom, ketoseklasseTo);
    }

    /**
     * A Pair is stored for every range, even when its fields are empty, whereas resetFilter stores
     * null; the settings are saved before leaving so the change is persisted by the time this
     * screen is gone.
     */
    void applyFilter() {
        settings.setFilterLaktation(toPair(laktationFrom, laktationTo));
        settings.setFilterLaktTag(toPair(laktTagFrom, laktTagTo));
        settings.setFilterMilchKg(toPair(milchKgFrom, milchKgTo));
        settings.setFilterFettProzent(toPair(fettProzentFrom, fettProzentTo));
        settings.setFilterEiweissProzent(toPair(eiweissProzentFrom, eiweissProzentTo));
        settings.setFilterZellzahl(toPair(zellzahlFrom, zellzahlTo));
        settings.setFilterLaktose(toPair(laktoseFrom, laktoseTo));
        settings.setFilterFeq(toPair(feqFrom, feqTo));
        settings.setFilterHarnstoff(toPair(harnstoffFrom, harnstoffTo));
        settings.setFilterNefa(toPair(nefaFrom, nefaTo));
        settings.setFilterKetoseklasse(toPair(ketoseklasseFrom, ketoseklasseTo));

        PrefsHelper.save(settings, prefs.pmSettings());

        activity.onBackPressed();
    }

    /**
     * Null marks a range as not set, and setRange skips it on the next load, so the fields show no
     * stored value.
     */
    void resetFilter() {
        settings.setFilterLaktation(null);
        settings.setFilterLaktTag(null);
        settings.setFilterMilchKg(null);
        settings.setFilterFettProzent(null);
        settings.setFilterEiweissProzent(null);
        settings.setFilterZellzahl(null);
        settings.setFilterLaktose(null);
        settings.setFilterFeq(null);
        settings.setFilterHarnstoff(null);
        settings.setFilterNefa(null);
        settings.setFilterKetoseklasse(null);

        PrefsHelper.save(settings, prefs.pmSettings());

        activity.onBackPressed();
    }

    /**
     * The from field becomes first and the to field second; the two are not compared, so from may
     * exceed to.
     */
    private <T extends Number> Pair<T, T> toPair(NumericEditText<T> from, NumericEditText<T> to) {
        return new Pair<>(from.getValue(), to.getValue());
    }

    /**
     * A null range leaves both fields untouched; Pair(2, 5) puts 2 in the from field and 5 in the
     * to field.
     */
    private <T extends Number> void setRange(Pair<T, T> range, NumericEditText<T> from, NumericEditText<T> to) {
        if (range == null) {
            return;
        }

        from.setValue(range.first);
        to.setValue(range.second);
    }

    @Override
    protected int getTintModule() {
        return 2;
    }
}
