/*
 * Creates IntEditText and FloatEditText fields from code on the themed Robolectric application,
 * sets their text and checks what getValue gives: a number, or null when the text is no number of
 * the field's type.
 */
package at.privinia.android.numericedittexts.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.text.DecimalFormatSymbols;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Number fields read their value from the text and refuse text that is no number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumericEditTextTest {

    /**
     * Taken from the default locale, so the float text uses whichever separator the field is
     * expected to accept there.
     */
    private static final char SEPARATOR = DecimalFormatSymbols.getInstance().getDecimalSeparator();

    private static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(at.plandata.rdv4m.mobile.by.R.style.AppTheme);
        return app;
    }

    @Test
    public void intFieldParsesSignedNumbersOnly() {
        IntEditText field = new IntEditText(app(), null);

        field.setText("-42");
        assertEquals(Integer.valueOf(-42), field.getValue());

        // a minus sign after the first digit clears the field
        field.setText("4-2");
        assertEquals("", field.getText().toString());
        assertNull(field.getValue());

        // beyond the int range there is no value
        field.setText("2147483648");
        // 2147483648 is one more than Integer.MAX_VALUE.
        assertNull(field.getValue());
    }

    @Test
    public void floatFieldParsesOneDecimalSeparator() {
        FloatEditText field = new FloatEditText(app(), null);

        field.setText("-1" + SEPARATOR + "5");
        assertEquals(-1.5f, field.getValue(), 0f);

        field.setText("1" + SEPARATOR + "2" + SEPARATOR + "3");
        // A second separator makes the text unreadable as a float, so there is no value.
        assertNull(field.getValue());
    }
}
