package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A border drawn inside an item's edge.
 */
public abstract class Border {
    /**
     * How many pixels the border takes on each side.
     */
    public int left, right, top, bottom;
    /**
     * How many pixels thick the line is.
     */
    public int thickness;

    public Border() {
    }

    public Border(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        // The thickness is taken from the left side, so the line is taken to be as thick as that
        // side.
        thickness = left;
    }

    public abstract void paint(int x, int y, int width, int height, Graphics g);
}
