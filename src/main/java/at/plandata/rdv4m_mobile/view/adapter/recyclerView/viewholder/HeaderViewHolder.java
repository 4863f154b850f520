/*
 * Holds an expandable section header row of a FlexibleAdapter list: a header text, a count
 * indicator and a state icon inside a container whose background can be recoloured. The
 * constructor makes a click on the whole row call toggleExpansion(), and the overridden flags let
 * the library expand on click and collapse on long click.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import at.plandata.rdv4m_mobile.view.CountIndicatorView;

import com.joanzapata.iconify.widget.IconTextView;
import com.karumi.dexter.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

public class HeaderViewHolder extends ExpandableViewHolder {
    public TextView headerTextView;
    public CountIndicatorView countIndicator;
    public IconTextView stateTextView;
    private ConstraintLayout containerLayout;

    public HeaderViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter, true);
        containerLayout = view.findViewById(R.id.container);
        headerTextView = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.tv_header);
        countIndicator = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.count);
        stateTextView = view.findViewById(at.plandata.rdv4m.mobile.by.R.id.tv_state);

        // A click anywhere on the header row calls toggleExpansion(), so the whole row acts as the toggle
        // instead of only a child view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleExpansion();
            }
        });
    }

    @Override
    protected void collapseView(int flags) {
        // Only hands the flags on to the library's collapse handling.
        super.collapseView(flags);
    }

    @Override
    protected void expandView(int flags) {
        super.expandView(flags);
    }

    @Override
    protected boolean isViewCollapsibleOnLongClick() {
        // Returning true lets a long click on the header collapse its section.
        return true;
    }

    @Override
    protected boolean isViewExpandableOnClick() {
        return true;
    }

    @Override
    protected boolean shouldNotifyParentOnClick() {
        // Returning true tells the library to notify the adapter of header clicks as well as
        // handling the expansion.
        return true;
    }

    /**
     * Takes a colour resource id, not a colour value. ContextCompat resolves it against the
     * container's context, so a raw ARGB int passed here is looked up as an id and throws if no
     * such resource exists.
     */
    public void setContainerBackgroundColor(@ColorRes int colorResId) {
        containerLayout.setBackgroundColor(ContextCompat.getColor(containerLayout.getContext(), colorResId));
    }
}
