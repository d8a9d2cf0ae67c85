package unnamed;

/**
 * Saves the menu's selected index and scroll offset as one record "index,snap", so that the next
 * start opens the menu there.
 */
public class PreloadThread extends Thread {
    private MainMenu menu;

    public PreloadThread(MainMenu menu) {
        this.menu = menu;
    }

    public void run() {
        RecordStorage storage = ScrollListScreen.scrollAndListIndex;
        // scrollY is 0 or less, so a record reads like "3,-40".
        String position = menu.getSelectedIndex() + "," + menu.choiceGroup.scrollY;
        if (storage.isEmpty()) {
            storage.addRecord(position);
        } else {
            // Only one record is kept: the first save adds it, later ones replace record 0.
            storage.setRecord(position, 0);
        }
    }
}
