package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Lays out a container's items in a single run and clips them when they
 * overflow the available space.
 */
public class ClippedContainerLayout extends ContainerLayout {

    private boolean centered;
    private boolean overflowing;

    /**
     * No cursor, focusable, and not stretched to the full width.
     */
    public ClippedContainerLayout() {
        hasCursor = false;
        focusable = true;
        fillsWidth = false;
    }

    /**
     * Places the items one under another. i1 tracks the widest measured item, and k1 the running
     * offset with a gap between items but not after the last.
     */
    protected void layout(Item aitem, int i, int j, int k) {
        ItemContainer itemcontainer = (ItemContainer) aitem;
        int l = itemcontainer.getFocusIndex();
        int i1 = 0;
        Item aitem1[] = itemcontainer.getItems();
        int j1 = j;
        int k1 = 0;
        for (int l1 = 0; l1 < aitem1.length; l1++) {
            Item item = aitem1[l1];
            int i2 = item.measure(j1, j1, k);
            int j2 = item.height;
            if (i2 > i1) {
                i1 = i2;
            }
            boolean flag = l1 == aitem1.length - 1;
            // The last bottom-aligned item is pushed to the end of the space when it fits.
            if (flag && item.isBottomAligned() && k1 + item.height < k) {
                k1 = k - item.height;
            }
            int k2 = k1;
            item.y = k1;
            item.x = 0;
            k1 += j2 + (!flag ? gap : 0);
            if (l1 == l) {
                // Scroll so the focused item stays in view
                if (k2 + getScrollOffset() < 0) {
                    scrollBy(-k2, true);
                } else if (k1 + getScrollOffset() > k) {
                    scrollBy(k - k1, true);
                }
                this.focusedItem = item;
            }
            if (item.selectable != 0) {
                layoutFlags = 3;
            }
        }

        // Runs after every item is measured, so i1 is the final width. With i1 = 40 and an item 30
        // wide, a centered item moves 5 and an overflowing one moves 10.
        for (int i3 = 0; i3 < aitem1.length; i3++) {
            Item item1 = aitem1[i3];
            if (item1.isCentered()) {
                item1.x += i1 - item1.width >> 1;
            } else if (item1.isOverflowing()) {
                item1.x += i1 - item1.width;
            }
        }

        maxWidth = i1;
        // Overflow turns on clipping in paintChildren.
        if (k1 > k) {
            overflowing = true;
        } else {
            overflowing = false;
        }

        totalHeight = k1;
        // Centered only when both flag bits 2 and 0x800 are set.
        if (((itemcontainer.getFlags() & 2) == 2) && ((itemcontainer.getFlags() & 0x800) == 0x800)) {
            centered = true;
        } else {
            centered = false;
        }
    }

    public ItemList getItemAt(int i, Item anchor, int align, ItemList list) {
        // Returns null with no anchor. When the content overflows, it scrolls so the anchor comes
        // into view first.
        if (anchor != null) {
            if (overflowing && anchor != null) {
                if (getScrollOffset() + anchor.y < 0) {
                    scrollBy(-anchor.y, true);
                } else if (getScrollOffset() + anchor.y + anchor.height > totalHeight) {
                    scrollBy(totalHeight - anchor.y - anchor.height, true);
                }
            }

            return super.getItemAt(i, anchor, align, list);
        }
        return null;
    }

    protected void attach(ItemList list) {
        super.attach(list);
    }

    protected void paintChildren(ItemContainer owner, Item[] aitem, int x, int y, int left, int top, int clipLeft, int clipTop, int clipRight, int clipBottom, Graphics g) {
        if (centered) {
            y = (top - totalHeight);
        }

        // Clips children to the layout while it overflows, then restores the clip from the given
        // values so later drawing is not clipped.
        if (overflowing) {
            g.clipRect(x, y, maxWidth + 1, top - y + 1);
        }

        // Children are drawn shifted by the current scroll offset.
        super.paintChildren(owner, aitem, x, y + getScrollOffset(), left, top, clipLeft, clipTop, clipRight, clipBottom, g);
        if (overflowing) {
            g.setClip(clipLeft, clipTop, clipRight, clipBottom);
        }

    }
}
