/*
 * Exercises the toolkit's list, text, alert and base screens and its update loop on the headless
 * host. Pages are built from two ItemList styles: a green-bordered screen style with the clipped
 * layout, and an item style with a flat blue background. Keys, taps and paints go through Host so
 * they run on the host's event thread. Focus is read by sampling a pixel at column 150 inside an
 * item, which is blue only on the focused one. The last test shows a plain canvas to check that
 * the update loop stops.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ndt.presentation.Midlet;

/**
 * The toolkit's screens, items and update loop, on the headless host, in plain colours so that
 * what is painted can be told apart.
 */
public class ToolkitTest {
    private static final int GREEN = 0x00FF00, BLUE = 0x0000FF, BLACK = 0x000000;
    /**
     * Screen style: black colour, no background, a one-pixel green border, ClippedContainerLayout,
     * and the padding of 2 that the layout test adds between items.
     */
    private static final ItemList SCREEN = new ItemList(Font.getDefaultFont(), BLACK, null,
            new RectBorder(GREEN, 1), new ClippedContainerLayout(), 2);
    /**
     * Item style: a blue-to-blue GradientLine, so the focused item's background is one flat blue
     * that painted can detect.
     */
    private static final ItemList ITEM = new ItemList(Font.getDefaultFont(), BLACK,
            new GradientLine(BLUE, BLUE, 0, 0, 100, true), null, null, 2);

    @BeforeClass
    public static void startPhone() {
        Host.start();
    }

    /**
     * Paints once after appending so the items get positions. The tests use type 1 as exclusive, 2
     * as multiple and 3 as implicit.
     */
    private static ListScreen list(int type, int count) {
        ListScreen list = new ListScreen("List", type, SCREEN);
        for (int i = 0; i < count; i++) {
            list.append("Item " + i, null, ITEM);
        }
        Host.paint(list);
        return list;
    }

    /**
     * Where an item's top is on the screen.
     */
    private static int top(ListScreen list, int index) {
        // Adds the body's y, its offset, the group's scroll (negative once scrolled down) and the
        // item's y within the group.
        return list.body.y + list.body.offsetY + list.choiceGroup.scrollY + list.choiceGroup.getItem(index).y;
    }

    private static boolean painted(ListScreen list, int index, int color) {
        // Samples a fresh paint at column 150, three pixels below the item's top.
        return Host.rgb(Host.paint(list), 150, top(list, index) + 3) == color;
    }

    @Test
    public void exclusiveListMovesTheFocusAndSelectsByFireNumberAndTap() {
        ListScreen list = list(1, 3);
        assertTrue(painted(list, 0, BLUE));
        assertTrue(painted(list, 1, 0xFFFFFF));
        Host.key(list, Canvas.DOWN);
        assertTrue(painted(list, 1, BLUE));
        assertFalse(painted(list, 0, BLUE));
        Host.key(list, Canvas.FIRE);
        assertEquals(1, list.getSelectedIndex());
        // keyPressed is called straight from the test thread. Number key 3 selects the third item,
        // index 2.
        list.keyPressed(Canvas.KEY_NUM3);
        assertEquals(2, list.getSelectedIndex());
        // The first tap on an unfocused item only moves the focus; the second tap on the now
        // focused item selects it.
        Host.tap(list, 20, top(list, 0) + 3);
        assertEquals("a tap that moves the focus does not select", 2, list.getSelectedIndex());
        assertTrue(painted(list, 0, BLUE));
        Host.tap(list, 20, top(list, 0) + 3);
        assertEquals(0, list.getSelectedIndex());
    }

    @Test
    public void multipleListTogglesByFireAndMarksByCommands() {
        ListScreen list = list(2, 2);
        ChoiceItem first = list.choiceGroup.getItem(0);
        Host.key(list, Canvas.FIRE);
        assertTrue(first.selected);
        Host.key(list, Canvas.FIRE);
        assertFalse(first.selected);
        // MARK and UNMARK set and clear the focused item's selection. A multiple list still
        // answers -1 from getSelectedIndex.
        list.handleCommand(ChoiceGroup.MARK_COMMAND);
        assertTrue(first.selected);
        list.handleCommand(ChoiceGroup.UNMARK_COMMAND);
        assertFalse(first.selected);
        assertEquals(-1, list.getSelectedIndex());
    }

