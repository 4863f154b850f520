/*
 * Checks required views and numeric ranges, then shows an error on the first failing view.
 * validateAll goes through the views in order and stops at the first failure. Text views must hold
 * non-blank text and spinners must have a selection. Hidden views pass. Each failure sets the
 * error text and focuses the view, then a delayed task clears the focus. errorMessage and
 * errorColor are package-private and must be set before validating, as Validator_.init does.
 */
package at.plandata.rdv4m_mobile.util;

import android.os.Handler;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import at.privinia.android.commons.util.StringUtils;
import at.privinia.android.numericedittexts.library.NumericEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Validator for required input fields and numeric ranges.
 *
 */
public class Validator {

    /**
     * Text shown for a missing required value; it stays null unless a subclass sets it.
     */
    String errorMessage;
    int errorColor;

    private void refocus(final View target) {
        this.focusAndClearLater(target, null);
    }

    /**
     * The delayed task runs through a Handler on the calling thread's Looper, so this must be
     * called from a Looper thread such as the main thread.
     */
    private void focusAndClearLater(final View target, final TextView label) {
        target.setFocusableInTouchMode(true);
        target.requestFocus();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A spinner is made focusable in touch mode only so it can take focus; after one
                // second that is undone and the error label text is cleared.
                if (target instanceof Spinner) {
                    target.setFocusableInTouchMode(false);
                }
                if(label != null){
                    label.setText(null);
                }
                target.clearFocus();
            }
        }, 1000);
    }

    private boolean validateSpinner(Spinner s) {
        // Position -1 means no item is selected; the error is shown on the spinner's first child
        // view, taken as its label.
        if (s.getVisibility() == View.VISIBLE && s.getSelectedItemPosition() == -1) {
            TextView label = (TextView) s.getChildAt(0);
            if (label != null) {
                label.setTextColor(errorColor);
                label.setText(errorMessage);
                label.setError(errorMessage);
                this.focusAndClearLater(s, label);
            }
            return false;
        }
        return true;
    }

    private boolean validateTextView(TextView tv) {
        // Hidden fields are always accepted; text of white space only counts as empty.
        if (tv.getVisibility() == View.VISIBLE && StringUtils.isBlank(tv.getText().toString())) {
            if (tv instanceof TextInputEditText) {
                // A TextInputEditText's error goes on the TextInputLayout two parents up. Any
                // other view structure makes this cast fail.
                TextInputLayout inl = (TextInputLayout) ((TextInputEditText) tv).getParent().getParent();
                inl.setError(errorMessage);
            } else {
                tv.setError(errorMessage);
            }
            this.refocus(tv);
            return false;
        }
        return true;
    }

    public boolean validateRange(NumericEditText nt, Number min, Number max) {
        // Both bounds are inclusive and compared as floats; for min 1 and max 10, a value of 11
        // fails with the error text "1-10".
        if (nt.getValue().floatValue() < min.floatValue() || nt.getValue().floatValue() > max.floatValue()) {
            this.refocus(nt);
            nt.setError(String.format("%s-%s", min, max));
            return false;
        }
        return true;
    }

    public boolean validateAll(View... validateViews) {
        for (View v : validateViews) {
            // The TextView branch comes first; a Spinner is not a TextView, so the two branches
            // never overlap. Views of any other type are skipped.
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                if (!validateTextView(tv)) {
                    return false;
                }
            } else if (v instanceof Spinner) {
                Spinner sp = (Spinner) v;
                if (!validateSpinner(sp)) {
                    return false;
                }
            }
        }
        return true;
    }
}
