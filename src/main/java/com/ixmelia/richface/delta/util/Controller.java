package com.ixmelia.richface.delta.util;

import com.ixmelia.richface.shared.location.Place;

/**
 * Receives the place tapped in a location list.
 */
public interface Controller {
    void itemSelected(Place place);
}