    @Test
    public void implicitListHandsItsSelectCommandToTheListener() {
        final Vector heard = new Vector();
        ListScreen list = list(3, 3);
        list.setListener(new CommandListener() {
            public void handleCommand(Command command, Page page) {
                heard.add(command.getLabel() + " " + ((ListScreen) page).getSelectedIndex());
            }
        });
        Host.key(list, Canvas.DOWN);
        Host.key(list, Canvas.FIRE);
        Host.tap(list, 20, top(list, 2) + 3);
        Host.tap(list, 20, top(list, 2) + 3);
        list.keyPressed(Canvas.KEY_NUM1);
        Host.paint(list);
        Command other = new Command("Other", Command.SCREEN, 1);
        list.handleCommand(other);
        // Trace: DOWN and FIRE send Select 1. The first tap on item 2 only focuses it, and the
        // second sends Select 2. NUM1 selects item 0 and sends Select 0. A command that is not the
        // list's own reaches the listener unchanged, with item 0 still selected.
        assertEquals(Arrays.asList("Select 1", "Select 2", "Select 0", "Other 0"), heard);
    }

    @Test
    public void selectedIndexBeforeAndAfterTheFirstLayout() {
        ListScreen list = new ListScreen("List", 1, SCREEN);
        for (int i = 0; i < 3; i++) {
            list.append("Item " + i, null, ITEM);
        }
        // Before the first layout, a false call for index 0 does not undo the earlier selection of
        // 2, and the first paint then moves the focus onto it.
        list.setSelectedIndex(2, true);
        list.setSelectedIndex(0, false);
        assertEquals(2, list.getSelectedIndex());
        Host.paint(list);
        assertEquals("the selection is focused at the first layout", 2, list.choiceGroup.getFocusIndex());
        // Passing -1 with true clears the selection that was on item 2.
        list.setSelectedIndex(-1, true);
        assertFalse(list.choiceGroup.getItem(2).selected);

        ChoiceItem chosen = new ChoiceItem("Chọn", null, 1, ITEM);
        chosen.setSelected(true);
        // An item marked selected before it joins an exclusive group keeps that mark, and the
        // group reports it at index 0.
        ChoiceGroup group = new ChoiceGroup(null, 1, new ChoiceItem[] {chosen}, SCREEN, false);
        assertTrue("a selected first item keeps its selection", chosen.selected);
        assertEquals(0, group.getSelectedIndex());
    }

    @Test
    public void clippedLayoutScrollsTheFocusIntoViewAndClipsTheOverflow() {
        final ListScreen list = list(1, 12);
        int bottom = list.getHeight() - 1;
        // Eleven DOWNs take the focus to the last of twelve items. The group scrolls up until item
        // 11's bottom lies within the screen.
        for (int i = 0; i < 11; i++) {
            Host.key(list, Canvas.DOWN);
        }
        Image image = Host.paint(list);
        ChoiceItem last = list.choiceGroup.getItem(11);
        assertTrue(list.choiceGroup.scrollY < 0);
        assertTrue(top(list, 11) + last.height <= bottom);
        // Items are clipped inside the border, so the bottom row stays green.
        assertEquals("the overflow does not cover the border", GREEN, Host.rgb(image, 150, bottom));
        final Graphics g = image.getGraphics();
        // The body paints under a 30 by 40 clip and must leave it as it found it, so the height is
        // still 40 afterwards.
        g.setClip(0, 0, 30, 40);
        Host.onHost(new Runnable() {
            public void run() {
                list.body.paint(0, list.body.y, g);
            }
        });
        assertEquals(40, g.getClipHeight());
        // Eleven UPs bring the focus back to item 0 and the scroll back to 0.
        for (int i = 0; i < 11; i++) {
            Host.key(list, Canvas.UP);
        }
        Host.paint(list);
        assertEquals(0, list.choiceGroup.scrollY);
    }

    @Test
    public void clippedLayoutPutsItemsOfUnlikeSizesOneUnderAnother() {
        BaseScreen screen = new BaseScreen("Text", SCREEN);
        // Each setMessage adds another item rather than replacing the text. The long message wraps
        // to more than twice the height of a one-line item.
        screen.setMessage("Một");
        screen.setMessage("Một dòng rất dài, dài hơn chiều rộng của màn hình nhiều lần, nên phải xuống dòng");
        screen.setMessage("Hai");
        Host.paint(screen);
        Item[] items = screen.body.getItems();
        assertTrue(items[1].height > 2 * items[0].height);
        for (int i = 1; i < items.length; i++) {
            assertEquals(0, items[i].x);
            // Items stack at x 0, each one starting at the previous item's bottom plus the screen
            // style's padding.
            assertEquals(items[i - 1].y + items[i - 1].height + SCREEN.padding, items[i].y);
        }
    }

