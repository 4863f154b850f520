/*
 * Shows tutorial entries as rows with an optional icon, a title and a description, from a list of
 * Items built by the caller. Items compare and hash by the entry's view id, so the adapter treats
 * two items whose entries share an id as the same row.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.media.R;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m_mobile.domain.TutorialEintrag;

import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class TutorialAdapter extends FlexibleAdapter<TutorialAdapter.Item> {

	public TutorialAdapter(List<Item> items, Object listener) {
		super(items, listener, true);
	}

	final static class ViewHolder extends FlexibleViewHolder {

		IconTextView iconView;
		TextView titleView;
		TextView descriptionView;

		public ViewHolder(View view, FlexibleAdapter adapter) {
			super(view, adapter);
			// The icon and title ids come from the R class imported at the top, the description id
			// from the app's own R, and the row layout must have views with these ids.
			this.iconView = view.findViewById(R.id.icon);
			this.titleView = view.findViewById(R.id.title);
			this.descriptionView = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.description);
		}
	}

	public static class Item extends AbstractFlexibleItem<ViewHolder> {

		private TutorialEintrag eintrag;

		public Item(TutorialEintrag eintrag) {
			super();
			this.eintrag = eintrag;
		}

		@Override
		public int getLayoutRes() {
			return at.plandata.rdv4m.mobile.by.R.layout.item_list_tutorial;
		}

		@Override
		public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
			return new ViewHolder(view, adapter);
		}

		@Override
		public void bindViewHolder(FlexibleAdapter adapter, ViewHolder holder, int position, List payloads) {
			// A blank icon string hides the icon view; the VISIBLE branch sets it again because
			// holders are recycled.
			if (StringUtils.isNotBlank(eintrag.getIconString())) {
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setText(eintrag.getIconString());
			} else {
				holder.iconView.setVisibility(View.GONE);
			}
			holder.titleView.setText(eintrag.getViewTitle());
			holder.descriptionView.setText(eintrag.getDescription());
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof Item) {
				Item that = (Item)o;
				// Equality uses the entry's view id read on each call, not a cached copy.
				return that.eintrag.getViewId() == this.eintrag.getViewId();
			}
			return false;
		}

		@Override
		public int hashCode() {
			return eintrag.getViewId();
		}

		public TutorialEintrag getEintrag() {
			return eintrag;
		}
	}
}
