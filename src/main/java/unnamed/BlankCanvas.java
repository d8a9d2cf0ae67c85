/*
 * A Canvas whose paint method draws nothing, so showing it leaves the screen blank.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class BlankCanvas extends Canvas {

  protected void paint(Graphics g) {}
}
