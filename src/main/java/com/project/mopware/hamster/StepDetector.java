package com.project.mopware.hamster;

/**
 * Detecta pasos a partir de las lecturas del acelerómetro. Cuenta un paso cuando el módulo de la
 * aceleración sube por encima del umbral tras haber bajado de él, y nunca antes de que pase el
 * tiempo mínimo desde el paso anterior. En reposo el módulo es la gravedad, por debajo del umbral.
 */
public class StepDetector {

    /* Módulo de la aceleración (m/s²) que marca un paso, algo por encima de la gravedad */
    private static final float UMBRAL = 11.5f;

    /* Tiempo mínimo entre dos pasos, un cuarto de segundo en nanosegundos */
    private static final long TIEMPO_MINIMO_NS = 250000000L;

    private StepListener listener;
    private boolean porEncima = false;
    private long ultimoPasoNs = -TIEMPO_MINIMO_NS;

    public void registerListener(StepListener listener) {
        this.listener = listener;
    }

    public void updateAccel(long timeNs, float x, float y, float z) {
        double modulo = Math.sqrt(x * x + y * y + z * z);

        if (modulo <= UMBRAL) {
            porEncima = false;
        } else if (!porEncima) {
            porEncima = true;
            if (timeNs - ultimoPasoNs >= TIEMPO_MINIMO_NS) {
                ultimoPasoNs = timeNs;
                listener.step(timeNs);
            }
        }
    }
}
