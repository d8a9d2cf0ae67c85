/*
 * Walks one user through the MIDlet on a single shared host: the trial screen, a failed and then a
 * paid SMS registration, the letter menu and opening a letter, the publisher links and the exits.
 * The tests run in name order, and each starts from the page the one before it left on display, so
 * they only make sense together and in sequence. Host.requests and Host.exits keep adding up
 * across them, and Host.start boots the MIDlet only when Midlet.midlet is still null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.ndt.presentation.Midlet;

/**
 * The app's jobs, in the order a new user meets them: the licence screen of a fresh phone, the
 * registration, then the menu and the letters behind it, and last the ways out.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppJobsTest {

    @BeforeClass
    public static void startPhone() {
        Host.start();
    }

    @Test
    public void a1_freshPhoneShowsTheTrialScreen() throws Exception {
        TimedTask trial = Host.await(TrialScreen.class);
        assertEquals("Bản quyền", trial.getTitle());
        assertTrue(Host.text(trial).startsWith("   Thời gian dùng thử phần mềm của bạn đã hết."));
        assertTrue(Host.labels(trial).containsAll(Arrays.asList("Thoát", "Tiếp tục")));
    }

    @Test
    public void a2_unpaidRegistrationFailsAndOffersContinueAgain() throws Exception {
        // The first Continue shows the price page. The second tries to register while the emulated
        // SMS connection is not marked paid.
        Host.press("Tiếp tục");
        assertTrue(Host.text(Host.current()).indexOf("5000 vnd") > 0);
        Host.press("Tiếp tục");
        TimedTask trial = Host.await(TrialScreen.class);
        assertEquals("Đăng ký không thành công\n", Host.text(trial));
        assertTrue(Host.labels(trial).contains("Tiếp tục"));
        // After the failed attempt, a fresh TrialScreen with these arguments still reports the
        // trial as active; a3 checks that the same call turns false once the app is paid.
        assertTrue(new TrialScreen(0, 365, 0).isTrialActive());
    }

    @Test
    public void a3_paidRegistrationStoresTheLicenceAndOpensTheMenu() throws Exception {
        // The paid flag is set through a static call and is never reset in this class, so it also
        // holds for the later tests.
        org.microemu.cldc.sms.Connection.setPaid(true);
        Host.press("Tiếp tục");
        assertTrue(Host.await(MainMenu.class) instanceof MainMenu);
        // The registration goes out by SMS to that address, with TrialScreen.smsText as its body.
        assertEquals("sms://8585", org.microemu.cldc.sms.Connection.getSentAddress());
        assertEquals(TrialScreen.smsText, org.microemu.cldc.sms.Connection.getSentText());
        assertFalse(new TrialScreen(0, 365, 0).isTrialActive());
    }

    @Test
    public void b1_licensedStartOpensTheMenuOfEveryLetter() throws Exception {
        // Host.restart invokes startApp again on the same midlet by reflection, so the licence
        // stored in a3 decides which page appears.
        Host.restart();
        MainMenu menu = (MainMenu) Host.await(MainMenu.class);
        assertEquals("những bức thư tình", menu.getTitle());
        assertEquals("Gửi em mùa thu\nLá thư đầu tiên\nNhớ em những ngày mưa\nHẹn ngày gặp lại\n",
                Host.text(menu));
        assertTrue(Host.labels(menu).containsAll(Arrays.asList("Thoát", "Thêm ứng dụng", "Trợ giúp", "Vào")));
    }

    @Test
    public void b2_fireKeyOpensTheLetterAndBackReturnsToTheSameItem() throws Exception {
        MainMenu menu = (MainMenu) Host.current();
        // Paints once before any key, so the menu is laid out before the focus moves.
        Host.paint(menu);
        // DOWN moves the focus from item 0 to item 1, so FIRE opens the second letter.
        Host.key(menu, Canvas.DOWN);
        Host.key(menu, Canvas.FIRE);
        TimedTask letter = Host.await(DetailScreen.class);
        assertEquals("Lá thư đầu tiên", letter.getTitle());
        assertTrue(Host.text(letter).startsWith("Gửi em,\n\nĐây là lá thư đầu tiên anh viết cho em."));
        Host.press("Quay lại");
        // Back must show the very same MainMenu object, still focused on item 1.
        assertSame(menu, Host.await(MainMenu.class));
        assertEquals(1, menu.getSelectedIndex());
    }

    @Test
    public void b3_nextStartOpensTheMenuAtTheSavedItem() throws Exception {
        MainMenu before = (MainMenu) Host.current();
        // One more DOWN reaches item 2, and Vào opens it just as FIRE did. After the restart a new
        // menu must reopen at index 2, so the position was saved across starts.
        Host.key(before, Canvas.DOWN);
        Host.press("Vào");
        Host.await(DetailScreen.class);
        Host.restart();
        Thread.sleep(100);
        MainMenu menu = (MainMenu) Host.await(MainMenu.class);
        assertNotSame(before, menu);
        assertEquals(2, menu.getSelectedIndex());
    }

    @Test
    public void c1_addAndHelpAskForThePublisherPage() throws Exception {
        Host.press("Thêm ứng dụng");
        Host.press("Trợ giúp");
        // Host's proxy records each platformRequest in order before passing it to the emulator, so
        // both commands show up here.
        assertEquals(Arrays.asList("http://publisher.example", "http://publisher.example"), Host.requests);
    }

    @Test
    public void z1_menuExitEndsTheMidlet() throws Exception {
        Host.press("Thoát");
        // Host counts notifyDestroyed calls, and this is the first in the run.
        assertEquals(1, Host.exits);
    }

    @Test
    public void z2_trialExitAsksForTheVendorPageAndEndsTheMidlet() throws Exception {
        // The licensed app no longer shows a trial screen by itself, so the test builds one and
        // shows it directly.
        TrialScreen trial = new TrialScreen(0, 365, 0);
        trial.showTrialScreen();
        // Presses on this page rather than on the current one. Since exits is already above zero,
        // Host.onHost runs the command on the test thread.
        Host.press(trial, "Thoát");
        assertEquals("http://vendor.example", Host.requests.lastElement());
        // Exits add up across the class, which is why the count is 2 here.
        assertEquals(2, Host.exits);
    }
}
