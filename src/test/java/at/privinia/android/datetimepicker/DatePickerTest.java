/*
 * Builds a DatePicker_ from code on the themed Robolectric application, finishes it by hand, then
 * drives it through its setters and onValueChange and reads the selection back as a Joda
 * LocalDate.
 */
package at.privinia.android.datetimepicker;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The day wheel wraps into the next or previous month, and a date outside min/max is clamped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerTest {

    private DatePicker_ picker;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the picker is created, so the context it receives already carries the app
        // theme.
        app.setTheme(at.plandata.rdv4m.mobile.by.R.style.AppTheme);
        picker = new DatePicker_(app, null);
        // Called by hand, since the picker is built from code and never inflated from a layout.
        picker.onFinishInflate();
    }

    private LocalDate selected() {
        return new LocalDate(picker.getSelectedDate());
    }

    @Test
    public void dayWheelWrapsIntoTheNeighbouringMonth() {
        picker.setSelectedDate(new LocalDate(2020, 1, 31).toDate());
        // Moving the day wheel from 31 to 1 on 31 January rolls forward into February.
        picker.onValueChange(picker.dayPicker, 31, 1);
        assertEquals(new LocalDate(2020, 2, 1), selected());

        picker.setSelectedDate(new LocalDate(2020, 3, 1).toDate());
        // Rolling back from 1 March lands on 29 February, the last day of the leap month 2020, not
        // on 31.
        picker.onValueChange(picker.dayPicker, 1, 31);
        assertEquals(new LocalDate(2020, 2, 29), selected());
    }

    @Test
    public void selectionIsClampedToMinAndMax() {
        picker.setMinDate(new LocalDate(2020, 3, 15).toDate());
        picker.setMaxDate(new LocalDate(2020, 6, 30).toDate());

        picker.setSelectedDate(new LocalDate(2020, 3, 1).toDate());
        assertEquals(new LocalDate(2020, 3, 15), selected());

        picker.setSelectedDate(new LocalDate(2020, 7, 4).toDate());
        assertEquals(new LocalDate(2020, 6, 30), selected());
    }
}
