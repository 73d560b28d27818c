package com.ixmelia.richface.delta.util;

/**
 * One bar of a chart: its value, the text shown over it, its index on the x axis and the legend
 * under it. The fifth constructor argument is not kept.
 */
public class BarData {
    private float yValue;
    private String formattedValue;
    private int xValue;
    private String xLegend;

    public BarData(float yValue, String formattedValue, int xValue, String xLegend, String extra) {
        this.yValue = yValue;
        this.formattedValue = formattedValue;
        this.xValue = xValue;
        this.xLegend = xLegend;
    }

    public float getxValue() {
        return xValue;
    }

    public float getyValue() {
        return yValue;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public String getxLegend() {
        return xLegend;
    }
}
