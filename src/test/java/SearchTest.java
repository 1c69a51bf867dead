/*
 * Exercises both lookups: Quick Search, where each Search Next press shows the typed word's
 * meaning, or near matches for an unknown word, and then steps to the following word; and Dynamic
 * Search, whose word list a timer refills after the field changes. Dynamic Search is driven
 * through the MIDlet's own fields, because its list fills asynchronously.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.List;

import org.junit.Test;

public class SearchTest {

    private final Phone phone = new Phone();

    /**
     * Replaces the field text; Search Next then looks it up and writes the found word back in
     * lowercase.
     */
    private void quickSearch(String text) {
        phone.type(0, text);
        phone.press(phone.app.searchNextCommand);
    }

    @Test
    public void quickSearchLooksUpAndGoesOn() {
        phone.press(phone.app.nextCommand);
        phone.menu(0);
        quickSearch("ABG");
        assertEquals("SEMA::Quick Search\nSearch|abg\nABG = |Arterial blood gas\n", phone.text());
        // Search Next without new typing steps to the next word, abg to ace, and puts it in the
        // field.
        phone.press(phone.app.searchNextCommand);
        assertEquals("SEMA::Quick Search\nSearch|ace\nACE = |Angiotensin-converting enzyme\n", phone.text());
        quickSearch("ac");
        // "ac" is no word, so the two words starting with it are listed, and the field already
        // holds the first.
        assertEquals("SEMA::Quick Search\nSearch|ace\n|AC not found. 2 Preferred Words:\n"
                + "ACE = |Angiotensin-converting enzyme\nACTH = |Adrenocorticotropic hormone\n", phone.text());
        quickSearch("5-fu");
        assertTrue(phone.text().endsWith("5-FU = |5-fluorouracil\n"));
        quickSearch("copd");
        // For copd the screen asks the user to register instead of giving a meaning.
        assertTrue(phone.text().contains("Please register our application."));
        quickSearch("bmi");
        // Add/Del carries the searched word into Heading and leaves Meaning empty.
        phone.press(phone.app.addDelCommand);
        assertEquals("SEMA::Add/Delete\nHeading|bmi\nMeaning|\n", phone.text());
    }

    /* Types into Dynamic Search and waits for its 200 ms timer to list the words. */
    private ChoiceGroup dynamicSearch(String text) throws InterruptedException {
        phone.app.dynamicSearchField.setString(text);
        // 700 ms gives the 200 ms timer room to fire; settle then lets the list update queued on
        // the display run.
        Thread.sleep(700);
        phone.settle();
        // Item 1 of the form is the word list.
        return (ChoiceGroup) phone.app.dynamicForm.get(1);
    }

    private static String words(ChoiceGroup list) {
        StringBuffer words = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            words.append(list.getString(i)).append(' ');
        }
        // trim drops the space left after the last word.
        return words.toString().trim();
    }

    @Test
    public void dynamicSearchFollowsWhatIsTyped() throws InterruptedException {
        phone.press(phone.app.nextCommand);
        phone.menu(1);
        phone.press(phone.app.okCommand);
        assertEquals("SEMA::Dynamic Search\nSearch|\n", phone.text());
        // "aq" leaves the list empty, while "bm" lists five words from bmi on, not all of them
        // starting with bm.
        assertEquals("", words(dynamicSearch("aq")));
        ChoiceGroup list = dynamicSearch("bm");
        assertEquals("bmi bmr bp bph bun", words(list));
        list.setSelectedIndex(1, true);
        phone.press(phone.app.okCommand);
        assertEquals("SEMA::Word's Meaning\nBMR = |Basal metabolic rate\n", phone.text());
        phone.press(phone.app.backCommand);
        // After Next Five, searching the field's new text again lists four words from bmr.
        phone.press(phone.app.nextFiveCommand);
        list = dynamicSearch(phone.app.dynamicSearchField.getString());
        assertEquals("bmr bp bph bun", words(list));
        list.setSelectedIndex(2, true);
        // Edit opens the selected built-in word with its meaning in Add/Delete.
        phone.press(phone.app.editCommand);
        assertEquals("SEMA::Add/Delete\nHeading|bph\nMeaning|Benign prostatic hyperplasia\n", phone.text());
        phone.press(phone.app.backCommand);
        list = dynamicSearch("a");
        assertEquals("abg ace acth adh af", words(list));
        phone.press(phone.app.addDelCommand);
        assertEquals("SEMA::Add/Delete\nHeading|a\nMeaning|\n", phone.text());
        phone.press(phone.app.backCommand);
        assertEquals("abg ace acth adh af", words(dynamicSearch("a")));
        // Once Back has left the form for the menu, field changes no longer refresh the list,
        // which keeps the words for "a".
        phone.press(phone.app.backCommand);
        assertTrue(phone.current() instanceof List);
        assertEquals("abg ace acth adh af", words(dynamicSearch("b")));
    }

    @Test
    public void ownWordUpdatedFromDynamicSearchKeepsItsHeading() throws InterruptedException {
        phone.press(phone.app.nextCommand);
        phone.menu(1);
        dynamicSearch("a");
        phone.press(phone.app.addDelCommand);
        phone.add("a1", "One");
        phone.press(Alert.DISMISS_COMMAND);
        // The second Add with a known heading raises the update-or-delete choice; Ok then updates
        // with the first choice selected.
        phone.add("a1", "Two");
        Thread.sleep(700);
        phone.press(phone.app.okCommand);
        phone.press(Alert.DISMISS_COMMAND);
        phone.press(phone.app.backCommand);
        // Only a1 is listed, so the update kept the heading and made no second word.
        assertEquals("a1", words(dynamicSearch("a1")));
    }
}
