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
     * Places the items one under another. widest tracks the widest measured item, and y the
     * running offset with a gap between items but not after the last.
     */
    protected void layout(Item container, int firstLineWidth, int availWidth, int availHeight) {
        ItemContainer itemContainer = (ItemContainer) container;
        int focusIndex = itemContainer.getFocusIndex();
        int widest = 0;
        Item[] items = itemContainer.getItems();
        int y = 0;
        for (int i = 0; i < items.length; i++) {
            Item item = items[i];
            int width = item.measure(availWidth, availWidth, availHeight);
            if (width > widest) {
                widest = width;
            }
            boolean last = i == items.length - 1;
            // The last bottom-aligned item is pushed to the end of the space when it fits.
            if (last && item.isBottomAligned() && y + item.height < availHeight) {
                y = availHeight - item.height;
            }
            int top = y;
            item.y = y;
            item.x = 0;
            y += item.height + (!last ? gap : 0);
            if (i == focusIndex) {
                // Scroll so the focused item stays in view
                if (top + getScrollOffset() < 0) {
                    scrollTo(-top, true);
                } else if (y + getScrollOffset() > availHeight) {
                    scrollTo(availHeight - y, true);
                }
                this.focusedItem = item;
            }
            if (item.selectable != 0) {
                layoutFlags = 3;
            }
        }

        // Runs after every item is measured, so widest is the final width. With widest = 40 and an
        // item 30 wide, a centered item moves 5 and an overflowing one moves 10.
        for (int i = 0; i < items.length; i++) {
            Item item = items[i];
            if (item.isCentered()) {
                item.x += widest - item.width >> 1;
            } else if (item.isOverflowing()) {
                item.x += widest - item.width;
            }
        }

        maxWidth = widest;
        // Overflow turns on clipping in paintChildren.
        if (y > availHeight) {
            overflowing = true;
        } else {
            overflowing = false;
        }

        totalHeight = y;
        // Centered only when both flag bits 2 and 0x800 are set.
        if (((itemContainer.getFlags() & 2) == 2) && ((itemContainer.getFlags() & 0x800) == 0x800)) {
            centered = true;
        } else {
            centered = false;
        }
    }

    public ItemList focusItem(int index, Item anchor, int direction, ItemList style) {
        // Returns null with no anchor. When the content overflows, it scrolls so the anchor comes
        // into view first.
        if (anchor != null) {
            if (overflowing) {
                if (getScrollOffset() + anchor.y < 0) {
                    scrollTo(-anchor.y, true);
                } else if (getScrollOffset() + anchor.y + anchor.height > totalHeight) {
                    scrollTo(totalHeight - anchor.y - anchor.height, true);
                }
            }

            return super.focusItem(index, anchor, direction, style);
        }
        return null;
    }

    protected void paintChildren(ItemContainer owner, Item[] items, int x, int y, int right, int bottom,
            int clipX, int clipY, int clipWidth, int clipHeight, Graphics g) {
        if (centered) {
            y = (bottom - totalHeight);
        }

        // Clips children to the layout while it overflows, then restores the clip from the given
        // values so later drawing is not clipped.
        if (overflowing) {
            g.clipRect(x, y, maxWidth + 1, bottom - y + 1);
        }

        // Children are drawn shifted by the current scroll offset.
        super.paintChildren(owner, items, x, y + getScrollOffset(), right, bottom, clipX, clipY,
                clipWidth, clipHeight, g);
        if (overflowing) {
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }

    }
}
