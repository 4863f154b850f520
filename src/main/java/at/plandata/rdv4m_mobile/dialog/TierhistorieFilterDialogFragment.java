package at.plandata.rdv4m_mobile.dialog;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.util.Prefs_;
import at.plandata.rdv4m_mobile.view.util.ViewUtils;

import com.joanzapata.iconify.widget.IconButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dialog that stores the tier history types to hide as a ';'-separated list in the preferences,
 * one entry per tagged checkbox.
 */
public class TierhistorieFilterDialogFragment
        extends BaseDialogFragment {

    protected Prefs_ prefs;

    LinearLayout filterContainer;
    IconButton applyButton;
    IconButton cancelButton;

    private List<CheckBox> checkBoxes;
    private Callback callback;

    @Override
    protected String getDialogTitle() {
        return "Auswahl anzeigen";
    }

    private void restoreSelection() {
        // The stored value holds unchecked tags, for example "A;C", so every checkbox is checked
        // unless its tag appears in that list.
        List<String> excludedTypes = Arrays.asList(StringUtils.split(prefs.getTierhistorieExcludedItems().get(), ';'));
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setChecked(!excludedTypes.contains(checkBox.getTag().toString()));
        }
    }

    /**
     * Sammelt alle direkten Kind-Views des Containers, die Checkboxen sind.
     * Checkboxen ohne Tag werden dabei ignoriert.
     */
    private void collectCheckBoxes() {
        checkBoxes = new ArrayList<>();
        // Only direct children are scanned, so checkboxes nested inside other layouts are not
        // found.
        for (int i = 0; i < filterContainer.getChildCount(); i++) {
            if (filterContainer.getChildAt(i) instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) filterContainer.getChildAt(i);
                if (checkBox.getTag() != null) {
                    checkBoxes.add(checkBox);
                }
            }
        }
    }

    void setupView() {
        // Tintable Views
        ViewUtils.tintViews(ContextCompat.getColor(activity, tintManager.getContentColor()), applyButton, cancelButton);

        collectCheckBoxes();
        // Must come after collectCheckBoxes, which fills the list that is iterated here.
        restoreSelection();
    }

    void saveFilter() {
        List<String> excluded = new ArrayList<>();
        for (CheckBox checkBox : checkBoxes) {
            if (!checkBox.isChecked()) {
                excluded.add(checkBox.getTag().toString());
            }
        }
        // An empty list is stored as the result of joining nothing, and restoreSelection then
        // leaves every box checked.
        prefs.getTierhistorieExcludedItems().f(StringUtils.join(excluded, ';'));
        // callback must have been set before saving, otherwise this throws after the preference
        // has already been written.
        callback.onFilterChanged();
        dismiss();
    }

    void onCancel() {
        dismiss();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {

        void onFilterChanged();

    }

}
