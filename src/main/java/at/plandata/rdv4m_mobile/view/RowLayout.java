package at.plandata.rdv4m_mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import at.plandata.rdv4m_mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A {@code ViewGroup} which arranges its children in as many rows as needed to fit into a fixed width.
 * <p>
 * The rows will be as high as the highest child in the row and have an width equal to the sum of all children.
 * The whole group will have its height to the sum of the rows' heights and the configured vertical spacing
 * with its width set to the fixed width.
 */
public class RowLayout
    extends ViewGroup {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    /**
     * Starts empty and is replaced on every measure pass; onLayout relies on a measure pass having
     * filled it first.
     */
    private List<RowMeasurement> measurements = Collections.emptyList();

    /**
     * Instantiates a new row layout.
     * @param context the context
     * @param attrs attributes passed through XML
     */
    public RowLayout(Context context,
                     AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RowLayout);
        // Spacing defaults to 5 pixels when the attribute is absent; the indices follow the order
        // of the entries in the RowLayout styleable.
        this.horizontalSpacing = ta.getDimensionPixelSize(0, 5);
        this.verticalSpacing = ta.getDimensionPixelSize(1, 5);
        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int parentRight = getMeasuredWidth() - getPaddingRight();
        final int firstRowLeft = getPaddingLeft();
        final int firstRowTop = getPaddingTop();

        int childX = firstRowLeft;
        int childY = firstRowTop;

        Iterator<RowMeasurement> measurementWalker = measurements.iterator();
        // Measurement always records at least one row, so this first next() succeeds once
        // onMeasure has run, even when there are no children.
        RowMeasurement currentMeasurement = measurementWalker.next();
        for (View child : getLayoutChildren()) {
            int childMeasuredWidth = child.getMeasuredWidth();
            int childMeasuredHeight = child.getMeasuredHeight();

            // Wraps on the same rule as onMeasure, minus trailing spacing: with parentRight 100,
            // childX 60 and a 50 pixel child, 110 exceeds 100 and the child starts a new row.
            if (((childX + childMeasuredWidth) > parentRight)) {
                // Next row, because the child exceeds the available width
                childX = firstRowLeft;
                childY += (currentMeasurement.getRowHeight() + verticalSpacing);
                // Stays on the last row's measurement if layout wraps more often than measuring
                // did, instead of failing on the iterator.
                if (measurementWalker.hasNext()) {
                    currentMeasurement = measurementWalker.next();
                }
            }

            child.layout(childX, childY, childX + childMeasuredWidth, childY + childMeasuredHeight);
            // Spacing is added after every child; it only matters when another child follows in
            // the same row.
            childX += (childMeasuredWidth + horizontalSpacing);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Padding is taken off so rows are measured against the content width only.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getHorizontalPadding();
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getVerticalPadding();

        List<RowMeasurement> rowMeasurements = new ArrayList<>();
        // Set up the first row
        RowMeasurement currentRowMeasurement = new RowMeasurement(widthSize, widthMode);
        rowMeasurements.add(currentRowMeasurement);

        List<View> layoutChildren = getLayoutChildren();
        for (View child : layoutChildren) {
            LayoutParams lp = child.getLayoutParams();
            child.measure(resolveChildSpec(lp.width, widthSize, widthMode),
                          resolveChildSpec(lp.height, heightSize, heightMode));
            final int childMeasuredWidth = child.getMeasuredWidth();
            final int childMeasuredHeight = child.getMeasuredHeight();

            // The row is checked before adding, so a child wider than the whole width still gets a
            // row of its own rather than an empty row before it.
            if (currentRowMeasurement.wouldExceed(childMeasuredWidth)) {
                currentRowMeasurement = new RowMeasurement(widthSize, widthMode);
                rowMeasurements.add(currentRowMeasurement);
            }

            currentRowMeasurement.addChild(childMeasuredWidth, childMeasuredHeight);
        }

        int actualHeight = 0;
        int actualWidth = 0;
        for (int i = 0; i < rowMeasurements.size(); i++) {
            RowMeasurement rowMeasurement = rowMeasurements.get(i);

            actualHeight += rowMeasurement.getRowHeight();
            if (i < (rowMeasurements.size() - 1)) {
                // Add the spacing between rows only between them, not after the last row
                actualHeight += verticalSpacing;
            }

            // The widest row decides the wrapped width, e.g. rows of 80 and 120 pixels give 120.
            actualWidth = Math.max(actualWidth, rowMeasurement.getUsedWidth());
        }

        // Exact specs keep their size, otherwise the content size plus padding is used
        final int actualWidthMeasured = widthMode == MeasureSpec.EXACTLY ?
            MeasureSpec.getSize(widthMeasureSpec) :
            getHorizontalPadding() + actualWidth;
        final int actualHeightMeasured = heightMode == MeasureSpec.EXACTLY ?
            MeasureSpec.getSize(heightMeasureSpec) :
            getVerticalPadding() + actualHeight;
        setMeasuredDimension(actualWidthMeasured, actualHeightMeasured);

        // Stored read-only for the following onLayout, which walks the rows in the same order.
        measurements = Collections.unmodifiableList(rowMeasurements);
    }

    /**
     * Calculates a less restrictive spec based on the given child spec which will be handed over to
     * the {@link View#measure(int, int)} methods.
     *
     * @param childSize the size the child wants to take
     * @param parentSize the maximum size of the parent
     * @param parentMode the set mode of the parent
     * @return the resolved child spec
     */
    private int resolveChildSpec(int childSize, int parentSize, int parentMode) {
        final int resolvedMode;
        switch (childSize) {
            case LayoutParams.MATCH_PARENT:
                // Match-parent children get the full content width or height exactly.
                resolvedMode = MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
                break;
            case LayoutParams.WRAP_CONTENT:
                // Wrap-content children may grow up to the parent size unless the parent itself is
                // unbounded, in which case the limit is passed on as unspecified.
                resolvedMode = MeasureSpec.makeMeasureSpec(parentSize, parentMode == MeasureSpec.UNSPECIFIED ?
                    MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
                break;
            default:
                // Any other value is an explicit pixel size and is imposed exactly.
                resolvedMode = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
                break;
        }

        return resolvedMode;
    }

    /**
     * Gets the not GONE children.
     *
     * @return the visible layout children
     */
    private List<View> getLayoutChildren() {
        // Both measuring and layout use this list, so GONE children take neither room nor spacing.
        List<View> layoutChildren = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                layoutChildren.add(child);
            }
        }

        return layoutChildren;
    }

    protected int getHorizontalPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    protected int getVerticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    private final class RowMeasurement {

        private final int maxWidth;
        private final int widthMode;

        private int rowHeight;
        private int usedWidth;

        /**
         * Instantiates a new row.
         *
         * @param maxWidth the maximum width of this row
         * @param widthMode the width mode
         */
        RowMeasurement(int maxWidth,
                              int widthMode) {
            this.maxWidth = maxWidth;
            this.widthMode = widthMode;
        }

        private int widthWithSpacing(int childWidth) {
            // The first child in a row adds no spacing; later ones add spacing before themselves,
            // e.g. 30 used plus a 20 child with spacing 5 gives 55.
            return usedWidth == 0 ? childWidth : childWidth + usedWidth + RowLayout.this.horizontalSpacing;
        }

        /**
         * Adds a child to this row and updates its width and height.
         *
         * @param w width of the added child
         * @param h height of the added child
         */
        public void addChild(int w,
                             int h) {
            usedWidth = widthWithSpacing(w);
            rowHeight = Math.max(rowHeight, h);
        }

        public int getRowHeight() {
            return rowHeight;
        }

        public int getUsedWidth() {
            return usedWidth;
        }

        /**
         * Checks whether the given child would exceed this row.
         * @param childWidth the width of the child to add
         * @return {@code true}, if the width mode is restricted and the child would exceed this row; {@code false} otherwise
         */
        public boolean wouldExceed(int childWidth) {
            // An unspecified width never wraps, so every child goes in one row.
            return widthMode != MeasureSpec.UNSPECIFIED && widthWithSpacing(childWidth) > maxWidth;
        }
    }
}
