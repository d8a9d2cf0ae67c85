/*
 * Starts the program: startApp keeps this MIDlet and its screen manager in static fields that
 * other classes read, starts one update thread, and then shows the trial screen or puts a
 * ScrollListScreen on display.
 */
package com.ndt.presentation;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStoreException;

import unnamed.App;
import unnamed.ScreenManager;
import unnamed.ScrollListScreen;
import unnamed.TrialScreen;
import unnamed.UpdateThread;

/**
 * The start: checks the licence, then shows the trial screen or opens the menu.
 */
public class Midlet extends MIDlet {
    public static ScreenManager display;
    public static Midlet midlet;
    private static UpdateThread updateThread;

    protected void startApp() throws MIDletStateChangeException {
        midlet = this;
        display = ScreenManager.create(this);
        // TimedTask.show reaches the display through App.navigator, so it is set before any screen
        // is built.
        App.navigator = display;
        // startApp runs again on each resume from pause, so this check keeps one UpdateThread.
        if (updateThread == null) {
            updateThread = new UpdateThread();
            updateThread.start();
        }
        try {
            // 365 days is the licence that the registration text sells (12 months).
            TrialScreen trial = new TrialScreen(0, 365, 0);
            if (trial.isTrialActive()) {
                trial.showTrialScreen();
            } else {
                display.setPage(new ScrollListScreen());
            }
        } catch (RecordStoreException e) {
            // A record store failure ends startApp with this exception, carrying the failure's
            // text.
            throw new MIDletStateChangeException(e.toString());
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
