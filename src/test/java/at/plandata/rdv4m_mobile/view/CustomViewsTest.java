/*
 * Inflates RowLayout and NoDefaultSpinner from the app's layouts in a bare Robolectric activity
 * and checks them after an explicit measure and layout. The RowLayout test sizes the row so that
 * only two children fit per row, then reads the children's positions and the row's height. The
 * spinner test reads the shown item before and after a selection.
 */
package at.plandata.rdv4m_mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import at.plandata.rdv4m.mobile.by.R;

/** The app's own views, inflated from the app's layouts: RowLayout wraps into rows, NoDefaultSpinner starts unselected. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The width is exact and the height unbounded, the way a vertical parent measures; layout then
     * uses the measured size so child positions can be read.
     */
    private static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void rowLayoutWrapsChildrenIntoRowsWithItsSpacing() {
        View item = LayoutInflater.from(activity).inflate(R.layout.item_list_milchguete, null);
        RowLayout row = item.findViewById(R.id.textContainer);
        View[] values = new View[3];
        for (int i = 0; i < values.length; i++) {
            values[i] = new View(activity);
            row.addView(values[i], new ViewGroup.LayoutParams(100, 20));
        }
        // The expected spacing is 16 dp between items and 4 dp between rows, converted to pixels
        // at the screen density.
        float dp = activity.getResources().getDisplayMetrics().density;
        int horizontal = Math.round(16 * dp);
        int vertical = Math.round(4 * dp);

        // Two 100-px children plus one gap plus 10 px leaves no room for a third; at density 1
        // that is 226 px, while three would need 332.
        layout(row, 200 + horizontal + 10);

        assertEquals(100 + horizontal, values[1].getLeft());
        assertEquals(0, values[1].getTop());
        // The third child wraps to the start of the second row, 20 px plus the row gap down.
        assertEquals(0, values[2].getLeft());
        assertEquals(20 + vertical, values[2].getTop());
        // The height is two rows of 20 px plus one row gap.
        assertEquals(40 + vertical, row.getMeasuredHeight());
    }

    @Test
    public void noDefaultSpinnerShowsNoItemUntilOneIsChosen() {
        View sheet = LayoutInflater.from(activity).inflate(R.layout.sheet_fehlender_geburtsverlauf, null);
        NoDefaultSpinner spinner = sheet.findViewById(R.id.verlauf_picker);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, Arrays.asList("leicht", "schwer")));
        layout(spinner, 300);

        // Without a choice the position is INVALID_POSITION and the shown item is empty.
        assertEquals(AdapterView.INVALID_POSITION, spinner.getSelectedItemPosition());
        assertNull(spinner.getSelectedItem());
        assertEquals("", ((TextView) spinner.getChildAt(0)).getText().toString());

        spinner.setSelection(1);
        // A second layout rebuilds the shown child for the new selection.
        layout(spinner, 300);
        assertEquals("schwer", ((TextView) spinner.getChildAt(0)).getText().toString());
    }
}
