/*
 * Checks once whether drawRGB can apply per-pixel alpha and caches the answer.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageSupport {

    private static boolean alphaTested = false;
    private static boolean alphaSupported = false;

    private ImageSupport() {
    }

    /**
     * Draws one ARGB colour over a mutable 10 by 10 image and reads back row 7. A read value of
     * -1, or any exception during the probe, sets alphaSupported. Later calls return the cached
     * flag.
     */
    public static boolean supportsAlpha() {
        if (!alphaTested) {
            int[] colors = new int[10];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = 0x99000000;
            }

            try {
                Image img = Image.createImage(10, 10);
                Graphics g = img.getGraphics();
                g.drawRGB(colors, 0, 0, 0, 0, 10, 10, true);
                img.getRGB(colors, 0, 10, 0, 7, 10, 1);
                if (colors[4] == -1) {
                    alphaSupported = true;
                }
            } catch (Exception e) {
                alphaSupported = true;
            }

            alphaTested = true;
        }
        return alphaSupported;
    }
}
