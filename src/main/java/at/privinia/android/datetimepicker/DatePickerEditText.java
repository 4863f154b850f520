/*
 * A text field that cannot be typed into and opens a date picker dialog when touched. It keeps the
 * chosen date plus optional min and max bounds, and shows the date in the shared Config date
 * format. The dialog's result comes back through setDateInternal, which clamps the date when
 * autoCorrect is on and writes the formatted text. initView must run after inflation to switch off
 * typing and focus; DatePickerEditText_ calls it.
 */
package at.privinia.android.datetimepicker;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import at.privinia.android.datetimepicker.library.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;

public class DatePickerEditText extends AppCompatEditText implements View.OnTouchListener {

    private static final String TAG = DatePickerEditText.class.getSimpleName();
    /**
     * Kept so a FragmentManager can be found for the dialog.
     */
    final Context context;
    Date date, minDate, maxDate;
    /**
     * Read when the field is created, so Config.init must be called before any view is inflated,
     * or getInstance returns null and this throws.
     */
    boolean autoCorrect = Config.getInstance().isAutoCorrect();
    String dialogTitle;

    public DatePickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
    }

    public DatePickerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
    }

    /**
     * Reads the optional dialogTitle attribute; the TypedArray is recycled in finally even if
     * reading fails.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DatePickerEditText, 0, 0);
        try {
            dialogTitle = a.getString(R.styleable.DatePickerEditText_dialogTitle);
        } finally {
            a.recycle();
        }
    }

    /**
     * Returns the activity's support FragmentManager when the context is a FragmentActivity or
     * directly wraps one; deeper wrapping or any other context gives null.
     */
    private FragmentManager getFragmentManager() {
        if (context == null) return null;
        if (context instanceof FragmentActivity) {
            return ((FragmentActivity) context).getSupportFragmentManager();
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof FragmentActivity) {
                return ((FragmentActivity) baseContext).getSupportFragmentManager();
            }
        }
        return null;
    }

    /**
     * TYPE_NULL together with non-focusable stops the soft keyboard and typing, so touching is the
     * only way to change the date.
     */
    protected void initView() {
        this.setOnTouchListener(this);
        this.setInputType(InputType.TYPE_NULL);
        this.setFocusable(false);
    }

    /**
     * A null date clears the stored value but leaves the text and error as they are. Max is
     * checked before min. Example: max 10 June and date 15 June means 10 June is stored and shown.
     */
    void setDateInternal(Date date) {
        this.date = date;
        if (date != null) {
            if (autoCorrect) {
                if (maxDate != null && new DateTime(date).isAfter(new DateTime(maxDate))) {
                    this.date = maxDate;
                } else if (minDate != null && new DateTime(this.date).isBefore(new DateTime(minDate))) {
                    this.date = minDate;
                }
            }

            setText(getSimpleDateFormat().format(this.date));
            setError(null);
        }
    }

    /**
     * Hands the current date and bounds to the dialog, whose result returns through
     * setDateInternal; without a FragmentManager it logs and does nothing.
     */
    void showDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            Log.e(TAG, "Unable to retrieve FragmentManager!");
            return;
        }

        new DateTimePickers.DialogBuilder()
                .setTitle(dialogTitle)
                .setSelectedDate(date)
                .setMinDate(minDate)
                .setMaxDate(maxDate)
                .setListener(new OnDateSetListener() {
                    @Override
                    public void onDateSet(Date date) {
                        setDateInternal(date);
                    }
                })
                .setAutoCorrect(autoCorrect)
                .build()
                .show(fragmentManager, DateTimePickerDialogFragment.class.getSimpleName());
    }

    public Date getDate() {
        return this.date;
    }

    SimpleDateFormat getSimpleDateFormat() {
        return Config.getInstance().getDateFormat();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showDialog();
        }
        return true;
    }

    public void setAutoCorrect(boolean autoCorrect) {
        this.autoCorrect = autoCorrect;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    /**
     * Clamps an existing date even when autoCorrect is off, and rewrites the text only when it
     * clamps.
     */
    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        if (date != null && maxDate != null && date.after(maxDate)) {
            date = maxDate;
            setText(getSimpleDateFormat().format(date));
        }
    }

    /**
     * Same rule for the lower bound: an earlier date is raised to the new min and shown again.
     */
    public void setMinDate(Date minDate) {
        this.minDate = minDate;
        if (date != null && minDate != null && date.before(minDate)) {
            date = minDate;
            setText(getSimpleDateFormat().format(date));
        }
    }

    /**
     * Goes through the same clamping and formatting as a dialog result.
     */
    public void setSelectedDate(Date date) {
        setDateInternal(date);
    }
}
