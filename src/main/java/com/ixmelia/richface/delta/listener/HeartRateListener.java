package com.ixmelia.richface.delta.listener;

/**
 * Receives a heart rate reading from HeartRateManager, already clamped to zero or above.
 */
public interface HeartRateListener {

    void setHeartRateValue(float val);
}
