/*
 * Extends the shared title, icon and trash holder with a subtitle, a second text line and three
 * column texts. Each is looked up once when the row is inflated, so binding code can set them
 * directly.
 */
package at.plandata.rdv4m_mobile.view.adapter.recyclerView.viewholder;

import android.view.View;
import android.widget.TextView;

import at.plandata.rdv4m.mobile.by.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class SimpleViewHolder extends AbstractViewHolder {
    public final TextView subtitleView;
    public final TextView line2View;
    public final TextView col1View;
    public final TextView col2View;
    public final TextView col3View;

    public SimpleViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        subtitleView = view.findViewById(R.id.tv_subtitle);
        line2View = view.findViewById(R.id.tv_line2);
        final TextView line3View = view.findViewById(R.id.tv_line3);
        col1View = view.findViewById(R.id.tv_col1);
        col2View = view.findViewById(R.id.tv_col2);
        col3View = view.findViewById(R.id.tv_col3);
    }
}
