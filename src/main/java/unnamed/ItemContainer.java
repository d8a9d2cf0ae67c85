package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * An item that holds items, places them with its layout and moves the focus among them.
 */
public class ItemContainer extends Item {
    /**
     * How far Up or Down scrolls when no item can take the focus that way.
     */
    private static final int SCROLL_STEP = 20;

    /**
     * The items in display and focus order; focusIndex indexes this list.
     */
    protected ObjectList itemList = new ObjectList();
    protected int focusIndex = -1;
    protected Item focusedItem;
    /**
     * When set, the next layout focuses pendingFocusIndex, or the first selectable item if it is
     * -1.
     */
    protected boolean focusPending;
    protected int pendingFocusIndex;
    protected int initialFocus;
    /**
     * Whether a selection also moves the focus.
     */
    protected boolean trackSelection;
    /**
     * The layout taken from the style, or null for a plain vertical run.
     */
    protected ContainerLayout containerLayout;
    /**
     * Used when the style has no layout, so a container always has one.
     */
    private final ContainerLayout plainLayout = new ContainerLayout();
    /**
     * The vertical scroll offset: 0 or less, the content's shift up.
     */
    protected int scrollY;
    /**
     * Where the content starts inside the container.
     */
    protected int offsetX, offsetY;
    /**
     * Whether the pointer drags the content, and where the last tap landed.
     */
    protected boolean dragging;
    protected int lastY;

    public ItemContainer(String label, boolean focusFirst, ItemList itemStyle, int initialFocus) {
        focusPending = focusFirst;
        this.initialFocus = initialFocus;
        pendingFocusIndex = initialFocus;
        // false: a layout already attached is kept.
        setStyle(itemStyle, false);
    }

    public void addItem(Item item) {
        // Through this parent the item reaches its screen and repaints.
        item.parent = this;
        itemList.add(item);
        invalidate();
    }

    public void resetItems() {
        // Focus and scroll go too; focusPending is not set, so no item has the focus until one is
        // focused again or setCurrent is called.
        itemList.removeAllElements();
        focusIndex = -1;
        focusedItem = null;
        scrollY = 0;
        invalidate();
    }

    public Item[] getItems() {
        // A copy: changing the array leaves the list as it is.
        Item[] items = new Item[itemList.size()];
        itemList.copyInto(items);
        return items;
    }

