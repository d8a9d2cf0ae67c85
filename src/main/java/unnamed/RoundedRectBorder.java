package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A rectangular border with rounded corners.
 */
public class RoundedRectBorder extends Border {
    /**
     * The border's colour.
     */
    protected int color;
    /**
     * The arc width and height to pass to the <code>Graphics</code> draw command.
     * They control the amount of rounding applied to the corners.
     *
     * @see javax.microedition.lcdui.Graphics#drawRoundRect
     */
    private int arcWidth, arcHeight;

    /**
     * Construct a new rounded rectangle object.
     *
     * @param c The colour to draw with.
     * @param t How thick to make the curved line (in pixels).
     * @param aw The arc's horizontal diameter.
     * @param ah The arc's vertical diameter.
     */
    public RoundedRectBorder(int c, int t, int aw, int ah) {
        super(t, t, t, t);

        color = c;
        arcWidth = aw;
        arcHeight = ah;
    }

    /**
     * Renders a border inside the given rectangle.
     */
    public void paint(int x, int y, int width, int height, Graphics g) {
        g.setColor(color);

        // The size is reduced by one because drawRoundRect covers width + 1 by height + 1 pixels.
        width--;
        height--;
        g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
        // Each ring is inset by i pixels on every side and keeps the same arcs. With thickness 3
        // and width 20, the widths are 19, 17 and 15.
        for (int i = thickness - 1; i > 0; i--) {
            g.drawRoundRect(x + i, y + i, width - (i << 1), height - (i << 1), arcWidth, arcHeight);
        }
    }

    public RoundedRectBorder() {
    }
}
