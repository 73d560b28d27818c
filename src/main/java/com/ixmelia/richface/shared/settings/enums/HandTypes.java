/*
 * Lists the two analog hand styles, each with a preview drawable and a title string resource;
 * WatchConstants reads the choice back, defaulting to TYPE_1, and ConfigData keeps its name.
 */
package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

/**
 * Analog hand styles, stored by name under "HANDS_TYPE".
 */
public enum HandTypes {
    TYPE_1(R.drawable.ic_hands_type_type_1, R.string.title_hands_type_1),
    TYPE_2(R.drawable.ic_hands_type_type_2, R.string.title_hands_type_2);

    private int drawableId;
    private int resourceId;

    HandTypes(int drawableId, int resourceId) {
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
