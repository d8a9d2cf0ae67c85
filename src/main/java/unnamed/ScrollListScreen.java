/*
 * Screen that starts a ScrollListThread for itself when constructed.
 */
package unnamed;

public class ScrollListScreen extends BaseScreen {
    /**
     * Opened when the class initialises and shared by every instance.
     */
    public static RecordStorage scrollAndListIndex = new RecordStorage(
            "scrollAndListIndex");

    public ScrollListScreen() {
        super(null, App.SCREEN_STYLE);

        ScrollListThread l = new ScrollListThread(this);
        l.start();
    }
}
