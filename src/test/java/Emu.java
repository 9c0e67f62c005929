/*
 * Drives the app inside a headless MicroEmulator for the end-to-end tests. start and restart clear
 * the controller and screen-manager statics and launch the emulator with app.jad and file-backed
 * records, and start first deletes those record files. screen renders the current Displayable as
 * plain text by its type, and await polls that text. command, select, choose and type act on the
 * current screen through the emulator's DisplayAccess or by writing fields reflectively. The
 * navigation helpers chain these steps using translated message keys, so each one assumes the
 * screen the previous step left.
 */
import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

/**
 * Test helper: starts the app in MicroEmulator headless (as the README's start does, with app.jad)
 * and reads and drives its current screen.
 */
public final class Emu {
    /** A first start: an empty record store. */
    public static MIDlet start(String... args) throws Exception {
        // The last app's worker is joined before its record files are deleted.
        settle();
        // Every directory under ~/.microemulator whose name starts with "suite-" has all its files
        // deleted; a missing ~/.microemulator gives null and skips the loop.
        File[] suites = new File(System.getProperty("user.home"), ".microemulator").listFiles();
        for (int i = 0; suites != null && i < suites.length; i++) {
            if (suites[i].getName().startsWith("suite-")) {
                File[] records = suites[i].listFiles();
                for (int j = 0; j < records.length; j++) {
                    records[j].delete();
                }
            }
        }
        return restart(args);
    }

    /** A start that keeps the record store of the last one. */
    public static MIDlet restart(String... args) throws Exception {
        // settle has to run while AppController.instance still points at the last app, because the
        // next lines clear it.
        settle();
        // One JVM runs every test, while the app keeps its controller and screen manager in statics.
        AppController.instance = null;
        // ScreenManager's instance field is set through reflection; the null target works because
        // the field is static.
        Field f = ScreenManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // The array holds the seven fixed options, then the caller's arguments, then the MIDlet
        // class name last; with no arguments it has eight slots, with "MIDlet" in slot 7.
        String[] all = new String[args.length + 8];
        String[] head = {"--rms", "file", "--appclassloader", "system", "--quiet", "--propertiesjad", "app.jad"};
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(args, 0, all, head.length, args.length);
        all[all.length - 1] = "MIDlet";
        // "--rms file" selects file-backed record storage, which is why records outlast a restart.
        org.microemu.app.Headless.main(all);
        return midlet();
    }

    /** Lets the last app's request finish, which would otherwise count its bytes into the next one. */
    private static void settle() throws InterruptedException {
        if (AppController.instance != null && AppController.instance.connectionManager != null && AppController.instance.connectionManager.worker != null) {
            AppController.instance.connectionManager.worker.join(10000);
        }
    }

    public static MIDlet midlet() {
        return (MIDlet) MIDletBridge.getCurrentMIDlet();
    }

    public static boolean ended() {
        // True when no MIDlet is current or the current one is not the app's MIDlet class, which
        // is how an exit shows up.
        return !(MIDletBridge.getCurrentMIDlet() instanceof MIDlet);
    }

    public static Displayable current() {
        return Display.getDisplay(midlet()).getCurrent();
    }

