/*
 * Twelve fixed colour presets for the settings, each bundling a background colour, a title string
 * resource and three further colours parsed once from hex strings when the enum loads, plus hue,
 * saturation and brightness values. Callers resolve a preset from a stored constant name or an
 * ordinal index through the two static lookups, and both fall back to PRESET_COLOR_1. Callers then
 * read the colours through the getters. A preset never changes after construction because the enum
 * has no setters.
 */
package com.ixmelia.richface.shared.settings.enums;

import android.graphics.Color;

import com.ixmelia.richface.shared.R;

public enum PresetColor {
    /**
     * Arguments follow the constructor order, not the field order: hue, saturation, brightness,
     * background, title string, main, text, second text and additional colour. Every preset passes
     * zero for the first three.
     */
    PRESET_COLOR_1(
            0,
            0,
            0,
            Color.parseColor("#00A3D9"),
            R.string.title_settings_bg_color_1,
            Color.parseColor("#111111"),
            Color.parseColor("#CCCCCC"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#CCCCCC")
    ),
    PRESET_COLOR_2(
            0,
            0,
            0,
            Color.parseColor("#FF0000"),
            R.string.title_settings_bg_color_2,
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#CCCCCC")
    ),
    PRESET_COLOR_3(
            0,
            0,
            0,
            Color.parseColor("#00D936"),
            R.string.title_settings_bg_color_3,
            Color.parseColor("#000000"),
            Color.parseColor("#fff59d"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#CCCCCC")
    ),
    PRESET_COLOR_4(
            0,
            0,
            0,
            Color.parseColor("#FF8000"),
            R.string.title_settings_bg_color_4,
            Color.parseColor("#FFEB3B"),
            Color.parseColor("#ffccbc"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#CCCCCC")
    ),
    PRESET_COLOR_5(
            0,
            0,
            0,
            Color.parseColor("#BF00FF"),
            R.string.title_settings_bg_color_5,
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#f3e5f5"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#CCCCCC")
    ),
    PRESET_COLOR_6(
            0,
            0,
            0,
            Color.parseColor("#5d4037"),
            R.string.title_settings_bg_color_6,
            Color.parseColor("#ffffff"),
            Color.parseColor("#d7ccc8"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#CCCCCC")
    ),
    PRESET_COLOR_7(
            0,
            0,
            0,
            Color.parseColor("#607d8b"),
            R.string.title_settings_bg_color_7,
            Color.parseColor("#E91E63"),
            Color.parseColor("#cfd8dc"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF")
    ),
    PRESET_COLOR_8(
            0,
            0,
            0,
            Color.parseColor("#607D8B"),
            R.string.title_settings_bg_color_8,
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#CDDC39"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF")
    ),
    PRESET_COLOR_9(
            0,
            0,
            0,
            Color.parseColor("#D32F2F"),
            R.string.title_settings_bg_color_9,
            Color.parseColor("#8BC34A"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF")
    ),
    PRESET_COLOR_10(
            0,
            0,
            0,
            Color.parseColor("#536DFE"),
            R.string.title_settings_bg_color_10,
            Color.parseColor("#607D8B"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF")
    ),
    PRESET_COLOR_11(
            0,
            0,
            0,
            Color.parseColor("#388E3C"),
            R.string.title_settings_bg_color_11,
            Color.parseColor("#9E9E9E"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF")
    ),
    PRESET_COLOR_12(
            0,
            0,
            0,
            Color.parseColor("#536DFE"),
            R.string.title_settings_bg_color_12,
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFFFFF")
    )
    ;

    private int hueValue;
    private int satValue;
    private int brightnessValue;
    private int mainColor;
    private int textColor;
    private int additionalColor;
    private int bgColor;
    private int resourceId;
    private int textColor2;

    /**
     * Copies each argument into its field, with stringId stored as resourceId. Because every
     * parameter is an int, swapping two arguments in a constant still compiles without complaint,
     * so keep the order listed above.
     */
    PresetColor(
            int hueValue,
            int satValue,
            int brightnessValue,
            int bgColor,
            int stringId,
            int mainColor,
            int textColor,
            int textColor2,
            int additionalColor
    ) {
        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brightnessValue = brightnessValue;
        this.bgColor = bgColor;
        this.resourceId = stringId;
        this.mainColor = mainColor;
        this.textColor = textColor;
        this.textColor2 = textColor2;
        this.additionalColor = additionalColor;
    }

    /**
     * Matches name against each constant's toString, which here is the constant name, so the test
     * is exact and case-sensitive. For example, "PRESET_COLOR_3" returns PRESET_COLOR_3, while
     * "preset_color_3", an unknown name or null returns PRESET_COLOR_1, since equals(null) is
     * false.
     */
    public static PresetColor getPresetByName(String name) {
        for (PresetColor preset : PresetColor.values()) {
            if (preset.toString().equals(name)) {
                return preset;
            }
        }

        // Default for any unmatched name, so callers never receive null.
        return PRESET_COLOR_1;
    }

    /**
     * Treats id as the declaration position: 0 gives PRESET_COLOR_1 and 11 gives PRESET_COLOR_12,
     * while a negative id or one of 12 or more gives PRESET_COLOR_1. Reordering or inserting
     * constants changes which preset each id selects.
     */
    public static PresetColor getPresetColorById(int id) {
        for (PresetColor preset : PresetColor.values()) {
            if (preset.ordinal() == id) {
                return preset;
            }
        }

        return PRESET_COLOR_1;
    }

    public int getMainColor() {
        return mainColor;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Returns the same value as getMainColor, so both callers always see one colour.
     */
    public int getProgressColor() {
        return mainColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Every preset passes #FFFFFF for this colour.
     */
    public int getTextColor2() { return textColor2; }

    /**
     * The additional colour is #CCCCCC for the first six presets and #FFFFFF for the last six.
     */
    public int getAdditionalColor() { return additionalColor; }

    /**
     * Zero for every preset, as are getSatValue and getBrightnessValue.
     */
    public int getHueValue() {
        return hueValue;
    }

    public int getSatValue() {
        return satValue;
    }

    public int getBrightnessValue() {
        return brightnessValue;
    }
}
