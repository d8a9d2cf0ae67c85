/*
 * Draws one choice as a single row as tall as the font or the image, whichever is taller, with a
 * mark, then the image, then the text. setSelected only repaints because the size stays the same.
 * setOwner makes the group the listener that Item.handleCommand passes this choice's commands to.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One choice of a ChoiceGroup: its text and image, behind a circle in an exclusive group or a box
 * in a multiple one, filled while selected. The focused choice shows its style's background.
 */
public class ChoiceItem extends Item {
    private String text;
    private Image image;
    private int choiceType;
    protected boolean selected;

    public ChoiceItem(String text, Image image, int choiceType, ItemList itemStyle) {
        this.text = text;
        this.image = image;
        this.choiceType = choiceType;
        // Non-zero, so a container's Up, Down and taps can focus it.
        selectable = 1;
        setStyle(itemStyle);
    }

    public void setSelected(boolean isSelected) {
        selected = isSelected;
        repaint();
    }

    /**
     * The group hears this choice's commands.
     */
    public void setOwner(ChoiceGroup group) {
        commandListener = group;
    }

    protected int measure(int firstLineWidth, int availWidth, int availHeight) {
        height = Math.max(style.font.getHeight(), image == null ? 0 : image.getHeight()) + insetHeight();
        width = availWidth;
        return width;
    }

    protected boolean isBackgroundShown() {
        // The background shows only while the parent focuses this choice, which marks the cursor.
        return parent != null && parent.focusedItem == this;
    }

    protected void paintContent(int x, int y, int width, int height, Graphics g) {
        // The mark's side is the font height minus 4. With a 16-pixel font this gives a 12-pixel
        // outline at y + 2 and a 9-pixel fill at x + 2, y + 4.
        int size = style.font.getHeight() - 4;
        g.setColor(style.color);
        if (choiceType == Choice.MULTIPLE) {
            g.drawRect(x, y + 2, size, size);
            if (selected) {
                g.fillRect(x + 2, y + 4, size - 3, size - 3);
            }
        } else if (choiceType != Choice.IMPLICIT) {
            g.drawArc(x, y + 2, size, size, 0, 360);
            if (selected) {
                g.fillArc(x + 2, y + 4, size - 3, size - 3, 0, 360);
            }
        }
        // IMPLICIT draws no mark, so only the other types move the image and text right by the
        // mark plus 4 pixels.
        if (choiceType != Choice.IMPLICIT) {
            x += size + 4;
        }
        if (image != null) {
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            x += image.getWidth() + 2;
        }
        g.setFont(style.font);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
