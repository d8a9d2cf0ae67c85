/*
 * Keeps the bounding box of every rectangle added since the last clear. The first fillRect after a
 * clear sets the box to that rectangle, and later ones only widen it.
 */
package unnamed;

/**
 * The region to repaint after a frame: the union of the rectangles added to it.
 */
public class UpdateState {
    private int left, top, right, bottom;
    private boolean dirty;

    /**
     * Example: adding (5, 6, 7, 8) and then (10, 2, 3, 3) gives left 5, top 2, right 13 and bottom
     * 14, so the width is 8 and the height is 12.
     */
    public void fillRect(int x, int y, int width, int height) {
        if (!dirty) {
            left = x;
            top = y;
            right = x + width;
            bottom = y + height;
            dirty = true;
        } else {
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x + width);
            bottom = Math.max(bottom, y + height);
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public int getX() {
        return left;
    }

    public int getY() {
        return top;
    }

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    public void clear() {
        dirty = false;
    }
}
