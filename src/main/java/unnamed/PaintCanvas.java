/*
 * Canvas subclass whose paint method draws nothing at all.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class PaintCanvas extends Canvas {

    protected void paint(Graphics g) {
    }
}
