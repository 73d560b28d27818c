package com.ixmelia.richface.delta.listener;

/**
 * Receives the raw step counter total that StepCounterManager reads on each sensor event.
 */
public interface CountStepListener {

    void setStepsValue(float val);
}
