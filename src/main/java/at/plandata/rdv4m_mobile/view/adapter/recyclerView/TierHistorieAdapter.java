/*
 * Shows an animal's history entries grouped under expandable sticky headers, with one header per
 * distinct group value. setEintraege builds the headers in the order their groups first appear and
 * hands them to updateDataSet. Each row shows the date title, a relative day label, the remark, at
 * most one delete or pin action, and link and images icons when they apply. Row, delete and pin
 * clicks and the images check go to the ItemCallback passed in, while link clicks open the link
 * with an ACTION_VIEW intent. The filter hides rows whose type appears in a ';'-separated list.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import at.privinia.android.commons.util.StringUtils;
import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.RdvMobileApplication;
import at.plandata.rdv4m_mobile.domain.TierHistorieEintrag;
import at.plandata.rdv4m_mobile.util.TextUtils;
import at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder.HeaderViewHolder;
import at.plandata.rdv4m_mobile.view.util.TintManager;

import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TierHistorieAdapter extends FlexibleAdapter<TierHistorieAdapter.HeaderItem> {

	private final TintManager tintManager;
	private final ItemCallback callback;

	public TierHistorieAdapter(@Nullable List<HeaderItem> items, TintManager tintManager, ItemCallback callback) {
		super(items, null, true);
		this.tintManager = tintManager;
		this.callback = callback;
		// Headers show and items start expanded. Several groups may be open at once, headers stick
		// with elevation 4, and the animation limit of Integer.MAX_VALUE means update animations
		// are never skipped for list size.
		setDisplayHeadersAtStartUp(true)
				.expandItemsAtStartUp()
				.setAutoCollapseOnExpand(false)
				.setStickyHeaders(true)
				.setAutoScrollOnExpand(false)
				.setAnimateToLimit(Integer.MAX_VALUE)
				.setStickyHeaderElevation(4);
	}

	public void setEintraege(List<TierHistorieEintrag> entries) {
		// The LinkedHashMap keeps groups in first-seen order and gathers entries even if their
		// groups are not contiguous: groups A, B, A give header A with two rows and header B with
		// one.
		Map<String, HeaderItem> headerItemMap = new LinkedHashMap<>();
		for (TierHistorieEintrag eintrag : entries) {
			HeaderItem hi = headerItemMap.get(eintrag.getGruppe());
			if (hi == null) {
				hi = new HeaderItem(eintrag.getGruppe(), tintManager);
			}
			// The item is added to its header before the header is stored, so the header carries
			// all its entries before updateDataSet receives the list.
			hi.addSubItem(new Item(hi, eintrag));
			headerItemMap.put(eintrag.getGruppe(), hi);
		}
		updateDataSet(new ArrayList<>(headerItemMap.values()));
	}

	/**
	 * Inner, not static, so rows can reach the adapter's callback and tintManager.
	 */
	public class Item extends AbstractSectionableItem<ItemViewHolder, HeaderItem> implements IFilterable {

		private final TierHistorieEintrag eintrag;
		private final int viewId;

		public Item(HeaderItem header, TierHistorieEintrag eintrag) {
			super(header);
			this.eintrag = eintrag;
			viewId = eintrag.getViewId();
		}

		private void onItemClick(View view) {
			callback.onEntryClicked(this, eintrag);
		}

		private void onDeleteClick(View view) {
			callback.onDeleteRequested(this);
		}

		private void onPinClick(View view) {
			callback.onPinToggled(this, eintrag);
		}

		private void openLink(Context context, View view) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(this.eintrag.getLink()));
			context.startActivity(i);
		}

		@Override
		public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int i, List payloads) {
			// Every listener and visibility is set again on each bind, and each branch sets both
			// action views, because holders are recycled and would otherwise keep a previous row's
			// action.
			holder.itemView.setOnClickListener(this::onItemClick);
			final Context context = holder.itemView.getContext();
			holder.datumView.setText(eintrag.getViewTitle());
			if (eintrag.getDatum() != null) {
				holder.vorView.setText(TextUtils.relativeDayLabel(eintrag.getDatum()));
			} else {
				holder.vorView.setText("");
			}
			holder.bemerkungView.setText(eintrag.getBemerkung());
			// Delete takes priority over pin, and neither is shown while the session is read-only, so
			// a row shows at most one of the two.
			if (eintrag.isDeletable() && !((RdvMobileApplication)context.getApplicationContext()).isReadOnly()) {
				holder.editView.setVisibility(View.VISIBLE);
				holder.editView.setTextColor(ContextCompat.getColor(
						context,
						tintManager.getContentColor()
				));
				holder.editView.setOnClickListener(this::onDeleteClick);
				holder.pinnedView.setVisibility(View.GONE);
			} else if (eintrag.getTyp().equalsIgnoreCase("U")
					&& eintrag.getCode() != null
					&& !((RdvMobileApplication)context.getApplicationContext()).isReadOnly()) {
				// A null pinned flag counts as not pinned; an unpinned entry's icon is tilted 30
				// degrees.
				boolean pinned = eintrag.getPinned() != null && eintrag.getPinned();
				holder.pinnedView.setRotation(pinned ? 0 : 30);
				holder.pinnedView.setVisibility(View.VISIBLE);
				holder.pinnedView.setOnClickListener(this::onPinClick);
				holder.pinnedView.setTextColor(ContextCompat.getColor(
						context,
						tintManager.getContentColor()
				));
				holder.editView.setVisibility(View.GONE);
			} else {
				holder.editView.setVisibility(View.GONE);
				holder.pinnedView.setVisibility(View.GONE);
			}

			if (StringUtils.isNotBlank(eintrag.getLink())) {
				holder.linkView.setVisibility(View.VISIBLE);
				holder.linkView.setTextColor(ContextCompat.getColor(
						context,
						tintManager.getContentColor()
				));
				// The context captured at bind time is the one used to start the link activity.
				holder.linkView.setOnClickListener(v -> openLink(context, v));
			} else {
				holder.linkView.setVisibility(View.GONE);
			}

			// Whether the images icon shows is asked of the callback on every bind.
			holder.imagesView.setVisibility(callback.hasImages(eintrag) ? View.VISIBLE : View.GONE);
		}

		@Override
		public int getLayoutRes() {
			return R.layout.item_list_tierhistorie;
		}

		@Override
		public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
			return new ItemViewHolder(view, adapter);
		}

		public TierHistorieEintrag getEintrag() {
			return eintrag;
		}

		@Override
		public boolean equals(Object o) {
			// Rows compare and hash by the entry's view id cached at construction.
			return o instanceof Item && ((Item)o).viewId == this.viewId;
		}

		@Override
		public int hashCode() {
			return viewId;
		}

		// the filter is a ';'-separated list of types to hide
		@Override
		public boolean filter(Serializable s) {
			// The filter text and the type are both upper-cased before comparing: with the filter
			// "u;x", entries of type "U" or "X" are hidden and type "B" stays.
			return !Arrays.asList(StringUtils.split(String.valueOf(s).toUpperCase(), ';')).contains(eintrag.getTyp().toUpperCase());
		}
	}

	public static class ItemViewHolder extends FlexibleViewHolder {
		public final TextView datumView, vorView, bemerkungView;
		public final IconTextView editView, imagesView, linkView, pinnedView;
		public ItemViewHolder(View view, FlexibleAdapter adapter) {
			super(view, adapter);
			datumView = view.findViewById(R.id.tv_datum);
			bemerkungView = view.findViewById(R.id.tv_bemerkung);
			editView = view.findViewById(R.id.tv_edit);
			vorView = view.findViewById(R.id.tv_vor);
			imagesView = view.findViewById(R.id.iv_images);
			linkView = view.findViewById(R.id.tv_link);
			pinnedView = view.findViewById(R.id.tv_pinned);
		}
	}

	/**
	 * Headers compare and hash by title, so each distinct group string yields one header.
	 */
	public static class HeaderItem extends AbstractExpandableHeaderItem<HeaderViewHolder, Item> {
		private final String title;
		private final TintManager tintManager;
		public HeaderItem(String title, TintManager tintManager) {
			super();
			this.title = title;
			this.tintManager = tintManager;
			// Headers start visible and expanded and cannot be selected or dragged.
			setHidden(false);
			setExpanded(true);
			setSelectable(false);
			setDraggable(false);
		}

		@Override
		public int getLayoutRes() {
			return R.layout.item_list_header;
		}

		@Override
		public void bindViewHolder(FlexibleAdapter adapter, HeaderViewHolder holder, int i, List payloads) {
			holder.setContainerBackgroundColor(tintManager.getContentColor());
			holder.headerTextView.setText(title);
			holder.countIndicator.setVisibility(View.GONE);
			// The arrow icon shows down while expanded and left while collapsed, and the count
			// indicator is always hidden.
			holder.stateTextView.setText(isExpanded() ? "{fa-angle-down}" : "{fa-angle-left}");
		}

		@Override
		public HeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
			return new HeaderViewHolder(view, adapter);
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof HeaderItem) {
				HeaderItem that = (HeaderItem)o;
				return this.title.equals(that.title);
			}
			return false;
		}

		@Override
		public int hashCode() {
			return title.hashCode();
		}
	}

	/**
	 * Implemented by the host screen; hasImages is called on every row bind, so it should answer
	 * quickly.
	 */
	public interface ItemCallback {
		void onEntryClicked(Item item, TierHistorieEintrag eintrag);
		void onDeleteRequested(Item item);
		void onPinToggled(Item item, TierHistorieEintrag eintrag);
		boolean hasImages(TierHistorieEintrag eintrag);
	}
}
