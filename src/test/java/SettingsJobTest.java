/*
 * Checks the settings screen and what it stores: the chosen site, language and zone, deleting all
 * lists, the settings record itself, and the traffic counter. One service process serves all four
 * tests, so its log grows across them. Each test starts the app again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsJobTest {
    private static Stub stub;

    @BeforeClass
    public static void service() throws Exception {
        stub = new Stub();
    }

    @AfterClass
    public static void stop() {
        stub.stop();
    }

    /** J16: site, language and zone are used at once and still set after a restart. */
    @Test
    public void chosenSiteLanguageAndZoneAreUsedAndKept() throws Exception {
        Emu.start();
        Emu.settings();
        // Choices 0, 1 and 2 are site, language and zone, the order in which the form read back
        // after the restart lists them.
        Emu.choose(0, 4);
        Emu.choose(1, 1);
        Emu.choose(2, 1);
        Emu.command(Emu.text("SETTING_SAVE"));
        // The menu text turns English right after saving, before any restart.
        Emu.await("Search (0)");
        Emu.select(0);
        Emu.await("start Search");
        Emu.type(0, "railway");
        Emu.command(Emu.text("COM_SEARCH"));
        Emu.await("Model railway starter set");
        // The request uses the new site at once.
        assertTrue(stub.requests("ApiCall=Search2").get(0).contains("SiteId=3,"));
        // Field 9 of the Search2 reply, split at "|;|", holds the first item's end time in US
        // format.
        String end = stub.reply("ApiCall=Search2").split("\\|;\\|")[9];
        SimpleDateFormat sent = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
        SimpleDateFormat shown = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        Emu.select(0);
        String item = Emu.await("Ends:");
        // The item must show the end one hour (3600000 ms) before the time sent, so the chosen
        // zone applies to displayed times.
        assertTrue(item, item.contains("Ends:\n" + shown.format(sent.parse(end).getTime() - 3600000) + "\n"));

        Emu.restart();
        String form = Emu.settings();
        assertTrue(form, form.contains("Auction Site: UK\nLanguage: English\nTimezone: : WEZ\n"));
    }

    /** J18: "no" keeps the lists, "yes" empties them in memory and in the store. */
    @Test
    public void deleteListsAsksAndEmptiesEveryList() throws Exception {
        Emu.start();
        Emu.syncAll("anna", "anna123");
        Emu.command(Emu.text("COM_OK"));
        Emu.await(Emu.text("SETTING_TRAFFIC"));
        Emu.command(Emu.text("COM_DELETE_LIST"));
        Emu.await(Emu.text("RESET_LIST"));
        Emu.command(Emu.text("COM_NO"));
        Emu.await(Emu.text("SETTING_TRAFFIC"));
        Emu.command(Emu.text("COM_BACK"));
        // No keeps the lists: the view counter still reads 4.
        Emu.await(Emu.text("MENU_VIEW") + " (4)");

        Emu.settings();
        Emu.command(Emu.text("COM_DELETE_LIST"));
        Emu.await(Emu.text("RESET_LIST"));
        Emu.command(Emu.text("COM_YES"));
        Emu.await(Emu.text("SETTING_TRAFFIC"));
        Emu.command(Emu.text("COM_BACK"));
        String menu = Emu.await(Emu.text("MENU_QUIT"));
        // Seven parts mean six "(0)" counters in the menu text, one for each list type 1 to 6
        // checked below.
        assertEquals(7, menu.split("\\(0\\)").length);
        // A fresh store object reads the stored records, so the lists are empty in the store too,
        // not only on screen.
        AppStore store = new AppStore("mySpike");
        store.load();
        for (int type = 1; type <= 6; type++) {
            assertEquals(0, store.loadItems(type).size());
        }
    }

    /** The record "settings" holds site, language, zone and category; nothing stored keeps the defaults. */
    @Test
    public void settingsAreWrittenAndReadBackThroughTheStore() throws Exception {
        Emu.start();
        AppInfo chosen = new AppInfo();
        chosen.pluginIndex = 2;
        chosen.languageIndex = 1;
        chosen.zoneIndex = 3;
        chosen.categoryIndex = 4;
        AppStore store = new AppStore("mySpike");
        store.load();
        // Written through one store object and read through a new one, so the values must come
        // back from the record and not from memory.
        store.setSettings(chosen.toSettings());
        store = new AppStore("mySpike");
        store.load();
        AppInfo read = new AppInfo();
        AppInfo.parseSettings(store.getSettings(), read);
        // Indices 2, 1, 3 and 4 come back as site id 193, language en, code -5 and category 220.
        assertEquals("193|en|-5|220", read.getSiteId() + "|" + read.getLanguage() + "|" + read.getCode() + "|" + read.getSelectedCategory());
        read = new AppInfo();
        // With no record, parsing null leaves the defaults.
        AppInfo.parseSettings(null, read);
        assertEquals("77|de|1|0", read.getSiteId() + "|" + read.getLanguage() + "|" + read.getCode() + "|" + read.getSelectedCategory());
    }

    private static int traffic(String settings) {
        // The value starts two characters after the label, past its separator, and ends at the
        // line break.
        String line = settings.substring(settings.indexOf(Emu.text("SETTING_TRAFFIC")) + Emu.text("SETTING_TRAFFIC").length() + 2);
        String[] value = line.substring(0, line.indexOf('\n')).split(" ");
        // For example "12 kb" gives 12000 and "345 bytes" gives 345; any unit other than kb counts
        // as bytes.
        return Integer.parseInt(value[0]) * (value[1].equals("kb") ? 1000 : 1);
    }

    /** J19: the bytes received grow with each request; Delete Traffic starts again from 0. */
    @Test
    public void trafficGrowsAndIsDeleted() throws Exception {
        Emu.start();
        int start = traffic(Emu.settings());
        // Starting the app alone already receives bytes.
        assertTrue(start > 0);
        Emu.command(Emu.text("COM_BACK"));
        Emu.await(Emu.text("MENU_QUIT"));
        Emu.select(0);
        Emu.await(Emu.text("SEARCH_START"));
        Emu.type(0, "kamera");
        Emu.command(Emu.text("COM_SEARCH"));
        Emu.await("Digitalkamera");
        Emu.command(Emu.text("COM_BACK"));
        assertTrue(traffic(Emu.settings()) > start);
        Emu.command(Emu.text("COM_DELETE_TRAFFIC"));
        assertEquals(0, traffic(Emu.await("0 bytes")));

        Emu.restart();
        // After the restart the counter again equals the value of the first start, so counting
        // began at 0 and holds only the start's own bytes.
        assertEquals(start, traffic(Emu.settings()));
    }
}
