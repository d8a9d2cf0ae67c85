package unnamed;

import java.io.IOException;

import com.ndt.presentation.Midlet;

/**
 * Shows one letter under its label; its back command returns to the menu it was opened from.
 */
public class DetailScreen extends BaseScreen implements CommandListener {
    private Command backCommand = new Command("Quay lại", Command.BACK, 1);
    private MainMenu menu;

    public DetailScreen(MenuEntry entry, MainMenu menu) {
        super(entry.getLabel());
        this.menu = menu;
        try {
            // A read failure shows the exception's text in place of the letter.
            setMessage(entry.readContent());
        } catch (IOException e) {
            setMessage(e.toString());
        }
        addCommand(backCommand);
        setListener(this);
    }

    public void handleCommand(Command command, Page page) {
        // Every command returns to the same menu object, so its selection and scroll stay as they
        // were.
        Midlet.display.setPage(menu);
    }
}
