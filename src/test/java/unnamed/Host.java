package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

import com.ndt.presentation.Midlet;

/**
 * Runs the MIDlet on MicroEmulator's headless host, once per test JVM, and lets a test use it as a
 * person would: read the screen, press its commands, paint it. The host's page requests and exits
 * are noted here on their way to it.
 */
final class Host {
    static final Vector requests = new Vector();
    static int exits;

    private Host() {
    }

    static synchronized void start() {
        // Starts the host only once per JVM, since every test class calls this.
        if (Midlet.midlet == null) {
            // The system class loader makes the MIDlet's classes the same ones the tests load, so
            // the tests can read its statics.
            Headless.main(new String[] {"--usesystemclassloader", "com.ndt.presentation.Midlet"});
            final MicroEmulator host = MIDletBridge.getMicroEmulator();
            // The emulator is wrapped so that page requests and exits are recorded before each
            // call goes on to it unchanged.
            MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Host.class.getClassLoader(),
                    new Class[] {MicroEmulator.class}, new InvocationHandler() {
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getName().equals("platformRequest")) {
                                requests.add(args[0]);
                            } else if (method.getName().equals("notifyDestroyed")) {
                                exits++;
                            }
                            return method.invoke(host, args);
                        }
                    }));
        }
    }

    /**
     * Starts the MIDlet again, as the phone does when the app is opened anew.
     */
    static void restart() throws Exception {
        Method startApp = Midlet.class.getDeclaredMethod("startApp");
        startApp.setAccessible(true);
        // startApp is protected, hence the reflection. It runs on the MIDlet that is already live.
        startApp.invoke(Midlet.midlet);
    }

    /**
     * The page on display once the display has settled, if it is one of the toolkit's.
     */
    static TimedTask current() throws InterruptedException {
        Displayable shown = null;
        // The display counts as settled once two reads 30 ms apart agree, or after about 3 s.
        for (int i = 0; i < 100 && shown != Midlet.display.display.getCurrent(); i++) {
            shown = Midlet.display.display.getCurrent();
            Thread.sleep(30);
        }
        return shown instanceof TimedTask ? (TimedTask) shown : null;
    }

    /**
     * Waits until a page of the given kind is on display.
     */
    static TimedTask await(Class kind) throws InterruptedException {
        // After about 100 rounds this gives up and returns whatever is shown, so a cast or assert
        // fails rather than the test hanging.
        for (int i = 0; i < 100 && !kind.isInstance(current()); i++) {
            Thread.sleep(30);
        }
        return current();
    }

    /**
     * The page's soft-key commands.
     */
    static Vector commands(Displayable page) throws Exception {
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        return (Vector) getCommands.invoke(page);
    }

    static Vector labels(Displayable page) throws Exception {
        Vector labels = new Vector();
        Vector commands = commands(page);
        for (int i = 0; i < commands.size(); i++) {
            // Command is this package's class, not the lcdui one.
            labels.add(((Command) commands.get(i)).getLabel());
        }
        return labels;
    }

    /**
     * Presses the soft-key command with that label on the page on display.
     */
    static void press(String label) throws Exception {
        press(current(), label);
    }

    static void press(final TimedTask page, String label) throws Exception {
        // A label that is not there gives index -1, and get throws.
        final Command command = (Command) commands(page).get(labels(page).indexOf(label));
        onHost(new Runnable() {
            public void run() {
                page.commandAction(command, page);
            }
        });
    }

    /**
     * Presses and releases a key; the page is painted after each, as the host does.
     */
    static void key(final TimedTask page, int gameAction) {
        final int keyCode = page.getKeyCode(gameAction);
        onHost(new Runnable() {
            public void run() {
                page.keyPressed(keyCode);
                // Drawing after each event lets the paint-time layout and scrolling happen between
                // press and release.
                draw(page);
                page.keyReleased(keyCode);
                draw(page);
            }
        });
    }

    /**
     * A tap: the pointer goes down and up at x, y.
     */
    static void tap(final TimedTask page, final int x, final int y) {
        onHost(new Runnable() {
            public void run() {
                page.pointerPressed(x, y);
                draw(page);
                page.pointerReleased(x, y);
                draw(page);
            }
        });
    }

    static Image paint(final TimedTask page) {
        final Image[] image = new Image[1];
        onHost(new Runnable() {
            public void run() {
                image[0] = draw(page);
            }
        });
        return image[0];
    }

    private static Image draw(TimedTask page) {
        Image image = Image.createImage(page.getWidth(), page.getHeight());
        page.paint(image.getGraphics());
        return image;
    }

    /**
     * Runs the work on the host's event thread, where it dispatches input and paints, and waits
     * for it; once the MIDlet has ended, the host dispatches nothing and the work runs here.
     */
    static void onHost(final Runnable work) {
        if (exits > 0) {
            work.run();
            return;
        }
        // One-element arrays carry the result out of the anonymous class.
        final Throwable[] thrown = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        Midlet.display.invokeLater(new Runnable() {
            public void run() {
                try {
                    work.run();
                } catch (Throwable t) {
                    thrown[0] = t;
                } finally {
                    // Counts down even when the work throws, so the wait below always ends.
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // An assertion error from the work is not a RuntimeException, so it arrives wrapped and
        // still fails the test.
        if (thrown[0] instanceof RuntimeException) {
            throw (RuntimeException) thrown[0];
        } else if (thrown[0] != null) {
            throw new RuntimeException(thrown[0]);
        }
    }

    static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        // The alpha byte is dropped so colours compare by RGB only.
        return pixel[0] & 0xFFFFFF;
    }

    /**
     * The texts that the page's body shows, one per item.
     */
    static String text(TimedTask page) throws Exception {
        StringBuffer text = new StringBuffer();
        Item[] items = page.body.getItems();
        for (int i = 0; i < items.length; i++) {
            // The field must be declared on the item's own class, because getDeclaredField does
            // not look in superclasses.
            Field field = items[i].getClass().getDeclaredField("text");
            field.setAccessible(true);
            text.append(field.get(items[i])).append('\n');
        }
        return text.toString();
    }
}
