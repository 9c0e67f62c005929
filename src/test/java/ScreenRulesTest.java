/*
 * Checks screen classes directly rather than through a user flow: the icons of a refilled list,
 * the fonts of lines wrapped after a paint, and the delete command of the saved-search list. Each
 * test starts the emulator first so that the screen classes can be built.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class ScreenRulesTest {
    /**
     * Fonts are compared as face/style/size strings, so two lines match when all three values
     * agree.
     */
    private static String font(Vector fonts, int line) {
        Font f = (Font) fonts.elementAt(line);
        return f.getFace() + "/" + f.getStyle() + "/" + f.getSize();
    }

    /** A list refilled after clear draws each row with its own icon. */
    @Test
    public void aRefilledListKeepsTheNewIcons() throws Exception {
        Emu.start();
        ItemListCanvas list = new ItemListCanvas("", null);
        list.addItem("ended", null, 2);
        list.clear();
        list.addItem("running", null, 0);
        // The row added after clear must carry icon index 0, not the 2 of the cleared row.
        assertEquals(new Integer(0), list.iconIndexes.elementAt(0));
    }

    /** Items added after a paint, which ended on a bold label, are wrapped in the fonts of the first ones. */
    @Test
    public void aPaintLeavesTheFontsOfLaterItems() throws Exception {
        Emu.start();
        ScrollingTextCanvas canvas = new ScrollingTextCanvas("Title");
        StringBuffer label = new StringBuffer();
        // 100 repetitions give a 600-character label that wraps over many lines.
        for (int i = 0; i < 100; i++) {
            label.append("label ");
        }
        canvas.addItem(new StringItem(label.toString(), "text"));
        // Counted from the end as the line of the first item's text; the same offset after the
        // second add picks the new text, and one line further back picks the new label.
        int text = canvas.lines.size() - 2;
        canvas.paint(Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics());
        canvas.addItem(new StringItem("label", "text"));
        int size = canvas.lines.size();
        assertEquals(font(canvas.lineFonts, 0), font(canvas.lineFonts, size - 3));
        assertEquals(font(canvas.lineFonts, text), font(canvas.lineFonts, size - 2));
    }

    /** The saved searches offer delete again once they have entries. */
    @Test
    public void deleteComesBackWithSavedSearches() throws Exception {
        Emu.start();
        Emu.await(Emu.text("ERROR_NO_COOKIE"));
        SearchSettingsController searches = new SearchSettingsController(Emu.midlet());
        searches.showResults(new Vector(), 0);
        Vector saved = new Vector();
        saved.addElement("kamera");
        searches.showResults(saved, 0);
        // Polls up to 100 times at 50 ms, about 5 seconds, for the result list to become the
        // current screen.
        for (int i = 0; i < 100 && Emu.current() != searches.resultList; i++) {
            Thread.sleep(50);
        }
        assertTrue(Emu.commands(), Emu.commands().contains("[" + Emu.text("COM_SEARCH_DELETE") + "]"));
    }
}
