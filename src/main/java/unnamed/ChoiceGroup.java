package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * A choice group of ChoiceItems. Types 1 and 4 keep one selected index, type 2 allows multiple
 * choice, and type 3 selects implicitly.
 */
public class ChoiceGroup extends ItemContainer implements ItemCommandListener {
    /**
     * In a multiple-choice group each item carries either MARK_COMMAND or UNMARK_COMMAND, never
     * both. setItemSelected swaps them.
     */
    public static final Command MARK_COMMAND = new Command("Mark", 8, 9);

    public static final Command UNMARK_COMMAND = new Command("Unmark", 8, 10);

    private int selectedIndex = -1;
    private boolean multipleChoice;
    protected int choiceType;
    private boolean implicitSelection;
    private Command selectCommand;
    private ItemCommandListener choiceListener;
    private boolean pendingAction;

    public ChoiceGroup(String str, int i, ChoiceItem aitem[], ItemList itemlist, boolean flag) {
        super(str, false, itemlist, -1);
        // Types 1 and 4 leave both mode flags off. Type 3 is accepted only when flag is true. Any
        // other type throws IllegalArgumentException.
        if (i != 1 && i != 4) {
            if (i == 2) {
                multipleChoice = true;
            } else {
                if (i != 3 || !flag) {
                    throw new IllegalArgumentException();
                }
                implicitSelection = true;
                focusArea = true;
            }
        }
        // choiceType must be set before the items are appended, because append reads it to track
        // the selected index.
        choiceType = i;
        if (aitem != null) {
            for (int j = 0; j < aitem.length; j++) {
                append(aitem[j]);
            }
        }
    }

    /**
     * Images may be null. If given, the array needs at least as many entries as there are strings.
     * An empty string array gives an empty result.
     */
    protected static ChoiceItem[] createItems(String as[], Image aimage[], int i, ItemList itemlist) {
        ChoiceItem aitem[] = new ChoiceItem[as.length];
        for (int j = 0; j < as.length; j++) {
            Image image = null;
            if (aimage != null) {
                image = aimage[j];
            }
            aitem[j] = new ChoiceItem(as[j], image, i, itemlist);
        }

        return aitem;
    }

    public ChoiceItem getItem(int i) {
        return (ChoiceItem) itemList.get(i);
    }

    public int append(ChoiceItem choiceitem) {
        return append(choiceitem, null);
    }

    /**
     * Returns the index of the new item, which is always the last one.
     */
    public int append(ChoiceItem choiceitem, ItemList itemlist) {
        addItem(choiceitem);
        if (itemlist != null) {
            choiceitem.setListener(itemlist);
        }
        int i = itemList.size() - 1;
        // In a type-1 group, a pre-selected item takes over the selection and the previous one is
        // cleared, so at most one item stays selected.
        if (choiceType == 1) {
            if (choiceitem.selected) {
                if (selectedIndex != -1) {
                    ((ChoiceItem) getItemAt(selectedIndex)).setSelected(false);
                }
                selectedIndex = i;
            }
        }
        // Re-applying the item's own state gives it the Mark or Unmark command that matches it.
        if (multipleChoice) {
            setItemSelected(choiceitem, choiceitem.selected);
            choiceitem.setOwner(this);
        }
        return i;
    }

    public void resetItems() {
        selectedIndex = -1;
        super.resetItems();
    }

    /**
     * Returns -1 for multiple-choice or empty groups. Implicit groups report the focused item
     * instead of the stored index.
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

    /**
     * In single mode a false flag is ignored, and an index of -1 only deselects the previous item.
     */
    public void setSelectedIndex(int i, boolean flag) {
        if (multipleChoice) {
            setItemSelected((ChoiceItem) itemList.get(i), flag);
        } else {
            if (!flag) {
                return;
            }
            if (selectedIndex != -1) {
                ((ChoiceItem) itemList.get(selectedIndex)).setSelected(false);
            }
            if (i != -1) {
                selectedIndex = i;
                ChoiceItem choiceitem = (ChoiceItem) itemList.get(i);
                choiceitem.setSelected(true);
                // A focusable group repaints the item now. Otherwise the index is recorded as the
                // focused one.
                if (trackSelection) {
                    if (isFocusable()) {
                        paintItem(i, choiceitem, 0, true);
                    } else {
                        focusArea = true;
                        focusedIndex = i;
                    }
                }
            }
        }
        if (isFocusable()) {
            setFocusable(false);
            repaint();
        }
    }

    protected String getTypeName() {
        return "choicegroup";
    }

    /**
     * The superclass gets the key first. Only an unhandled key activates the focused item or picks
     * an item by number.
     */
    protected boolean keyPressed(int i, int j) {
        if (itemList.size() == 0) {
            return super.keyPressed(i, j);
        }
        boolean flag = getScreen().isCommandKey(i, j);
        boolean flag2 = super.keyPressed(i, j);
        if (!flag2) {
            ChoiceItem choiceitem = (ChoiceItem) focusedItem;
            if (flag && choiceitem != null) {
                choiceitem.activate();
                flag2 = true;
            } else if (i >= 49 && i <= 57) {
                // Number keys 1-9 pick the matching item directly
                int k = i - 49;
                // Only the first nine items are reachable this way, and items whose selectable is
                // 0 are skipped.
                if (k < itemList.size() && getItem(k).selectable != 0) {
                    setSelectedIndex(k, true);
                    // Implicit groups dispatch their select command at once, or
                    // ListScreen.SELECT_COMMAND if none was set.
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
                    flag2 = true;
                }
            }
        }
        return flag2;
    }

