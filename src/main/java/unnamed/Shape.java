/*
 * Base shape for painting an item's area or the whole screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Shape {

    public int width = 0;

    public abstract void paint(int x, int y, int width, int height, Graphics g);

    public void paint(TimedTask screen, Item item, long time, UpdateState updateState) {
        // Nothing is painted unless a subclass returns true from isVisible.
        if (isVisible()) {
            paintItem(updateState, screen, item, 0, 0, 0, 0);
        }
    }

    protected void paintItem(UpdateState state, TimedTask screen, Item item, int itemLeft, int parentLeft, int itemTop, int parentTop) {
        if (item != null) {
            // Width and height run through right and bottom inclusive: right 99, itemLeft 0,
            // parentLeft 0 gives width 100.
            item.paint(state, itemLeft, itemTop, (item.right - itemLeft) + parentLeft + 1, (item.bottom - itemTop) + parentTop + 1);
        } else {
            // Without an item, the whole screen area is filled.
            state.fillRect(0, 0, screen.getWidth(), screen.getHeight());
        }
    }

    /**
     * Return false to skip the rendering in <code>paint</code>.
     *
     * @return Whether this shape is rendered.
     */
    public boolean isVisible() {
        return false;
    }

    public void start() {
    }

    public void stop() {
    }

    public void reset() {
    }
}
