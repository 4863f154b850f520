/*
 * Holds the four views of an image meta row, found once by id so binding doesn't need to search
 * the layout again.
 */
package at.plandata.rdv4m_mobile.images.view;

import android.view.View;
import android.widget.TextView;

import at.plandata.rdv4m.mobile.by.R;
import at.plandata.rdv4m_mobile.view.CountIndicatorView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class ImageMetaViewholder extends FlexibleViewHolder {

    final TextView typeView;
    final TextView titleView;
    final TextView dateView;
    /**
     * Indicator whose count is filled in later, when the repository callback runs during binding.
     */
    final CountIndicatorView countView;

    public ImageMetaViewholder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        typeView = view.findViewById(R.id.tv_typ);
        titleView = view.findViewById(R.id.tv_title);
        dateView = view.findViewById(R.id.tv_datum);
        countView = view.findViewById(R.id.count);
    }

}
