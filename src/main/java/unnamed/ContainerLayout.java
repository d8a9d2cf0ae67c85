package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Places a container's items one under another, with the style's padding as the gap between
 * them; it neither scrolls nor clips them.
 */
public class ContainerLayout {
    /**
     * Whether the focused item is marked, whether the items can take the focus, and whether
     * each item takes the full width.
     */
    protected boolean hasCursor = true, focusable = true, fillsWidth = true;
    protected int gap;
    protected Item focusedItem;
    /**
     * 3 once a selectable item has been placed.
     */
    protected int layoutFlags;
    protected int maxWidth, totalHeight;
    /**
     * While set, a tap that moves the focus also acts on the item.
     */
    protected boolean locked;
    /**
     * The container laid out, whose scroll offset this layout reads and sets.
     */
    ItemContainer owner;

    protected void layout(Item container, int firstLineWidth, int availWidth, int availHeight) {
        Item[] items = ((ItemContainer) container).getItems();
        int y = 0;
        maxWidth = 0;
        for (int i = 0; i < items.length; i++) {
            Item item = items[i];
            // Every item is measured at the full width, first line included, and placed at x 0.
            maxWidth = Math.max(maxWidth, item.measure(availWidth, availWidth, availHeight));
            item.x = 0;
            item.y = y;
            // The gap goes only between items: heights 20 and 30 with gap 2 give a totalHeight of
            // 52; no items give 0.
            y += item.height + (i < items.length - 1 ? gap : 0);
        }
        totalHeight = y;
    }

    protected void attach(ItemList style) {
        // The style's padding doubles as the gap between items.
        gap = style.padding;
    }

    /**
     * Focuses the item and returns the style it is shown in.
     */
    public ItemList focusItem(int index, Item item, int direction, ItemList style) {
        focusedItem = item;
        // This layout changes nothing more; the style comes back as it was given.
        return style;
    }

    /**
     * Paints the items from x, y on; right and bottom are the last pixels of the content area,
     * the clip values are the Graphics' clip as it was.
     */
    protected void paintChildren(ItemContainer owner, Item[] items, int x, int y, int right, int bottom,
            int clipX, int clipY, int clipWidth, int clipHeight, Graphics g) {
        // Each item is painted at its layout position, offset by x, y.
        for (int i = 0; i < items.length; i++) {
            items[i].paint(x + items[i].x, y + items[i].y, g);
        }
    }

    /**
     * The end of a tap at x, y of the content; true when the layout took it. This one takes none.
     */
    public boolean releasePointer(int x, int y) {
        return false;
    }

    public int getScrollOffset() {
        // Reads whichever container last called ItemContainer.layout(), since that call sets
        // owner.
        return owner.scrollY;
    }

    /**
     * Sets the scroll offset; smooth is a wish the layout may ignore, as this one does.
     */
    public void scrollTo(int offset, boolean smooth) {
        // The offset is set at once; smooth has no effect here.
        owner.scrollY = offset;
    }
}
