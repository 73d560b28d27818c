package com.ixmelia.richface.delta.util;

import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.PresetColor;

/**
 * Colour on tap: each call moves the interactive colours on to the next preset palette.
 */
public class ColorPalletUtil {

    /**
     * Finds the preset whose background is the current background colour and takes the one after
     * it (the first one when none matches), setting its background and text colours.
     */
    public static void setColorPallet() {
        PresetColor[] presets = PresetColor.values();
        int next = 0;
        for (int i = 0; i < presets.length; i++) {
            if (presets[i].getBgColor() == ConfigData.get().backgroundColor) {
                next = (i + 1) % presets.length;
                break;
            }
        }
        ConfigData.get().backgroundColor = presets[next].getBgColor();
        ConfigData.get().textColor = presets[next].getTextColor();
    }
}