    @Test
    public void alertKeepsItsCommandsAndReturnsToThePageBefore() throws Exception {
        BaseScreen before = new BaseScreen("Trước");
        before.show();
        Host.await(BaseScreen.class);
        AlertScreen alert = new AlertScreen();
        alert.setText("Xin chào");
        // A new alert has a default OK command. Adding one command replaces it, and removing every
        // added command brings OK back.
        assertEquals(Arrays.asList("OK"), Host.labels(alert));
        Command yes = new Command("Có", Command.OK, 1), no = new Command("Không", Command.BACK, 1);
        alert.addCommand(yes);
        assertEquals(Arrays.asList("Có"), Host.labels(alert));
        alert.addCommand(no);
        alert.show();
        Thread.sleep(200);
        // After 200 ms the alert with two commands must still be on display.
        assertSame("two commands turn the timeout off", alert, Host.current());
        alert.removeCommand(yes);
        alert.removeCommand(no);
        assertEquals(Arrays.asList("OK"), Host.labels(alert));
        Host.press("OK");
        assertSame(before, Host.current());

        AlertScreen timed = new AlertScreen();
        timed.setTitle("Hết giờ");
        timed.show();
        // An alert without commands of its own is still shown at 500 ms and gone 2 s later. Its
        // dismissal clears nextScreen and brings back the page that was showing before.
        Thread.sleep(500);
        assertSame("shown until its timeout", timed, Host.current());
        Thread.sleep(2000);
        assertNull("the update loop dismissed it at its timeout", timed.nextScreen);
        assertSame(before, Host.current());
        // The alert's title is also the only text in its body.
        assertEquals("Hết giờ\n", Host.text(timed));
    }

    @Test
    public void screenPaintsItsTitleBarAndBodyInTheAppsStyles() {
        Image image = Host.paint(new BaseScreen("Ứng dụng"));
        // The title bar is as tall as the title font plus its padding above and below. That height
        // sets the length of the gradient whose third step is read at (2, 2).
        int titleHeight = App.TITLE_STYLE.font.getHeight() + 2 * App.TITLE_STYLE.padding;
        // The corner pixel, one title gradient step and a body pixel two rows below the title bar
        // are each compared with fixed colours.
        assertEquals(0x400010, Host.rgb(image, 0, 0));
        assertEquals(GradientPalette.createGradient(0xC02050, 0x600020, titleHeight)[2], Host.rgb(image, 2, 2));
        assertEquals(0xC04070, Host.rgb(image, 0, titleHeight + 2));
    }

    @Test
    public void updateLoopDrivesTheTaskOnDisplayAndRepaintsWhatChanged() throws Exception {
        final int[] frames = new int[1];
        final int[] region = new int[4];
        BaseScreen task = new BaseScreen("Task") {
            public void update(long time, UpdateState state) {
                frames[0]++;
            }

            public void invalidate(int x, int y, int width, int height) {
                region[0] = x;
                region[1] = y;
                region[2] = width;
                region[3] = height;
            }
        };
        Tickable tickable = new Tickable() {
            public void tick(long time, UpdateState state) {
                state.fillRect(5, 6, 7, 8);
                // UpdateState merges these to x 5, y 2, width 8, height 12, but the task is
                // expected to receive 5, 2, 9, 13, one pixel more in width and height.
                state.fillRect(10, 2, 3, 3);
            }
        };
        UpdateThread.addTask(tickable);
        task.show();
        // 300 ms gives the loop time for several frames. Each frame calls update on the displayed
        // task and passes the tickables' merged region to invalidate.
        Thread.sleep(300);
        UpdateThread.removeTask(tickable);
        assertTrue(frames[0] > 1);
        assertSame(task, App.currentTask);
        assertEquals(Arrays.asList(5, 2, 9, 13), Arrays.asList(region[0], region[1], region[2], region[3]));

        // Once a canvas that is not one of these pages is on display, App.currentTask must become
        // null within 700 ms, and the loop must have stopped.
        Midlet.display.setDisplayable(new BlankCanvas());
        Thread.sleep(700);
        assertNull(App.currentTask);
        assertFalse("shut down once", UpdateThread.running);
    }
}
