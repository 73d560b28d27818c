/*
 * Supplies default colors and reads stored color preferences into the shared ConfigData. A single
 * lazily created instance fills its default map from PRESET_COLOR_1 when constructed, because the
 * base constructor calls loadValues. setConfigValue maps each of six keys to one ConfigData field,
 * looking up the stored int with that key's default. The two preset keys are turned into a
 * PresetColor and kept as its ordinal. The two getters read the same preferences directly without
 * touching ConfigData.
 */
package com.ixmelia.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import com.ixmelia.richface.shared.preference.PreferencesUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.enums.PresetColor;

public class ColorConstants extends CommonConstants{

    public static final String KEY_BG_INTERACTIVE_COLOR = "BG_INTERACTIVE_COLOR";
    public static final String KEY_BG_AMBIENT_COLOR = "BG_AMBIENT_COLOR";
    public static final String KEY_TEXT_INTERACTIVE_COLOR = "TEXT_INTERACTIVE_COLOR";
    public static final String KEY_TEXT_AMBIENT_COLOR = "TEXT_AMBIENT_COLOR";
    public static final String KEY_BG_PRESET_INTERACTIVE_COLOR = "BG_PRESET_INTERACTIVE_COLOR";
    public static final String KEY_BG_PRESET_AMBIENT_COLOR = "BG_PRESET_AMBIENT_COLOR";

    /**
     * These static values are set when the class initializes, before getInstance can build an
     * object. They are therefore ready when loadValues runs inside the base constructor.
     */
    private static final int DEFAULT_VALUE_BG_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_1.getBgColor();
    private static final int DEFAULT_VALUE_BG_AMBIENT_COLOR = PresetColor.PRESET_COLOR_1.getBgColor();
    /**
     * The preset defaults are the enum ordinal of PRESET_COLOR_1. They pass through
     * getPresetColorById like any stored preset value.
     */
    private static final int DEFAULT_VALUE_BG_PRESET_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_1.ordinal();
    private static final int DEFAULT_VALUE_BG_PRESET_AMBIENT_COLOR = PresetColor.PRESET_COLOR_1.ordinal();
    public static final int DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_1.getTextColor();
    private static final int DEFAULT_VALUE_TEXT_AMBIENT_COLOR = PresetColor.PRESET_COLOR_1.getTextColor();

    private static ColorConstants instance;

    protected ColorConstants(ArrayMap<String, Object> defaultValueArrayMap) {
        super(defaultValueArrayMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_BG_INTERACTIVE_COLOR, DEFAULT_VALUE_BG_INTERACTIVE_COLOR);
        putKeyValue(KEY_BG_AMBIENT_COLOR, DEFAULT_VALUE_BG_AMBIENT_COLOR);
        putKeyValue(KEY_TEXT_INTERACTIVE_COLOR, DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR);
        putKeyValue(KEY_TEXT_AMBIENT_COLOR, DEFAULT_VALUE_TEXT_AMBIENT_COLOR);
        putKeyValue(KEY_BG_PRESET_INTERACTIVE_COLOR, DEFAULT_VALUE_BG_PRESET_INTERACTIVE_COLOR);
        putKeyValue(KEY_BG_PRESET_AMBIENT_COLOR, DEFAULT_VALUE_BG_PRESET_AMBIENT_COLOR);
    }

    /**
     * Writes into ConfigData.get(), that is, whichever object init last installed. Keys other than
     * the six color keys change nothing.
     */
    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData configData = ConfigData.get();

        switch (key) {
            case ColorConstants.KEY_BG_INTERACTIVE_COLOR:
                configData.backgroundColor = PreferencesUtil.getPrefs(context, key,
                        ColorConstants.getInstance().<Integer>getDefaultValue(key));
                break;
            case ColorConstants.KEY_TEXT_INTERACTIVE_COLOR:
                configData.textColor = PreferencesUtil.getPrefs(context,
                        key, ColorConstants.getInstance().<Integer>getDefaultValue(key));
                break;
            case ColorConstants.KEY_BG_AMBIENT_COLOR:
                configData.backgroundAmbientColor = PreferencesUtil.getPrefs(context,
                        key, ColorConstants.getInstance().<Integer>getDefaultValue(key));
                break;
            case ColorConstants.KEY_TEXT_AMBIENT_COLOR:
                configData.textColorAmbient = PreferencesUtil.getPrefs(context,
                        key, ColorConstants.getInstance().<Integer>getDefaultValue(key));
                break;
            // The stored int is resolved to a PresetColor and only its ordinal is kept, so
            // ConfigData holds the resolved preset rather than the raw stored number.
            case ColorConstants.KEY_BG_PRESET_INTERACTIVE_COLOR:
                configData.presetColor  = PresetColor.getPresetColorById(PreferencesUtil.getPrefs(context,
                        key, ColorConstants.getInstance().<Integer>getDefaultValue(key))).ordinal();
                break;
            case ColorConstants.KEY_BG_PRESET_AMBIENT_COLOR:
                configData.presetAmbientColor = PresetColor.getPresetColorById(PreferencesUtil.getPrefs(context,
                        key, ColorConstants.getInstance().<Integer>getDefaultValue(key))).ordinal();
                break;
            default :
                break;
        }
    }

    /**
     * Created on the first call with a fresh empty map; later calls return that same object.
     */
    public static ColorConstants getInstance() {
        return instance == null ? (instance = new ColorConstants(new ArrayMap<String, Object>())) : instance;
    }

    /**
     * Returns the int stored under key, or the key's default when nothing is stored. It does not
     * consult ConfigData.
     */
    public int getColorByKey(Context context, String key) {
        return PreferencesUtil.getPrefs(context, key, ColorConstants.getInstance().<Integer>getDefaultValue(key));
    }

    /**
     * Does the same lookup as getColorByKey, then resolves the int through
     * PresetColor.getPresetColorById.
     */
    public PresetColor getColorBgHueSatByKey(Context context, String key) {
        return PresetColor.getPresetColorById(PreferencesUtil.getPrefs(context,
                key, ColorConstants.getInstance().<Integer>getDefaultValue(key)));
    }

}
