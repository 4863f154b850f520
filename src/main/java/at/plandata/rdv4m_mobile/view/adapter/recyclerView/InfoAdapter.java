/*
 * Builds an expandable info screen: each InfoItem is a header with icon, title, description and an
 * optional click listener, and its sub-items are InfoSubItem rows with an optional title and a
 * body that may contain links. A click on a header runs the given listener and then toggles
 * expansion. ViewHolder asks the library to rebind the header on expand and collapse, so
 * bindViewHolder can redraw the arrow icon.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.media.R;

import at.privinia.android.commons.util.StringUtils;

import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableItem;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.ExpandableViewHolder;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class InfoAdapter extends FlexibleAdapter<InfoAdapter.InfoItem> {

    public InfoAdapter(List<InfoItem> items, Object listener) {
        super(items, listener, true);
    }

    /**
     * Expandable header whose sub-items are plain flexible items; equality and hash code use only
     * the title, so titles should be unique in one list.
     */
    public static class InfoItem extends AbstractExpandableItem<ViewHolder, AbstractFlexibleItem> {
        private String title;
        private String description;
        private @DrawableRes int iconRes;

        private View.OnClickListener clickListener;

        public InfoItem(@DrawableRes int icon, String title, String description, View.OnClickListener clickListener) {
            this.title = title;
            this.iconRes = icon;
            this.description = description;
            this.clickListener = clickListener;
        }

        @Override
        public int getLayoutRes() {
            return at.plandata.rdv4m.mobile.by.R.layout.item_list_info;
        }

        @Override
        public ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new ViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, final ViewHolder holder, int position, List payloads) {
            // This listener is replaced further down by one that runs the given listener and then
            // toggles the expansion.
            if (this.clickListener != null) {
                holder.itemView.setOnClickListener(this.clickListener);
            }

            holder.iconView.setImageResource(iconRes);
            holder.titleView.setText(this.title);
            holder.descriptionView.setText(this.description);

            // The arrow shows the current state: expanded gives {fa-angle-down}, collapsed
            // {fa-angle-left}. A header without sub-items hides it.
            if (hasSubItems()) {
                String statusIcon = isExpanded() ? "{fa-angle-down}" : "{fa-angle-left}";
                holder.stateView.setText(statusIcon);
            } else {
                holder.stateView.setVisibility(View.GONE);
            }

            // Running the given listener before toggleExpansion means that, for example, a header
            // that opens a screen also expands or collapses itself.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                    holder.toggleExpansion();
                }
            });
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof InfoItem) {
                return ((InfoItem) o).title.equals(this.title);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return title.hashCode();
        }
    }

    /**
     * Row inside an expanded InfoItem.
     */
    public static class InfoSubItem extends AbstractFlexibleItem<SubViewHolder> {
        private String title;
        private CharSequence body;

        /**
         * A String body is parsed as HTML into styled text, so tags and links keep their meaning.
         */
        public InfoSubItem(String title, String body) {
            this.title = title;
            this.body = Html.fromHtml(body);
        }

        /**
         * A CharSequence body is used as it is, so callers can pass text they have already styled.
         */
        public InfoSubItem(String title, CharSequence body) {
            this.title = title;
            this.body = body;
        }

        @Override
        public int getLayoutRes() {
            return at.plandata.rdv4m.mobile.by.R.layout.item_list_info_sub;
        }

        @Override
        public SubViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
            return new SubViewHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(FlexibleAdapter adapter, SubViewHolder holder, int position, List payloads) {
            // When StringUtils.isEmpty reports the title as empty, the title row is hidden;
            // otherwise it is shown again, since holders are recycled.
            if (StringUtils.isEmpty(title)) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(this.title);
            }

            holder.bodyView.setText(this.body);
            // LinkMovementMethod lets taps on link spans in the body open those links.
            holder.bodyView.setClickable(true);
            holder.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Compares the plain text of the bodies, so the same words with different styling count as
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof InfoSubItem) {
                return ((InfoSubItem) o).body.toString().equals(this.body.toString());
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return body.hashCode();
        }
    }

    static final class ViewHolder extends ExpandableViewHolder {
        ImageView iconView;
        IconTextView titleView;
        TextView descriptionView;

        IconTextView stateView;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            iconView = view.findViewById(R.id.icon);
            titleView = view.findViewById(R.id.title);
            descriptionView = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.description);
            stateView = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.state);
        }

        /**
         * Returning true makes the library notify a change for this header on expand and collapse,
         * so bindViewHolder runs again and the arrow icon is updated.
         */
        @Override
        protected boolean shouldNotifyParentOnClick() {
            return true;
        }

        /**
         * Redeclared here so the protected method is visible in this package, which lets
         * InfoItem's click listener call holder.toggleExpansion().
         */
        @Override
        protected void toggleExpansion() {
            super.toggleExpansion();
        }
    }

    static class SubViewHolder extends FlexibleViewHolder {
        IconTextView titleView;
        IconTextView bodyView;

        public SubViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            titleView = view.findViewById(R.id.title);
            bodyView = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.body);
        }
    }
}
