/*
 * Adapts a screen to CommandListener, passing each command on and ignoring the sender.
 */
package unnamed;

class ScreenCommandListener implements CommandListener {

    private final TimedTask screen;

    ScreenCommandListener(TimedTask s) {
        this.screen = s;
    }

    public void handleCommand(Command c, Page sender) {
        screen.handleCommand(c);
    }
}
