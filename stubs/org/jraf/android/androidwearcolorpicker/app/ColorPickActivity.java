// Stand-in for android-wear-color-picker's org.jraf.android.androidwearcolorpicker.app.ColorPickActivity
// (not served here). Shows the old colour and a column of colour swatches (hues, then greys); a tap
// on one returns RESULT_OK with that colour, which getPickedColor reads back. Back returns
// RESULT_CANCELED.
package org.jraf.android.androidwearcolorpicker.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The builder puts the old colour into the launching intent, and onCreate reads it back (white if
 * absent) and stacks 17 swatches, each 48 dp high: the old colour, 12 full hues 30 degrees apart,
 * then greys 0, 85, 170 and 255.
 */
public class ColorPickActivity extends Activity {

    private static final String EXTRA_OLD_COLOR = "EXTRA_OLD_COLOR";
    public static final String EXTRA_RESULT = "EXTRA_RESULT";

    private static final int HUES = 12;
    private static final int GREYS = 4;

    public static class IntentBuilder {
        private int oldColor = Color.WHITE;

        public IntentBuilder oldColor(int oldColor) {
            this.oldColor = oldColor;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, ColorPickActivity.class).putExtra(EXTRA_OLD_COLOR, oldColor);
        }
    }

    public static int getPickedColor(Intent data) {
        return data.getIntExtra(EXTRA_RESULT, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int oldColor = getIntent().getIntExtra(EXTRA_OLD_COLOR, Color.WHITE);
        int height = (int) (48 * getResources().getDisplayMetrics().density);

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.BLACK);
        // The old colour heads the list, so picking it again keeps the colour.
        column.addView(swatch(oldColor), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        for (int i = 0; i < HUES; i++) {
            column.addView(swatch(Color.HSVToColor(new float[]{i * 360f / HUES, 1f, 1f})),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        for (int i = 0; i < GREYS; i++) {
            int v = 255 * i / (GREYS - 1);
            column.addView(swatch(Color.rgb(v, v, v)),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
    }

    private View swatch(final int color) {
        View view = new View(this);
        view.setBackgroundColor(color);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, color));
                finish();
            }
        });
        return view;
    }
}
