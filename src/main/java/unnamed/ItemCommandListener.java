/*
 * Receives an item's command together with the item it came from.
 */
package unnamed;

public interface ItemCommandListener {
    void onCommand(Command command, Item item);
}
