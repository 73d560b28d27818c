/*
 * Wraps one complication slot and hands its work to whichever concrete component the user's
 * setting picks for that slot. initComponent looks up the slot's placeholder position and then
 * triggers a first update, which builds the inner component through ComplicationUtil. Later
 * updates carrying this slot's id rebuild the inner component only when the configured type name
 * has changed, destroying the old one first; otherwise they pass the complication data on.
 * Drawing, ambient, color and destroy events are forwarded to the inner component whenever one
 * exists.
 */
package com.ixmelia.richface.delta.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;
import android.text.TextUtils;
import android.util.Log;

import com.ixmelia.richface.delta.model.Position;
import com.ixmelia.richface.delta.ui.component.base.BaseComponent;
import com.ixmelia.richface.delta.ui.component.base.Component;
import com.ixmelia.richface.delta.util.ComplicationUtil;
import com.ixmelia.richface.delta.util.PositionUtil;
import com.ixmelia.richface.shared.settings.ConfigData;
import com.ixmelia.richface.shared.settings.constants.ComplicationConstants;
import com.ixmelia.richface.shared.settings.enums.ComplicationPosition;
import com.ixmelia.richface.shared.settings.enums.ComplicationType;

public class ComplicationComponent
        extends BaseComponent {

    private static final String TAG = "ComplicationComponent";
    /**
     * Type name the current selectedComponent was built from; createComponent compares it with the
     * setting to decide whether a rebuild is needed.
     */
    private String complicationTypeEnumName;
    private Position complicationPosition;
    private Component selectedComponent;
    private ComplicationPosition complicationPositionType;

    public ComplicationComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context);
        this.complicationPositionType = complicationPositionType;
    }

    @Override
    public void initComponent(Position singlePosition) {
        // Must run before the update below, because createComponent passes complicationPosition to
        // the new inner component.
        complicationPosition = PositionUtil.getInstance().getPosition("placeHolder_" + complicationPositionType.getKeyValue());
        // Uses this slot's own ordinal so createComponent accepts it; with selectedComponent still
        // null, this builds the first inner component and then forwards the null data to it.
        onComplicationUpdate(complicationPositionType.ordinal(), null);
    }

    // Outside full ambient only the date complication is drawn in ambient mode.
    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (selectedComponent != null) {
            if (ConfigData.get().fullAmbient || (complicationTypeEnumName != null && complicationTypeEnumName.equals("DATE"))) {
                selectedComponent.draw(canvas, true, params);
            }
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        if (selectedComponent != null) {
            selectedComponent.draw(canvas, false, params);
        }
    }

    @Override
    public void onComplicationUpdate(int complicationId, ComplicationData complicationData) {
        super.onComplicationUpdate(complicationId, complicationData);
        // A true result means the id belongs to another slot, so nothing is forwarded; for
        // example, if this slot has ordinal 2 and an update for id 1 arrives, it is ignored.
        if (createComponent(complicationId)) {
            return;
        }
        if (selectedComponent != null) {
            selectedComponent.onComplicationUpdate(complicationId, complicationData);
        }
    }

    private boolean createComponent(int complicationId) {
        if (complicationPositionType.ordinal() != complicationId) {
            return true;
        }
        String newComplicationTypeName = ComplicationConstants.getInstance().getComplicationTypeName(context, complicationPositionType.getKeyValue());
        // Rebuild when nothing exists yet, the stored name is empty, or the setting now names a
        // different type; an unchanged name keeps the existing component and its state.
        if (selectedComponent == null || TextUtils.isEmpty(complicationTypeEnumName) || !complicationTypeEnumName.equals(newComplicationTypeName)) {
            ComplicationType complicationType = ComplicationType.getComplicationByName(newComplicationTypeName);
            if (selectedComponent != null) {
                // The old component is destroyed before its reference is overwritten; after that,
                // nothing here holds it.
                selectedComponent.onDestroy();
            }
            selectedComponent = ComplicationUtil.createComplicationComponent(context, complicationType, complicationPosition, complicationPositionType);
            complicationTypeEnumName = newComplicationTypeName;
            Log.d(TAG, "onComplicationUpdate: create new component: " + newComplicationTypeName + " selectedComponent:" + selectedComponent);
        }
        return false;
    }

    public void updateComponent(int complicationId) {
        // Rebuilds only if the setting changed; unlike onComplicationUpdate, it forwards no data
        // to the inner component.
        createComponent(complicationId);
    }

    public Position getPosition() {
        return complicationPosition;
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        if (selectedComponent != null) {
            selectedComponent.onAmbientModeChange(inAmbientMode);
        }
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        if(selectedComponent != null){
            selectedComponent.onColorChange(ambient);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectedComponent != null) {
            selectedComponent.onDestroy();
            // Cleared so that a later createComponent call sees null and builds a fresh component.
            selectedComponent = null;
        }
    }

    public String getComplicationTypeEnumName() {
        return complicationTypeEnumName;
    }

    public ComplicationPosition getComplicationPosition() {
        return complicationPositionType;
    }

    public Component getSelectedComponent() {
        return selectedComponent;
    }
}
