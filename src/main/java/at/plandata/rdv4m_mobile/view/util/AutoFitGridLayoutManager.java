package at.plandata.rdv4m_mobile.view.util;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

/**
 * This class is a {@link androidx.recyclerview.widget.GridLayoutManager} which adjusts the number
 * of columns based on the width of the layout, the width of a column, and the padding.
 */
public class AutoFitGridLayoutManager extends SmoothScrollGridLayoutManager {

  /**
   * Columns are recomputed from this width on the next layout after it or the layout width
   * changes.
   */
  private int columnWidth;
  private boolean spanCountDirty = true;

  private boolean widthChanged = true;
  private int lastWidth;

  /**
   * Starts with one span; the real count is set on the first layout, once the width is known.
   */
  public AutoFitGridLayoutManager(Context context, int columnWidth) {
    super(context, 1);
    setColumnWidth(columnWidth);
  }

  /**
   * Sets the width of a column of the layout.
   */
  public void setColumnWidth(int newColumnWidth) {
    // Zero, negative or unchanged widths are ignored, so an earlier width stays in force.
    if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
      columnWidth = newColumnWidth;
      spanCountDirty = true;
    }
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    int width = getWidth();
    int height = getHeight();

    if (width != lastWidth) {
      widthChanged = true;
      lastWidth = width;
    }

    // A width change forces a recount even while the height is still 0.
    if ((spanCountDirty && columnWidth > 0 && width > 0 && height > 0) || widthChanged) {
      int totalSpace;

      if (getOrientation() == VERTICAL) {
        totalSpace = width - getPaddingRight() - getPaddingLeft();
      }
      else {
        totalSpace = height - getPaddingTop() - getPaddingBottom();
      }

      // Integer division drops the remainder: 1000 px of space with 300 px columns gives 3
      // columns; less than one column still gives 1.
      int spanCount = totalSpace / columnWidth;
      setSpanCount(Math.max(1, spanCount));

      spanCountDirty = false;
      widthChanged = false;
    }

    super.onLayoutChildren(recycler, state);
  }
}
