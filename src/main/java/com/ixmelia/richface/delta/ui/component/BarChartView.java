/*
 * Draws a titled bar chart with a left axis and a bottom axis, inside a 380 by 260 area scaled by
 * WatchModel's scale. init stores the data reference, the title and the scale. onDraw finds the x
 * and y value ranges in one pass, then draws each bar, its value label and its legend in a second
 * pass. Color, title and decimal setting can change between draws and take effect on the next
 * onDraw.
 */
package com.ixmelia.richface.delta.ui.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.util.BarData;

public class BarChartView {

    private static final String TAG = "BarChartView";

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint paintTitle = new Paint(Paint.ANTI_ALIAS_FLAG);

    private SparseArray<BarData> data = new SparseArray<>();
    private String title = "";
    /**
     * Base layout size in unscaled units. onDraw multiplies both values by scale.
     */
    private float screenWidth = 380;
    private float screenHeight = 260;
    private float scale = 1.f;
    private int primaryColor = Color.WHITE;

    int offsetValue = (int) (10.0f * scale);
    int offsetLegend = (int) (20.0f * scale);

    private boolean useDecimals = false;

    private Typeface typeface = WatchModel.get().getPrimaryTypeface();


    public BarChartView(boolean decimalValues) {
        // Centered alignment places the value and legend labels over each bar's center x.
        paint.setTextAlign(Paint.Align.CENTER);
        useDecimals = decimalValues;
    }


    /**
     * Keeps the caller's array rather than a copy, so later changes to it appear in the next draw.
     * Call it before onDraw so the scale and the title size apply.
     */
    public void init(SparseArray<BarData> data, String title) {
        this.data = data;
        this.title = title;
        scale = WatchModel.get().getScale();
        paintTitle.setTextSize(26 * scale);
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void onDraw(Canvas canvas) {

        float w = screenWidth * scale;
        float h = screenHeight * scale;


        // With scale 1 this gives x = 76, y = 135, plotWidth = 322 and plotHeight = 180.
        float x = w * 0.2f;
        float y = 135 * scale;
        float plotWidth = w * 0.9f - 20 * scale;
        float plotHeight = h - 30 * scale - 50 * scale;

        float gap = 12 * scale;


        //grid:
        paint.setColor(primaryColor);
        paintTitle.setColor(primaryColor);
        paint.setTextSize(22 * scale);
        canvas.drawText(title, x + plotWidth / 2 - 36 * scale, y - 35 * scale, paintTitle);
        canvas.drawLine(x, y, x, y + plotHeight, paint); // line left
        canvas.drawLine(x, y + plotHeight, x + plotWidth, y + plotHeight, paint); // line bottom
        float minBarValue = 0.0f;
        float maxBarValue = 0.0f;
        float minXLegend = 0.0f;
        float maxXLegend = 0.0f;
        boolean start = false;
        // Entries are read with get(i) for i from 0 to size()-1, so keys must be contiguous from
        // 0. With no entries, all ranges stay 0.
        for (int i = 0; i < data.size(); i++) {
            float xLegend = data.get(i).getxValue();
            float yValue = data.get(i).getyValue();
            if (!start) {
                minXLegend = xLegend;
                maxXLegend = minXLegend;
                minBarValue = yValue;
                maxBarValue = minBarValue;
                start = true;
            }
            if (yValue > maxBarValue) {
                maxBarValue = yValue;
            }
            if (yValue < minBarValue) {
                minBarValue = yValue;
            }
            if (xLegend > maxXLegend) {
                maxXLegend = xLegend;
            }
            if (xLegend < minXLegend) {
                minXLegend = xLegend;
            }


        }
        float barDelta = maxBarValue - minBarValue;

        // bars start at zero and leave some headroom above the tallest one
        minBarValue = 0;
        // The top becomes max + delta/6. For values 2 to 8, delta is 6 and the top is 9, so the
        // tallest bar fills 8/9 of the usable height. When all values are equal, the top equals
        // that value.
        maxBarValue = maxBarValue - barDelta / 2 + barDelta / 1.5f;
        // Half a unit of padding on each side keeps the first and last bars off the axes. For x
        // values 0 to 6 the range becomes -0.5 to 6.5.
        minXLegend -= 0.5f;
        maxXLegend += 0.5f;
        float barWidth = 30 * scale;
        for (int i = 0; i < data.size(); i++) {
            float xLegend = data.get(i).getxValue();
            float yValue = data.get(i).getyValue();
            BarData bd = data.get(i);

            // With scale 1 and x values 0 to 6, bar 0 centers at about 109.3 and bar 6 at about
            // 364.7.
            float xx = x + gap + ((xLegend - minXLegend) / (maxXLegend - minXLegend)) * (plotWidth - gap * 2);
            float start_x = xx - barWidth / 2;
            // The baseline is y + plotHeight - gap, which is 303 at scale 1. Bar height is
            // measured upward from it, over a usable span of plotHeight - 2*gap = 156.
            float start_y = y + gap + (plotHeight - 2 * gap);

            float height = (yValue - minBarValue) / (maxBarValue - minBarValue) * (plotHeight - 2 * gap);
            start_y -= height;
            paint.setColor(primaryColor);
            canvas.drawRect(start_x, start_y, start_x + barWidth, start_y + height, paint);

            paint.setColor(primaryColor);
            paint.setTextSize(15 * scale);
            // A preformatted label takes precedence. Otherwise the raw value is printed with two
            // or zero decimals, using String.format and the default locale.
            if (TextUtils.isEmpty(bd.getFormattedValue())) {
                if (useDecimals) {
                    canvas.drawText(String.format("%.2f", yValue), xx, start_y - offsetValue, paint);
                } else {
                    canvas.drawText(String.format("%.0f", yValue), xx, start_y - offsetValue, paint);
                }
            } else {
                canvas.drawText(bd.getFormattedValue(), xx, start_y - offsetValue, paint);
            }


            paint.setTextSize(18 * scale);
            // The legend sits below the bottom axis, one gap plus the legend offset under it.
            canvas.drawText(bd.getxLegend(), xx, y + plotHeight + gap + offsetLegend, paint);
        }


    }

    public void setColor(Integer color) {
        this.primaryColor = color;
    }


    public void setUseDecimals(boolean useDecimals) {
        this.useDecimals = useDecimals;
    }
}
