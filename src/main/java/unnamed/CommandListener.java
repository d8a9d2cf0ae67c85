/*
 * Callback interface receiving a command along with its page.
 */
package unnamed;

public interface CommandListener {
    void handleCommand(Command command, Page page);
}
