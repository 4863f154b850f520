/*
 * Checks Validator and Compressor directly on views in a bare Robolectric activity, without a
 * server. The validator test covers several rules. Only the first empty visible field gets an
 * error, and GONE fields are skipped. The error sits on a TextInputLayout, or inside the item of
 * an unselected NoDefaultSpinner. Range bounds count as allowed. The compressor test sends lists
 * of TierParcel through compress and then decompress, with callbacks that append each outcome to
 * one list, so the order of the outcomes is checked too.
 */
package at.plandata.rdv4m_mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.TierParcel;
import at.plandata.rdv4m_mobile.view.NoDefaultSpinner;
import at.privinia.android.numericedittexts.library.IntEditText;

/** The rules the forms and the animal pager rest on: required fields, ranges and the compressed animal list. */
@RunWith(RobolectricTestRunner.class)
public class AndroidRulesTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a plain EditText with the given text and visibility, to feed to validateAll.
     */
    private EditText text(String value, int visibility) {
        EditText field = new EditText(activity);
        field.setText(value);
        field.setVisibility(visibility);
        return field;
    }

    @Test
    public void validatorRejectsTheFirstEmptyVisibleFieldAndOutOfRangeNumbers() {
        Validator validator = Validator_.getInstance(activity);
        EditText blank = text("  ", View.VISIBLE);
        EditText second = text("", View.VISIBLE);
        // Whitespace alone counts as empty: blank gets the error, while second, also empty, gets
        // none, so only the first empty field is marked.
        assertFalse(validator.validateAll(text("x", View.VISIBLE), blank, second));
        assertEquals("Pflichtfeld", blank.getError().toString());
        assertNull(second.getError());
        // A GONE field is skipped even when it is empty.
        assertTrue(validator.validateAll(text("", View.GONE), text("x", View.VISIBLE)));

        // material fields carry the error on their TextInputLayout
        activity.setTheme(R.style.AppTheme);
        TextInputLayout layout = new TextInputLayout(activity);
        TextInputEditText input = new TextInputEditText(layout.getContext());
        layout.addView(input);
        assertFalse(validator.validateAll(input));
        assertEquals("Pflichtfeld", layout.getError().toString());

        // a spinner nothing was chosen in shows the message in its item
        View sheet = LayoutInflater.from(activity).inflate(R.layout.sheet_fehlender_geburtsverlauf, null);
        NoDefaultSpinner spinner = sheet.findViewById(R.id.verlauf_picker);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, Arrays.asList("leicht", "schwer")));
        // Measuring and laying out makes the spinner build the child view of its shown item, which
        // getChildAt(0) reads.
        spinner.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        spinner.layout(0, 0, 300, spinner.getMeasuredHeight());
        assertFalse(validator.validateAll(spinner));
        assertEquals("Pflichtfeld", ((TextView) spinner.getChildAt(0)).getText().toString());
        spinner.setSelection(1);
        assertTrue(validator.validateAll(spinner));

        // both bounds are allowed
        IntEditText hour = new IntEditText(activity, null);
        hour.setValue(23);
        // 23 lies on the upper bound and passes; 24 fails with the error "0-23", built from the
        // two bounds.
        assertTrue(validator.validateRange(hour, 0, 23));
        hour.setValue(24);
        assertFalse(validator.validateRange(hour, 0, 23));
        assertEquals("0-23", hour.getError().toString());
    }

    @Test
    public void compressedAnimalListsComeBackWholeAndBrokenOnesReportAnError() {
        // Sex and birth date are set so that the equality after the round trip covers more than
        // the id.
        TierParcel tier = new TierParcel(7L);
        tier.setGeschlecht("w");
        tier.setGeburtsdatum(new Date(1_600_000_000_000L));
        List<Object> results = new ArrayList<>();
        // One callback shared by all decompressions; it appends either the decoded list or
        // "Fehler" to results, in call order.
        Compressor.DecompressionCallback<List<TierParcel>> collect = new Compressor.DecompressionCallback<List<TierParcel>>() {
            @Override public void onStart() { }
            @Override public void onError(String message) { results.add("Fehler"); }
            @Override public void onDecompressed(List<TierParcel> tiere) { results.add(tiere); }
        };
        Compressor compressor = new Compressor();
        // The three inputs are a list of two animals, null, and a single animal that is not in a
        // list.
        for (Object data : Arrays.asList(Arrays.asList(tier, new TierParcel(8L)), null, tier)) {
            compressor.compress(data, new Compressor.CompressionCallback() {
                @Override public void onStart() { }
                @Override public void onError(String message) { results.add("Fehler beim Packen"); }
                // Each compressed result goes straight into decompress; the expected order assumes
                // each callback runs before the next input is compressed.
                @Override public void onCompressed(byte[] compressed) { compressor.decompress(compressed, TierParcel.class, collect); }
            });
        }
        // These bytes were not made by compress, so they reach the decompression's onError.
        compressor.decompress(new byte[]{1, 2, 3}, TierParcel.class, collect);
        // a list comes back equal, null comes back as null, a single animal and foreign bytes fail
        assertEquals(Arrays.asList(Arrays.asList(tier, new TierParcel(8L)), null, "Fehler", "Fehler"), results);
    }
}
