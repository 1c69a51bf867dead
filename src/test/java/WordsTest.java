/*
 * Checks the user's own words: Add/Delete adds, refuses, updates or deletes them, Quick Search
 * finds them, and the Notebook lists, shows, edits and deletes them. The constructor presses Next
 * so each test starts on the menu, and quickSearch returns there, so tests can chain menu visits.
 */
import static org.junit.Assert.*;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Test;

public class WordsTest {

    private final Phone phone = new Phone();

    public WordsTest() {
        // Runs after the field initializer, so the MIDlet is already started.
        phone.press(phone.app.nextCommand);
    }

    /**
     * Opens Quick Search, looks up one word, keeps the screen text and presses Back, leaving the
     * caller on the menu.
     */
    private String quickSearch(String text) {
        phone.menu(0);
        phone.type(0, text);
        phone.press(phone.app.searchNextCommand);
        String shown = phone.text();
        phone.press(phone.app.backCommand);
        return shown;
    }

    @Test
    public void ownWordIsAddedAndFound() {
        phone.menu(2);
        phone.add("B12", "Vitamin B12");
        assertEquals("Successfull", phone.current().getTitle());
        assertEquals("Heading & Meaning added successfully.", phone.text());
        phone.press(Alert.DISMISS_COMMAND);
        // Dismissing the success Alert returns to Add/Delete with both fields cleared.
        assertEquals("SEMA::Add/Delete\nHeading|\nMeaning|\n", phone.text());
        phone.press(phone.app.backCommand);
        // The own word is found by its lowercase form and shown with a capitalised heading.
        assertTrue(quickSearch("b12").endsWith("B12 = |Vitamin B12\n"));
    }

    @Test
    public void emptyFieldsAndBuiltInWordsAreRefused() {
        phone.menu(2);
        // A meaning of one space counts as empty and is refused.
        phone.add("b12", " ");
        assertEquals("Enter Heading and Meaning correctly.", phone.text());
        phone.press(Alert.DISMISS_COMMAND);
        // BMI matches the built-in bmi despite its case, so it can't be redefined.
        phone.add("BMI", "Own meaning");
        assertEquals("This is a built in word.\nYou can only change the word you added.", phone.text());
    }

    @Test
    public void existingOwnWordIsUpdatedOrDeleted() {
        phone.menu(2);
        phone.add("b12", "Vitamin B12");
        phone.press(Alert.DISMISS_COMMAND);
        phone.add("b12", "Cobalamin");
        assertEquals("SEMA::Add/Delete\nHeading|b12\nMeaning|Cobalamin\n"
                + "This Heading already exists.\nWhat do you want?|Update meaning.;Delete heading.;\n", phone.text());
        // Ok with the default first choice, Update, replaces the meaning.
        phone.press(phone.app.okCommand);
        assertEquals("Heading & Meaning added successfully.", phone.text());
        phone.press(Alert.DISMISS_COMMAND);
        phone.press(phone.app.backCommand);
        assertTrue(quickSearch("b12").endsWith("B12 = |Cobalamin\n"));
        phone.menu(2);
        phone.add("b12", "x");
        // Choosing index 1, Delete, before Ok removes the word, so Quick Search then reports it
        // not found.
        phone.app.choiceGroup.setSelectedIndex(1, true);
        phone.press(phone.app.okCommand);
        assertEquals("Heading & Meaning deleted successfully.", phone.text());
        phone.press(Alert.DISMISS_COMMAND);
        phone.press(phone.app.backCommand);
        assertTrue(quickSearch("b12").contains("B12 not found."));
    }

    @Test
    public void notebookListsShowsEditsAndDeletesNotes() {
        phone.menu(3);
        // The empty notebook shows one StringItem whose label is the message and whose text is
        // null, which StringBuffer appends as "null".
        assertEquals("SEMA::Notebook\nYou have no noted data.\nEnter data using Add/Delete option.|null\n", phone.text());
        phone.press(phone.app.backCommand);
        phone.menu(2);
        phone.add("b12", "Vitamin B12");
        phone.press(Alert.DISMISS_COMMAND);
        phone.add("1st", "First");
        phone.press(Alert.DISMISS_COMMAND);
        phone.press(phone.app.backCommand);
        phone.menu(3);
        ChoiceGroup notes = phone.app.choiceGroup;
        assertEquals(2, notes.size());
        // The test doesn't fix the order of notes, so it finds b12 at either index.
        int b12 = notes.getString(0).equals("b12") ? 0 : 1;
        assertEquals("1st", notes.getString(1 - b12));
        notes.setSelectedIndex(b12, true);
        phone.press(phone.app.okCommand);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the added one; the date parts are joined by
        // colons without padding.
        assertEquals("SEMA::Your notes\nB12 = |Vitamin B12\nWritten: " + today.get(Calendar.DATE) + ":"
                + (today.get(Calendar.MONTH) + 1) + ":" + today.get(Calendar.YEAR) + "\n", phone.text());
        phone.press(phone.app.backCommand);
        // Back returns to the Notebook, and Edit opens the still-selected b12 in Add/Delete.
        phone.press(phone.app.editCommand);
        assertEquals("SEMA::Add/Delete\nHeading|b12\nMeaning|Vitamin B12\n", phone.text());
        phone.press(phone.app.backCommand);
        // Commands that aren't kept as MIDlet fields are found by their label.
        phone.press(phone.command("Add"));
        assertEquals("SEMA::Add/Delete\nHeading|\nMeaning|\n", phone.text());
        phone.press(phone.app.backCommand);
        // Deleting the selected 1st leaves only b12 in the list.
        phone.app.choiceGroup.setSelectedIndex(1 - b12, true);
        phone.press(phone.command("Delete"));
        assertEquals("SEMA::Notebook\nList of notes:|b12;\n", phone.text());
    }
}
