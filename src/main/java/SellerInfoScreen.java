/*
 * Shows a seller's type, membership date and membership place on a scrolling canvas, replacing the
 * previous content on each call; back hands action 50 to the AppController.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

public final class SellerInfoScreen implements CommandListener
{
  public javax.microedition.midlet.MIDlet midlet;

  public ScrollingTextCanvas form;

  public Command backCommand;

  public SellerInfoScreen(final javax.microedition.midlet.MIDlet midlet)
  {
    this.midlet = midlet;

    form = new ScrollingTextCanvas(Messages.translate("MORE_INFOS_SELLER"));

    backCommand = new Command(Messages.translate("COM_BACK"), Command.BACK, 1);
    form.addCommand(backCommand);

    form.setCommandListener(this);
  }

  public final void showSeller(final SellerInfo si)
  {
    // Stays null only until the switch, which either assigns it or throws.
    String sellerTypeString = null;

    form.clear();

    // sellerType must be 0, 1 or 2. Any other value throws IllegalArgumentException after the
    // form has already been cleared, so the screen is not shown.
    switch (si.sellerType)
    {
      case 0:
        sellerTypeString= Messages.translate("LIST_PAYMENT_NOT_KNOWN");
        break;
      case 1:
        sellerTypeString= Messages.translate("LIST_PAYMENT_PRIVAT");
        break;
      case 2:
        sellerTypeString= Messages.translate("LIST_PAYMENT_INDUSTRY");
        break;
      default:
        throw new IllegalArgumentException("ung\u00fcltiger PaymentType");
    }

    // Items appear in the order they are added: type, then member since, then member in.
    form.addItem(new StringItem(Messages.translate("PAYMENT_SELLER_TYPE"),
        sellerTypeString));

    // The date goes through TextUtils.formatDate, and memberIn is shown as given.
    form.addItem(new StringItem(Messages.translate("PAYMENT_MEMBER_SINCE"), TextUtils.formatDate(si.memberSince)));

    form.addItem(new StringItem(Messages.translate("PAYMENT_MEMBER_IN"), si.memberIn));

    Display dp = Display.getDisplay(midlet);
    dp.setCurrent(form);
  }

  /**
   * Behandle Ereignisse.
   */
  public final void commandAction(final Command c, final Displayable d)
  {
    // Other commands are ignored; the back command is the only one added to this canvas.
    if (c == backCommand)
    {
      AppController.getInstance().handleAction((byte) 50, null);
    }
  }
}
