package com.ixmelia.richface.shared.location;

/**
 * A place found by the search: its name, where it is, and its position (latitude, longitude).
 */
public class Place {
    public String title;
    public String vicinity;
    public double[] position;
}
