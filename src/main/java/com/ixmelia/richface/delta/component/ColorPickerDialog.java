/*
 * Shows a colour wheel tied to its saturation and value bars, next to a hex text field that
 * mirrors the wheel. The five-argument constructor inflates the layout and seeds both the wheel
 * and the text with the initial colour. onColorChanged then rewrites the text on every wheel
 * change, and the hex button pushes typed text back into the wheel. Save passes the wheel's
 * colour, with the component given at construction, to the listener and then closes the dialog.
 * The one-argument constructor builds no views or listeners.
 */
package com.ixmelia.richface.delta.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.ixmelia.richface.delta.R;

public class ColorPickerDialog extends Dialog implements
        ColorPicker.OnColorChangedListener {

    private EditText mEditTextHexColor;
    private ColorPickerComponent colorPickerComponent;
    private OnSelectColorPickerListener onSelectColorPickerListener;

    public ColorPickerDialog(Context context) {
        super(context);
    }

    public ColorPickerDialog(Context context, int initialColor, @StringRes int titleResId, ColorPickerComponent colorPickerComponent, OnSelectColorPickerListener onSelectColorPickerListener) {
        this(context);
        this.onSelectColorPickerListener = onSelectColorPickerListener;
        this.colorPickerComponent = colorPickerComponent;
        setContentView(R.layout.color_picker);
        setTitle(context.getString(titleResId));

        final ColorPicker colorPicker = (ColorPicker) findViewById(R.id.color_picker);

        Button saveColorButton = (Button) findViewById(R.id.saveColorBtn);
        Button cancelButton = (Button) findViewById(R.id.cancelColorPickerBtn);
        at.markushi.ui.CircleButton hexColorButton = (at.markushi.ui.CircleButton) findViewById(R.id.hexColorBtn2);

        mEditTextHexColor = (EditText) findViewById(R.id.hexColorEditText);
        // Masking with 0xFFFFFF drops the alpha byte, so 0xFF336699 is shown as "#336699".
        mEditTextHexColor.setText(String.format("#%06X", (0xFFFFFF & initialColor)));

        /*Init color picker*/
        colorPicker.setColor(initialColor);
        colorPicker.setShowOldCenterColor(false);
        colorPicker.setOnColorChangedListener(this);
        SVBar svBar = (SVBar) findViewById(R.id.svbar);
        SaturationBar saturationBar = (SaturationBar) findViewById(R.id.saturationbar);
        ValueBar valueBar = (ValueBar) findViewById(R.id.valuebar);
        colorPicker.addSVBar(svBar);
        colorPicker.addSaturationBar(saturationBar);
        colorPicker.addValueBar(valueBar);

        saveColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the wheel's colour, not the text field, so hex text that was typed but
                // never applied is ignored.
                int selectColor = colorPicker.getColor();
                onSelectColorPickerListener.onSelectColorPicker(selectColor, colorPickerComponent);
                dismiss();
            }
        });

        hexColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mEditTextHexColor.getText().toString())) {
                    try {
                        // Color.parseColor accepts #RRGGBB, #AARRGGBB and a few colour names. Any
                        // other text throws IllegalArgumentException, which is only logged and
                        // leaves the wheel unchanged.
                        colorPicker.setColor(Color.parseColor(mEditTextHexColor.getText().toString()));
                    } catch (IllegalArgumentException iae) {
                        Log.e("ColorPickerDialog", "Unknown color!!");
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onColorChanged(int color) {
        mEditTextHexColor.setText(String.format("#%06X", (0xFFFFFF & color)));
    }

    /**
     * Receives the saved colour together with the component it was picked for.
     */
    public interface OnSelectColorPickerListener {
        void onSelectColorPicker(int color, ColorPickerComponent colorPickerComponent);
    }
}
