package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * What the whole program shares: the display, the screen the update loop drives, and the styles.
 */
public final class App {
    /**
     * Shows the pages; the Midlet sets it.
     */
    public static DisplayAdapter navigator;
    /**
     * The TimedTask on display, driven by UpdateThread; set when one is shown.
     */
    public static TimedTask currentTask;

    public static final Command alertCommand = new Command("OK", Command.OK, 1);

    /**
     * Each style is one instance shared by every screen and item given it, and SCREEN_STYLE's
     * layout is one object for all screen bodies, so a changed field changes them all.
     */
    public static final ItemList SCREEN_STYLE = new ItemList(Font.getDefaultFont(), 0x400020,
            new GradientLine(0xFFF0F5, 0xFFC0D8, Graphics.SOLID, 0, 100, true),
            new RectBorder(0xC04070, 1), new ClippedContainerLayout(), 2);

    public static final ItemList TITLE_STYLE = new ItemList(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xFFFFFF,
            new GradientLine(0xC02050, 0x600020, Graphics.SOLID, 0, 100, true),
            new RectBorder(0x400010, 1), null, 3);

    public static final ItemList ITEM_STYLE = new ItemList(Font.getDefaultFont(), 0x400020,
            new GradientLine(0xFFFFFF, 0xFF90B0, Graphics.SOLID, 0, 100, true),
            new RoundedRectBorder(0xC04070, 1, 8, 8), null, 3);

    private App() {
    }

    /**
     * Called once when no TimedTask is on display any more: what the screens held can go.
     */
    public static void shutdown() {
        // Only asks the VM to collect; it frees only what nothing still holds.
        System.gc();
    }
}
