/*
 * Checks the seller-side views of a watched item: its picture, the description and About me pages,
 * the seller's feedback and the more-infos menu. Before each test a fresh service process is
 * started, anna's lists are synced and the first watched item is opened. Every test therefore
 * begins on the item screen, and most end by walking Back to it. The picture helper waits for an
 * image screen, and the back helper presses Back and waits for text that proves which screen
 * returned.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SellerJobTest {
    /**
     * A new one per test, so its request lists start empty.
     */
    private Stub stub;

    /** Logged in as anna, her lists synced, the camera (1001, sold by bernd) open from the watching list. */
    @Before
    public void camera() throws Exception {
        stub = new Stub();
        Emu.start();
        Emu.watching("anna", "anna123");
        Emu.select(0);
        Emu.await(Emu.text("ITEM_END"));
    }

    @After
    public void stop() {
        stub.stop();
    }

    private static Image picture() throws Exception {
        // Polls up to 100 times at 50 ms for an image screen; if none comes, the cast below fails.
        for (int i = 0; i < 100 && !(Emu.current() instanceof ImageCanvas); i++) {
            Thread.sleep(50);
        }
        return ((ImageCanvas) Emu.current()).image;
    }

    private static void back(String shown) throws Exception {
        Emu.command(Emu.text("COM_BACK"));
        // Waiting for text of the earlier screen proves that Back went exactly one step.
        Emu.await(shown);
    }

    /** J9: fetched once, scaled into 128x128, shown again from the cache; no command without a picture. */
    @Test
    public void pictureIsFetchedScaledAndCached() throws Exception {
        Emu.command(Emu.text("COM_PIC"));
        Image image = picture();
        // The scaled size is checked exactly, so any change to scaling must still give 128x96 for
        // this picture.
        assertEquals("128x96", image.getWidth() + "x" + image.getHeight());
        // The first Images.aspx request must carry the item's picture address in exactly this
        // form.
        assertTrue(stub.requests("Images.aspx").get(0).contains("image=http://pictures.example/show.aspx_f_file_g_camera.png_u_size_g_big"));
        back(Emu.text("ITEM_END"));
        Emu.command(Emu.text("COM_PIC"));
        // The same Image object and still only one request show that the second view came from the
        // cache.
        assertEquals(image, picture());
        assertEquals(1, stub.requests("Images.aspx").size());
        back(Emu.text("ITEM_END"));
        back(Emu.text("LIST_TITLE"));
        back(Emu.text("MENU_QUIT"));
        // Entry 4 of the main menu opens a list whose first item, Notebook, has no picture, so the
        // picture command must be missing.
        Emu.select(4);
        Emu.await("Notebook");
        Emu.select(0);
        Emu.await(Emu.text("ITEM_END"));
        assertFalse(Emu.commands().contains("[" + Emu.text("COM_PIC") + "]"));
    }

    /** J10: description and About me with their pictures; a seller without a page; Back to the item. */
    @Test
    public void descriptionAndAboutMeShowTextAndPictures() throws Exception {
        Emu.command(Emu.text("COM_DESC"));
        Emu.await("Ladegerät und Tasche");
        // Picture commands are numbered per page; the description offers picture 1.
        Emu.command(Emu.text("COM_PIC") + "1");
        picture();
        back("Ladegerät und Tasche");
        back(Emu.text("ITEM_END"));
        Emu.command(Emu.text("COM_MYICH"));
        Emu.await("Holzspielzeug");
        // About me offers its own picture under number 2.
        assertTrue(Emu.commands().contains("[" + Emu.text("COM_PIC") + "2]"));
        Emu.command(Emu.text("COM_PIC") + "2");
        // picture() is called twice and reads the same current screen both times, so both sizes
        // come from one image.
        assertEquals("128x80", picture().getWidth() + "x" + picture().getHeight());
        back("Holzspielzeug");
        back(Emu.text("ITEM_END"));
        back(Emu.text("LIST_TITLE"));
        // The seller of the second watched item has no About me page, so an error shows and OK
        // returns to that item.
        Emu.select(1);
        Emu.await(Emu.text("ITEM_END"));
        Emu.command(Emu.text("COM_MYICH"));
        Emu.await(Emu.text("ERROR_NO_MY_ICH"));
        Emu.command(Emu.text("COM_OK"));
        Emu.await("Kochbuch");
    }

    /** J12: the list by rating and role, an entry's details, Back to the list and the item. */
    @Test
    public void feedbackListAndDetails() throws Exception {
        Emu.command(Emu.text("COM_FEEDBACK"));
        // Waits for the last line of the list, so the whole list has arrived before it is checked.
        String list = Emu.await(" - 02.12.2025 09:45:10");
        String seller = Emu.text("FEEDBACK_ROLE_SELLER");
        // Entries are expected newest first, each as a bracketed number, the role and the date.
        assertTrue(list, list.contains("[1] " + seller + " - 01.03.2026 10:15:00\n[1] " + seller + " - 14.02.2026 20:05:30\n[2] "
                + seller + " - 20.01.2026 12:00:00\n[3] " + Emu.text("FEEDBACK_ROLE_BUYER") + " - 02.12.2025 09:45:10\n"));
        // Entry 3 is the buyer-role feedback, whose detail is checked below.
        Emu.select(3);
        String detail = Emu.await(Emu.text("FEEDBACK_COMMENT"));
        assertTrue(detail, detail.contains(Emu.text("FEEDBACK_TYPE_NEG") + "\n" + Emu.text("FEEDBACK_COMMENT") + "\nZahlung kam nie an\n"
                + Emu.text("FEEDBACK_ROLE") + "\n" + Emu.text("FEEDBACK_ROLE_BUYER") + "\n" + Emu.text("FEEDBACK_ITEMID") + "\n993\n"
                + Emu.text("FEEDBACK_USER") + "\nemil\n"));
        back(" - 02.12.2025 09:45:10");
        back(Emu.text("ITEM_END"));
    }

    /** J12: an item stored without its seller is reloaded first, then its feedback shows. */
    @Test
    public void feedbackOfAnItemWithoutSellerReloadsItFirst() throws Exception {
        // Opens the same store the app uses, to clear the seller of the first item in list type 1.
        AppStore store = new AppStore("mySpike");
        store.load();
        Vector watched = store.loadItems(1);
        ((ItemRecord) watched.elementAt(0)).seller = "";
        // Written back before the restart so that the app reads the item without its seller.
        store.saveItems(watched, 1);
        Emu.restart();
        Emu.await(Emu.text("MENU_QUIT"));
        Emu.select(1);
        Emu.await(Emu.text("LIST_TITLE"));
        Emu.select(0);
        // The item screen must not show bernd, proving the seller really is missing.
        assertFalse(Emu.await(Emu.text("ITEM_END")).contains("bernd"));
        Emu.command(Emu.text("COM_FEEDBACK"));
        Emu.await(" - 02.12.2025 09:45:10");
        // The item is fetched again by its number before the feedback is asked for the seller it
        // names.
        assertTrue(stub.requests("ApiCall=GetItem2").get(0).contains("ItemNumber=1001,"));
        assertTrue(stub.requests("ApiCall=GetFeedback").get(0).contains("UserId=bernd,"));
    }

    /** J14: the six entries of more infos, each with the seller's data, and Back up again. */
    @Test
    public void moreInfosShowTheSellersDetails() throws Exception {
        Emu.command(Emu.text("COM_MORE_INFO"));
        String menu = Emu.await(Emu.text("LIST_TITLE_MORE_MENU"));
        // The six entries are opened in order 0 to 5 below, each followed by Back to this menu.
        assertEquals(6, ((ItemListCanvas) Emu.current()).labels.size());
        Emu.select(0);
        assertTrue(Emu.await("Paket Europa").contains("Paket\n[0] Päckchen\n"));
        Emu.select(0);
        String costs = Emu.await("EUR 4.90");
        assertTrue(costs, costs.contains("Paket\n" + Emu.text("PAYMENT_SHIPPING") + "\nEUR 4.90\n" + Emu.text("PAYMENT_OTHER_ARTICLES")
                + "\nEUR 1.00\n" + Emu.text("PAYMENT_AVAILABLE") + "\nDeutschland\n"));
        back("Paket Europa");
        // a service with only its name and cost
        Emu.select(1);
        String packet = Emu.await("EUR 3.90");
        // Neither the other-articles cost nor the available line may show when the service lacks
        // them.
        assertFalse(packet, packet.contains(Emu.text("PAYMENT_OTHER_ARTICLES")) || packet.contains(Emu.text("PAYMENT_AVAILABLE")));
        back("Paket Europa");
        back(Emu.text("MORE_INFOS_SELLER"));
        Emu.select(1);
        String notes = Emu.await(Emu.text("PAYMENT_SHIPPING_TO"));
        // The destinations must show, and the duty and tax text must be absent for this item.
        assertTrue(notes, notes.contains("Deutschland, Österreich\n") && !notes.contains(Emu.text("PAYMENT_DUTY_TAX")));
        back(Emu.text("MORE_INFOS_SELLER"));
        Emu.select(2);
        assertTrue(Emu.await(Emu.text("PAYMENT_SELLER_REBUY")).contains("Rücknahme innerhalb von 14 Tagen\n"
                + Emu.text("PAYMENT_SELLER_REBUY_MORE") + "\nKäufer trägt die Rücksendekosten.\n"));
        back(Emu.text("MORE_INFOS_SELLER"));
        Emu.select(3);
        Emu.await("Bitte innerhalb von 7 Tagen überweisen.");
        back(Emu.text("MORE_INFOS_SELLER"));
        Emu.select(4);
        // Payment methods form a list; choosing one shows its detail, and Back lands on the list
        // again.
        Emu.await("[0] Überweisung\n[0] Kreditkarte\n[0] Barzahlung bei Abholung\n");
        Emu.select(1);
        Emu.await(Emu.text("PAYMENT_ACCEPTED_METHOD") + "\nKreditkarte\n");
        back("Barzahlung bei Abholung");
        back(Emu.text("MORE_INFOS_SELLER"));
        Emu.select(5);
        Emu.await(Emu.text("LIST_PAYMENT_PRIVAT") + "\n" + Emu.text("PAYMENT_MEMBER_SINCE") + "\n01.04.2004\n"
                + Emu.text("PAYMENT_MEMBER_IN") + "\nDeutschland\n");
        back(Emu.text("MORE_INFOS_SELLER"));
        back(Emu.text("ITEM_END"));
    }
}
