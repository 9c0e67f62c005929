/*
 * Shows a payment-accepted message on a scrolling canvas; its back command hands action 98 to the
 * AppController.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

public final class PaymentResultScreen implements CommandListener
{
  public javax.microedition.midlet.MIDlet midlet;

  public ScrollingTextCanvas form;

  public Command backCommand;

  public PaymentResultScreen(final javax.microedition.midlet.MIDlet midlet)
  {
    this.midlet = midlet;

    // The command and the listener are set up once here, so showAccepted only has to refill the
    // content.
    form = new ScrollingTextCanvas(Messages.translate("PAYMENT_TITLE_METHOD"));

    backCommand = new Command(Messages.translate("COM_BACK"), Command.BACK, 1);
    form.addCommand(backCommand);

    form.setCommandListener(this);
  }

  public final void showAccepted(final String text)
  {
    // Clearing first means each call shows only the latest text, not a growing list.
    form.clear();

    form.addItem(new StringItem(Messages.translate("PAYMENT_ACCEPTED_METHOD"), text));

    Display dp = Display.getDisplay(midlet);
    dp.setCurrent(form);
  }

  /**
   * Behandle Ereignisse.
   */
  public final void commandAction(final Command c, final Displayable d)
  {
    if (c == backCommand)
    {
      AppController.getInstance().handleAction((byte) 98, null);
    }
  }
}
