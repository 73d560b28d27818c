package com.ixmelia.richface.delta.settings;

/**
 * A colour row: colorCode is the colour the row shows and enumOrderId the preset's ordinal when
 * the row stands for a PresetColor. The title's string id is not kept.
 */
public class ColorSettingsItem extends SettingsItem {

    public int colorCode;
    public int enumOrderId;

    public ColorSettingsItem(int icon, String title, String prefKey, int colorCode, int titleRes, int enumOrderId) {
        super(icon, title, prefKey);
        this.colorCode = colorCode;
        this.enumOrderId = enumOrderId;
    }
}
