package unnamed;

public final class GradientPalette {

    private GradientPalette() {
    }

    /**
     * Returns steps colours, the first one from and each next one a step further towards to.
     */
    public static int[] createGradient(int from, int to, int steps) {
        // From 0x000000 to 0x0000FF in 4 steps gives blue 0, 63, 127, 191; to itself is never
        // reached. Zero steps give an empty array.
        int[] colors = new int[steps];
        for (int i = 0; i < steps; i++) {
            colors[i] = mix(from >> 16, to >> 16, i, steps) << 16
                    | mix(from >> 8, to >> 8, i, steps) << 8 | mix(from, to, i, steps);
        }
        return colors;
    }

    private static int mix(int from, int to, int step, int steps) {
        // The caller shifts each channel down; it is cut to 8 bits here.
        from &= 0xFF;
        return from + ((to & 0xFF) - from) * step / steps;
    }
}
