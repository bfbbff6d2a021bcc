package com.lanvoza.bitshift.Utilities;

/**
 * Measures intervals on System.currentTimeMillis(). A repeating timer fires each time its interval
 * has passed since it started or last fired; a one-shot timer fires once.
 */
public class Timer {

    private final long interval;
    private final boolean repeat;
    private long startTime;
    private boolean fired;

    public Timer(long interval) {
        this(interval, true);
    }

    public Timer(long interval, boolean repeat) {
        this.interval = interval;
        this.repeat = repeat;
        Restart();
    }

    /**
     * Returns true when the timer fires on this call.
     */
    public boolean Update() {
        if (fired || System.currentTimeMillis() - startTime < interval)
            return false;

        if (repeat)
            startTime = System.currentTimeMillis();
        else
            fired = true;

        return true;
    }

    /**
     * The share of the interval that has passed, from 0 to 1.
     */
    public double PercentComplete() {
        double percent = (double) (System.currentTimeMillis() - startTime) / interval;

        return Math.min(percent, 1.0);
    }

    public void Restart() {
        startTime = System.currentTimeMillis();
        fired = false;
    }
}
