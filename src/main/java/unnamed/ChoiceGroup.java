/*
 * Keeps a list of ChoiceItems inside a container and tracks their selection according to the
 * Choice type given to the constructor. Single-choice modes record one selectedIndex and clear the
 * old item when a new one is chosen, while MULTIPLE mode toggles each item and swaps its Mark and
 * Unmark commands. Key, pointer and command input all end up in setSelectedIndex or
 * setItemSelected, and IMPLICIT groups then dispatch a select command to their screen. A tap is
 * split across pointerPressed and pointerReleased, which share the pendingAction flag.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Image;

/**
 * A choice group of ChoiceItems. EXCLUSIVE and POPUP groups keep one selected index, MULTIPLE
 * allows multiple choice, and IMPLICIT selects implicitly.
 */
public class ChoiceGroup extends ItemContainer implements ItemCommandListener {
    /**
     * Item command that setItemSelected puts on an unselected item in a MULTIPLE group;
     * handleCommand treats it like a select.
     */
    public static final Command MARK_COMMAND = new Command("Mark", Command.ITEM, 9);

    /**
     * Item command that setItemSelected puts on a selected item in a MULTIPLE group; handleCommand
     * uses it to deselect the focused item.
     */
    public static final Command UNMARK_COMMAND = new Command("Unmark", Command.ITEM, 10);

    /**
     * Index of the single selected item, or -1 for none; it is not maintained in MULTIPLE mode,
     * where each item keeps its own selected flag.
     */
    private int selectedIndex = -1;
    private boolean multipleChoice;
    protected int choiceType;
    private boolean implicitSelection;
    /**
     * Custom command set through setSelectCommand; when null, IMPLICIT dispatch falls back to
     * ListScreen.SELECT_COMMAND.
     */
    private Command selectCommand;
    /**
     * Listener set through setListener; handleCommand forwards unrecognised commands to it.
     */
    private ItemCommandListener choiceListener;
    /**
     * Set by pointerPressed when a tap should act, and cleared by the pointerReleased that
     * finishes it.
     */
    private boolean pendingAction;

