/*
 * Unit checks of the helpers the screens depend on, run against the headless host that Host.start
 * boots. Text tests measure with the default font's summed character widths and give two pixels
 * more than the line they want, so that line just fits. Drawing tests paint into white off-screen
 * images on the host's event thread through Host.onHost. They then read single pixels with
 * Host.rgb, which drops the alpha byte.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The helpers the jobs rest on: text, the map, the record store, drawing and the alpha check.
 */
public class HelpersTest {
    private static final int RED = 0xFF0000, BLUE = 0x0000FF, WHITE = 0xFFFFFF;
    private static Font font;

    @BeforeClass
    public static void startPhone() {
        Host.start();
        font = Font.getDefaultFont();
    }

    /**
     * How wide the wrapper counts a text: the sum of its characters.
     */
    private static int width(String text) {
        return font.charsWidth(text.toCharArray(), 0, text.length());
    }

    @Test
    public void splitKeepsEmptyFields() {
        // Empty fields between and after separators are kept, so "a,,b," gives four fields, and a
        // string with no separator comes back whole.
        assertArrayEquals(new String[] {"a", "", "b", ""}, TextUtil.split("a,,b,", ','));
        assertArrayEquals(new String[] {"abc"}, TextUtil.split("abc", ','));
    }

    @Test
    public void wrapBreaksAtSpacesElseMidWordAndHonoursNewlines() {
        // With two pixels of slack, "aaaa aaa" fits but one more word does not. The tab stays
        // inside the second line and is not used as a break point.
        int w = width("aaaa aaa") + 2;
        assertEquals(Arrays.asList("aaaa aaa", "bbbb\tccc"),
                Arrays.asList(TextUtil.wrap("aaaa aaa bbbb\tccc", font, w, w)));
        // A word wider than the line is cut mid-word: twelve a's at five per line give lines of 5,
        // 5 and 2.
        w = width("aaaaa") + 2;
        assertEquals(Arrays.asList("aaaaa", "aaaaa", "aa"), Arrays.asList(TextUtil.wrap("aaaaaaaaaaaa", font, w, w)));
        // A seven-letter word wider than the line is cut, so every piece must fit the width.
        String[] lines = TextUtil.wrap("aaaa bbbbbbb", font, width("aaaa") + 2, width("aaaa") + 2);
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i] + " fits", width(lines[i]) <= width("aaaa") + 2);
        }
        // The two widths are for the first line and for the lines after it. Each newline starts a
        // new line, and a trailing newline gives an empty last line.
        assertEquals("the first line is narrower than the next ones",
                Arrays.asList("ab", "cd ef", "gh ij", "kl", ""),
                Arrays.asList(TextUtil.wrap("ab\ncd ef gh ij\nkl\n", font, width("ab") + 2, width("cd ef") + 2)));
    }

    @Test
    public void wrapWithALineLimitPutsTheEllipsisLastOrFirst() {
        int w = width("aaa bbb") + 2;
        // With a two-line limit and mode 0, the first line is whole and the ellipsis ends the last
        // kept line.
        String[] last = TextUtil.wrapText("aaa bbb ccc ddd eee", font, w, w, 2, "..", 0);
        assertEquals("aaa bbb", last[0]);
        assertTrue(last[1], last[1].startsWith("ccc") && last[1].endsWith(".."));
        // With one line and mode 1, the ellipsis comes first and the tail "eee" is kept, still
        // within the width.
        String[] first = TextUtil.wrapText("aaa bbb ccc ddd eee", font, w, w, 1, "..", 1);
        assertEquals(1, first.length);
        assertTrue(first[0], first[0].startsWith("..") && first[0].endsWith("eee"));
        assertTrue(width(first[0]) <= w);
    }

    @Test
    public void hashMapStaysRightThroughRehashes() {
        // The map built with (12, 75) starts at 16 buckets and the no-argument one at 21. Sixty
        // puts must grow both past 60 buckets.
        ObjectHashMap[] maps = {new ObjectHashMap(12, 75), new ObjectHashMap()};
        assertEquals(16, maps[0].buckets.length);
        assertEquals(21, maps[1].buckets.length);
        for (int m = 0; m < maps.length; m++) {
            ObjectHashMap map = maps[m];
            for (int i = 0; i < 60; i++) {
                assertNull(map.put("k" + i, new Integer(i)));
            }
            assertTrue(map.buckets.length > 60);
            // A put on an existing key returns the old value, and a second remove of the same key
            // returns null.
            assertEquals(new Integer(7), map.put("k7", new Integer(-7)));
            assertEquals(new Integer(3), map.remove("k3"));
            assertNull(map.remove("k3"));
            assertEquals(59, map.size());
            int sum = 0;
            Object[] values = map.values();
            for (int i = 0; i < values.length; i++) {
                sum += ((Integer) values[i]).intValue();
            }
            // The sum of 0 to 59 is 1770. Removing 3 and replacing 7 with -7 takes away 3 and 14,
            // leaving 1753.
            assertEquals(59 * 60 / 2 - 3 - 14, sum);
            assertEquals(new Integer(-7), map.get("k7"));
            assertNull(map.get("k3"));
            // toString writes each value on its own line, so -7 appears between two newlines.
            assertTrue(map.toString().indexOf("\n-7\n") > 0);
            try {
                // A null value throws IllegalArgumentException and leaves the size at 59.
                map.put("k", null);
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals(59, map.size());
            }
        }
    }

    @Test
    public void recordStorageReadsAndWritesByIndex() {
        // Records are indexed from 0 in the order they were added.
        RecordStorage storage = new RecordStorage("helpers");
        assertTrue(storage.isEmpty());
        storage.addRecord("một");
        // A surrogate pair must round-trip, so records keep characters outside the basic plane.
        storage.addRecord("hai \uD83D\uDC8C");
        assertFalse(storage.isEmpty());
        assertEquals("hai \uD83D\uDC8C", storage.getRecord(1));
        storage.setRecord("ba", 1);
        assertEquals("ba", storage.getRecord(1));
        assertEquals("một", storage.getRecord(0));
        // Reading past the last record gives null rather than throwing.
        assertNull(storage.getRecord(2));

        // A storage built with a null name ignores adds, stays empty and reads null.
        RecordStorage unopened = new RecordStorage(null);
        unopened.addRecord("x");
        assertTrue(unopened.isEmpty());
        assertNull(unopened.getRecord(0));
    }

    /**
     * Fills the image white, so any pixel a painter leaves alone reads as WHITE.
     */
    private static Image blank(int size) {
        Image image = Image.createImage(size, size);
        Graphics g = image.getGraphics();
        g.setColor(WHITE);
        g.fillRect(0, 0, size, size);
        return image;
    }

    @Test
    public void gradientLineFillsItsRectangleBetweenItsRamps() {
        final Image[] images = new Image[2];
        // Painting runs on the event thread, and the array carries the images back out of the
        // Runnable.
        Host.onHost(new Runnable() {
            public void run() {
                images[0] = blank(20);
                new GradientLine(RED, BLUE, Graphics.SOLID, 25, 75, true).paint(2, 0, 10, 20, images[0].getGraphics());
                images[1] = blank(20);
                new GradientLine(RED, BLUE, Graphics.SOLID, new ColorRamp(5, false), new ColorRamp(2, false))
                        .paint(0, 0, 20, 20, images[1].getGraphics());
            }
        });
        Image image = images[0];
        // The ten-step palette the line is compared against; its first entry is RED itself.
        int[] gradient = GradientPalette.createGradient(RED, BLUE, 10);
        assertEquals(RED, gradient[0]);
        // Above the ramp the pixel is still pure RED, a row further down holds step 1, and the
        // bottom row keeps the last step, gradient[9].
        assertEquals(RED, Host.rgb(image, 2, 4));
        assertEquals(gradient[1], Host.rgb(image, 11, 6));
        assertEquals(gradient[9], Host.rgb(image, 5, 19));
        // The rectangle covers columns 2 to 11, so columns 1 and 12 stay white.
        assertEquals("left of the rectangle", WHITE, Host.rgb(image, 1, 10));
        assertEquals("right of the rectangle", WHITE, Host.rgb(image, 12, 10));

        image = images[1];
        // Twenty rows high, yet the expected palette has fifteen steps, and row 19 must hold the
        // last of them.
        assertEquals("an end before the start ends at the bottom",
                GradientPalette.createGradient(RED, BLUE, 15)[14], Host.rgb(image, 0, 19));
    }

    @Test
    public void bordersDrawTheirThicknessInsideTheRectangle() {
        final Image[] images = new Image[1];
        Host.onHost(new Runnable() {
            public void run() {
                images[0] = blank(24);
                // Thickness 2 over 10 by 10 at the origin: columns 0 to 1 and rows 8 to 9 are red,
                // while column 2 inside and column 10 outside stay white.
                new RectBorder(RED, 2).paint(0, 0, 10, 10, images[0].getGraphics());
                // Thickness 3 at y 10 and 14 wide: columns 2 and 11 lie in the band, columns 3 and
                // 14 do not, and the corner pixel (0, 10) is cut away by the rounding.
                new RoundedRectBorder(BLUE, 3, 6, 6).paint(0, 10, 14, 14, images[0].getGraphics());
            }
        });
        Image image = images[0];
        assertEquals(RED, Host.rgb(image, 1, 5));
        assertEquals(RED, Host.rgb(image, 8, 9));
        assertEquals(WHITE, Host.rgb(image, 2, 5));
        assertEquals(WHITE, Host.rgb(image, 10, 5));
        assertEquals(BLUE, Host.rgb(image, 2, 17));
        assertEquals(BLUE, Host.rgb(image, 11, 17));
        assertEquals(WHITE, Host.rgb(image, 3, 17));
        assertEquals(WHITE, Host.rgb(image, 14, 17));
        assertEquals("a rounded corner", WHITE, Host.rgb(image, 0, 10));
    }

    @Test
    public void alphaCheckAnswersFromTheHostsDrawingOnce() {
        // this host draws the translucent black opaque
        final boolean[] answers = new boolean[2];
        Host.onHost(new Runnable() {
            public void run() {
                // The check is called twice on the event thread, and the second answer must match
                // the first.
                answers[0] = ImageSupport.supportsAlpha();
                answers[1] = ImageSupport.supportsAlpha();
            }
        });
        assertFalse(answers[0]);
        assertFalse(answers[1]);
    }
}
