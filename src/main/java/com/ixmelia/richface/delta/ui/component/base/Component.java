/*
 * Declares the calls a watch-face component answers: setup from a Position; data, complication,
 * ambient and color updates; drawing to a Canvas in either mode; and teardown.
 */
package com.ixmelia.richface.delta.ui.component.base;

import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;

import com.ixmelia.richface.delta.model.Position;

public interface Component {
    void onUpdate();

    void onAmbientModeChange(boolean inAmbientMode);

    void onComplicationUpdate(int id, ComplicationData data);

    void onColorChange(boolean ambient);

    void draw(Canvas canvas, boolean inAmbientMode, Object... objects);

    void initComponent(Position position);

    void onDestroy();
}