    public ChoiceGroup(String label, int type, ChoiceItem[] items, ItemList style,
            boolean allowImplicit) {

        super(label, false, style, -1);
        // EXCLUSIVE and POPUP leave both mode flags off. IMPLICIT is accepted only when
        // allowImplicit is true. Any other type throws IllegalArgumentException.
        if (type != Choice.EXCLUSIVE && type != Choice.POPUP) {
            if (type == Choice.MULTIPLE) {
                multipleChoice = true;
            } else {
                if (type != Choice.IMPLICIT || !allowImplicit) {
                    throw new IllegalArgumentException();
                }
                implicitSelection = true;
                // An IMPLICIT group also asks for focus to be set when it is next laid out.
                focusPending = true;
            }
        }
        choiceType = type;
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // Each item goes through append, so the EXCLUSIVE and MULTIPLE rules apply to the
                // initial items too.
                append(items[i]);
            }
        }
    }

    /**
     * images may be null; otherwise it must hold at least as many entries as texts, because
     * images[i] is read for each text.
     */
    protected static ChoiceItem[] createItems(String[] texts, Image[] images, int type, ItemList style) {
        ChoiceItem[] items = new
 ChoiceItem[texts.length];
        for (int i = 0; i < texts.length; i++) {
            Image image = null;
            if (images != null) {
                image = images[i];
            }
            items[i] = new ChoiceItem(texts[i], image, type, style);
        }

        return items;
    }

    public ChoiceItem getItem(int index) {
        return (ChoiceItem) itemList.get(index);
    }

    public int append(ChoiceItem item) {
        return append(item, null);
    }

    public int append(ChoiceItem item, ItemList style) {
        addItem(item);
        if (style != null) {
            item.setStyle(style);
        }
        // The new item is always the last one, so a first append returns 0.
        int index = itemList.size() - 1;
        // In an EXCLUSIVE group, a pre-selected item takes over the selection and the previous one
        // is cleared, so at most one item stays selected.
        if (choiceType == Choice.EXCLUSIVE) {
            if (item.selected) {
                if (selectedIndex != -1) {
                    ((ChoiceItem) getItemAt(selectedIndex)).setSelected(false);
                }
                selectedIndex = index;
            }
        }
        if (multipleChoice) {
            // Gives a MULTIPLE item the Mark or Unmark command that matches its initial selected
            // flag, and makes this group its owner.
            setItemSelected(item, item.selected);
            item.setOwner(this);
        }
        return index;
    }

    public void resetItems() {
        // The stored selection is dropped before the superclass clears the items, so it cannot
        // point at an item that is gone.
        selectedIndex = -1;
        super.resetItems();
    }

    /**
     * Returns -1 for MULTIPLE or empty groups; an IMPLICIT group with focus reports the focused
     * index instead of the stored one.
     */
    public int getSelectedIndex() {
        if (multipleChoice || itemList.size() == 0) {
            return -1;
        }
        if (implicitSelection && focusIndex != -1) {
            return focusIndex;
        }
        return selectedIndex;
    }

    public void setSelectedIndex(int index, boolean selected) {
        if (multipleChoice) {
            setItemSelected((ChoiceItem) itemList.get(index), selected);
        } else {
            // In single mode a request to deselect returns at once, so nothing changes and no
            // relayout is asked for.
            if (!selected) {
                return;
            }
            // The old item is cleared first; with index -1 this leaves no item selected.
            if (selectedIndex != -1) {
                ((ChoiceItem) itemList.get(selectedIndex)).setSelected(false);
            }
            if (index != -1) {
                selectedIndex = index;
                ChoiceItem item = (ChoiceItem) itemList.get(index);
                item.setSelected(true);
                // A laid-out group focuses the item now. Otherwise the index is recorded to be
                // focused at the next layout.
                if (trackSelection) {
                    if (isLaidOut()) {
                        focusItem(index, item, 0, true);
                    } else {
                        focusPending = true;
                        pendingFocusIndex = index;
                    }
                }
            }
        }
        // Marks a laid-out group as needing layout again and repaints it so the new selection
        // shows.
        if (isLaidOut()) {
            setLaidOut(false);
            repaint();
        }
    }

    protected String getTypeName() {
        return "choicegroup";
    }

    protected boolean keyPressed(int keyCode, int gameAction) {
        // An empty group has nothing to select, so the key goes straight to the container.
        if (itemList.size() == 0) {
            return super.keyPressed(keyCode, gameAction);
        }
        // Checked before super.keyPressed runs, so the test uses the screen state from before the
        // key is handled.
        boolean commandKey = getScreen().isCommandKey(keyCode, gameAction);
        boolean handled = super.keyPressed(keyCode, gameAction);
        if (!handled) {
            ChoiceItem item = (ChoiceItem) focusedItem;
            // A command key the container did not use activates the focused item.
            if (commandKey && item != null) {
                item.activate();
                handled = true;
            } else if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9) {
                // Number keys 1-9 pick the matching item directly
                int index = keyCode - Canvas.KEY_NUM1;
                // KEY_NUM3 gives index 2; the key is ignored unless that item exists and is
                // selectable.
                if (index < itemList.size() && getItem(index).selectable != 0) {
                    setSelectedIndex(index, true);
                    // An IMPLICIT group sends its select command to the screen right away, falling
                    // back to ListScreen.SELECT_COMMAND when none was set.
                    if (implicitSelection) {
                        TimedTask screen = getScreen();
                        if (screen != null) {
                            Command command = selectCommand;
                            if (command == null) {
                                command = ListScreen.SELECT_COMMAND;
                            }
                            screen.dispatchCommand(command);
                        }
                    } else {
                        invalidate();
                    }
                    activate();
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * Changes the item's flag; in MULTIPLE mode it also swaps the item's command so a selected
     * item offers Unmark and an unselected one offers Mark.
     */
    protected void setItemSelected(ChoiceItem item, boolean selected) {
        item.setSelected(selected);
        if (multipleChoice) {
            if (selected) {
                item.removeCommand(MARK_COMMAND);
                item.addCommand(UNMARK_COMMAND);
            } else {
                item.removeCommand(UNMARK_COMMAND);
                item.addCommand(MARK_COMMAND);
            }
        }
    }

    /**
     * With a command key (pointerPressed and pointerReleased pass 0 and Canvas.FIRE), this toggles
     * the focused item in multiple mode or selects it in single mode. It returns true only when
     * the selection changed, even if the item fired.
     */
    protected boolean keyReleased(int keyCode, int gameAction) {
        if (getScreen().isCommandKey(keyCode, gameAction)) {
            ChoiceItem item = (ChoiceItem) focusedItem;
            boolean changed = false;
            if (item != null) {
                if (multipleChoice) {
                    setItemSelected(item, !item.selected);
                    changed = true;
                } else if (selectedIndex != focusIndex) {
                    setSelectedIndex(focusIndex, true);
                    changed = true;
                }
                // IMPLICIT groups skip invalidate here.
                if (choiceType != Choice.IMPLICIT) {
                    invalidate();
                }
                // The item fires only when it is marked as pressed; an IMPLICIT group then
                // dispatches its select command to the screen.
                if (item.pressed) {
                    item.fire();
                    if (implicitSelection) {
                        TimedTask screen = getScreen();
                        if (screen != null) {
                            Command command = selectCommand;
                            if (command == null) {
                                command = ListScreen.SELECT_COMMAND;
                            }
                            screen.dispatchCommand(command);
                        }
                    }
                }
            }
            return changed;
        } else {
            return super.keyReleased(keyCode, gameAction);
        }
    }

    protected boolean pointerPressed(int x, int y) {
        // Saved before the superclass may move focus, so the test below can tell whether this tap
        // moved it.
        int previousFocus = focusIndex;
        boolean handled = super.pointerPressed(x, y);
        // Pointer coordinates made relative to the content, as contains expects.
        int contentY = y - offsetY;
        int contentX = x - offsetX;
        // True when the superclass handled the tap or it landed on the focused item, unless
        // focus moved to another item while an unlocked containerLayout is present.
        boolean startAction = !((!handled && !contains(contentX, contentY, focusedItem))
                || (previousFocus != focusIndex && containerLayout != null && !containerLayout.locked));
        if (startAction) {
            // Marks the tap so the next pointerReleased can finish the action.
            pendingAction = true;
            // keyCode 0 with FIRE is treated as a command key by keyPressed, so a tap works like
            // pressing fire.
            handled |= keyPressed(0, Canvas.FIRE);
        }
        return handled;
    }

    protected boolean pointerReleased(int x, int y) {
        // A drag that has moved more than 20 pixels from lastY is passed to the superclass, and
        // pendingAction stays set.
        if (dragging && Math.abs(getY() - lastY) > 20) {
            return super.pointerReleased(x, y);
        }
        if (pendingAction) {
            pendingAction = false;
            // The release is tried through handlePointer, then the containerLayout with y shifted
            // by scrollY, then as a FIRE release when it is still on the focused item.
            boolean handled = handlePointer(x, y);
            if (!handled) {
                if (containerLayout != null) {
                    handled = containerLayout.releasePointer(x, y - scrollY);
                }
                if (!handled && contains(x - offsetX, y - offsetY, focusedItem)) {
                    handled = keyReleased(0, Canvas.FIRE);
                }
            }
            if (handled) {
                return true;
            }
        }
        return super.pointerReleased(x, y);
    }

    /**
     * Replaces the previous select command, or MARK_COMMAND in a MULTIPLE group. Registers this
     * group as command listener so onCommand receives it.
     */
    public void setSelectCommand(Command command) {
        // MULTIPLE groups drop MARK_COMMAND; other types drop both the default select command and
        // any earlier custom one, so only the new command stays.
        if (choiceType == Choice.MULTIPLE) {
            removeCommand(MARK_COMMAND);
        } else {
            removeCommand(ListScreen.SELECT_COMMAND);
            if (selectCommand != null) {
                removeCommand(selectCommand);
            }
        }
        addCommand(command);
        selectCommand = command;
        // Also stored as selectCommandDefault, alongside the command list.
        selectCommandDefault = command;
        commandListener = this;
    }

    public void setStyle(ItemList style, boolean toItems) {
        super.setStyle(style, toItems);
        if (choiceType == Choice.EXCLUSIVE) {
            // An EXCLUSIVE group with no containerLayout gets the default Select command.
            if (containerLayout == null) {
                setSelectCommand(ListScreen.SELECT_COMMAND);
            }
        }
        // The group always becomes its own item command listener, so its commands reach onCommand.
        commandListener = this;
        attachLayout(style, true);
    }

    /**
     * Commands from items outside this group are ignored.
     */
    public void onCommand(Command command, Item item) {
        if (item == this || itemList.contains(item)) {
            handleCommand(command);
        }
    }

    protected boolean handleCommand(Command command) {
        if (command == ListScreen.SELECT_COMMAND || command == MARK_COMMAND || command == selectCommand) {
            // Select-type commands select the focused item; an IMPLICIT group then returns false
            // and all other types return true.
            if (focusIndex != -1) {
                setSelectedIndex(focusIndex, true);
                if (choiceType != Choice.IMPLICIT) {
                    invalidate();
                }
                if (implicitSelection) {
                    return false;
                } else {
                    return true;
                }
            }
        } else if (command == UNMARK_COMMAND) {
            // In single mode setSelectedIndex with false does nothing, so UNMARK only changes
            // state in MULTIPLE groups, though it still returns true.
            if (focusIndex != -1) {
                setSelectedIndex(focusIndex, false);
                if (choiceType != Choice.IMPLICIT) {
                    invalidate();
                }
                return true;
            }
        } else if (choiceListener != null && choiceListener != this) {
            choiceListener.onCommand(command, this);
            return true;
        }
        // Reached when no branch handled the command, including select commands with no focused
        // item.
        return super.handleCommand(command);
    }

    /**
     * Stores a separate listener; commandListener stays this group.
     */
    public void setListener(ItemCommandListener listener) {
        choiceListener = listener;
    }
}
