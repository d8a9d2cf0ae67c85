/*
 * Builds the opening list screen from the entries in the /db.db resource and routes its commands.
 * Choosing an entry shows a DetailScreen for it, the more-apps and help commands both issue the
 * same platform request, and exit ends the MIDlet.
 */
package unnamed;

import com.ndt.presentation.Midlet;

import java.io.UnsupportedEncodingException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Choice;

public class MainMenu extends ListScreen implements CommandListener
 {
	Command exitCommand = new Command("Thoát", Command.EXIT, 1);
	Command enterCommand = new Command("Vào", Command.OK, 1);
	Command moreAppsCommand = new Command("Thêm ứng dụng", Command.STOP, 2);
	Command helpCommand = new Command("Trợ giúp", Command.HELP, 3);
	DataFile dataFile = new DataFile("/db.db");
	ObjectList items = dataFile.getItems();

	/**
	 * index picks the initially selected row and snap sets the initial vertical scroll of the
	 * choice group.
	 */
	public MainMenu(int index, int snap) throws UnsupportedEncodingException {
		super(null, Choice.IMPLICIT, App.SCREEN_STYLE);
		setTitle("những bức thư tình", App.TITLE_STYLE);
		for (int k = 0; k < items.size(); k++) {
			MenuEntry item = (MenuEntry) items.elementAt(k);
			append(item.getLabel(), null, App.ITEM_STYLE);
		}
		choiceGroup.scrollY = snap;
		setSelectedIndex(index, true);
		choiceGroup.setSelectCommand(SELECT_COMMAND);
		addCommand(exitCommand);
		addCommand(moreAppsCommand);
		addCommand(helpCommand);
		addCommand(enterCommand);
		setListener(this);
	}

	

	public void handleCommand(Command cmd, Page screen) {
		if (cmd == SELECT_COMMAND || cmd == enterCommand) {
			// The selected index maps straight into items because the rows were appended in the
			// same order as the list.
			Midlet.display.setScreen(new DetailScreen((MenuEntry) items
					.elementAt(getSelectedIndex()), this));
			new PreloadThread(this).start();
		} else if (cmd == moreAppsCommand || cmd == helpCommand) {
			try {
				Midlet.midlet.platformRequest("http://publisher.example");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}

		} else if (cmd == exitCommand) {
			Midlet.midlet.notifyDestroyed();
		}
	}

}
