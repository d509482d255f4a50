package com.project.mopware.hamster;

/**
 * Gestiona el contador de pasos globalmente
 */
public interface StepListener {
    /**
     * Called once per detected step, with the event time in nanoseconds.
     */
    public void step(long timeNs);
}
