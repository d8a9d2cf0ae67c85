/*
 * Shows an optional image above a text broken into lines: measure wraps the text into lines and
 * sets the height from them, and paintContent draws those stored lines. A new text therefore goes
 * through setText, whose invalidate leads to a new measure.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image, if any, over a text wrapped to the item's width.
 */
public class AlertText extends Item {
    private String text;
    private Image image;
    /**
     * Empty until the first measure, so painting before layout draws no text.
     */
    private String[] lines = new String[0];

    public AlertText(String text, Image image) {
        this(text, image, null);
    }

    public AlertText(String text, Image image, ItemList itemStyle) {
        this.text = text;
        this.image = image;
        setStyle(itemStyle);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    protected int measure(int firstLineWidth, int availWidth, int availHeight) {
        lines = TextUtil.wrap(text, style.font, firstLineWidth - insetWidth(), availWidth - insetWidth());
        // Example: 3 lines of a 14-pixel font under a 20-pixel image, with insets of 6, give
        // 3*14+20+6 = 68.
        height = lines.length * style.font.getHeight() + (image == null ? 0 : image.getHeight())
                + insetHeight();
        // Takes the full available width, whatever the lines' lengths.
        width = availWidth;
        return width;
    }

    protected void paintContent(int x, int y, int width, int height, Graphics g) {
        if (image != null) {
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            y += image.getHeight();
        }
        g.setColor(style.color);
        g.setFont(style.font);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], x, y + i * style.font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }
}
