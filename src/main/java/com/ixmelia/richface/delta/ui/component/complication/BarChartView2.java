/*
 * Draws a minimal single-colour bar chart, bars only, inside a 200 by 70 box multiplied by
 * WatchModel's scale. ActivityComponent2 calls init with the data array and colour, setColor on
 * colour changes, and onDraw when it draws; init re-reads the scale on each call. Axes are drawn
 * only when ConfigData reports premium. The bar geometry uses the same min/max scan, headroom and
 * half-unit x margins as BarChartView.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;

import com.ixmelia.richface.delta.model.WatchModel;
import com.ixmelia.richface.delta.util.BarData;
import com.ixmelia.richface.shared.settings.ConfigData;

public class BarChartView2 {

    private static final String TAG = "BarChartView";
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Typeface typeface;

    SparseArray<BarData> data = new SparseArray<>();
    private String title;
    float screenWidth = 200;
    float screenHeight = 70;
    float scale = 1f;
    private int primaryColor = Color.WHITE;
    int offsetValue = (int) (10 * scale);
    int offsetLegend = (int) (20 * scale);
    private boolean useDecimals =  false;

    public BarChartView2(Typeface hFont, boolean useDecimals) {
        typeface = hFont;
        this.useDecimals = useDecimals;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(hFont);
    }

    public void init(SparseArray<BarData> data, int color) {
        this.data = data;
        this.scale = WatchModel.get().getScale();
        this.primaryColor = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void onDraw(Canvas canvas) {
        float width = screenWidth * scale;
        float height = screenHeight * scale;
        // the chart starts at 70% of the width plus a fixed offset
        float x = width * 0.7f + (20*scale);
        // At scale 1 the frame is x 160, width 170, top 85 and height 55; with 1 unit of padding
        // the bars get 168 by 53.
        float w = width * 0.9f - 10 * scale;
        float y = 85 * scale;
        float h = height - 15 * scale;
        float padding = 1 * scale;
        // inner area used for the bars
        float chartW = w - padding * 2;
        float chartH = h - padding * 2;
        paint.setColor(primaryColor);
        if(ConfigData.get().isPremium()) {
            canvas.drawLine(x, y, x, y + h, paint);
            canvas.drawLine(x, y + h, x + w, y + h, paint);
        }


        // Find the minimum and maximum values
        float valMax = 0f;
        float valMin = 0f;
        float argMax = 0f;
        float argMin = 0f;
        boolean set = false;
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
        // Raises valMax by a sixth of the range: with values 2000 to 8000, valMax is 9000 and the
        // 8000 bar fills 8/9 of the 53-unit height, about 47 at scale 1.
        valMax = valMax - range/2 + range/1.5f;

        //extending the min and max to get a smaller space between the axis line and the max bar
        argMin -= 0.5f;
        argMax += 0.5f;
        for (int i = 0; i < data.size(); i++) {
            BarData el = data.get(i);
            float xValue = el.getxValue();
            float yValue = el.getyValue();
            // With keys 0 to 6 the x span is 7 and bar i centres at (i+0.5)/7 of chartW, so bar 0
            // sits 12 units in at scale 1.
            float x0 = x + padding + (xValue - argMin) / (argMax - argMin) * chartW;

            float left = x0 - barWidth / 2;
            paint.setColor(primaryColor);
            float bottom = y + padding + chartH;
            // Each rect rises from the shared baseline by yValue/valMax of chartH, so a zero value
            // gives a zero-height rect.
            canvas.drawRect(left, bottom - ((yValue - 0f) / (valMax - 0f)) * chartH, left + barWidth, bottom, paint);
        }

    }

    /**
     * The Integer is unboxed on assignment, so a null argument throws.
     */
    public void setColor(Integer color) { this.primaryColor = color;}

    public void setUseDecimals(boolean useDecimals) {
        this.useDecimals = useDecimals;
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }
}
