package com.ixmelia.richface.shared.json;

/**
 * A watch face of the server's list: its name, store package and thumbnail.
 */
public class Watch {
    private String name;
    private String packageName;
    private String imageUrlSmall;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImageUrlSmall() {
        return imageUrlSmall;
    }
}
