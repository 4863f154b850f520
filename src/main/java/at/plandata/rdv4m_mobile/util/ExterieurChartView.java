/*
 * Draws one labelled horizontal bar per entry of extValues over striped rows and a numbered
 * vertical grid. onDraw makes fresh paints, draws the grid first and then the bars on top.
 * onMeasure sizes the height from the number of entries. Dimensions are converted from dp and sp
 * to pixels once, in the constructors.
 */
package at.plandata.rdv4m_mobile.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Horizontal bar chart of exterior values around a base of 100, drawn over a shaded, numbered
 * grid. setExtValues must be called before measure or draw because extValues starts out null.
 */
public class ExterieurChartView extends View {
    //region - static
    private static int marginSmall = 10;
    private static float strokeSize = 24f;
    private static float barSpacing = 10f;
    private static float topPadding = 60f;
    private static float labelOffsetX = 10f;
    private static float labelFontSizeSp = 16f;
    private static float valueFontSizeSp = 14f;
    /**
     * Seven divisions give a divisor of 8, so one grid column is getWidth() / 8 pixels wide.
     * drawBar and drawGrid both rely on this value.
     */
    private static int gridDivisions = 7;
    //endregion

    //region - fields
    private Paint linePaint;

    /**
     * Keys become the bar labels and values set the bar ends, and rows appear in the map's
     * insertion order.
     */
    private LinkedHashMap<String, Float> extValues;

    private float strokeWidth;
    private float rowSpacing;
    private float topOffset;
    private float labelX;
    private float labelTextSize;
    private float valueTextSize;

    private int primaryColor;
    private int backgroundColor;

    private Paint textPaint;
    private Context context;
    //endregion

    //region - private methods
    private void drawBar(final Canvas canvas, final float ext, final float y, final String text) {
        // line color setup
        linePaint.reset();
        linePaint.setColor(primaryColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);

        // calculate the bar
        float x1 = (getWidth() / 2f) + ((getWidth() / (gridDivisions + 1) * 0.7f));
        // One unit above 100 is width / 96 pixels, so 12 units span one grid column. At width 800
        // a value of 112 draws 100 pixels to the right, and values below 100 give a negative
        // length and draw leftwards.
        float barLength = (getWidth() / 12f) / (gridDivisions + 1) * (ext - 100);

        canvas.drawLine(x1, topOffset + y, x1 + barLength, topOffset + y, linePaint);

        // label
        linePaint.reset();
        textPaint.setTextSize(labelTextSize);
        textPaint.setAntiAlias(true);
        // The baseline is pushed down by 30% of the stroke width so the label sits roughly centred
        // on its bar.
        canvas.drawText(text, labelX, topOffset + y + (strokeWidth * 0.3f), textPaint);
    }

    private void drawBars(final Canvas canvas) {
        linePaint.reset();
        int i = 0;

        for (Map.Entry<String, Float> entry : extValues.entrySet()) {
            // Row i is drawn i * (strokeWidth + rowSpacing) below topOffset, and the label shows
            // the value truncated to an int, so 112.7 shows as 112.
            drawBar(canvas, entry.getValue(), i * (strokeWidth + rowSpacing), entry.getKey().toString() + " (" + entry.getValue().intValue() + ")");
            i++;
        }
    }

    private void drawGrid(final Canvas canvas) {
        int width = getWidth();

        for (int i = 0; i < extValues.size(); i++) {
            // shade every second row
            if (i % 2 == 0) {
                // line color setup
                linePaint.setColor(backgroundColor);
                linePaint.setStyle(Paint.Style.STROKE);
                // A stroke one row pitch thick, centred on the bar's y position, shades the whole
                // band of every even row.
                linePaint.setStrokeWidth(strokeWidth + rowSpacing);

                canvas.drawLine(0, (strokeWidth + rowSpacing) * i + topOffset, getWidth(), i * (strokeWidth + rowSpacing) + topOffset, linePaint);
            }
        }

        linePaint.reset();

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(valueTextSize);
        textPaint.setStyle(Paint.Style.FILL);

        int number = 64;
        int x = 1;
        int y = 10;

        // Lines start at 1.7 columns and step one column. At width 800 they fall at 170, 270 and
        // so on up to 770, giving seven lines labelled 64 to 136 in steps of 12, with 100 at 470
        // where the bars start.
        for (float i = width / (gridDivisions + 1) * 1.7f; i < width - 10; i += width / (gridDivisions + 1)) {
            int digits = String.valueOf(number).length();

            // draw numbers
            canvas.drawText(number + "", i - (digits * 4), y - 10 + valueTextSize + 5, textPaint);

            // line color setup
            int mid = (gridDivisions + 1) / 2;

            // mid is 4, so the fourth line, labelled 100, is solid and the rest are dashed.
            if (x == mid) {
                // solid line
                linePaint.setPathEffect(null);
            } else {
                // dashed line
                linePaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
                linePaint.setStyle(Paint.Style.STROKE);
            }

            // draw vertical grid line
            canvas.drawLine(i, valueTextSize + 5 + y, i, extValues.size() * (strokeWidth + rowSpacing) + topOffset, linePaint);
            x++;
            number += 12;
        }
    }

    private void loadColors() {
        primaryColor = context.getResources().getColor(android.R.color.holo_blue_dark);
        backgroundColor = context.getResources().getColor(android.R.color.background_light);
    }

    private void initView() {
        this.setDrawingCacheEnabled(false);
        loadColors();
        loadDimensions();
    }

    private void loadDimensions() {
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeSize, getResources().getDisplayMetrics());
        rowSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barSpacing, getResources().getDisplayMetrics());
        topOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topPadding, getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginSmall, getResources().getDisplayMetrics());
        labelX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, labelOffsetX, getResources().getDisplayMetrics());
        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, labelFontSizeSp, getResources().getDisplayMetrics());
        valueTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, valueFontSizeSp, getResources().getDisplayMetrics());
    }
    //endregion

    //region - override methods
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Paints are rebuilt on each draw, so a dash effect or stroke left from the previous pass
        // never carries over.
        linePaint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

        drawGrid(canvas);
        drawBars(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The desired height is one row pitch per entry plus the top offset. For example, 5
        // entries with stroke 48 px, spacing 20 px and offset 120 px give 5 * 68 + 120 = 460.
        int desiredHeight = (int) (extValues.size() * (strokeWidth + rowSpacing) + topOffset);

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        int hsize = MeasureSpec.getSize(heightMeasureSpec);
        int height;

        // EXACTLY takes the parent's size and AT_MOST caps the desired height at it. The width is
        // always taken from the spec as given.
        if (hmode == MeasureSpec.EXACTLY) {
            height = hsize;
        } else if (hmode == MeasureSpec.AT_MOST) {
            height = Math.min(desiredHeight, hsize);
        } else {
            // view wants whatever it wants
            height = desiredHeight;
        }

        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }
    //endregion

    //region - public methods
    public void setExtValues(LinkedHashMap<String, Float> extValues) {
        this.extValues = extValues;
    }
    //endregion

    //region - constructor
    public ExterieurChartView(final Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ExterieurChartView(final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
    //endregion
}
