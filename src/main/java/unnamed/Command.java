package unnamed;

/**
 * A command of the toolkit. It is a host command too, so a screen's commands go on the soft keys.
 */
public class Command extends javax.microedition.lcdui.Command {

    /**
     * Only this subclass may be added to a TimedTask, whose commandAction casts to it.
     */
    public Command(String label, int commandType, int priority) {
        super(label, commandType, priority);
    }
}
