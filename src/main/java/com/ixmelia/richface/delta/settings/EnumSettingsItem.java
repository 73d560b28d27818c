package com.ixmelia.richface.delta.settings;

/**
 * One choice of an enum setting; a tap stores the enum's name under prefKey. The row is checked
 * while that name is the stored value.
 */
public class EnumSettingsItem extends SettingsItem {

    public Enum anEnum;

    public EnumSettingsItem(int icon, String title, Enum anEnum, String prefKey) {
        super(icon, title, prefKey);
        this.anEnum = anEnum;
    }
}
