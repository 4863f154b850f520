/*
 * Shows welcome cards, each with an icon, title and description, an optional icon background
 * colour, and an optional dismiss button. An Item carries a Fragment that the caller can get back
 * from it. A card built with a BooleanPrefField shows the dismiss button; tapping it stores true
 * in that preference and removes the card from the adapter. Items compare and hash by title.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.media.R;

import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;

public class WelcomeAdapter extends FlexibleAdapter<WelcomeAdapter.Item> {

	public WelcomeAdapter(List<Item> items, Object listener) {
		super(items, listener, true);
	}

	final static class ViewHolder extends FlexibleViewHolder {

		IconTextView iconView, dismissView;
		TextView titleView;
		TextView descriptionView;

		public ViewHolder(View view, FlexibleAdapter adapter) {
			super(view, adapter);
			this.iconView = view.findViewById(R.id.icon);
			this.titleView = view.findViewById(R.id.title);
			this.descriptionView = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.description);
			this.dismissView = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.dismiss);
		}
	}

	public static class Item extends AbstractFlexibleItem<ViewHolder> {

		private String iconString;
		private String title;
		private String description;
		private Fragment fragment;
		/**
		 * Zero means no colour, and then bind leaves the icon's background as it is; the
		 * four-argument constructor leaves it at zero.
		 */
		@ColorRes
		private int colorRes;
		/**
		 * Null means the card cannot be dismissed and its dismiss button is hidden.
		 */
		private BooleanPrefField dismissPref;

		public Item(String iconString, String title, String description, @NonNull Fragment fragment, @ColorRes int colorRes) {
			// Delegates the shared fields to the four-argument constructor and only adds the
			// colour.
			this(iconString, title, description, fragment);
			this.colorRes = colorRes;
		}

		public Item(String iconString, String title, String description, @NonNull Fragment fragment, @ColorRes int colorRes, BooleanPrefField dismissPref) {
			this(iconString, title, description, fragment);
			this.colorRes = colorRes;
			this.dismissPref = dismissPref;
		}

		public Item(String iconString, String title, String description, @NonNull Fragment fragment) {
			super();
			this.iconString = iconString;
			this.title = title;
			this.description = description;
			this.fragment = fragment;
		}

		public Fragment getFragment() {
			return fragment;
		}

		public String getTitle() {
			return title;
		}

		@Override
		public int getLayoutRes() {
			return at.plandata.rdv4m.mobile.by.R.layout.item_list_welcome;
		}

		@Override
		public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
			return new ViewHolder(view, adapter);
		}

		@Override
		public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
			holder.iconView.setText(iconString);
			if (colorRes != 0) {
				holder.iconView.setBackgroundColor(ContextCompat.getColor(holder.getContentView().getContext(), colorRes));
			}
			holder.titleView.setText(title);
			holder.descriptionView.setText(description);

			// dismissable items store the dismissal in the preference and disappear
			if (dismissPref != null) {
				holder.dismissView.setVisibility(View.VISIBLE);
				holder.dismissView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The preference is written before the card is removed, so the dismissal
						// is stored even if no removal follows.
						dismissPref.put(Boolean.TRUE);
						// The current position of this item is looked up at click time, so
						// rows shifted without a rebind still remove the right card.
						int currentPosition = adapter.getGlobalPositionOf(Item.this);
						// A negative position means the item is no longer in the adapter, for
						// example on a second tap after it was removed, and then nothing is
						// removed.
						if (currentPosition >= 0) {
							adapter.removeItem(currentPosition);
						}
					}
				});
			} else {
				holder.dismissView.setVisibility(View.GONE);
			}
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof Item) {
				Item that = (Item)o;
				// Cards with equal titles count as the same item, so titles must be non-null and
				// distinct within one list.
				return that.title.equals(this.title);
			}
			return false;
		}

		@Override
		public int hashCode() {
			return title.hashCode();
		}
	}
}