    /**
     * In multiple-choice mode the item's command is kept in step with its state: selected items
     * offer Unmark, unselected ones Mark.
     */
    protected void setItemSelected(ChoiceItem choiceitem, boolean flag) {
        choiceitem.setSelected(flag);
        if (multipleChoice) {
            if (flag) {
                choiceitem.removeCommand(MARK_COMMAND);
                choiceitem.addCommand(UNMARK_COMMAND);
            } else {
                choiceitem.removeCommand(UNMARK_COMMAND);
                choiceitem.addCommand(MARK_COMMAND);
            }
        }
    }

    /**
     * With a command key (pointerReleased and pointerDragged pass 0 and Canvas.FIRE), this toggles
     * the focused item in multiple mode or selects it in single mode. It returns true only when
     * the selection changed, even if the item fired.
     */
    protected boolean pointerPressed(int i, int j) {
        if (getScreen().isCommandKey(i, j)) {
            ChoiceItem choiceitem = (ChoiceItem) focusedItem;
            boolean flag = false;
            if (choiceitem != null) {
                if (multipleChoice) {
                    setItemSelected(choiceitem, !choiceitem.selected);
                    flag = true;
                } else if (selectedIndex != focusIndex) {
                    setSelectedIndex(focusIndex, true);
                    flag = true;
                }
                if (choiceType != 3) {
                    invalidate();
                }
                if (choiceitem.pressable) {
                    choiceitem.fire();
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
            return flag;
        } else {
            return super.pointerPressed(i, j);
        }
    }

    protected boolean pointerReleased(int i, int j) {
        int k = focusIndex;
        boolean flag = super.pointerReleased(i, j);
        int l = j - offsetY;
        int i1 = i - offsetX;
        // True when the superclass handled the release or it landed on the focused item, unless
        // focus moved to another item while an unlocked focusListener is present.
        boolean flag1 = !((!flag && !contains(i1, l, focusedItem))
                || (k != focusIndex && focusListener != null && !focusListener.locked));
        if (flag1) {
            // Marks the release so the next pointerDragged can finish the action.
            pendingAction = true;
            flag |= keyPressed(0, Canvas.FIRE);
        }
        return flag;
    }

    protected boolean pointerDragged(int i, int j) {
        // A drag of more than 20 pixels while dragging goes straight to the superclass.
        if (dragging && Math.abs(getY() - lastY) > 20) {
            return super.pointerDragged(i, j);
        }
        if (pendingAction) {
            // Cleared before handling so the pending action runs at most once.
            pendingAction = false;
            boolean flag = handlePointer(i, j);
            if (!flag) {
                if (focusListener != null) {
                    flag = focusListener.releasePointer(i, j - scrollY);
                }
                if (!flag && contains(i - offsetX, j - offsetY, focusedItem)) {
                    flag = pointerPressed(0, Canvas.FIRE);
                }
            }
            if (flag) {
                return true;
            }
        }
        return super.pointerDragged(i, j);
    }

    /**
     * Replaces the previous select command, or MARK_COMMAND in a type-2 group. Registers this
     * group as command listener so onCommand receives it.
     */
    public void setSelectCommand(Command command) {
        if (choiceType == 2) {
            removeCommand(MARK_COMMAND);
        } else {
            removeCommand(ListScreen.SELECT_COMMAND);
            if (selectCommand != null) {
                removeCommand(selectCommand);
            }
        }
        addCommand(command);
        selectCommand = command;
        selectCommandDefault = command;
        commandListener = this;
    }

    public void setListener(ItemList itemlist, boolean flag) {
        super.setListener(itemlist, flag);
        if (choiceType != 2) {
            if (choiceType == 1) {
                // A type-1 group with no focusListener gets the default Select command.
                if (focusListener == null) {
                    setSelectCommand(ListScreen.SELECT_COMMAND);
                }
            }
        }
        commandListener = this;
        attachListener(itemlist, true);
    }

    public void onCommand(Command command, Item item) {
        // Commands from unrelated items are ignored.
        if (item == this || itemList.contains(item)) {
            handleCommand(command);
        }
    }

    protected boolean handleCommand(Command command) {
        if (command == ListScreen.SELECT_COMMAND || command == MARK_COMMAND || command == selectCommand) {
            if (focusIndex != -1) {
                setSelectedIndex(focusIndex, true);
                if (choiceType != 3) {
                    invalidate();
                }
                if (implicitSelection) {
                    // After selecting, implicit groups report the command as unhandled.
                    return false;
                } else {
                    return true;
                }
            }
        } else if (command == UNMARK_COMMAND) {
            if (focusIndex != -1) {
                setSelectedIndex(focusIndex, false);
                if (choiceType != 3) {
                    invalidate();
                }
                return true;
            }
        } else if (choiceListener != null && choiceListener != this) {
            choiceListener.onCommand(command, this);
            return true;
        }
        return super.handleCommand(command);
    }

    public void setListener(ItemCommandListener itemcommandlistener) {
        choiceListener = itemcommandlistener;
    }
}
