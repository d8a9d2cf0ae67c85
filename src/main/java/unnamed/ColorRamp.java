package unnamed;

/**
 * A position along a length: a share of it in percent, or a fixed number of pixels.
 */
public class ColorRamp {
    private int value;
    private boolean percent;

    public ColorRamp(int value, boolean percent) {
        this.value = value;
        this.percent = percent;
    }

    public int positionFor(int total) {
        // Percent is truncated: 25 of 200 gives 50, 33 of 50 gives 16.
        return percent ? value * total / 100 : value;
    }
}
