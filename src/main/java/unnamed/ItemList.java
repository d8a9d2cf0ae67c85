package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A style: the font and colour of text, a background shape, a border, the space kept inside the
 * border, and the layout a container takes from it.
 */
public class ItemList {
    /**
     * Black text in the default font, with nothing drawn behind it.
     */
    static final ItemList PLAIN = new ItemList(Font.getDefaultFont(), 0x000000, null, null, null, 1);

    /**
     * Every item given this style reads these fields, so a change here shows on all of them.
     */
    public Font font;
    public int color;
    public Shape background;
    public Border border;
    public ContainerLayout layout;
    /**
     * Kept on each side inside the border; a container's layout also uses it as the gap between
     * items.
     */
    public int padding;

    public ItemList(Font font, int color, Shape background, Border border, ContainerLayout layout,
            int padding) {
        this.font = font;
        this.color = color;
        this.background = background;
        this.border = border;
        this.layout = layout;
        this.padding = padding;
    }

    /**
     * Draws the background, when asked, and the border over the given rectangle.
     */
    void paintBox(int x, int y, int width, int height, boolean withBackground, Graphics g) {
        // The border is drawn after the background, over it.
        if (withBackground && background != null) {
            background.paint(x, y, width, height, g);
        }
        if (border != null) {
            border.paint(x, y, width, height, g);
        }
    }
}
