/*
 * Callback that receives the Date chosen in the picker dialog.
 */
package at.privinia.android.datetimepicker;

import java.util.Date;

public interface OnDateSetListener {
	void onDateSet(Date date);
}
