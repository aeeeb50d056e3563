package net.dalnonia.utils;

/**
 * Prints when an action starts and, once closed, how long it took.
 */
public class Clock {

    private final String action;
    /**
     * Wall-clock time from currentTimeMillis, so a system clock change during the action skews the
     * elapsed value.
     */
    private final long start;

    public Clock(String action) {
        this.action = action;
        this.start = System.currentTimeMillis();
        System.out.println(action + "...");
    }

    public void closeAndPrintClock() {
        long elapsed = System.currentTimeMillis() - start;
        System.out.println(action + " took " + elapsed + " ms");
    }

}
