package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * A screen of the toolkit: it paints its style's background, its own title bar and its body, hands
 * keys and taps to the body, and commands to the body and then to its listener. While it is on
 * display, UpdateThread drives it.
 */
public class TimedTask extends Canvas implements Page, javax.microedition.lcdui.CommandListener {
    protected ItemContainer body;
    /**
     * When the task was shown or last changed; UpdateThread stops driving it three minutes on.
     */
    long startTime = System.currentTimeMillis();
    private CommandListener listener;
    private ItemList style;
    private ItemList titleStyle = App.TITLE_STYLE;

    public TimedTask() {
        this(null, App.SCREEN_STYLE, true);
    }

    /**
     * Title and style are set before the body exists; the body shares the screen style and, given
     * -1, focuses its first selectable item at the first layout.
     */
    public TimedTask(String title, ItemList screenStyle, boolean createBody) {
        setTitle(title);
        setStyle(screenStyle);
        if (createBody) {
            body = new ItemContainer(null, true, screenStyle, -1);
            body.owner = this;
        }
        // Commands on the soft keys come back through commandAction.
        super.setCommandListener(this);
    }

    public void setStyle(ItemList screenStyle) {
        style = screenStyle == null ? ItemList.PLAIN : screenStyle;
        repaint();
    }

    public void setTitle(String title, ItemList itemStyle) {
        titleStyle = itemStyle;
        setTitle(title);
    }

    public void setListener(CommandListener commandListener) {
        listener = commandListener;
    }

    public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        // Only this toolkit's Command may reach here; a plain lcdui Command would fail the cast.
        handleCommand((Command) command);
    }

    /**
     * The body gets the command first; what it leaves goes to the listener.
     */
    public void handleCommand(Command command) {
        // With no body, or a body that leaves it, the command goes to the listener.
        if (body == null || !body.handleCommand(command)) {
            dispatchCommand(command);
        }
    }

    public void dispatchCommand(Command command) {
        if (listener != null) {
            listener.handleCommand(command, this);
        }
    }

    public boolean isCommandKey(int keyCode, int gameAction) {
        // Only FIRE counts as a command key.
        return gameAction == FIRE;
    }

    public void show() {
        App.navigator.setPage(this);
    }

    /**
     * Makes the item at index of the container the focused one at the next layout.
     */
    public void setCurrent(int index, ItemContainer container) {
        // Applied at the next layout, replacing the focus held before.
        container.focusPending = true;
        container.pendingFocusIndex = index;
        container.invalidate();
    }

    protected void showNotify() {
        // Showing restarts the three-minute clock and makes this the screen UpdateThread drives.
        reset();
        App.currentTask = this;
        UpdateThread.running = true;
        if (body != null) {
            // a layout shared with other screens holds the last one's measures
            body.invalidate();
        }
    }

    public void update(long time, UpdateState state) {
        if (body != null) {
            body.update(time, state);
        }
    }

    public void invalidate(int x, int y, int width, int height) {
        repaint(x, y, width, height);
    }

    public void reset() {
        startTime = System.currentTimeMillis();
    }

    protected void paint(Graphics g) {
        int width = getWidth(), height = getHeight(), top = 0;
        // Cleared to white first, so what the background leaves uncovered is white.
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, height);
        // a body has the screen's style and paints the same background under the title
        if (body == null && style.background != null) {
            style.background.paint(0, 0, width, height, g);
        }
        String title = getTitle();
        if (title != null) {
            // Title bar height is the font height plus padding above and below: 16 and 3 give 22.
            top = titleStyle.font.getHeight() + 2 * titleStyle.padding;
            titleStyle.paintBox(0, 0, width, top, true, g);
            g.setColor(titleStyle.color);
            g.setFont(titleStyle.font);
            g.drawString(title, width / 2, titleStyle.padding, Graphics.TOP | Graphics.HCENTER);
        }
        if (body != null) {
            // Laid out again when something changed or when a change in title bar height moved it.
            if (!body.isLaidOut() || body.y != top) {
                body.y = top;
                // The body takes the full width and what is left under the title.
                body.measure(width, width, height - top);
            }
            body.paint(0, top, g);
        }
    }

    protected void keyPressed(int keyCode) {
        // Only a key press restarts the clock; releases and taps do not.
        reset();
        if (body != null) {
            body.keyPressed(keyCode, getGameAction(keyCode));
        }
    }

    protected void keyReleased(int keyCode) {
        if (body != null) {
            body.keyReleased(keyCode, getGameAction(keyCode));
        }
    }

    protected void pointerPressed(int x, int y) {
        if (body != null) {
            // Screen coordinates become body coordinates.
            body.pointerPressed(x - body.x, y - body.y);
        }
    }

    protected void pointerReleased(int x, int y) {
        if (body != null) {
            body.pointerReleased(x - body.x, y - body.y);
        }
    }
}
