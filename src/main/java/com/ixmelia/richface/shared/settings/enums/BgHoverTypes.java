/*
 * Lists the selectable background patterns, each pairing a drawable for its preview with a string
 * resource for its title; WatchConstants reads the choice back and ConfigData keeps its name.
 */
package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

/**
 * Background patterns, stored by name under "BG_HOVER_NUMBER".
 */
public enum BgHoverTypes {
    TYPE_1(R.drawable.ic_bg_hover_type_1, R.string.title_bg_hover_type_1),
    TYPE_2(R.drawable.ic_bg_hover_type_2, R.string.title_bg_hover_type_2),
    TYPE_3(R.drawable.ic_bg_hover_type_3, R.string.title_bg_hover_type_3);

    private int drawableId;
    private int resourceId;

    BgHoverTypes(int drawableId, int resourceId) {
        this.drawableId = drawableId;
        this.resourceId = resourceId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
