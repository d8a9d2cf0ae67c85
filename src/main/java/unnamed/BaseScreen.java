package unnamed;

/**
 * A screen that shows text.
 */
public class BaseScreen extends TimedTask {

    public BaseScreen(String title) {
        this(title, App.SCREEN_STYLE);
    }

    public BaseScreen(String title, ItemList screenStyle) {
        super(title, screenStyle, true);
    }

    /**
     * Adds the text under what the screen shows.
     */
    public void setMessage(String message) {
        // Each call appends another text item; earlier messages stay until resetContent.
        body.addItem(new AlertText(message, null));
    }

    /**
     * Empties the screen's body.
     */
    public void resetContent() {
        // The focus and scroll offset are dropped too.
        body.resetItems();
    }
}
