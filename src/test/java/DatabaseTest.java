/*
 * Drives the English screens of the MIDlet through Phone, covering each main-menu entry except
 * import: add, list, detail, edit, delete, delete-all and about. The MIDlet starts once for the
 * class, and each test only returns to the main menu first, so the in-memory records persist
 * between tests. Tests therefore look for their own names, or check relative order, rather than
 * exact lists of records.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The entries of the main menu in English, each from the main menu on. */
public class DatabaseTest {
    @BeforeClass
    public static void startMidlet() {
        Phone.start("en-US");
    }

    @Before
    public void atMainMenu() {
        // Resets only the screen, not the records left by earlier tests.
        Phone.midlet.showMainMenu();
    }

    @Test
    public void startShowsMainMenu() {
        assertEquals(".:DSEL Database:.", Phone.current().getTitle());
        // Tests pick entries by position, so this order is relied on: 0 display, 1 add, 2 delete
        // all, 3 web, 4 about.
        assertArrayEquals(new String[] {"Display data", "Add a record", "Delete all records", "Get data from web",
                "About"}, Phone.entries());
        assertNotNull(Phone.command("Exit"));
    }

    @Test
    public void addRefusesEmptyNameAndOverwritesName() {
        Phone.select(1);
        // A blank name is refused even when a value is given.
        Phone.type("", "lost", "", "");
        Phone.give("Save");
        Alert alert = (Alert) Phone.current();
        assertEquals("Can't save", alert.getTitle());
        assertEquals("Data is empty", alert.getString());
        Phone.give(Alert.DISMISS_COMMAND.getLabel());
        // Dismissing the alert goes back to the add form, whose title differs in case from the
        // menu entry.
        assertEquals("Add a Record", Phone.current().getTitle());

        Phone.type("Ann", "1", "2", "3");
        Phone.give("Save");
        // A successful save clears every field of the form and leaves it on show.
        assertEquals("Name:\nValue:\nValue:\nValue:\n", Phone.text());
        // Saving the same name again replaces that record instead of adding a second one.
        Phone.type("Ann", "4", "5", "6");
        Phone.give("Save");
        Phone.give("Main");
        Phone.select(0);
        java.util.List<String> entries = Arrays.asList(Phone.entries());
        // The two indices are equal only if "Ann[4]" occurs at most once.
        assertEquals(entries.indexOf("Ann[4]"), entries.lastIndexOf("Ann[4]"));
        // Entries read name[first value], so neither the replaced values nor the refused record
        // may appear.
        assertFalse(entries.contains("Ann[1]") || entries.contains("[lost]"));
    }

    @Test
    public void displayDataListsSortedByName() {
        Phone.add("Cy", "c", "", "");
        Phone.add("Al", "a", "", "");
        Phone.select(0);
        String[] sorted = Phone.entries().clone();
        Arrays.sort(sorted);
        // The list must already be in plain string order, e.g. "Al[a]" before "Cy[c]".
        assertArrayEquals(sorted, Phone.entries());
        assertNotNull(Phone.command("Detail"));
        assertNotNull(Phone.command("Edit"));
        assertNotNull(Phone.command("Delete"));
    }

    @Test
    public void detailShowsValuesAndBackReturnsToList() {
        Phone.add("Dan", "d1", "d2", "d3");
        Phone.choose("Dan[d1]");
        Phone.give("Detail");
        // Detail shows the name, then each value in brackets, one item a line.
        assertEquals("Dan\n[d1]\n[d2]\n[d3]\n", Phone.text());
        Phone.give("Back");
        assertEquals("List", Phone.current().getTitle());
    }

    @Test
    public void editSavesValuesBackKeepsThemAndAddThenSavesItsOwn() {
        Phone.add("Eve", "e1", "e2", "e3");
        Phone.choose("Eve[e1]");
        Phone.give("Edit");
        // The name is a bracketed text item, not a field, so only the three values can be edited.
        assertEquals("Name:[Eve]\nValue1:e1\nValue2:e2\nValue3:e3\n", Phone.text());
        Phone.type("x1", "x2", "x3");
        // Back discards the typed values, so "Eve[e1]" must still be listed.
        Phone.give("Back");
        Phone.choose("Eve[e1]");
        // The position is kept so that after Save the same row is checked for the new value.
        int index = ((List) Phone.current()).getSelectedIndex();
        Phone.give("Edit");
        Phone.type("f1", "f2", "f3");
        Phone.give("Save");
        assertEquals("Eve[f1]", Phone.entries()[index]);
        Phone.give("Detail");
        assertEquals("Eve\n[f1]\n[f2]\n[f3]\n", Phone.text());

        // Add after an edit must start empty and create its own record rather than change Eve's.
        Phone.midlet.showMainMenu();
        Phone.select(1);
        Phone.type("Cyd", "c1", "c2", "c3");
        Phone.give("Save");
        assertEquals("Name:\nValue:\nValue:\nValue:\n", Phone.text());
        Phone.give("Main");
        Phone.choose("Cyd[c1]");
        Phone.give("Detail");
        assertEquals("Cyd\n[c1]\n[c2]\n[c3]\n", Phone.text());
    }

    @Test
    public void recordOfLargestSizeIsListedAndShown() {
        // 3 bytes a character: the most that a name of 15 and values of 50 take
        String name = new String(new char[15]).replace('\0', '\u0e01');
        // 15 + 3 × 50 characters at 3 bytes each give 495 bytes of text.
        String value = new String(new char[50]).replace('\0', '\u0e02');
        Phone.add(name, value, value, value);
        Phone.choose(name + "[" + value + "]");
        Phone.give("Detail");
        assertEquals(name + "\n[" + value + "]\n[" + value + "]\n[" + value + "]\n", Phone.text());
    }

    @Test
    public void deleteRemovesRecordAndSelectRunsNoMenuEntry() {
        Phone.add("Gus", "g", "", "");
        Phone.add("Hal", "h", "", "");
        Phone.select(0);
        // Index 1 on the record list opens nothing; the list stays on show.
        Phone.select(1);
        assertEquals("List", Phone.current().getTitle());
        Phone.choose("Hal[h]");
        Phone.give("Delete");
        assertFalse(Arrays.asList(Phone.entries()).contains("Hal[h]"));
        assertTrue(Arrays.asList(Phone.entries()).contains("Gus[g]"));
    }

    @Test
    public void deleteAllNeedsPassword() throws InterruptedException {
        Phone.add("Ivy", "i", "", "");
        Phone.select(2);
        // A wrong password raises an alert and must leave records in place.
        Phone.type("999");
        Phone.give("Confirm");
        assertEquals("Wrong Password", ((Alert) Phone.current()).getString());
        Phone.midlet.showMainMenu();
        // choose fails unless Ivy is still listed.
        Phone.choose("Ivy[i]");

        Phone.midlet.showMainMenu();
        Phone.select(2);
        Phone.type("123");
        Phone.give("Confirm");
        assertEquals("All records deleted", ((Alert) Phone.current()).getString());
        // The success alert times out to the main menu, which waitFor polls for.
        Phone.waitFor(".:DSEL Database:.");
        Phone.select(0);
        assertEquals(0, Phone.entries().length);
        // With no records the list offers no Detail command.
        assertNull(Phone.command("Detail"));
    }

    @Test
    public void aboutShowsTextAndMainReturns() {
        Phone.select(4);
        // The about form begins with the developer line.
        assertTrue(Phone.text().startsWith("Developed by: Alex Sample\n"));
        Phone.give("Main");
        assertEquals(".:DSEL Database:.", Phone.current().getTitle());
    }
}
