/*
 * Provides a phone application for looking up medical abbreviations from bundled per-letter
 * resource files, plus a user notebook of custom headings kept in a record store. Built-in entries
 * come as two streams read in lockstep, one of headings and one of XOR-encoded meanings;
 * prepareIndex picks the pair from the first character of searchText and sets keyIndex, which
 * decrypt then uses. Custom entries are records in "customData" holding three UTF strings:
 * heading, meaning and a "Written" date line. Screens are built on demand, and each command
 * listener calls back into the MIDlet. Shared fields such as searchText, currentMeaning,
 * resultForm, choiceGroup, customStore and recordEnum carry state between screens, so many methods
 * rely on an earlier call having set them.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/* This is the main class of Sun Encyclopedia of Medical Abbreviations.
 * It holds the screens, the dictionary lookup and the notebook.
 */

public class Dictionary extends MIDlet {
    /**
     * Set true at startup when the first "regsema" record reads "ok", or after verifyActivation
     * succeeds; while false, prepareIndex refuses any query starting with a letter from c to z.
     */
    private boolean activated;
    /**
     * The order must match the switch in handleMenuChoice, where index 0 is Quick Search and index
     * 7 is Exit; inserting an item shifts every later case.
     */
    public String[] menuItems = {"Quick Search", "Dynamic Search",
    "Add/Delete", "Notebook", "Instruction", "About", "Register", "Exit"};
    private List menuList;
    public Display display;
    /**
     * Current query, normally lowercase; listeners, the timer task, addWord and the note screens
     * all write it. prepareIndex reads its first character, so it must be non-empty before that
     * call.
     */
    public String searchText;
    /**
     * Lets quick search tell a new query, which reopens the streams and runs lookupWord, from a
     * repeated press on the same text, which steps to the next word with nextWord.
     */
    public String lastSearch;
    public String currentHeading;
    public String currentMeaning;
    /**
     * Last text the dynamic-search timer handled; the task skips a tick when the field still holds
     * this text.
     */
    public String lastDynamicText;
    public Command searchNextCommand;
    public Command nextFiveCommand;
    public Command nextCommand;
    public Command backCommand;
    public Command addDelCommand;
    public Command okCommand;
    public Command editCommand;
    public Command helpCommand;
    public Command activateCommand;
    public Command licenseCommand;
    /**
     * The nth heading in indexStream belongs to the nth meaning in meaningStream, so a read from
     * one is followed by a read from the other to keep them aligned.
     */
    public DataInputStream indexStream;
    public DataInputStream meaningStream;
    public Form resultForm;
    public Form dynamicForm;
    public Form notebookForm;
    public TextField meaningField;
    public TextField searchField;
    public TextField dynamicSearchField;
    public TextField activationField;
    public ChoiceGroup choiceGroup;
    /**
     * Six slots: refreshDynamicList fills up to five built-in entries and at most one custom
     * entry, and matchCount counts the slots in use.
     */
    public String[] headings;
    public String[] meanings;
    public int matchCount;
    /**
     * Polls the dynamic search field; it is cancelled when leaving dynamic search and replaced
     * each time that screen is built.
     */
    public Timer searchTimer;
    /**
     * Shared store handle and its enumeration; closeStreams destroys both, so every user reopens
     * them after calling it.
     */
    public RecordStore customStore;
    public RecordEnumeration recordEnum;
    /**
     * Orders custom records by their first UTF field, the heading, using String.compareTo, which
     * compares by character value and is case-sensitive. For example, "abc" against "abd" gives
     * PRECEDES. A record that cannot be read compares as EQUIVALENT, so the enumeration is still
     * built.
     */
    public RecordComparator recordComparator = new RecordComparator() {
        public final int compare(byte[] byteArray1, byte[] byteArray2) {
            try {
                DataInputStream stream1 = new DataInputStream(new ByteArrayInputStream(byteArray1));
                DataInputStream stream2 = new DataInputStream(new ByteArrayInputStream(byteArray2));
                int comparison = stream1.readUTF().compareTo(stream2.readUTF());
                if (comparison == 0) {
                    return EQUIVALENT;
                }
                // Zero was handled above, so here a positive result means the first heading sorts
                // later.
                return (comparison >= 0) ? FOLLOWS : PRECEDES;
            }
            catch (Exception e) {
                return EQUIVALENT;
            }
        }
    };
    /**
     * Id of the custom record whose heading matched in addWord; deleteWord removes this record, so
     * addWord must have found the duplicate first.
     */
    public int recordId;
    /**
     * Holds 27 entries: indices 0 to 25 serve the files for letters a to z, and index 26 serves
     * the digit-initial files; decrypt XORs with the entry at keyIndex.
     */
    public final int[] xorKeys = {9, 20, 1, 0, 19, 29, 77, 13, 14, 11, 8, 28, 57,
    17, 12, 32, 30, 45, 59, 67, 86, 75, 88, 43, 22, 47, 19};
    /**
     * Written by prepareIndex; a meaning decodes correctly only when the streams for the same
     * initial were the last ones prepared.
     */
    public static int keyIndex;

//Entry point of the MIDlet.
    public void startApp() {
        // startApp runs again whenever the application resumes; each call rebuilds the commands
        // and shows the title screen again.
        display = Display.getDisplay(this);
        // Sized for the five built-in entries and one custom entry used by dynamic search.
        headings = new String[6];
        meanings = new String[6];
        searchNextCommand = new Command("Search/Next", Command.SCREEN, 0);
        nextCommand = new Command("Next", Command.SCREEN, 0);
        backCommand = new Command("Back", Command.BACK, 4);
        addDelCommand = new Command("Add/Del", Command.SCREEN, 4);
        editCommand = new Command("Edit", Command.SCREEN, 3);
        okCommand = new Command("OK", Command.OK, 2);
        helpCommand = new Command("Help", Command.SCREEN, 5);
        nextFiveCommand = new Command("Next Five", Command.SCREEN, 4);
        licenseCommand = new Command("License", Command.SCREEN, 3);
//Retrive Activation information from record.
        try {
            // Creates the store if it is absent; only the first record is examined, and its bytes
            // must form the string "ok".
            RecordStore registerRecord = RecordStore.openRecordStore("regsema", true);
            RecordEnumeration recordEnum = registerRecord.enumerateRecords(null, null, false);
            if (recordEnum.hasNextElement()) {
                int recordId = recordEnum.nextRecordId();
                byte[] data = registerRecord.getRecord(recordId);
                String returnValue = new String(data);
                if (returnValue.equals("ok"))
                    activated = true;
                registerRecord.closeRecordStore();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        Displayable titleScreen = new TitleCanvas();
        titleScreen.addCommand(nextCommand);
        // The title screen's only command leads to the main menu whatever command fires.
        titleScreen.setCommandListener(new CommandListener() {
            private final Dictionary dictionary;
            public final void commandAction(Command cmd, Displayable disp) {
                dictionary.menuScreen();
            }
            {
                dictionary = Dictionary.this;
            }
        });
        display.setCurrent(titleScreen);
    }
//Show menu
    public void menuScreen() {
        // An IMPLICIT list fires its select command as soon as an item is chosen; the listener
        // ignores which command fired and reads the selected index.
        menuList = new List("Select", List.IMPLICIT, menuItems, null);
        menuList.setCommandListener(new CommandListener() {
            private final Dictionary dictionary;
            public final void commandAction(Command cmd, Displayable disp) {
                dictionary.handleMenuChoice();
            }
            {
                dictionary = Dictionary.this;
            }
        });
        display.setCurrent(menuList);
    }
//Handle user's choice
    private void handleMenuChoice() {
        switch (menuList.getSelectedIndex()) {
            case 0:
                quickSearch();
                break;
            case 1:
                dynamicSearchScreen(false);
                break;
            case 2:
                addWordScreen(null, false, 0);
                break;
            case 3:
                noteBookScreen();
                break;
            case 4:
                instructionScreen();
                break;
            case 5:
                aboutScreen();
                break;
            case 6:
                registerScreen();
                break;
            case 7:
                // destroyApp has an empty body, so notifyDestroyed does the actual exit.
                destroyApp(true);
                notifyDestroyed();
                break;
        }
    }
//For quick search
    public void quickSearch() {
        // Reset to "" so the first Search/Next on this form is always treated as a new query.
        lastSearch = "";
        resultForm = new Form("SEMA::Quick Search");
        searchField = new TextField("Search", "", 50, TextField.ANY);
        resultForm.addCommand(backCommand);
        resultForm.addCommand(searchNextCommand);
        resultForm.addCommand(addDelCommand);
        resultForm.setCommandListener(new CommandListener() {
        private final Dictionary dictionary;
            public final void commandAction(Command cmd, Displayable disp) {
                // Read before each branch, so Back and Add/Del also capture the trimmed,
                // lowercased field text into searchText.
                searchText = searchField.getString().toLowerCase().trim();
                if (cmd == backCommand) {
                    closeStreams();
                    dictionary.menuScreen();
                } else
                    if (cmd == searchNextCommand) {
                        performQuickSearch();
                    } else
                        if (cmd == addDelCommand) {
                            // An empty meaning makes the Add/Delete screen open with only the
                            // heading filled in; origin 1 sends Back there to quick search.
                            currentMeaning = "";
                            dictionary.addWordScreen(resultForm, true, 1);
                        }
            }
        {
            dictionary = Dictionary.this;
        }
        });
        resultForm.append(searchField);
        display.setCurrent(resultForm);
    }
//For quick search
    private void performQuickSearch() {
        // Keeps item 0, the search field, and deletes the results from the end backwards so the
        // remaining indices stay valid; with size 3, item 2 is deleted and then item 1.
        if (resultForm.size() >= 2) {
            for (int i = resultForm.size() - 1; i > 0; i--) {
                resultForm.delete(i);
            }
        }
        // An empty query only clears old results.
        if (searchText.length() <= 0) {
            return ;
        }
        // Writes the normalised text back so the field shows exactly what is searched.
        searchField.setString(searchText);
        // After nextWord, the field and lastSearch both hold the shown heading, so pressing again
        // steps forward. After a miss, lookupWord puts a suggestion in the field, so pressing
        // again looks up that suggestion as a new query. For example, a miss on "ab" that suggests
        // "abc" leads to an exact lookup of "abc".
        if (!searchText.equals(lastSearch)) {
            lastSearch = searchText;
            closeStreams();
            if (!prepareIndex(resultForm)) {
                return ;
            }
            lookupWord();
        } else {
            nextWord();
        }
    }
//For quick search
    private void nextWord() {
        // Continues from wherever lookupWord or an earlier nextWord left the two streams, giving
        // the next heading in file order.
        currentHeading = "";
        currentMeaning = "";
        try {
            currentHeading = indexStream.readUTF();
            currentMeaning = meaningStream.readUTF();
            searchField.setString(currentHeading);
            lastSearch = currentHeading;
        }
        catch (EOFException e) {
            // End of this letter's file. The field is reset to the initial of lastSearch, which
            // differs from lastSearch for any longer word, so the next press starts a fresh lookup
            // in the same letter.
            if (resultForm.size() >= 2) {
                for (int i = resultForm.size() - 1; i > 0; i--) {
                    resultForm.delete(i);
                }
            }
            searchField.setString("" + lastSearch.charAt(0));
            resultForm.append(new StringItem("", "No more words beginning this letter"));
            return ;
        }
        catch (Exception e) {
            // Other failures, such as streams that closeStreams has already closed, leave the form
            // unchanged.
            return ;
        }
        // Meanings are stored XOR-encoded and are decoded with the key chosen for this letter's
        // file.
        currentMeaning = decrypt(currentMeaning);
        resultForm.append(new StringItem(currentHeading.toUpperCase() + " = ", currentMeaning));
    }
//For dynamic search
    private void dynamicSearchScreen(boolean setText) {
        // When setText is true, the field is refilled from searchText; the Add/Delete screen uses
        // this when returning to dynamic search.
        dynamicForm = new Form("SEMA::Dynamic Search");
        dynamicSearchField = new TextField("Search", "", 50, TextField.ANY);
        choiceGroup = new ChoiceGroup("List of words:", ChoiceGroup.EXCLUSIVE);
        if (setText) {
            dynamicSearchField.setString(searchText);
        }
        dynamicForm.addCommand(okCommand);
        dynamicForm.addCommand(backCommand);
        dynamicForm.addCommand(addDelCommand);
        dynamicForm.addCommand(editCommand);
        dynamicForm.addCommand(nextFiveCommand);
        dynamicForm.setCommandListener(new CommandListener() {
            private final Dictionary dictionary;
            public final void commandAction(Command cmd, Displayable disp) {
                // Back cancels the timer so it stops polling a screen that is no longer shown.
                if (cmd == backCommand) {
                    if (dictionary.searchTimer != null) {
                        dictionary.searchTimer.cancel();
                        System.out.println("Timer thread exit");
                    }
                    dictionary.menuScreen();
                } else
                    if (cmd != addDelCommand && dictionary.choiceGroup.getSelectedIndex() < 0) {
                        return ;
                    } else
                    if (cmd == okCommand) {
                        int selected = dictionary.choiceGroup.getSelectedIndex();
                        showWordMeaning(selected);
                    } else
                        if (cmd == nextFiveCommand) {
                            int selected = dictionary.choiceGroup.getSelectedIndex();
                            dictionary.searchText = dictionary.choiceGroup.getString(selected);
                            dictionary.dynamicSearchField.setString(dictionary.searchText);
                        } else
                            if (cmd == addDelCommand) {
                                // The timer is cancelled here because returning from the
                                // Add/Delete screen calls dynamicSearchScreen(true), which starts
                                // a new one.
                                dictionary.searchTimer.cancel();
                                currentMeaning = "";
                                dictionary.dynamicSearchField.setString(searchText);
                                dictionary.addWordScreen(dynamicForm, true, 2);
                            } else
                                if (cmd == editCommand) {
                                    // Meanings in the slots are already decoded, so the Add/Delete
                                    // screen shows readable text for editing.
                                    int j = dictionary.choiceGroup.getSelectedIndex();
                                    currentMeaning = meanings[j];
                                    searchText = headings[j];
                                    dictionary.searchTimer.cancel();
                                    dictionary.dynamicSearchField.setString(searchText);
                                    dictionary.addWordScreen(dynamicForm, true, 2);
                                }
            }
        {
            dictionary = Dictionary.this;
        }
        });
        // Starts as a single space, which differs from the empty field, so the first tick runs the
        // empty-field branch.
        lastDynamicText = " ";
        try {
            TimerTask timerTask = new TimerTask() {
            private final Dictionary dictionary;
                // Runs on the Timer's thread every 200 ms and rebuilds the list only when the
                // lowercased field text has changed since the last run.
                public final void run() {
                    dictionary.searchText = dictionary.dynamicSearchField.getString().toLowerCase();
                    if (lastDynamicText.equals(dictionary.searchText)) {
                        return ;
                    }
                    if (dictionary.searchText.length() > 0) {
                        refreshDynamicList();
                    } else {
                        // An empty field removes the word list that follows the search field.
                        for (int i = 1; i < dictionary.dynamicForm.size(); i++) {
                            dictionary.dynamicForm.delete(i);
                        }
                    }
                    lastDynamicText = dictionary.searchText;
                }
                {
                    dictionary = Dictionary.this;
                }
            };
            // Cancels any earlier timer so a rebuilt screen does not leave the old task polling.
            if (searchTimer != null) {
                searchTimer.cancel();
            }
            searchTimer = new Timer();
            searchTimer.schedule(timerTask, 200, 200);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        dynamicForm.append(dynamicSearchField);
        display.setCurrent(dynamicForm);
    }
//For dynamic search
    private void refreshDynamicList() {
        // prepareIndex reopens both streams at the start of the letter's file, so every change of
        // text rescans from the beginning.
        if (!prepareIndex(dynamicForm)) {
            return ;
        }
        // findWord stops on the first heading that has searchText as a prefix; if none exists, the
        // fields keep the last pair read before end of file.
        findWord();
        headings[0] = currentHeading;
        meanings[0] = decrypt(currentMeaning);
        // Slot 0 counts only if it is a real prefix match; otherwise matchCount is 0 and the next
        // read overwrites it. For "ab" stopping on "abc", matchCount starts at 1 and the loop adds
        // the four following headings in file order, whether or not they share the prefix.
        matchCount = currentHeading.startsWith(searchText) ? 1 : 0;
        try {
            // End of file raises an exception that ends this loop early with fewer than five
            // entries.
            while (matchCount < 5) {
                currentHeading = indexStream.readUTF();
                currentMeaning = meaningStream.readUTF();
                headings[matchCount] = currentHeading;
                meanings[matchCount] = decrypt(currentMeaning);
                matchCount++;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        String wordHeading;
        int searchLength = searchText.length();
        int found = 0;
        // Walks the custom records in heading order and adds only the first one whose lowercased
        // heading starts with searchText, placed at slot matchCount; that is slot 5 at most, which
        // the six-slot arrays hold.
        while (recordEnum.hasNextElement()) {
            try {
                int recordID = recordEnum.nextRecordId();
                byte data[] = customStore.getRecord(recordID);
                DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
                LabelSet note = new LabelSet();
                note.first = stream.readUTF();
                note.second = stream.readUTF();
                wordHeading = note.first.toLowerCase();
                int wordLength = wordHeading.length();
                if (wordLength >= searchLength) {
                    found = 1;
                    for (int k = 0; k < searchLength; k++) {
                        if (searchText.charAt(k) != wordHeading.charAt(k)) {
                            found = 0;
                            break;
                        }
                    }
                    if (found == 1) {
                        headings[matchCount] = note.first;
                        meanings[matchCount] = note.second;
                        matchCount++;
                        break;
                    }
                }
            }
            catch (Exception e) {
                System.out.println("Error: " + e.toString());
            }
        }
        // found stays 1 only when the loop ended on a custom match. With exactly two entries, the
        // custom one is in slot 1, and this swap moves it above the built-in one; for example,
        // built-in "abc" and custom "abd" are shown as "abd" then "abc".
        if (found == 1) {
            if (matchCount == 2) {
                String temp = headings[0];
                String temp2 = meanings[0];
                headings[0] = headings[1];
                meanings[0] = meanings[1];
                headings[1] = temp;
                meanings[1] = temp2;
            }
        }
        // A fresh group replaces the shared field, so the listener's getSelectedIndex refers to
        // the list now on screen.
        choiceGroup = new ChoiceGroup("List of words:", ChoiceGroup.EXCLUSIVE);
        for (int i = 0; i < matchCount; i++) {
            choiceGroup.append(headings[i], null);
        }
        // The old list, if present, is removed before the new one is appended after the search
        // field.
        if (dynamicForm.size() >= 2) {
            for (int i = 1; i < dynamicForm.size(); i++) {
                dynamicForm.delete(i);
            }
        }
        dynamicForm.append(choiceGroup);
    }
//For dynamic search
    private void findWord() {
        // Linear scan: the inner character loop checks that the heading starts with searchText,
        // and a shorter heading is skipped. The end-of-file exception is caught here, so callers
        // cannot tell a match from running out of data except by checking the prefix again.
        boolean wordFound = false;
        int wordLength;
        int searchLength = searchText.length();
        try {
            while (true) {
                currentHeading = indexStream.readUTF();
                currentMeaning = meaningStream.readUTF();
                wordLength = currentHeading.length();
                if (wordLength >= searchLength) {
                    wordFound = true;
                    for (int i = 0; i < searchLength; i++) {
                        if (searchText.charAt(i) != currentHeading.charAt(i)) {
                            wordFound = false;
                            break;
                        }
                    }
                    if (wordFound) {
                        return ;
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
//For dynamic search
    private void showWordMeaning(int i) {
        // The local form shadows the resultForm field, so quick-search state is untouched. Back
        // returns to the same dynamicForm without rebuilding it, and the timer keeps running
        // meanwhile.
        Form resultForm = new Form("SEMA::Word's Meaning");
        resultForm.append(new StringItem(headings[i].toUpperCase() + " = ", meanings[i]));
        resultForm.addCommand(backCommand);
        resultForm.setCommandListener(new CommandListener() {
        private final Dictionary dictionary;
            public final void commandAction(Command cmd, Displayable disp) {
                dictionary.display.setCurrent(dictionary.dynamicForm);
            }
            {
                dictionary = Dictionary.this;
            }
        });
        display.setCurrent(resultForm);
    }
//Display instruction screen
    public void instructionScreen() {
        // Fixed help text; Back goes to the menu and License opens licenseScreen.
        Form instructionForm = new Form("SEMA::Instructions");
        instructionForm.append(new StringItem("Sun Encyclopedia of Medical Abbreviations.\n", null));
        instructionForm.append(new StringItem(null, "S.E.M.A Version: 1.0"));
        instructionForm.append(new StringItem("This version contains 9104 words.",null));
        instructionForm.append(new StringItem("Please don't pirate this software. Read the license of this application.",null));
        instructionForm.append(new StringItem("Register: ", "For activate the full version of the application.\n"));
        instructionForm.append(new StringItem("Quick Search:",
        "For quick searching and to learn new words. Pressing Search/Next command will show the next word.\n"));
        instructionForm.append(new StringItem("Dynamic Search: ", "For list of words. This is better to search word.\n"));
        instructionForm.append(new StringItem("Add/Del Word: ", "To add, update and delete custom words and meanings\n"));
        instructionForm.append(new StringItem("Notebook: ", "See your notes and dates. Update and delete also possible.\n"));
        instructionForm.append(new StringItem("Abbreviation: n=noun, pron=pronoun, adj=adjective, adv=adverv, v=verb, inte=interjection and so on.",null));
        instructionForm.addCommand(backCommand);
        instructionForm.addCommand(licenseCommand);
        instructionForm.setCommandListener(new CommandListener() {
        private final Dictionary dictionary;
            public final void commandAction(Command cmd, Displayable disp) {
                if (cmd == backCommand) {
                    dictionary.menuScreen();
                } else
                    if (cmd == licenseCommand) {
                        licenseScreen();
                    }
            }

        {
            dictionary = Dictionary.this;
        }
        });
        display.setCurrent(instructionForm);
    }
//Display license screen
public void licenseScreen(){
	  // Back returns to the main menu whichever screen opened this one; the listener acts only on
	  // Back.
	  Form licenseForm = new Form("SEMA::License");
    licenseForm.append(new StringItem("The Product is licensed to you on an As-Is basis, subject to the terms and conditions of this Agreement, for your personal use only.\n", null));
    licenseForm.append(new StringItem("(a) You may not modify or create any derivative works of the Product or documentation;",null));
    licenseForm.append(new StringItem("(b) You may not decompile, disassemble, reverse engineer, or otherwise attempt to derive the source code for the Product; ",null));
    licenseForm.append(new StringItem("(c) You may not redistribute, encumber, sell, rent, lease, sublicense, or otherwise transfer rights to the Product without a prior written permission of Acme Mobile.",null));
    licenseForm.addCommand(backCommand);
    licenseForm.addCommand(licenseCommand);
      licenseForm.setCommandListener(new CommandListener(){
         private final Dictionary dictionary;
         public final void commandAction(Command cmd, Displayable d){
         if(cmd==backCommand){
         dictionary.menuScreen();
      }
      }
      {
      dictionary = Dictionary.this;
      }
  });
        display.setCurrent(licenseForm);
        }
//Display add/delete screen.
    public void addWordScreen(final Form UI, boolean setText, final int UIType) {
        resultForm = new Form("SEMA::Add/Delete");
        searchField = new TextField("Heading", "", 50, TextField.ANY);
        meaningField = new TextField("Meaning", "", 500, TextField.ANY);
        if (UI != null) {
            if (setText) {
                searchField.setString(searchText);
                if (meaningField != null || meaningField.getString().length() != 0) {
                    meaningField.setString(currentMeaning);
                }
            }
        }
        resultForm.addCommand(backCommand);
        resultForm.addCommand(addDelCommand);
        resultForm.setCommandListener(new CommandListener() {
        private final Form sourceForm;
        private final int sourceOrigin;
        private final Dictionary dictionary;
            public final void commandAction(Command cmd, Displayable d) {
                if (cmd == backCommand) {
                    // Streams and the store are released before another screen opens them again.
                    closeStreams();
                    if (sourceForm == null) {
                        dictionary.menuScreen();
                    } else
                        if (sourceOrigin == 1) {
                            // quickSearch rebuilds the form and resets lastSearch, and
                            // performQuickSearch then reruns the search for the searchText still
                            // held from this screen, showing its result straight away.
                            dictionary.quickSearch();
                            performQuickSearch();
                        } else
                            if (sourceOrigin == 2) {
                                dictionary.dynamicSearchScreen(true);
                            } else
                                if (sourceOrigin == 3) {
                                    dictionary.noteBookScreen();
                                }
                } else
                    if (cmd == addDelCommand) {
                        // addWord decides between adding a record and offering update or delete
                        // for an existing heading.
                        addWord(resultForm);
                    } else
                        if (cmd == okCommand) {
                            // OK exists on this form only after addWord has found a duplicate
                            // custom heading and swapped it in for Add/Del.
                            deleteWord();
                        }
            }

        {
        	dictionary = Dictionary.this;
        	sourceForm = UI;
        	sourceOrigin = UIType;
        }
        });
        resultForm.append(searchField);
        resultForm.append(meaningField);
        display.setCurrent(resultForm);
    }
//To add a word.
    private void addWord(Form resultForm) {
        // Order of checks: both fields must be non-empty; prepareIndex must accept the initial,
        // which also opens the streams and the store; the heading must not be built-in; and an
        // existing custom heading leads to the update/delete choice instead of a new record.
        searchText = searchField.getString().trim().toLowerCase();
        currentMeaning = meaningField.getString().trim();
        if (searchText.length() == 0 || currentMeaning.length() == 0) {
            Alert notification = new Alert("Enter Heading & Meaning.",
            "Enter Heading and Meaning correctly.", null, AlertType.INFO);
            notification.setTimeout(Alert.FOREVER);
            display.setCurrent(notification);
            return ;
        }
        if (!prepareIndex(resultForm)) {
            return ;
        }
        // A choice group left at index 2 from an earlier duplicate check is removed, returning the
        // form to its two fields.
        if (resultForm.size() == 3) {
            resultForm.delete(2);
        }
        try {
            String heading;
            while (true) {
                // Only headings are compared, so the meaning stream is not read here; the stored
                // heading is lowercased to match the lowercased input.
                heading = indexStream.readUTF().toLowerCase();
                if (!searchText.equals(heading)) {
                    continue;
                }
                Alert heading_error = new Alert("Word isn't added.",
                "This is a built in word." + "\nYou can only change the word you added.",
                null, AlertType.INFO);
                heading_error.setTimeout(Alert.FOREVER);
                display.setCurrent(heading_error);
                return ;
            }
        }
        catch (EOFException e) {
        }
        catch (Exception e) {
            e.printStackTrace();
            return ;
        }
        while (recordEnum.hasNextElement()) {
            try {
                // The matching record's id is kept in the field for deleteWord to use.
                recordId = recordEnum.nextRecordId();
                byte recordData[] = customStore.getRecord(recordId);
                DataInputStream stream = new DataInputStream(new ByteArrayInputStream(recordData));
                LabelSet note = new LabelSet();
                note.first = stream.readUTF();
                if (searchText.equals(note.first.toLowerCase())) {
                    choiceGroup = new ChoiceGroup("This Heading already exists.\nWhat do you want?",
                    ChoiceGroup.EXCLUSIVE);
                    choiceGroup.append("Update meaning.", null);
                    choiceGroup.append("Delete heading.", null);
                    // The choice is appended only when the form holds just its two fields; a
                    // second press with the choice already shown simply returns.
                    if (resultForm.size() <= 2) {
                        resultForm.removeCommand(addDelCommand);
                        resultForm.addCommand(okCommand);
                        resultForm.append(choiceGroup);
                        display.setCurrent(resultForm);
                    }
                    return ;
                }
            }
            catch (Exception e) {
                System.out.println("Error: " + e.toString());
            }
        }
        // A new heading: the fields are cleared and the store is reopened. writeToFile then
        // appends the record using the searchText and currentMeaning captured above.
        searchField.setString("");
        meaningField.setString("");
        try {
            closeStreams();
            customStore = RecordStore.openRecordStore("customData", true);
            recordEnum = customStore.enumerateRecords(null, recordComparator, false);
        }
        catch (Exception e) {
            System.out.println("Error" + e.toString());
        }
        writeToFile(searchText, currentMeaning);
    }
//To delete a word
    private void deleteWord() {
        // Option 0, update, deletes the old record and writes a new one from the searchText and
        // currentMeaning captured by addWord. Option 1 only deletes. Both remove the choice group,
        // which is the last form item, and put Add/Del back in place of OK.
        int op = choiceGroup.getSelectedIndex();
        try {
            // The store is reopened because addWord's closeStreams and writeToFile cycle may have
            // closed it; recordId from addWord still identifies the record.
            closeStreams();
            customStore = RecordStore.openRecordStore("customData", true);
            recordEnum = customStore.enumerateRecords(null, recordComparator, false);
        }
        catch (Exception e) {
            System.out.println("Error" + e.toString());
        }
        if (op == 0) {
            try {
                customStore.deleteRecord(recordId);
                searchField.setString("");
                meaningField.setString("");
                writeToFile(searchText, currentMeaning);
                resultForm.delete(resultForm.size() - 1);
            }
            catch (Exception e) {
                Alert error = new Alert("ERROR", "MEMORY ACCESS ERROR", null, AlertType.ERROR);
                error.setTimeout(Alert.FOREVER);
                display.setCurrent(error);
                e.printStackTrace();
            }
        } else
            if (op == 1) {
                try {
                    customStore.deleteRecord(recordId);
                    Alert notification = new Alert("Deleted Successfully.",
                    "Heading & Meaning deleted successfully.", null, AlertType.INFO);
                    notification.setTimeout(Alert.FOREVER);
                    display.setCurrent(notification);
                    searchField.setString("");
                    meaningField.setString("");
                    resultForm.delete(resultForm.size() - 1);
                }
                catch (Exception e) {
                    Alert error = new Alert("ERROR", "MEMORY ACCESS ERROR", null, AlertType.ERROR);
                    error.setTimeout(Alert.FOREVER);
                    display.setCurrent(error);
                }
            }
        resultForm.removeCommand(okCommand);
        resultForm.addCommand(addDelCommand);
    }
//Display Author Information
    public void aboutScreen() {
        // Fixed credits text; Back goes to the menu and License opens licenseScreen.
        Form aboutForm = new Form("SEMA::About Developer.");
        aboutForm.append(new StringItem("Company: ", "Acme Mobile.\n"));
        aboutForm.append(new StringItem("Developers:\n", " "));
        aboutForm.append(new StringItem("Engr. John Doe.\n", null));
        aboutForm.append(new StringItem(null, "B.Sc in Computer Science & Engineering (IIUC).\n"));
        aboutForm.append(new StringItem("Dr. Jane Roe.\n", null));
        aboutForm.append(new StringItem(null, "MBBS(DMC), MD-1, MPH(USA)\n"));
        aboutForm.append(new StringItem("URL: ",
        "www.acme-mobile.example"));
        aboutForm.append(new StringItem("Email: ", "info@acme-mobile.example"));
        aboutForm.append(new StringItem("Sample City, Example Country.", null));
        aboutForm.append(new StringItem(null, "\nLast update: 24/11/06."));
        aboutForm.addCommand(backCommand);
        aboutForm.addCommand(licenseCommand);
        aboutForm.setCommandListener(new CommandListener() {
        	private final Dictionary dictionary;
            public final void commandAction(Command cmd, Displayable d) {
                if (cmd == backCommand) {
                    dictionary.menuScreen();
                } else if (cmd == licenseCommand) {
                    licenseScreen();
                }
            }

        {
            dictionary = Dictionary.this;
        }
        });
        display.setCurrent(aboutForm);
    }
//For loading & Initializing Index stream corresponding to an alphabetic letter
    private boolean prepareIndex(Form resultForm) {
        // charAt(0) needs a non-empty query; performQuickSearch, the timer task and addWord each
        // check for that before calling here.
        char initial = searchText.charAt(0);
        // Before activation, only a, b and digits are searchable.
        if ((!activated) && (initial >= 'c') && (initial <= 'z')) {
            for (int i = 1; i < resultForm.size(); i++) {
                resultForm.delete(i);
            }
            resultForm.append(new StringItem("Activation code:",
            "Please register our application."
            + " Visit our web site to learn how to buy activation code."
            + " our website: www.acme-mobile.example"));
            return false;
        }
        // The initial selects the resource pair and the key index. For example, "bp" gives
        // keyIndex 1 and "/dms/iB.dat" with "/dms/vB.dat". A digit initial such as in "5ht" uses
        // index 26 and the OTHER files. Any other first character shows "Invalid beginning" and
        // fails.
        if (initial >= 'a' && initial <= 'z') {
            keyIndex = initial - 'a';
            try {
                String capSearchText = searchText.toUpperCase();
                char initialLetter = capSearchText.charAt(0);
                closeStreams();
                indexStream = new DataInputStream(getClass().getResourceAsStream("/dms/i" + initialLetter + ".dat"));
                meaningStream = new DataInputStream(getClass().getResourceAsStream("/dms/v" + initialLetter + ".dat"));
            }
            catch (Exception e) {
                return false;
            }
        } else if (initial >= '0' && initial <= '9') {
            keyIndex = 26;
            try {
                closeStreams();
                indexStream = new DataInputStream(getClass().getResourceAsStream("/dms/iOTHER.dat"));
                meaningStream = new DataInputStream(getClass().getResourceAsStream("/dms/vOTHER.dat"));
            }
            catch (Exception e) {
                return false;
            }
        } else {
            for (int i = 1; i < resultForm.size(); i++) {
                resultForm.delete(i);
            }
            resultForm.append(new StringItem("", "Invalid beginning"));
            return false;
        }
        // The custom store is opened with the heading comparator, so later scans see the records
        // sorted by heading.
        try {
            customStore = RecordStore.openRecordStore("customData", true);
            recordEnum = customStore.enumerateRecords(null, recordComparator, false);
        }
        catch (Exception e) {
            System.out.println("Error" + e.toString());
        }
        return true;
    }
//For searching a word in the dictionary
    private void lookupWord() {
        // Single pass over the letter's file. An exact match is shown at once. wordBefore keeps
        // the first heading that sorts after the query. wordAfter keeps the first later heading
        // that is longer and starts with the query, but it is checked only on entries where the
        // earlier branches did not apply.
        currentHeading = "";
        currentMeaning = "";
        boolean matchFound = false;

        String wordBefore = "";
        String meaningBefore = "";

        boolean beforeFound = false;
        boolean afterFound = false;
        String wordAfter = "";
        String meaningAfter = "";
        int searchLen = searchText.length();
        int sizeAfter = 0;

        try {
            while (true) {
                currentHeading = indexStream.readUTF();
                currentMeaning = meaningStream.readUTF();
                int wordLen = currentHeading.length();
                // Case-sensitive comparison of the lowercase query against the heading as stored;
                // a negative result means the heading sorts after the query.
                int comparison = searchText.compareTo(currentHeading);
                if (comparison == 0) {
                    matchFound = true;
                    currentMeaning = decrypt(currentMeaning);
                    resultForm.append(new StringItem(searchText.toUpperCase() + " = ", currentMeaning));
                    return ;
                } else if (comparison < 0 && !beforeFound) {
                    beforeFound = true;
                    wordBefore = currentHeading;
                    currentMeaning = decrypt(currentMeaning);
                    meaningBefore = currentMeaning;
                } else if (searchLen < wordLen && !afterFound) {
                    if (currentHeading.substring(0, searchLen).equals(searchText)) {
                        wordAfter = currentHeading;
                        currentMeaning = decrypt(currentMeaning);
                        meaningAfter = currentMeaning;
                        sizeAfter = 2;
                        afterFound = true;
                    }
                }
            }
        }
        catch (EOFException e) {
            if (matchFound)
                return ;
            // With no built-in match, the custom records are searched for a heading equal to the
            // query ignoring case; their meanings are stored as plain text, so decrypt is not
            // applied.
            while (recordEnum.hasNextElement()) {
                try {
                    int recordID = recordEnum.nextRecordId();
                    byte data[] = customStore.getRecord(recordID);
                    DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
                    LabelSet note = new LabelSet();
                    note.first = stream.readUTF();
                    note.second = stream.readUTF();
                    if (searchText.equals(note.first.toLowerCase())) {
                        resultForm.append(new StringItem(searchText.toUpperCase() + " = ", note.second));
                        currentMeaning = note.second;
                        return ;
                    }
                }
                catch (Exception ex) {
                    System.out.println("Error: " + ex.toString());
                }
            }
            if (afterFound) {
                // The suggestion goes into the field, so the next Search/Next looks it up directly
                // as a new query.
                searchField.setString(wordBefore);
                resultForm.append(new StringItem("", searchText.toUpperCase() + " not found. " + sizeAfter + " Preferred Words:"));
                resultForm.append(new StringItem(wordBefore.toUpperCase() + " = ", meaningBefore));
                resultForm.append(new StringItem(wordAfter.toUpperCase() + " = ", meaningAfter));
            } else {
                // Counts 1 when some heading sorted after the query and 0 when the file ended
                // first.
                int totalSize = 0;
                if (beforeFound) {
                    totalSize++;
                }
                searchField.setString(wordBefore);
                resultForm.append(new StringItem("", searchText.toUpperCase() + " not found. " + totalSize + " Preferred Word:"));
                resultForm.append(new StringItem(wordBefore.toUpperCase() + " = ", meaningBefore));
                e.printStackTrace();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
//Write a custom word into the record store
    public void writeToFile(String head, String desc) {
        // Each call appends a new record; changing a meaning is done by deleteWord removing the
        // old record first.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(byteStream);
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DATE);
        // Calendar months start at zero
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        try {
            // closeStreams destroys the shared enumeration, and the store is closed again after
            // adding, so later readers reopen both.
            closeStreams();
            customStore = RecordStore.openRecordStore("customData", true);
            LabelSet note = new LabelSet();
            note.first = head.toLowerCase().trim();
            note.second = desc.trim();
            // No zero padding is used: day 5 of month 3 is written as "5:3:" followed by the year.
            note.third = "\nWritten: " + day + ":" + month + ":" + year;
            stream.writeUTF(note.first);
            stream.writeUTF(note.second);
            stream.writeUTF(note.third);
            stream.flush();
            byte[] data = byteStream.toByteArray();
            customStore.addRecord(data, 0, data.length);
            byteStream.reset();
            byteStream.close();
            customStore.closeRecordStore();
            Alert notification = new Alert("Successfull",
            "Heading & Meaning added successfully.", null, AlertType.INFO);
            notification.setTimeout(Alert.FOREVER);
            display.setCurrent(notification);
        }
        catch (Exception e) {
            e.printStackTrace();
            Alert notification = new Alert("ERROR", "DISK ERROR", null, AlertType.ERROR);
            notification.setTimeout(Alert.FOREVER);
            display.setCurrent(notification);
        }
    }
// note book
    public void noteBookScreen() {
        // Lists the heading of every custom record. The enumeration has no comparator, so the
        // order is whatever the record store returns. The choiceGroup field is shared with dynamic
        // search and addWord, so it now refers to this list until another screen replaces it.
        notebookForm = new Form("SEMA::Notebook");
        choiceGroup = new ChoiceGroup("List of notes:", ChoiceGroup.EXCLUSIVE);
        // These commands are created on each call and passed to the listener's fields, because the
        // listener tells commands apart by identity.
        final Command addNoteCommand = new Command("Add", Command.SCREEN, 4);
        final Command deleteNoteCommand = new Command("Delete", Command.SCREEN, 3);
        notebookForm.addCommand(backCommand);
        notebookForm.addCommand(okCommand);
        notebookForm.addCommand(editCommand);
        notebookForm.addCommand(addNoteCommand);
        notebookForm.addCommand(deleteNoteCommand);
        notebookForm.setCommandListener(new CommandListener() {
        	private final Dictionary dictionary;
        	private final Command addButton;
        	private final Command deleteButton;
            public final void commandAction(Command cmd, Displayable disp) {
                if (cmd == backCommand) {
                    closeStreams();
                    dictionary.menuScreen();
                } else
                    if (cmd == okCommand) {
                        noteMeaning(notebookForm);
                    } else
                        if (cmd == editCommand) {
                            // loadNoteMeaning sets searchText and currentMeaning so the Add/Delete
                            // screen opens prefilled. Saving there finds the existing heading and
                            // offers to update it.
                            loadNoteMeaning();
                            dictionary.addWordScreen(notebookForm, true, 3);
                        } else
                            if (cmd == addButton) {
                                dictionary.addWordScreen(notebookForm, false, 3);
                            } else
                                if (cmd == deleteButton) {
                                    int i = choiceGroup.getSelectedIndex();
                                    String cancelled_word = choiceGroup.getString(i);
                                    deleteNote(cancelled_word);
                                }
            }

        {
        	dictionary = Dictionary.this;
        	addButton = addNoteCommand;
            deleteButton = deleteNoteCommand;
        }
        });
        try {
            closeStreams();
            customStore = RecordStore.openRecordStore("customData", true);
            recordEnum = customStore.enumerateRecords(null, null, false);
        }
        catch (Exception e) {
            Alert error = new Alert("ERROR", "DISK ERROR", null, AlertType.ERROR);
            error.setTimeout(Alert.FOREVER);
            display.setCurrent(error);
        }
        try {
            // An empty store shows the message screen and returns before the list form is
            // displayed.
            if (customStore.getNumRecords() == 0) {
                Alert notification = new Alert("No noted data.",
                "You have no noted data.\nEnter data using Add/Delete option.",
                null, AlertType.INFO);
                notification.setTimeout(Alert.FOREVER);
                display.setCurrent(notification);
                Form emptyNotes = new Form("SEMA::Notebook");
                emptyNotes.append(new StringItem("You have no noted data.\nEnter data using Add/Delete option.", null));
                emptyNotes.addCommand(backCommand);
                emptyNotes.setCommandListener(new CommandListener() {
                	private final Dictionary dictionary;
                    public final void commandAction(Command cmd, Displayable disp) {
                        if (cmd == backCommand) {
                            dictionary.menuScreen();
                        }
                    }
                {
                	dictionary = Dictionary.this;
                }
                });
                display.setCurrent(emptyNotes);
                return ;
            }
            while (recordEnum.hasNextElement()) {
                try {
                    int recordID = recordEnum.nextRecordId();
                    byte data[] = customStore.getRecord(recordID);
                    DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
                    LabelSet note = new LabelSet();
                    note.first = stream.readUTF();
                    choiceGroup.append(note.first, null);
                }
                catch (Exception e) {
                    System.out.println("Error: " + e.toString());
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        notebookForm.append(choiceGroup);
        display.setCurrent(notebookForm);
    }
//To delete notes
    public final void deleteNote(String wHead) {
        // Deletes the first record whose stored heading equals wHead exactly, with case respected,
        // then rebuilds the notebook so the list no longer shows it. If nothing matches, the
        // screen is left as it is.
        try {
            closeStreams();
            customStore = RecordStore.openRecordStore("customData", true);
            recordEnum = customStore.enumerateRecords(null, recordComparator, false);
        }
        catch (Exception e) {
            Alert error = new Alert("ERROR", "DISK ERROR", null, AlertType.ERROR);
            error.setTimeout(Alert.FOREVER);
            display.setCurrent(error);
        }
        while (recordEnum.hasNextElement()) {
            try {
                int recordID = recordEnum.nextRecordId();
                byte data[] = customStore.getRecord(recordID);
                DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
                LabelSet note = new LabelSet();
                note.first = stream.readUTF();
                note.second = stream.readUTF();
                // All three fields are read, so a record with fewer fields triggers the error
                // alert and stops the scan.
                note.third = stream.readUTF();
                if (wHead.equals(note.first)) {
                    customStore.deleteRecord(recordID);
                    noteBookScreen();
                    return ;
                }
            }
            catch (Exception e) {
                Alert error = new Alert("Meaning not found.", "Runtime Error.",
                null, AlertType.ERROR);
                error.setTimeout(Alert.FOREVER);
                display.setCurrent(error);
                return ;
            }
        }
    }
//To show notes
    public void noteMeaning(final Form prevForm) {
        // Shows the selected note's meaning followed by its date line. Back returns to prevForm as
        // it was, without rebuilding it.
        resultForm = new Form("SEMA::Your notes");
        int i = choiceGroup.getSelectedIndex();
        searchText = choiceGroup.getString(i);
        resultForm.addCommand(backCommand);
        resultForm.setCommandListener(new CommandListener() {
        private final Form returnForm;
        private final Dictionary dictionary;
            public final void commandAction(Command cmd, Displayable disp) {
                dictionary.display.setCurrent(returnForm);
            }

        {
        	dictionary = Dictionary.this;
            returnForm = prevForm;
        }
        });
        try {
            closeStreams();
            customStore = RecordStore.openRecordStore("customData", true);
            recordEnum = customStore.enumerateRecords(null, recordComparator, false);
        }
        catch (Exception e) {
            Alert error = new Alert("ERROR", "DISK ERROR", null, AlertType.ERROR);
            error.setTimeout(Alert.FOREVER);
            display.setCurrent(error);
        }
        while (recordEnum.hasNextElement()) {
            try {
                int recordID = recordEnum.nextRecordId();
                byte data[] = customStore.getRecord(recordID);
                DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
                LabelSet note = new LabelSet();
                note.first = stream.readUTF();
                note.second = stream.readUTF();
                note.third = stream.readUTF();
                if (searchText.equals(note.first)) {
                    resultForm.append(new StringItem(searchText.toUpperCase() + " = ",
                    note.second + note.third));
                    break;
                }
            }
            catch (Exception e) {
                Alert error = new Alert("Meaning not found.", "Runtime Error.",
                null, AlertType.ERROR);
               error.setTimeout(Alert.FOREVER);
                display.setCurrent(error);
                return ;
            }
        }
        display.setCurrent(resultForm);
    }
//Load the meaning of the selected note for editing
    private void loadNoteMeaning() {
        // Fills searchText and currentMeaning from the first record whose heading equals the
        // selected entry; it sets nothing when no record matches.
        int i = choiceGroup.getSelectedIndex();
        searchText = choiceGroup.getString(i);
        try {
            closeStreams();
            customStore = RecordStore.openRecordStore("customData", true);
            recordEnum = customStore.enumerateRecords(null, recordComparator, false);
        }
        catch (Exception e) {
            Alert error = new Alert("ERROR", "DISK ERROR", null, AlertType.ERROR);
            error.setTimeout(Alert.FOREVER);
            display.setCurrent(error);
        }
        while (recordEnum.hasNextElement()) {
            try {
                int recordID = recordEnum.nextRecordId();
                byte data[] = customStore.getRecord(recordID);
                DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
                LabelSet note = new LabelSet();
                note.first = stream.readUTF();
                note.second = stream.readUTF();
                note.third = stream.readUTF();
                if (searchText.equals(note.first)) {
                    currentMeaning = note.second;
                    break;
                }
            }
            catch (Exception e) {
                Alert error = new Alert("Meaning not found.", "Runtime Error.",
                null, AlertType.ERROR);
               error.setTimeout(Alert.FOREVER);
                display.setCurrent(error);
                return ;
            }
        }
    }
//XOR every byte with the key of the current letter.
    public String decrypt(String text) {
        // Each byte of the platform-default encoding is XORed with the key for the current letter.
        // Because XOR undoes itself, applying the same step to the result would restore the stored
        // form. keyIndex must match the file the text came from.
        byte[] data = text.getBytes();
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ xorKeys[keyIndex]);
        }
        return new String(data);
    }

//Close opened streams and the record store.
    private void closeStreams() {
        // The resource streams are closed and set to null only when the index stream is open. The
        // enumeration and store are then released, with errors ignored, for example when they were
        // never opened.
        if (indexStream != null) {
            try {
                indexStream.close();
                meaningStream.close();
                indexStream = null;
                meaningStream = null;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            recordEnum.reset();
            recordEnum.destroy();
            customStore.closeRecordStore();
        }
        catch (Exception e) {
        }
    }
//Necessary for MIDlet.
    public void pauseApp() {
    }
//Necessary for MIDlet.
    public void destroyApp(boolean unconditional) {
    }
//For user registration.
    private void registerScreen() {
        // Already activated: the form's items are replaced with a confirmation and the Activated
        // command is removed. Otherwise the key entry form is shown.
        resultForm = new Form("Register Page of SEMA");
        activateCommand = new Command("Activated", Command.SCREEN, 0);
        activationField = new TextField("Activation Key:", "", 30, TextField.ANY);
        resultForm.append(new StringItem("Enter code to activate this application.", null));
        resultForm.append(activationField);
        resultForm.addCommand(activateCommand);
        resultForm.addCommand(backCommand);
        resultForm.addCommand(helpCommand);
        resultForm.setCommandListener(new CommandListener() {
        	private final Dictionary dictionary;
            public final void commandAction(Command cmd, Displayable disp) {
                if (cmd == activateCommand) {
                    boolean result = verifyActivation(activationField.getString());
                    if (result) {
                        // Deletes from the last item down to index 0, emptying the form before the
                        // confirmation is added.
                        for (int i = resultForm.size() - 1; i >= 0; i--) {
                            resultForm.delete(i);
                        }
                        resultForm.removeCommand(activateCommand);
                        resultForm.append(new StringItem("Congratulation: ",
                        "This application is now active."));
                    }
                } else
                    if (cmd == backCommand) {
                        dictionary.menuScreen();
                    } else
                        if (cmd == helpCommand) {
                        	howToRegisterScreen();
                        }
            }

        {
        	dictionary = Dictionary.this;
        }
        });
        if (activated) {
            for (int i = resultForm.size() - 1; i >= 0; i--) {
                resultForm.delete(i);
            }
            resultForm.removeCommand(activateCommand);
            resultForm.append(new StringItem("Congratulation: ",
            "Sun Encyclopedia of Medical Abbreviations is now active."));
            display.setCurrent(resultForm);
        } else
            display.setCurrent(resultForm);
    }
//To check the authority.
    private boolean verifyActivation(String key) {
        // Characters before the first 'B' form the user part, and characters after it form the key
        // part. For example, "12345BXYZ" splits into "12345" and "XYZ". Without a 'B', the whole
        // text is the user part and the key part is empty. The string form of a HashKey built from
        // "sema" and the user part must equal the key part.
        if (key == null || key.equals("")) {
            Alert notification = new Alert("Error",
            "Please enter correct code.", null, AlertType.INFO);
            notification.setTimeout(Alert.FOREVER);
            display.setCurrent(notification);
            return false;
        }
        StringBuffer sbUsn = new StringBuffer();
        StringBuffer sbKey = new StringBuffer();
        int j;
        for (j = 0; j < key.length(); j++) {
            if (key.charAt(j) == 'B')
                break;
            sbUsn.append(key.charAt(j));
        }
        for (int i = j + 1; i < key.length(); i++) {
            sbKey.append(key.charAt(i));
        }
        HashKey hash = new HashKey("sema", sbUsn.toString());
        String base36String = hash.toString();
        if (base36String.equals(sbKey.toString())) {
            try {
                activated = true;
                // A record "ok" is added to "regsema"; startApp reads the first record of this
                // store to restore activation on the next launch.
                RecordStore activationData = RecordStore.openRecordStore("regsema", true);
                String data = "ok";
                // String length equals the byte count here because "ok" is plain ASCII.
                activationData.addRecord(data.getBytes(), 0, data.length());
                return true;
            }
            catch (Exception e) {
                Alert error = new Alert("Runtime Error", "Write Disk Error.", null, AlertType.INFO);
                error.setTimeout(Alert.FOREVER);
                display.setCurrent(error);
                return false;
            }
        } else {
            Alert notification = new Alert("Error",
            "Please enter correct code.", null, AlertType.INFO);
            notification.setTimeout(Alert.FOREVER);
            display.setCurrent(notification);
            return false;
        }
    }
// For showing screen to know how to register
    private void howToRegisterScreen(){
    	// Fixed help text about obtaining a key; Back rebuilds the register screen rather than
    	// returning to the menu.
    	Form registerForm = new Form("How to register");
    	registerForm.append(new StringItem("Visit our website to know how to get this product's activation key.",null));
    	registerForm.append(new StringItem("Activation Key: ", "After buying activation key from us enter it to this field.\n"));
    	registerForm.append(new StringItem("URL", "http://www.acme-mobile.example"));
    	registerForm.append(new StringItem("Email", "info@acme-mobile.example"));
    	registerForm.addCommand(backCommand);
    	registerForm.setCommandListener(new CommandListener() {
    		private final Dictionary dictionary;
    		public final void commandAction(Command cmd, Displayable disp) {
    			if (cmd == backCommand) {
    				dictionary.registerScreen();
    			}
    		}
    		{
    			dictionary = Dictionary.this;
    		}
    	});
    	display.setCurrent(registerForm);
    }

}
