/*
 * Wraps the MIDlet's LCDUI Display so other code can switch screens, look up colours and queue
 * work onto the UI thread.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class ScreenManager implements DisplayAdapter {
  
  Display display;

  protected ScreenManager(MIDlet midlet) {
    this.display = Display.getDisplay(midlet);
  }

  public void invokeLater(Runnable run) {
     // callSerially runs the Runnable on the display's event thread after pending repaints.
     display.callSerially(run);
  }
  public int getColor(int style) {
    return display.getColor(style);
  }

  public void setScreen(TimedTask screen) {
    display.setCurrent(screen);
  }

  public void setPage(Page page) {
    display.setCurrent((Displayable) page);
  }

	public void setDisplayable(Displayable displayable) {
		display.setCurrent(displayable);
	}

  /**
   * Gives null when the shown Displayable is not a Page, including when nothing is shown.
   */
  public Page current() {
    Displayable d = display.getCurrent();
    return d instanceof Page ? (Page) d : null;
  }

  public static ScreenManager create(MIDlet midlet) {
    return new ScreenManager(midlet);
  }
}
