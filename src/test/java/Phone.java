import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Runs RMSTest in MicroEmulator's headless host, with its records in memory, and works the screens
 * as a user of the phone does: commands are found by their labels on the screen on show and given
 * through the host, and a select on a list is the host's SELECT_COMMAND.
 */
class Phone {
    static RMSTest midlet;

    static RMSTest start(String locale) {
        System.setProperty("microedition.locale", locale);
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "RMSTest"});
        midlet = (RMSTest) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    // The screen on show once the host's event thread has shown what the MIDlet set before.
    static Displayable current() {
        CountDownLatch shown = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(shown::countDown);
        try {
            shown.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return Display.getDisplay(midlet).getCurrent();
    }

    // For a screen set by another thread or by an alert's timeout.
    static void waitFor(String title) throws InterruptedException {
        for (int i = 0; i < 500 && !title.equals(current().getTitle()); i++)
            Thread.sleep(10);
        assertEquals(title, current().getTitle());
    }

    static DisplayAccess host() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Command command(String label) {
        for (Enumeration e = host().getCurrentUI().getCommandsUI().elements(); e.hasMoreElements();) {
            Command command = ((CommandUI) e.nextElement()).getCommand();
            if (command.getLabel().equals(label))
                return command;
        }
        return null;
    }

    static void give(String label) {
        Displayable screen = current();
        Command command = command(label);
        assertNotNull("no command " + label + " on " + screen.getTitle(), command);
        host().commandAction(command, screen);
    }

    static void select(int index) {
        List list = (List) current();
        list.setSelectedIndex(index, true);
        host().commandAction(List.SELECT_COMMAND, list);
    }

    static String[] entries() {
        List list = (List) current();
        String[] entries = new String[list.size()];
        for (int i = 0; i < entries.length; i++)
            entries[i] = list.getString(i);
        return entries;
    }

    // Fills the text fields of the form on show in their order.
    static void type(String... texts) {
        Form form = (Form) current();
        for (int i = 0, t = 0; i < form.size() && t < texts.length; i++) {
            if (form.get(i) instanceof TextField)
                ((TextField) form.get(i)).setString(texts[t++]);
        }
    }

    // The labels and texts of the form on show, one line an item.
    static String text() {
        Form form = (Form) current();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < form.size(); i++) {
            String label = form.get(i).getLabel();
            String content = form.get(i) instanceof StringItem ? ((StringItem) form.get(i)).getText()
                    : ((TextField) form.get(i)).getString();
            text.append(label == null ? "" : label + ":").append(content).append('\n');
        }
        return text.toString();
    }

    // Add a record and back to the main menu
    static void add(String... fields) {
        select(1);
        type(fields);
        give("Save");
        give("Main");
    }

    // Display data, with the entry highlighted in the list
    static void choose(String entry) {
        select(0);
        int index = Arrays.asList(entries()).indexOf(entry);
        assertTrue(entry + " not listed", index >= 0);
        ((List) current()).setSelectedIndex(index, true);
    }
}
