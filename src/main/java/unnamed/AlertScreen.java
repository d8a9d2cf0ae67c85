package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An alert screen that fires its default command once its timeout has passed.
 */
public class AlertScreen extends TimedTask implements CommandListener {
    /**
     * The command shown while no other command has been added.
     */
    public static final Command DEFAULT_ALERT_COMMAND = App.alertCommand;
    /**
     * The alerting text.
     */
    private AlertText alertText;
    /**
     * An optional animator.
     */
    private Item animator;
    /**
     * The screen to navigate to on completion of the alert sequence.
     */
    protected Page nextScreen;
    /**
     * Count how many commands to track extra command additions.
     */
    private int commandCount;
    /**
     * The default style for the alert text.
     */
    private ItemList defaultStyle;
    /**
     * The length of the auto-timeout interval, in seconds.
     */
    private int timeoutSeconds = 2;
    /**
     * The time the alert was shown, in milliseconds.
     */
    private long shownAtMillis;

    /**
     * Shows the default command and handles its own commands until told otherwise.
     */
    public AlertScreen() {
        super.addCommand(DEFAULT_ALERT_COMMAND);
        setListener(null);
    }

    /**
     * The first added command replaces the default one. A second one turns off the timeout by
     * setting -2.
     */
    public void addCommand(final Command cmd) {
        super.removeCommand(DEFAULT_ALERT_COMMAND);
        super.addCommand(cmd);

        commandCount++;
        if (commandCount > 1) {
            timeoutSeconds = -2;
        }
    }

    public void removeCommand(Command cmd) {
        super.removeCommand(cmd);

        commandCount--;
        // When the count returns to zero, the default command is shown again.
        if (commandCount == 0) {
            super.addCommand(DEFAULT_ALERT_COMMAND);
        }
    }

    public void setListener(CommandListener listener) {
        // A null listener makes the alert handle its own commands.
        if (listener == null) {
            super.setListener(this);
        } else {
            super.setListener(listener);
        }
    }

    private void setText(String text, Image image, ItemList style) {
        if (style == null) {
            alertText = new AlertText(text, image);
        } else {
            alertText = new AlertText(text, image, style);
        }

        // The alert text cannot be selected.
        alertText.selectable = 0;
        body.addItem(alertText);
    }

    public void setText(String text) {
        setText(text, null);
    }

    /**
     * The existing AlertText is reused. Its style changes only when one is given or a default
     * exists.
     */
    public void setText(String text, ItemList style) {
        if (style == null) {
            style = defaultStyle;
        }

        if (alertText == null) {
            setText(text, null, style);
        } else {
            if (style != null) {
                alertText.setStyle(style);
            }
        }

        alertText.setText(text);
    }

    protected String getTypeName() {
        return "alert";
    }

    /**
     * Child animations are updated even when the timeout is off. A timeoutSeconds of -2 disables
     * the automatic dismissal.
     */
    public void update(long time, UpdateState state) {
        super.update(time, state);

        if (alertText != null) {
            alertText.update(time, state);
        }

        if (animator != null) {
            animator.update(time, state);
        }

        if (timeoutSeconds == -2) {
            return;
        }

        if (time - shownAtMillis > timeoutSeconds * 1000L) {
            handleCommand(DEFAULT_ALERT_COMMAND, this);
        }
    }

    /**
     * Any command, whatever c is, leads to the same navigation.
     */
    public void handleCommand(Command c, Page sender) {
        // If the navigation command has already been activated,
        // don't let it fire twice.

        if (nextScreen == null) {
            return;
        }

        Page screen = nextScreen;
        nextScreen = null;

        App.navigator.setPage(screen);
    }

    /**
     * Records when the alert is shown. Moves the title into the body text when there is none, and
     * remembers the current page as the return target unless it is this alert.
     */
    public void show() {

        shownAtMillis = System.currentTimeMillis();

        if ((alertText == null) && (getTitle() != null)) {
            setText(getTitle());
            setTitle(null);
        }

        if (nextScreen == null) {
            Page prev = App.navigator.current();
            if (prev != this && prev != null) {
                nextScreen = prev;
            }
        }

        super.show();
    }
}
