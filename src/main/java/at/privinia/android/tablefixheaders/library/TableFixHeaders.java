/*
 * Lays out a scrolling grid in four areas: a corner cell, the header row, the first column and the
 * body. The scroll position is kept in actualScrollX and actualScrollY rather than in View
 * scrolling. Every layout pass and every scrollTo runs layoutCells, which measures the content
 * from the adapter's column widths and row heights, clamps the position, places the cells in sight
 * and drops the rest. Touch drags and flings feed scrollTo through a GestureDetector and an
 * OverScroller. Cells are keyed by row and column so they are reused while in sight, and drawChild
 * clips body cells so they never paint over the fixed areas.
 */
package at.privinia.android.tablefixheaders.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Table whose header row and first column stay in place while the body scrolls under them in
 * both directions. The cells come from a {@link TableAdapter}; only the cells in sight are
 * attached, and every change of data, order or filter builds them again.
 *
 * @param <T> Type of the data model
 */
public class TableFixHeaders<T> extends ViewGroup {

    /**
     * Built by the view itself, so its observer is registered once and its changes always reach
     * removeCells.
     */
    private final TableAdapter<T> adapter;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Distance in pixels a finger may move before a touch counts as a drag instead of a tap on a
     * cell.
     */
    private final int touchSlop;
    /**
     * Attached cells by row and column (row -1 is the header row, column -1 the first column).
     */
    private Map<Long, View> cells = new HashMap<>();
    /**
     * Stays null until setConfig; layoutCells places nothing while it is null or has no columns.
     */
    private TableConfig<T> config;
    private int actualScrollX;
    private int actualScrollY;
    /**
     * Largest scroll offsets, from the last layoutCells; both are 0 before the first layout, so
     * canScrollHorizontally and canScrollVertically report false until then.
     */
    private int maxScrollX;
    private int maxScrollY;
    /**
     * Width of the first column and height of the header row, as last laid out.
     */
    private int fixedWidth;
    private int headerHeight;
    /**
     * Where the current gesture went down, for the touch slop test in onInterceptTouchEvent.
     */
    private float downX;
    private float downY;

