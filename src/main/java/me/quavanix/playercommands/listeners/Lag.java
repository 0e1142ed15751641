package me.quavanix.playercommands.listeners;

/**
 * Scheduled every tick; keeps the times of the recent ticks so that /lag can read the ticks per second.
 */
public class Lag implements Runnable {

    private static final int SAMPLES = 100;
    private static final long[] TICKS = new long[SAMPLES + 1];
    private static int tickCount = 0;

    /**
     * Ticks per second over the last 100 ticks (fewer just after start), at most 20; 20 before two
     * ticks have run.
     */
    public static double getTPS() {
        int ticks = Math.min(tickCount - 1, SAMPLES);
        if (ticks < 1) {
            return 20.0;
        }
        long newest = TICKS[(tickCount - 1) % TICKS.length];
        long oldest = TICKS[(tickCount - 1 - ticks) % TICKS.length];
        double seconds = (newest - oldest) / 1000000000.0;
        return seconds <= 0 ? 20.0 : Math.min(20.0, ticks / seconds);
    }

    @Override
    public void run() {
        TICKS[tickCount % TICKS.length] = System.nanoTime();
        tickCount++;
    }
}
