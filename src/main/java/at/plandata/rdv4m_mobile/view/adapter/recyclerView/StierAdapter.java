/*
 * Lists Stier rows and suggestion rows in one adapter, told apart by view type 0 for a Stier model
 * and 1 for any other. setStiers replaces only the type-0 rows and appends them at the end, while
 * addSuggestions replaces only the type-1 rows and puts them at the top in the given order. Items
 * compare and hash by the model's view id. The filter keeps suggestions and matches Stier rows by
 * name, or by number once the query has three or more characters.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.Stier;
import at.plandata.rdv4m_mobile.domain.StierVorschlag;
import at.plandata.rdv4m_mobile.view.FlippableCircleIconView;

import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.utils.FlexibleUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StierAdapter extends FlexibleAdapter<StierAdapter.Item> {

	public StierAdapter(@Nullable Object listener) {
		// Starts with no items; true turns on stable ids.
		super(null, listener, true);
	}

	public List<Stier> getStiers() {
		List<Stier> stiers = new ArrayList<>();
		// getCurrentItems is the list the adapter currently shows, so while a filter is active,
		// hidden Stier rows are left out.
		for (Item item : getCurrentItems()) {
			if (item.getModel() instanceof Stier) {
				stiers.add((Stier)item.getModel());
			}
		}
		return stiers;
	}

	public void addSuggestions(List<StierVorschlag> entries) {
		// Drops the previous suggestions before adding the new ones.
		removeItemsOfType(1);
		// Reversing and then inserting each at index 0 keeps the given order at the top: for A, B,
		// C the loop inserts C, then B, then A at 0, giving A, B, C. The caller's list is reversed
		// in place.
		Collections.reverse(entries);
		for (StierVorschlag vorschlag : entries) {
			addItem(0, new Item(vorschlag));
		}
	}

	public void setStiers(List<Stier> entries) {
		// Only earlier Stier rows are removed, so suggestions stay at the top and the new Stier
		// rows follow them.
		removeItemsOfType(0);
		for (Stier stier : entries) {
			addItem(new Item(stier));
		}
	}

	public static class Item extends AbstractFlexibleItem<ViewHolder> implements IFilterable<String> {

		private ViewModel model;
		/**
		 * Cached from the model at construction; equals and hashCode use only this value.
		 */
		private int viewId;

		Item(ViewModel model) {
			super();
			this.model = model;
			viewId = model.getViewId();
		}

		public ViewModel getModel() {
			return model;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Item && ((Item)o).viewId == this.viewId;
		}

		@Override
		public int hashCode() {
			return viewId;
		}

		@Override
		public int getLayoutRes() {
			return R.layout.item_list_1_line;
		}

		@Override
		public int getItemViewType() {
			// These numbers must match the types passed to removeItemsOfType in addSuggestions and
			// setStiers.
			if (model instanceof Stier) return 0;
			return 1;
		}

		@Override
		public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
			return new ViewHolder(view, adapter);
		}

		@Override
		public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int i, List<Object> list) {
			// Rows in this list never show the trash icon.
			holder.trashView.setVisibility(View.GONE);
			if (model instanceof Stier) {
				Stier s = (Stier)model;
				if (adapter.hasFilter()) {
					FlexibleUtils.highlightText(holder.titleView, model.getViewTitle(), adapter.getFilter(String.class));
				} else {
					holder.titleView.setText(model.getViewTitle());
				}
				holder.iconView.hide();
				// The subtitle is the Hbnr if it is non-empty, else the Lnr (empty text if null),
				// then a space and the Rasse. For example, with an empty Hbnr, Lnr "AT123" and
				// Rasse "FV" it reads "AT123 FV".
				StringBuilder anzeigeLagebuch = new StringBuilder();
				if (StringUtils.isNotEmpty(s.getHbnr()))
					anzeigeLagebuch.append(s.getHbnr());
				else
					anzeigeLagebuch.append(StringUtils.defaultString(s.getLnr()));
				anzeigeLagebuch.append(" ");
				anzeigeLagebuch.append(s.getRasse());

				if (adapter.hasFilter()) {
					FlexibleUtils.highlightText(holder.subtitleView, anzeigeLagebuch.toString(), adapter.getFilter(String.class));
				} else {
					holder.subtitleView.setText(anzeigeLagebuch.toString());
				}
			} else if (model instanceof StierVorschlag) {
				holder.titleView.setText(model.getViewTitle());
				holder.iconView.show();
				holder.iconView.setText(model.getIconString());
				// Suggestion rows clear the subtitle, because a recycled holder may still hold a
				// Stier subtitle.
				holder.subtitleView.setText(null);
			}
		}

		@Override
		public boolean filter(String s) {
			// Suggestions always pass, so they stay visible under any filter.
			if (model instanceof StierVorschlag) return true;
			Stier stier = (Stier)model;
			if (StringUtils.containsIgnoreCase(stier.getName(), s)) return true;
			// number searches only from three characters on, digits only
			if (s.length() >= 3) {
				// The Lnr is matched as written, ignoring case, and then both numbers are matched
				// with every non-digit removed, so an Lnr of "AT 123 456" becomes "123456" and the
				// query "3456" finds it.
				if (StringUtils.containsIgnoreCase(stier.getLnr(), s)) return true;
				if (StringUtils.contains(StringUtils.replaceAll(stier.getLnr(), "[^0-9]", ""), s)) return true;
				if (StringUtils.contains(StringUtils.replaceAll(stier.getHbnr(), "[^0-9]", ""), s)) return true;
			}
			return false;
		}
	}

	private static class ViewHolder extends FlexibleViewHolder {
		public final TextView titleView;
		public final TextView subtitleView;
		public final FlippableCircleIconView iconView;
		public final IconTextView trashView;

		ViewHolder(View view, FlexibleAdapter adapter) {
			super(view, adapter);
			titleView = view.findViewById(R.id.tv_title);
			subtitleView = view.findViewById(R.id.tv_subtitle);
			iconView = view.findViewById(androidx.media.R.id.icon);
			trashView = view.findViewById(R.id.tv_trash);
		}
	}
}
