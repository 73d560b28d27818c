package com.ixmelia.richface.delta.settings;

/**
 * A colour row: colorCode is the colour the row shows, titleRes its title's string id and
 * enumOrderId the preset's ordinal when the row stands for a PresetColor.
 */
public class ColorSettingsItem extends SettingsItem {

    public int colorCode;
    public int titleRes;
    public int enumOrderId;

    public ColorSettingsItem(int icon, String title, String prefKey, int colorCode, int titleRes, int enumOrderId) {
        super(icon, title, prefKey);
        this.colorCode = colorCode;
        this.titleRes = titleRes;
        this.enumOrderId = enumOrderId;
    }
}