    public Item getItemAt(int index) {
        return (Item) itemList.get(index);
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    /**
     * Takes the style; the layout comes from it through attachLayout.
     */
    public void setStyle(ItemList itemStyle, boolean toItems) {
        setStyle(itemStyle);
        attachLayout(itemStyle, toItems);
    }

    /**
     * Takes the style's layout, if it has one and this container has none yet or replace is set.
     */
    protected void attachLayout(ItemList itemStyle, boolean replace) {
        if (itemStyle != null && itemStyle.layout != null && (replace || containerLayout == null)) {
            containerLayout = itemStyle.layout;
            containerLayout.attach(itemStyle);
        }
    }

    ContainerLayout layout() {
        // A style's layout may serve several containers, so owner is set on every call before the
        // layout reads or sets scrollY.
        ContainerLayout layout = containerLayout != null ? containerLayout : plainLayout;
        layout.owner = this;
        return layout;
    }

    /**
     * Focuses the item at index, in place of a focus still waiting for the next layout, and lays
     * out again, so that it is scrolled into view.
     */
    protected void focusItem(int index, Item item, int direction, boolean force) {
        // Without force, focusing the current index again does nothing; keys and taps always
        // force.
        if (!force && index == focusIndex) {
            return;
        }
        focusPending = false;
        focusIndex = index;
        focusedItem = item;
        layout().focusItem(index, item, direction, item.style);
        // Invalidated so that the next layout scrolls the item into view.
        invalidate();
    }

    /**
     * Whether x, y in the content as shown falls on the item.
     */
    protected boolean contains(int x, int y, Item item) {
        // scrollY is 0 or less, so this adds the shift back: a tap shown at y 10 with scrollY -40
        // is at content y 50.
        y -= scrollY;
        return item != null && x >= item.x && x < item.x + item.width && y >= item.y
                && y < item.y + item.height;
    }

    /**
     * Where the end of a tap goes before the items get it; no container of this toolkit takes
     * it itself.
     */
    protected boolean handlePointer(int x, int y) {
        return false;
    }

    /**
     * A container takes the whole space given; its items are laid out in it.
     */
    protected int measure(int firstLineWidth, int availWidth, int availHeight) {
        // A pending index of -1 takes the first selectable item; an index out of range leaves the
        // focus as it was.
        if (focusPending) {
            focusPending = false;
            int index = pendingFocusIndex;
            for (int i = 0; index < 0 && i < itemList.size(); i++) {
                if (getItemAt(i).selectable != 0) {
                    index = i;
                }
            }
            if (index >= 0 && index < itemList.size()) {
                focusIndex = index;
                focusedItem = getItemAt(index);
            }
        }
        // Children and taps are placed from here, inside the border and padding.
        offsetX = insetLeft();
        offsetY = insetTop();
        width = availWidth;
        height = availHeight;
        // The items get the space left after the insets.
        layout().layout(this, firstLineWidth - insetWidth(), availWidth - insetWidth(),
                availHeight - insetHeight());
        setLaidOut(true);
        return width;
    }

    protected void paintContent(int x, int y, int width, int height, Graphics g) {
        layout().paintChildren(this, getItems(), x, y, x + width - 1, y + height - 1, g.getClipX(),
                g.getClipY(), g.getClipWidth(), g.getClipHeight(), g);
    }

    public void update(long time, UpdateState state) {
        for (int i = 0; i < itemList.size(); i++) {
            getItemAt(i).update(time, state);
        }
    }

    /**
     * Up and Down move the focus to the next selectable item that way; where there is none, they
     * scroll the content.
     */
    protected boolean keyPressed(int keyCode, int gameAction) {
        if (gameAction != Canvas.UP && gameAction != Canvas.DOWN) {
            return false;
        }
        int step = gameAction == Canvas.UP ? -1 : 1;
        for (int i = focusIndex + step; i >= 0 && i < itemList.size(); i += step) {
            if (getItemAt(i).selectable != 0) {
                focusItem(i, getItemAt(i), step, true);
                return true;
            }
        }
        ContainerLayout layout = layout();
        // The lowest offset that still fills the view: 200 visible and 350 of content give -150;
        // content that fits gives 0.
        int bottom = Math.min(0, height - insetHeight() - layout.totalHeight);
        // Down moves the offset by -20 and Up by +20, kept between bottom and 0.
        int offset = Math.max(bottom, Math.min(0, scrollY - step * SCROLL_STEP));
        if (offset == scrollY) {
            // At a limit the key is left unhandled, so the screen may use it.
            return false;
        }
        layout.scrollTo(offset, true);
        repaint();
        return true;
    }

    /**
     * A tap lands: it focuses the selectable item under it, if that is not the focused one.
     */
    protected boolean pointerPressed(int x, int y) {
        lastY = y;
        for (int i = 0; i < itemList.size(); i++) {
            Item item = getItemAt(i);
            // Tap coordinates are relative to the container; the offsets make them content
            // coordinates. A tap on the focused item is not taken.
            if (item.selectable != 0 && item != focusedItem && contains(x - offsetX, y - offsetY, item)) {
                focusItem(i, item, 0, true);
                return true;
            }
        }
        return false;
    }

    /**
     * The focused item gets the command first.
     */
    protected boolean handleCommand(Command command) {
        if (focusedItem != null && focusedItem.handleCommand(command)) {
            return true;
        }
        return super.handleCommand(command);
    }
}