    /**
     * Advances a fling one frame at a time. It posts itself again while the OverScroller still
     * moves and stops once computeScrollOffset returns false.
     */
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                postOnAnimation(this);
            }
        }
    };

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new TableAdapter<>(context);
        // Any change in the adapter's data makes the attached cells stale, so all of them are
        // removed and built again on the next layout.
        adapter.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                removeCells();
                requestLayout();
            }
        });
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Both scrolling and flinging go through this detector; onDown returns true so the
        // detector keeps the gesture and reports the moves that follow.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps an enclosing scrolling parent from taking over the drag once the table has
                // started to scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                // GestureDetector gives the distance as the previous position minus the current
                // one, so adding it moves the content against the finger.
                scrollTo(actualScrollX + Math.round(distanceX), actualScrollY + Math.round(distanceY));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocities are negated for the same reason: a swipe to the left must raise
                // the scroll offset. The bounds keep the fling between 0 and the last computed
                // maximum.
                scroller.fling(actualScrollX, actualScrollY, -Math.round(velocityX), -Math.round(velocityY),
                        0, maxScrollX, 0, maxScrollY);
                postOnAnimation(flingStep);
                return true;
            }
        });
    }

    public void setConfig(TableConfig<T> config) {
        this.config = config;
        adapter.setConfig(config);
        // Cells built for the old columns would stay in the cell map, so all of them are dropped
        // before the new layout.
        removeCells();
        requestLayout();
    }

    public void setData(List<T> data) {
        adapter.setItems(data);
    }

    /**
     * @return the rows that pass the current filter, in the order shown
     */
    public List<T> getFilteredData() {
        return adapter.visibleItems;
    }

    public int getActualScrollX() {
        return actualScrollX;
    }

    public int getActualScrollY() {
        return actualScrollY;
    }

    /**
     * Scrolls the body; the header row follows horizontally, the first column vertically. Once the
     * table is laid out the position is kept within the table.
     */
    @Override
    public void scrollTo(int x, int y) {
        actualScrollX = x;
        actualScrollY = y;
        // Before the first layout the size is unknown, so the position is kept as given and
        // clamped later by the layout that is requested.
        if (isLaidOut()) {
            layoutCells();
            invalidate();
        } else {
            requestLayout();
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return direction < 0 ? actualScrollX > 0 : actualScrollX < maxScrollX;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? actualScrollY > 0 : actualScrollY < maxScrollY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the size offered by the parent for both EXACTLY and AT_MOST, so the
        // table fills the space it is given even with wrap_content.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each layout pass lays out all cells again from the current scroll position, whatever
        // changed.
        layoutCells();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a fling that is still running, so it does not keep posting itself after the view
        // leaves the window.
        removeCallbacks(flingStep);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling.
                scroller.forceFinished(true);
                downX = event.getX();
                downY = event.getY();
                // The detector is given the down event here because later events reach
                // onTouchEvent only after a move has been intercepted, and it needs the down to
                // report those moves.
                gestureDetector.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag past the touch slop scrolls the table instead of clicking a cell.
                return Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Scrolled cells are cut off where the header row and the first column begin.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        CellLayoutParams params = (CellLayoutParams) child.getLayoutParams();
        canvas.save();
        // The corner cell is not clipped. Header cells are clipped left of fixedWidth,
        // first-column cells above headerHeight, and body cells both ways, so a cell that is
        // partly scrolled out is cut where the fixed area begins.
        canvas.clipRect(params.column == -1 ? 0 : fixedWidth, params.row == -1 ? 0 : headerHeight, getWidth(), getHeight());
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    private void removeCells() {
        // The InLayout variant removes the views without asking for another layout, so removeCells
        // can run during a layout pass.
        removeAllViewsInLayout();
        cells.clear();
    }

    /**
     * Attaches and places the cells in sight and drops the others.
     */
    private void layoutCells() {
        // Nothing to show before a config with at least the first column is set.
        if (config == null || config.columns.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int columnCount = adapter.getColumnCount();
        int rowCount = adapter.getRowCount();
        fixedWidth = adapter.getColumnWidth(-1);
        headerHeight = adapter.getRowHeight(-1);

        int contentWidth = fixedWidth;
        for (int column = 0; column < columnCount; column++) {
            contentWidth += adapter.getColumnWidth(column);
        }
        int contentHeight = headerHeight;
        for (int row = 0; row < rowCount; row++) {
            contentHeight += adapter.getRowHeight(row);
        }
        // Content smaller than the view gives 0, so such a table does not scroll on that axis.
        maxScrollX = Math.max(0, contentWidth - width);
        maxScrollY = Math.max(0, contentHeight - height);
        // The stored position is clamped at every layout, so a scrollTo past the end leaves
        // actualScrollX at maxScrollX after the next pass.
        actualScrollX = Math.max(0, Math.min(actualScrollX, maxScrollX));
        actualScrollY = Math.max(0, Math.min(actualScrollY, maxScrollY));

        // Columns and rows in sight, each as {index, start, size}.
        List<int[]> columns = new ArrayList<>();
        int left = fixedWidth - actualScrollX;
        // With fixedWidth 100, scrollX 150 and columns 120 wide, column 0 starts at -50 and ends
        // at 70, behind the first column, so it is skipped. Column 1 starts at 70 and ends at 190,
        // so it is kept and clipped when drawn. The loop stops at the first column that starts at
        // or beyond the right edge.
        for (int column = 0; column < columnCount && left < width; column++) {
            int columnWidth = adapter.getColumnWidth(column);
            if (left + columnWidth > fixedWidth) {
                columns.add(new int[]{column, left, columnWidth});
            }
            left += columnWidth;
        }
        List<int[]> rows = new ArrayList<>();
        int top = headerHeight - actualScrollY;
        for (int row = 0; row < rowCount && top < height; row++) {
            int rowHeight = adapter.getRowHeight(row);
            if (top + rowHeight > headerHeight) {
                rows.add(new int[]{row, top, rowHeight});
            }
            top += rowHeight;
        }

        Map<Long, View> shown = new HashMap<>();
        // Corner cell at the origin, never scrolled.
        placeCell(shown, -1, -1, 0, 0, fixedWidth, headerHeight);
        for (int[] column : columns) {
            // Header cells move only horizontally: they take the column's left edge and always
            // have a top of 0.
            placeCell(shown, -1, column[0], column[1], 0, column[2], headerHeight);
        }
        for (int[] row : rows) {
            // First-column cells move only vertically: they take the row's top edge and always
            // have a left of 0.
            placeCell(shown, row[0], -1, 0, row[1], fixedWidth, row[2]);
            for (int[] column : columns) {
                placeCell(shown, row[0], column[0], column[1], row[1], column[2], row[2]);
            }
        }
        // Cells attached before but missing from this pass have scrolled out of sight and are
        // detached; the ones still in sight are reused through shown.
        for (Map.Entry<Long, View> cell : cells.entrySet()) {
            if (!shown.containsKey(cell.getKey())) {
                removeViewInLayout(cell.getValue());
            }
        }
        cells = shown;
    }

    private void placeCell(Map<Long, View> shown, int row, int column, int left, int top, int width, int height) {
        // Row and column start at -1, so both are shifted by one to stay non-negative; a column of
        // -1 would otherwise set all high bits through sign extension. Row 2, column 3 gives (3 <<
        // 32) | 4, and the corner cell gives 0.
        long key = ((long) (row + 1) << 32) | (column + 1);
        View view = cells.get(key);
        if (view == null) {
            // Only a cell that is not yet attached is built; a reused view keeps what it shows
            // until the next data change removes all cells.
            view = adapter.getView(row, column, null, this);
            addViewInLayout(view, -1, new CellLayoutParams(row, column), true);
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Each cell gets exactly the width of its column and the height of its row, whatever size
        // it asks for.
        view.layout(left, top, left + width, top + height);
        shown.put(key, view);
    }

    /**
     * Remembers which row and column a cell shows.
     */
    private static class CellLayoutParams extends ViewGroup.LayoutParams {
        final int row;
        final int column;

        CellLayoutParams(int row, int column) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.row = row;
            this.column = column;
        }
    }
}
