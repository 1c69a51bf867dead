/*
 * Drives the menu's non-search screens: title canvas to menu, instructions and license, about,
 * register with its refusals and help, and exit. JUnit makes a new instance, and so a new Phone
 * and running MIDlet, for each test, so every test begins on the title canvas and presses Next to
 * reach the menu.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

import org.junit.Test;

import org.microemu.MIDletBridge;

public class ScreensTest {

    /**
     * Phone's constructor starts the MIDlet and settles before any test step runs.
     */
    private final Phone phone = new Phone();

    @Test
    public void titleScreenLeadsToTheMenu() {
        assertTrue(phone.current() instanceof TitleCanvas);
        phone.press(phone.app.nextCommand);
        List menu = (List) phone.current();
        // The menu indices used below (4 instructions, 5 about, 6 register, 7 exit) rest on this
        // order.
        assertEquals(8, menu.size());
        for (int i = 0; i < 8; i++) {
            assertEquals(phone.app.menuItems[i], menu.getString(i));
        }
    }

    @Test
    public void instructionThenLicenseThenBackToTheMenu() {
        phone.press(phone.app.nextCommand);
        phone.menu(4);
        assertTrue(phone.text().startsWith("SEMA::Instructions\n"));
        assertTrue(phone.text().contains("This version contains 9104 words."));
        phone.press(phone.app.licenseCommand);
        assertTrue(phone.text().startsWith("SEMA::License\n"));
        assertTrue(phone.text().contains("for your personal use only"));
        // Back from the license page goes straight to the menu List, not to the instructions.
        phone.press(phone.app.backCommand);
        assertTrue(phone.current() instanceof List);
    }

    @Test
    public void aboutNamesTheMaker() {
        phone.press(phone.app.nextCommand);
        phone.menu(5);
        assertTrue(phone.text().startsWith("SEMA::About Developer.\n"));
        assertTrue(phone.text().contains("Acme Mobile."));
    }

    @Test
    public void registerRefusesEmptyAndWrongKeysAndOffersHelp() {
        phone.press(phone.app.nextCommand);
        phone.menu(6);
        assertTrue(phone.text().startsWith("Register Page of SEMA\n"));
        // Each rejected key must raise the same Alert, and dismissing it must bring back the
        // register form, so the loop checks that before the next try.
        String[] keys = {"", "12345B0000"};
        for (int i = 0; i < keys.length; i++) {
            // Item 1 of the register form is the code field.
            phone.type(1, keys[i]);
            phone.press(phone.app.activateCommand);
            assertEquals("Please enter correct code.", phone.text());
            phone.press(Alert.DISMISS_COMMAND);
            assertTrue(phone.text().contains("Enter code to activate"));
        }
        phone.press(phone.app.helpCommand);
        assertTrue(phone.text().startsWith("How to register\n"));
        phone.press(phone.app.backCommand);
        assertTrue(phone.text().contains("Enter code to activate"));
        // Leaving for the menu and reopening item 6 must still show the register form.
        phone.press(phone.app.backCommand);
        phone.menu(6);
        assertTrue(phone.text().contains("Enter code to activate"));
    }

    @Test
    public void exitEndsTheMidlet() {
        phone.press(phone.app.nextCommand);
        phone.menu(7);
        // Exit leaves MIDletBridge holding some other MIDlet or none, which is also why
        // Phone.settle returns at once instead of waiting on this one's display.
        assertNotSame(phone.app, MIDletBridge.getCurrentMIDlet());
    }
}