    /** The class name of the current screen, then what it shows. */
    public static String screen() {
        // With no current screen the result is empty, so await keeps polling.
        Displayable d = current();
        if (d == null) {
            return "";
        }
        // Every result starts with the screen's class name and ": ", and each branch adds lines
        // ending in "\n", which the tests match as substrings.
        StringBuffer sb = new StringBuffer(d.getClass().getName()).append(": ");
        // For an ItemDetailCanvas only the label of its item field is printed.
        if (d instanceof ItemDetailCanvas) {
            sb.append(((ItemDetailCanvas) d).item.getLabel());
        } else if (d instanceof ScrollingTextCanvas) {
            lines(sb, ((ScrollingTextCanvas) d).lines);
        } else if (d instanceof javax.microedition.lcdui.List) {
            javax.microedition.lcdui.List l = (javax.microedition.lcdui.List) d;
            sb.append(l.getTitle()).append('\n');
            for (int i = 0; i < l.size(); i++) {
                sb.append(l.getString(i)).append('\n');
            }
        } else if (d instanceof Form) {
            Form form = (Form) d;
            sb.append(form.getTitle()).append('\n');
            for (int i = 0; i < form.size(); i++) {
                item(sb, form.get(i));
            }
        } else if (d instanceof MenuCanvas) {
            Vector items = ((MenuCanvas) d).items;
            for (int i = 0; i < items.size(); i++) {
                sb.append(((Item) items.elementAt(i)).getLabel()).append('\n');
            }
        } else if (d instanceof ItemListCanvas) {
            ItemListCanvas list = (ItemListCanvas) d;
            // The title is read reflectively, and each row prints as "[icon index] label", for
            // example "[1] Kochbuch Italienische Küche".
            sb.append((String) field(d, "title")).append('\n');
            for (int i = 0; i < list.labels.size(); i++) {
                sb.append('[').append(list.iconIndexes.elementAt(i)).append("] ").append(list.labels.elementAt(i)).append('\n');
            }
        } else if (d.getClass().getName().endsWith("ProgressCanvas")) {
            sb.append((String) field(d, "message"));
        } else if (d instanceof SettingsCanvas) {
            Vector items = field(d, "items");
            Vector options = field(d, "options");
            for (int i = 0; i < items.size(); i++) {
                Item item = (Item) items.elementAt(i);
                if ("Selection".equals(item.getLabel())) {
                    // A TextField labelled "Selection" stands for a choice, and its maximum size
                    // minus one indexes the options vector. A max size of 3 reads options element
                    // 2, printed as its name, ": " and its current value.
                    IndexedStringList o = (IndexedStringList) options.elementAt(((TextField) item).getMaxSize() - 1);
                    sb.append(o.name).append(": ").append(o.getCurrent()).append('\n');
                } else {
                    item(sb, item);
                }
            }
        }
        return sb.toString();
    }

    private static void lines(StringBuffer sb, Vector v) {
        for (int i = 0; i < v.size(); i++) {
            String line = (String) v.elementAt(i);
            // A wrapped line ends with the space it was broken at.
            if (!line.equals("")) {
                // A line ending in a space is joined to the next without a newline, and empty
                // lines are dropped; "Hello ", "world", "" gives "Hello world\n".
                sb.append(line).append(line.endsWith(" ") ? "" : "\n");
            }
        }
    }

    private static void item(StringBuffer sb, Item item) {
        // Items other than StringItem and TextField print only their label and ": ".
        sb.append(item.getLabel()).append(": ");
        if (item instanceof StringItem) {
            sb.append(((StringItem) item).getText());
        } else if (item instanceof TextField) {
            sb.append(((TextField) item).getString());
        }
        sb.append('\n');
    }

    /** Waits until the current screen shows text, and returns what it shows. */
    public static String await(String text) throws InterruptedException {
        // 200 polls 50 ms apart allow roughly ten seconds before the assertion fails with the last
        // screen text.
        for (int i = 0; i < 200; i++) {
            String s = screen();
            if (s.indexOf(text) >= 0) {
                return s;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("screen never showed \"" + text + "\"; it shows: " + screen());
    }

    /** The labels of the current screen's commands. */
    public static String commands() {
        DisplayAccess da = MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
        // Labels come from the emulator's command UI in its own order, so a check such as "[A][B]"
        // also checks the order.
        Vector ui = da.getCurrentUI().getCommandsUI();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ui.size(); i++) {
            sb.append('[').append(((CommandUI) ui.elementAt(i)).getCommand().getLabel()).append(']');
        }
        return sb.toString();
    }

    /** Fires the current screen's command with this label. */
    public static void command(String label) {
        Displayable d = current();
        DisplayAccess da = MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
        Vector ui = da.getCurrentUI().getCommandsUI();
        for (int i = 0; i < ui.size(); i++) {
            Command c = ((CommandUI) ui.elementAt(i)).getCommand();
            // The first command with an equal label is fired through commandAction on the current
            // displayable, as if pressed on that screen.
            if (c.getLabel().equals(label)) {
                da.commandAction(c, d);
                return;
            }
        }
        throw new AssertionError("no command \"" + label + "\" on " + screen());
    }

    /** Picks entry i of the current list, menu or form (the select key on it). */
    public static void select(int i) throws Exception {
        Displayable d = current();
        DisplayAccess da = MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
        // Lists get their selection set and the implicit SELECT_COMMAND fired. Any other screen is
        // taken as a canvas whose own selectedIndex field is overwritten before key code -5 is
        // sent.
        if (d instanceof javax.microedition.lcdui.List) {
            ((javax.microedition.lcdui.List) d).setSelectedIndex(i, true);
            da.commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, d);
        } else {
            // getDeclaredField looks only at the runtime class itself, so a canvas that inherits
            // selectedIndex from a superclass throws NoSuchFieldException here.
            Field f = d.getClass().getDeclaredField("selectedIndex");
            f.setAccessible(true);
            f.setInt(d, i);
            da.keyPressed(-5);
        }
    }

