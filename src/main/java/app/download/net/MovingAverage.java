package app.download.net;

/**
 * Exponential moving average: each sample moves the average by factor of its distance from it.
 * The first sample sets the average.
 */
public final class MovingAverage {
    private final double factor;
    private boolean empty = true;
    public double average;

    public MovingAverage(double factor) {
        this.factor = factor;
    }

    public void add(double sample) {
        if (empty) {
            average = sample;
            empty = false;
        } else {
            average += factor * (sample - average);
        }
    }
}
