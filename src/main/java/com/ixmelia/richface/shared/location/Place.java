package com.ixmelia.richface.shared.location;

/**
 * A place found by the search: its name and where it is.
 */
public class Place {
    public String title;
    public String vicinity;
}
