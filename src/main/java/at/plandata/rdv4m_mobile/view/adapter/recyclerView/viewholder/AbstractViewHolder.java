/*
 * Base holder for FlexibleAdapter list rows that share a title text, a flippable circle icon and a
 * trash icon. Subclasses call this constructor, so the three views are looked up once per inflated
 * row and reused on every later bind.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder;

import android.view.View;
import android.widget.TextView;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.view.FlippableCircleIconView;

import com.joanzapata.iconify.widget.IconTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class AbstractViewHolder extends FlexibleViewHolder {

    public final TextView titleView;
    public final FlippableCircleIconView iconView;
    public final IconTextView trashView;

    public AbstractViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        titleView = view.findViewById(R.id.tv_title);
        iconView = view.findViewById(androidx.media.R.id.icon);
        trashView = view.findViewById(R.id.tv_trash);
    }
}
