package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a rectangular colour border.
 *
 */
public class RectBorder extends Border {
    /**
     * The border's colour.
     */
    protected int color;

    /**
     * Construct a new rectangular border.
     *
     * @param c The colour to draw with.
     * @param t How many pixels thick to make the line.
     */
    public RectBorder(int c, int t) {
        super(t, t, t, t);

        color = c;
    }

    public void paint(int x, int y, int width, int height, Graphics g) {
        // Reduced by one because drawRect covers width + 1 by height + 1 pixels.
        width--;
        height--;
        g.setColor(color);
        g.drawRect(x, y, width, height);

        // With thickness 2 and height 10, the rectangles are 9 and 7 pixels high.
        if (thickness > 1) {
            for (int i = thickness - 1; i > 0; i--) {
                g.drawRect(x + i, y + i, width - (i << 1), height - (i << 1));
            }
        }
    }

    public RectBorder() {
    }
}
