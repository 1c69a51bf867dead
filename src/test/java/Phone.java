import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/* Starts SEMA headless in MicroEmulator, as the phone's runtime does, and presses its commands. */
public final class Phone {

    public final Dictionary app;

    public Phone() {
        // The system class loader makes the MIDlet share this test's Dictionary class, so the cast
        // below succeeds.
        Headless.main(new String[] {"--usesystemclassloader", "Dictionary"});
        app = (Dictionary) MIDletBridge.getCurrentMIDlet();
        settle();
    }

    /* Waits until the screens that the MIDlet has set are shown. */
    public void settle() {
        // Once another MIDlet or none is current, this MIDlet's display is not waited on.
        if (MIDletBridge.getCurrentMIDlet() != app) {
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after events already queued on the display thread, so when the latch
        // opens, earlier screen changes have been applied.
        Display.getDisplay(app).callSerially(done::countDown);
        try {
            // The result is ignored: after five seconds the caller goes on, and the screen may
            // still be the old one.
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(app).getDisplayAccess();
    }

    public Displayable current() {
        return display().getCurrent();
    }

    public void press(Command command) {
        // The command reaches the MIDlet as a device press would, with the current screen as its
        // source.
        display().commandAction(command, current());
        settle();
    }

    /* The current screen's command that bears this label. */
    public Command command(String label) {
        Vector commands = display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            // Labels must match exactly, and the first match wins.
            if (command.getLabel().equals(label)) {
                return command;
            }
        }
        throw new AssertionError("No command " + label);
    }

    /* Picks an item of the menu list. */
    public void menu(int index) {
        ((List) current()).setSelectedIndex(index, true);
        // Selecting an index fires nothing by itself; an implicit List reports a pick through
        // SELECT_COMMAND.
        press(List.SELECT_COMMAND);
    }

    /* Types into the n-th item of the current form, a TextField. */
    public void type(int item, String text) {
        ((TextField) ((Form) current()).get(item)).setString(text);
    }

    /* On Add/Delete: types a heading and a meaning and presses Add/Del. */
    public void add(String heading, String meaning) {
        type(0, heading);
        type(1, meaning);
        press(app.addDelCommand);
    }

    /* What the screen shows: an Alert's text, or the labels and texts of a Form's items. */
    public String text() {
        Displayable screen = current();
        if (screen instanceof Alert) {
            return ((Alert) screen).getString();
        }
        // Any screen other than an Alert must be a Form, or the cast fails. A null label or text
        // appears as "null", and a ChoiceGroup lists each entry followed by ';'. For example, a
        // Form titled "SEMA::Add/Delete" with Heading "b12" and an empty Meaning gives
        // "SEMA::Add/Delete\nHeading|b12\nMeaning|\n".
        StringBuffer text = new StringBuffer(screen.getTitle()).append('\n');
        Form form = (Form) screen;
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            text.append(item.getLabel()).append('|');
            if (item instanceof StringItem) {
                text.append(((StringItem) item).getText());
            } else if (item instanceof TextField) {
                text.append(((TextField) item).getString());
            } else if (item instanceof ChoiceGroup) {
                ChoiceGroup choice = (ChoiceGroup) item;
                for (int j = 0; j < choice.size(); j++) {
                    text.append(choice.getString(j)).append(';');
                }
            }
            text.append('\n');
        }
        return text.toString();
    }
}
