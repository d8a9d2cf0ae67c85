package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something a screen shows: placed by its container's layout, painted in its style, and given
 * keys, taps and commands.
 */
public abstract class Item {
    /**
     * Position in the parent's content and size; right and bottom are the last pixels it was
     * painted on.
     */
    public int x, y, width, height, right, bottom;
    /**
     * 0 when the item cannot take the focus.
     */
    public int selectable;
    /**
     * The screen this item is the body of; other items reach it through their parent.
     */
    public TimedTask owner;
    protected ItemContainer parent;
    protected ItemList style = ItemList.PLAIN;
    protected ItemCommandListener commandListener;
    protected Command selectCommandDefault;
    /**
     * Set while the item is pressed: from activate until fire.
     */
    protected boolean pressed;
    private ObjectList commands = new ObjectList();
    private int flags;
    private boolean laidOut;

    /**
     * Only a screen's body has owner set; other items walk up their parents. Null outside a
     * screen, and then repaint does nothing.
     */
    public TimedTask getScreen() {
        if (owner == null && parent != null) {
            return parent.getScreen();
        }
        return owner;
    }

    public void setStyle(ItemList itemStyle) {
        // A null style keeps the current one but still invalidates.
        if (itemStyle != null) {
            style = itemStyle;
        }
        invalidate();
    }

    public void addCommand(Command command) {
        // A command is kept once, however often it is added.
        if (!commands.contains(command)) {
            commands.add(command);
        }
    }

    public void removeCommand(Command command) {
        commands.remove(command);
    }

    /**
     * Hands a command of this item to its command listener; true when it was taken.
     */
    protected boolean handleCommand(Command command) {
        // Only commands added to this item go to its listener.
        if (commandListener != null && commands.contains(command)) {
            commandListener.onCommand(command, this);
            return true;
        }
        return false;
    }

    /**
     * Sets the height and returns the width this item takes.
     */
    protected abstract int measure(int firstLineWidth, int availWidth, int availHeight);

    protected abstract void paintContent(int x, int y, int width, int height, Graphics g);

    /**
     * Paints the item with its top left corner at x, y: the style's box, then the content inside
     * the border and padding.
     */
    protected void paint(int x, int y, Graphics g) {
        // Recorded so that it is known where the item was last painted.
        right = x + width - 1;
        bottom = y + height - 1;
        // The background shows only where isBackgroundShown allows; the border always does.
        style.paintBox(x, y, width, height, isBackgroundShown(), g);
        paintContent(x + insetLeft(), y + insetTop(), width - insetWidth(), height - insetHeight(), g);
    }

    protected boolean isBackgroundShown() {
        return true;
    }

    /**
     * Adds this item's area to the region to repaint.
     */
    public void paint(UpdateState state, int x, int y, int width, int height) {
        // Hands the area to the update state; nothing is painted here.
        state.fillRect(x, y, width, height);
    }

    public void update(long time, UpdateState state) {
    }

    int insetLeft() {
        return style.padding + (style.border == null ? 0 : style.border.left);
    }

    int insetTop() {
        return style.padding + (style.border == null ? 0 : style.border.top);
    }

    int insetWidth() {
        // Padding on both sides plus both border sides: padding 3 and a 1-pixel border give 8.
        return insetLeft() + style.padding + (style.border == null ? 0 : style.border.right);
    }

    int insetHeight() {
        return insetTop() + style.padding + (style.border == null ? 0 : style.border.bottom);
    }

    public int getY() {
        return y;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isCentered() {
        // Both of the two low bits are set.
        return (flags & 3) == 3;
    }

    public boolean isOverflowing() {
        // Bit 1 is set and bit 0 is clear.
        return (flags & 3) == 2;
    }

    public boolean isBottomAligned() {
        return (flags & 0x20) != 0;
    }

    /**
     * Whether the item has been laid out since it last changed.
     */
    public boolean isLaidOut() {
        return laidOut;
    }

    public void setLaidOut(boolean laidOut) {
        this.laidOut = laidOut;
    }

    /**
     * Marks the item, and the containers it is in, to be laid out again, and repaints.
     */
    public void invalidate() {
        // Walks up to the topmost container, which alone repaints; its screen lays it out again at
        // the next paint.
        laidOut = false;
        if (parent != null) {
            parent.invalidate();
        } else {
            repaint();
        }
    }

    public void repaint() {
        TimedTask screen = getScreen();
        if (screen != null) {
            screen.repaint();
        }
    }

    /**
     * Presses the item.
     */
    public void activate() {
        // Set here and cleared only in fire.
        pressed = true;
    }

    /**
     * Releases the item.
     */
    public void fire() {
        pressed = false;
    }

    protected boolean keyPressed(int keyCode, int gameAction) {
        return false;
    }

    protected boolean keyReleased(int keyCode, int gameAction) {
        return false;
    }

    protected boolean pointerPressed(int x, int y) {
        return false;
    }

    protected boolean pointerReleased(int x, int y) {
        return false;
    }
}
