/*
 * Five date-format choices, each holding the string resource that titles it; getFormatByName maps
 * a stored constant name back to its value.
 */
package com.ixmelia.richface.shared.settings.enums;

import com.ixmelia.richface.shared.R;

public enum WatchDateFormat {
    TYPE_1(R.string.title_date_format_type_1),
    TYPE_2(R.string.title_date_format_type_2),
    TYPE_3(R.string.title_date_format_type_3),
    TYPE_4(R.string.title_date_format_type_4),
    TYPE_5(R.string.title_date_format_type_5);

    private int resourceId;

    WatchDateFormat(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Exact, case-sensitive match on the constant name; a null or unknown name yields TYPE_1.
     */
    public static WatchDateFormat getFormatByName(String name) {
        for (WatchDateFormat format : WatchDateFormat.values()) {
            if (format.toString().equals(name)) {
                return format;
            }
        }

        return TYPE_1;
    }
}
