/*
 * Wires the dialog's lifecycle. In onCreate, this fragment registers with its own notifier and
 * copies the Bundle arguments into the base fields. onCreateView inflates the picker layout if the
 * base returns none. onViewCreated then fires the notifier. That runs onViewChanged, which looks
 * up the views, binds the confirm and cancel buttons, and calls setupPickers. FragmentBuilder_
 * writes options under the same keys that restoreArguments reads.
 */
package at.privinia.android.datetimepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import at.privinia.android.datetimepicker.library.R;

import java.util.Date;
import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DateTimePickerDialogFragment_
		extends DateTimePickerDialogFragment
		implements HasViews, OnViewChangedListener {
	private View contentView;
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	public DateTimePickerDialogFragment_() {
		new HashMap<>();
	}

	@Override
	@Nullable
	public <T extends View> T internalFindViewById(final int id) {
		// Returns null while no view exists, so lookups made before onCreateView or after
		// onDestroyView find nothing.
		return contentView == null ? null : contentView.findViewById(id);
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		// Makes this fragment's notifier the current one so registration in init attaches to it,
		// then puts the previous notifier back.
		final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
		init(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null) {
			// Falls back to the library layout, which holds the pager, tabs, both pickers, the
			// error text and the buttons.
			contentView = inflater.inflate(R.layout.adtp_date_time_picker, container, false);
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// View references are dropped with the view; a later onViewChanged sets them again.
		contentView = null;
		viewPager = null;
		tabLayout = null;
		datePicker = null;
		timePicker = null;
		errorView = null;
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires only after contentView is set, so the lookups in onViewChanged can succeed.
		viewChangedNotifier.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	private void init(final Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		restoreArguments();
	}

	@Override
	public void onViewChanged(final HasViews hasViews) {
		viewPager = hasViews.internalFindViewById(R.id.viewPager);
		tabLayout = hasViews.internalFindViewById(R.id.tabLayout);
		datePicker = hasViews.internalFindViewById(R.id.datePicker);
		timePicker = hasViews.internalFindViewById(R.id.timePicker);
		errorView = hasViews.internalFindViewById(R.id.error);
		final View view_confirm = hasViews.internalFindViewById(R.id.confirm);
		final View view_cancel = hasViews.internalFindViewById(R.id.cancel);

		// Buttons are bound only when present in the layout.
		if (view_cancel != null) {
			view_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					cancel();
				}
			});
		}
		if (view_confirm != null) {
			view_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					confirm();
				}
			});
		}
		// Must come after the field lookups, because setupPickers dereferences every one of them.
		setupPickers();
	}

	private void restoreArguments() {
		final Bundle args = getArguments();
		// Only keys that are present overwrite fields. Missing keys keep the defaults: autoCorrect
		// stays true, withTime false and the dates null.
		if (args != null) {
			if (args.containsKey("withTime")) {
				withTime = args.getBoolean("withTime");
			}
			if (args.containsKey("title")) {
				title = args.getString("title");
			}
			if (args.containsKey("selectedDate")) {
				selectedDate = (Date) args.getSerializable("selectedDate");
			}
			if (args.containsKey("minDate")) {
				minDate = (Date) args.getSerializable("minDate");
			}
			if (args.containsKey("maxDate")) {
				maxDate = (Date) args.getSerializable("maxDate");
			}
			if (args.containsKey("autoCorrect")) {
				autoCorrect = args.getBoolean("autoCorrect");
			}
		}
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DateTimePickerDialogFragment> {
		@Override
		public DateTimePickerDialogFragment build() {
			final DateTimePickerDialogFragment_ fragment_ = new DateTimePickerDialogFragment_();
			// The builder's Bundle becomes the fragment arguments, read back by restoreArguments
			// in onCreate.
			fragment_.setArguments(args);
			return fragment_;
		}

		public FragmentBuilder_ withTime(final boolean withTime) {
			args.putBoolean("withTime", withTime);
			return this;
		}

		public FragmentBuilder_ title(final String title) {
			args.putString("title", title);
			return this;
		}

		public FragmentBuilder_ selectedDate(final Date selectedDate) {
			// A null Date is still stored under its key, so restoreArguments sets the field to
			// null.
			args.putSerializable("selectedDate", selectedDate);
			return this;
		}

		public FragmentBuilder_ minDate(final Date minDate) {
			args.putSerializable("minDate", minDate);
			return this;
		}

		public FragmentBuilder_ maxDate(final Date maxDate) {
			args.putSerializable("maxDate", maxDate);
			return this;
		}

		public FragmentBuilder_ autoCorrect(final boolean autoCorrect) {
			args.putBoolean("autoCorrect", autoCorrect);
			return this;
		}
	}
}
