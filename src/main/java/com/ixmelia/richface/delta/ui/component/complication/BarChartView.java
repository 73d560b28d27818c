/*
 * Draws a titled bar chart onto a Canvas: title and axes in the primary colour, white bars with
 * value labels above them, and an x legend under each bar. The layout is a fixed 340 by 230 box
 * multiplied by scale. init must set the data, scale and colour before onDraw; until then the data
 * is an empty array and only the title and axes are drawn. onDraw first scans every entry for its
 * x and y ranges. It then maps each entry's x across the inner width and its y to a height
 * measured from zero.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ixmelia.richface.delta.util.BarData;

public class BarChartView {

    private static final String TAG = "BarChartView";
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Typeface typeface;

    SparseArray<BarData> data = new SparseArray<>();
    private String title;
    float screenWidth = 340;
    float screenHeight = 230;
    float scale = 1f;
    private int primaryColor = Color.rgb(6, 153, 250);
    /**
     * These offsets are computed at construction while scale is 1; init scales them with the scale
     * it is given.
     */
    int offsetValue = (int) (10 * scale);
    int offsetLegend = (int) (20 * scale);
    private boolean useDecimals =  false;

    public BarChartView(Typeface hFont, String title, boolean useDecimals) {
        typeface = hFont;
        this.title = title;
        this.useDecimals = useDecimals;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(hFont);
    }

    public void init(SparseArray<BarData> data, float scale, int color) {
        this.data = data;
        this.scale = scale;
        this.primaryColor = color;
        offsetValue = (int) (10 * scale);
        offsetLegend = (int) (20 * scale);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void onDraw(Canvas canvas) {
        float width = screenWidth * scale;
        float height = screenHeight * scale;
        // the chart starts at 30% of the width
        float x = width * 0.3f;
        // At scale 1 the frame is x 102, width 296 (306 minus 10), top 135 and height 150; with 12
        // units of padding the bars get 272 by 126.
        float w = width * 0.9f - 10 * scale;
        float y = 135 * scale;
        float h = height - 80 * scale;
        float padding = 12 * scale;
        // inner area used for the bars
        float chartW = w - padding * 2;
        float chartH = h - padding * 2;
        paint.setTextSize(22 * scale);
        paint.setColor(primaryColor);


        canvas.drawText(title, x + (w / 2f), y - 18 * scale, paint);

        paint.setColor(primaryColor);
        canvas.drawLine(x, y, x, y + h, paint);
        canvas.drawLine(x, y + h, x + w, y + h, paint);


        // Find the minimum and maximum values
        float valMax = 0f;
        float valMin = 0f;
        float argMax = 0f;
        float argMin = 0f;
        boolean set = false;
        // data.get(i) looks up by key, so the keys must run from 0 to size-1 without gaps; a
        // missing key yields null and the getter call on it throws.
        for (int i = 0; i < data.size(); i++) {
            float xValue = data.get(i).getxValue();
            float yValue = data.get(i).getyValue();
            if (!set) {
                argMax = xValue;
                argMin = xValue;
                valMax = yValue;
                valMin = yValue;
                set = true;
            }

            if (yValue > valMax) {
                valMax = yValue;
            }
            if (yValue < valMin) {
                valMin = yValue;
            }
            if (xValue > argMax) {
                argMax = xValue;
            }
            if (xValue < argMin) {
                argMin = xValue;
            }
        }

        // Finally draw the graph
        float barWidth = 20 * scale;

        float range = valMax - valMin;
        // The net effect is valMax plus range/6: for values 0 to 600, valMax becomes 700, so the
        // tallest bar fills 600/700 of chartH and leaves space above it.
        valMax = valMax - range/2 + range/1.5f;

        //extending the min and max to get a smaller space between the axis line and the max bar
        argMin -= 0.5f;
        // For example, x from 0 to 6 spans -0.5 to 6.5, so bar 0 centres at 0.5/7 of chartW, about
        // 19.4 units in at scale 1, and no bar sits on the y axis.
        argMax += 0.5f;
        for (int i = 0; i < data.size(); i++) {
            BarData el = data.get(i);
            float xValue = el.getxValue();
            float yValue = el.getyValue();
            float x0 = x + padding + (xValue - argMin) / (argMax - argMin) * chartW;

            float left = x0 - barWidth / 2;
            // Heights are measured from 0, not valMin, so each bar is proportional to its value.
            float heightFraction = (yValue - 0f) / (valMax - 0f);
            float top = y + padding + chartH - heightFraction * chartH;
            paint.setColor(Color.WHITE);
            canvas.drawRect(left, top, left + barWidth, y + padding + chartH, paint);
            paint.setTextSize(15 * scale);
            // A non-empty formatted value replaces the number; either way a label is drawn only
            // for values above 0.
            if (TextUtils.isEmpty(el.getFormattedValue())) {
                if (yValue > 0) {
                    canvas.drawText((useDecimals ? String.format("%.2f", yValue) : String.format("%.0f", yValue)), x0, top - offsetValue, paint);
                }
            } else {
                if(yValue > 0) canvas.drawText("" + el.getFormattedValue(), x0, top - offsetValue, paint);
            }

            paint.setTextSize(16 * scale);
            // The legend sits below the x axis by padding plus offsetLegend, 32 units at scale 1.
            canvas.drawText(el.getxLegend(), x0, y + h + padding + offsetLegend, paint);

        }

    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }
}
