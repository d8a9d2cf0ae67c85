/*
 * Reads the saved menu position, builds a MainMenu from it, waits until the loading screen is
 * current, and then displays the menu.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import com.ndt.presentation.Midlet;

/**
 * Opens the menu at the index and scroll offset that PreloadThread saved, once the loading screen
 * is on display.
 */
public class ScrollListThread extends Thread {
    private ScrollListScreen screen;

    public ScrollListThread(ScrollListScreen screen) {
        this.screen = screen;
    }

    public void run() {
        int index = 0, snap = 0;
        // A saved "5,20" gives index 5 and snap 20; without a record, both stay 0.
        String saved = ScrollListScreen.scrollAndListIndex.getRecord(0);
        if (saved != null) {
            String[] position = TextUtil.split(saved, ',');
            index = Integer.parseInt(position[0]);
            snap = Integer.parseInt(position[1]);
        }
        try {
            MainMenu menu = new MainMenu(index, snap);
            // Polls every 20 ms, so the menu takes the display only after the loading screen has.
            while (Midlet.display.current() != screen) {
                Thread.sleep(20);
            }
            Midlet.display.setPage(menu);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
        }
    }
}
