package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Image;

/**
 * A list screen backed by a ChoiceGroup that becomes its body.
 */
public class ListScreen extends TimedTask {
    /**
     * Default command used to select an item out of a list.
     */
    public static final Command SELECT_COMMAND = new Command("Select", Command.ITEM,
            3);
    /**
     * The select command added when the first item is appended to an implicit
     * list; cleared once it is removed.
     */
    private Command selectCommand = ListScreen.SELECT_COMMAND;
    /**
     * The list's type, passed on to the backing choice group.
     */
    protected int listType;
    /**
     * Backing instance of a choice group.
     */
    protected ChoiceGroup choiceGroup;

    public ListScreen(String title, int type, ItemList style) {
        // Empty arrays give a list with no items.
        this(title, type, new String[0], new Image[0], style);
    }

    public ListScreen(String title, int type, String[] texts, Image[] images, ItemList style) {
        this(title, type, ChoiceGroup.createItems(texts, images, type, style), style);
    }

    public ListScreen(String title, int type, ChoiceItem[] items, ItemList style) {
        super(title, style, false);
        listType = type;
        // The flag passed as true lets IMPLICIT lists be built here.
        choiceGroup = new ChoiceGroup(null, listType, items, style, true);
        choiceGroup.focusPending = true;
        choiceGroup.owner = this;
        choiceGroup.trackSelection = true;
        body = choiceGroup;
    }

    public int append(String text, Image image, ItemList style) {
        return append(new ChoiceItem(text, image, listType, style));
    }

    public int append(ChoiceItem item) {
        int index = choiceGroup.append(item);
        // On the first item, implicit lists gain the select command unless it was removed. Other
        // lists set the initial focus.
        if (index == 0) {
            if (listType == Choice.IMPLICIT && selectCommand != null) {
                addCommand(selectCommand);
            } else {
                setCurrent(choiceGroup.initialFocus, choiceGroup);
            }
        }
        return index;
    }

    public int getSelectedIndex() {
        return choiceGroup.getSelectedIndex();
    }

    public void setSelectedIndex(int index, boolean selected) {
        choiceGroup.setSelectedIndex(index, selected);
    }

    public void removeCommand(Command command) {
        // Compared by reference. Clearing it stops a later first append from adding the command
        // back.
        if (command == selectCommand) {
            selectCommand = null;
        }
        super.removeCommand(command);
    }

    protected String getTypeName() {
        return "list";
    }
}