    /** Opens choice field i of the current form and picks option k. */
    public static void choose(int i, int k) throws Exception {
        Displayable form = current();
        select(i);
        // Up to 100 polls of 50 ms wait for the choice list to appear; if it never does, select(k)
        // acts on whatever is current.
        for (int n = 0; n < 100 && !(current() instanceof javax.microedition.lcdui.List); n++) {
            Thread.sleep(50);
        }
        select(k);
        // The form is compared by identity, so the wait ends only when that same form instance is
        // current again, or after about five seconds.
        for (int n = 0; n < 100 && current() != form; n++) {
            Thread.sleep(50);
        }
    }

    /** Enters text into field i of the current form. */
    public static void type(int i, String text) {
        Displayable d = current();
        // Forms index their own items, while other screens such as the settings canvas are read
        // through their private "items" vector; either way the item must be a TextField or a
        // ClassCastException follows.
        Object item = d instanceof Form ? ((Form) d).get(i) : ((Vector) field(d, "items")).elementAt(i);
        ((TextField) item).setString(text);
    }

    /** From the main menu to the settings; returns what they show. */
    public static String settings() throws Exception {
        await(text("MENU_QUIT"));
        // Entry 6 of the main menu opens the settings.
        select(6);
        return await(text("SETTING_TRAFFIC"));
    }

    /** From a dialog over the settings (OK) back to the main menu. */
    public static void toMenu() throws Exception {
        command(text("COM_OK"));
        await(text("SETTING_TRAFFIC"));
        command(text("COM_BACK"));
        await(text("MENU_QUIT"));
    }

    /** From the main menu: Settings, get Token, user and password, load. */
    public static void enterLogin(String user, String password) throws Exception {
        settings();
        command(text("COM_TOKEN"));
        await(text("SETTING_SERIAL"));
        type(0, user);
        type(1, password);
        // Entry 2 of the token screen starts the load once user and password are in fields 0 and
        // 1.
        select(2);
    }

    /** Loads a token; ends on SERIAL_VALID. */
    public static void login(String user, String password) throws Exception {
        enterLogin(user, password);
        await(text("SERIAL_VALID"));
    }

    /** Logs in, then Sync all from the settings; ends on SYNC_ALL. */
    public static void syncAll(String user, String password) throws Exception {
        login(user, password);
        // OK closes the SERIAL_VALID dialog and returns to the settings, where COM_SYNC_ALL is
        // offered.
        command(text("COM_OK"));
        await(text("SETTING_TRAFFIC"));
        command(text("COM_SYNC_ALL"));
        await(text("SYNC_ALL"));
    }

    /** Logs in, syncs all lists and opens the watching list. */
    public static void watching(String user, String password) throws Exception {
        syncAll(user, password);
        toMenu();
        // Entry 1 of the main menu opens the watching list.
        select(1);
        await(text("LIST_TITLE"));
    }

    public static void awaitEnd() throws InterruptedException {
        // Up to 100 polls of 50 ms, about five seconds, before failing with the last screen text.
        for (int i = 0; i < 100 && !ended(); i++) {
            Thread.sleep(50);
        }
        if (!ended()) {
            throw new AssertionError("the app did not end; it shows: " + screen());
        }
    }

    /**
     * The unchecked cast yields whatever type the caller assigns, so a wrong type fails only where
     * the value is used. Any reflection failure, including a field declared on a superclass,
     * becomes a RuntimeException.
     */
    public static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String text(String key) {
        // Tests compare translated text, so they match what the screens show rather than the
        // message keys.
        return Messages.translate(key);
    }
}
