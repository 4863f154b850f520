/*
 * Shows the columns of a PmSettings as checkable cards and lets a caller flip a column's selection
 * by list position. The constructor wraps each column in an Item in the order getColumns returns
 * them. toggleItem writes the new state straight into the column object and asks the adapter to
 * rebind that row, and the bind reads the title and selection back from the same column.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.view.View;
import android.widget.TextView;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.domain.PmSettings;

import com.google.android.material.card.MaterialCardView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PMTableConfigAdapter extends FlexibleAdapter<PMTableConfigAdapter.Item> {

	public PMTableConfigAdapter(PmSettings settings, Object listener) {
		// The list starts empty and is filled item by item below; the true flag turns on stable
		// ids in FlexibleAdapter.
		super(new ArrayList<>(), listener, true);
		for (PmSettings.Column c : settings.getColumns())
			addItem(new Item(c));
	}

	/**
	 * An invalid position gives null from getItem and is ignored; otherwise the column's flag is
	 * flipped in place and updateItem rebinds the row so the card's checked state follows.
	 */
	public void toggleItem(int position) {
		Item it = getItem(position);
		if (it != null) {
			it.toggleSelected();
			updateItem(it);
		}
	}

	public static class Item extends AbstractFlexibleItem<Viewholder> {

		/**
		 * Holds the Column reference from the settings, so toggling here changes any holder of
		 * that same object.
		 */
		private final PmSettings.Column column;

		public Item(PmSettings.Column c) {
			super();
			this.column = c;
		}

		public PmSettings.Column getColumn() { return column; }

		public void toggleSelected() {
			column.setSelected(!column.isSelected());
		}

		@Override
		public boolean equals(Object o) {
			// Two items are equal exactly when their columns are equal by Column.equals.
			if (o instanceof Item) return ((Item)o).column.equals(column);
			return false;
		}

		@Override
		public int hashCode() {
			return column.hashCode();
		}

		@Override
		public int getLayoutRes() {
			return R.layout.item_pm_tableconfig;
		}

		@Override
		public Viewholder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
			return new Viewholder(view, adapter);
		}

		@Override
		public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, Viewholder holder, int i, List<Object> list) {
			holder.titleView.setText(column.getTitle());
			holder.cardView.setChecked(column.isSelected());
		}
	}

	static class Viewholder extends FlexibleViewHolder {

		public final TextView titleView;
		public final MaterialCardView cardView;

		public Viewholder(View view, FlexibleAdapter adapter) {
			super(view, adapter);
			titleView = view.findViewById(R.id.tv_title);
			// The row layout's root must be a MaterialCardView, since setChecked on it shows the
			// selection.
			cardView = (MaterialCardView)view;
		}

	}
}
