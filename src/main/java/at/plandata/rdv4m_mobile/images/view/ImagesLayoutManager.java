/*
 * Flexbox layout manager that also presents itself to the flexible adapter library as a vertical
 * layout with one span, and converts incoming layout params into flexbox params.
 */
package at.plandata.rdv4m_mobile.images.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import eu.davidea.flexibleadapter.common.IFlexibleLayoutManager;

public class ImagesLayoutManager extends FlexboxLayoutManager implements IFlexibleLayoutManager {

    public ImagesLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Uses the most specific copy constructor: RecyclerView params first, then margin params,
        // then plain ones, so margins are kept wherever they are present.
        if (lp instanceof RecyclerView.LayoutParams) {
            return new LayoutParams((RecyclerView.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            return new LayoutParams(lp);
        }
    }

    @Override
    public int getOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    public int getSpanCount() {
        // Reports a single span to the library, while the flexbox layout does the actual wrapping.
        return 1;
    }

}
