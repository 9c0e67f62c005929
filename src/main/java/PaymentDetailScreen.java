import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * Shows payment details on a scrolling text canvas and sends action 94 on Back. showPayment
 * expects at least four strings, in order: services, shipping cost, other-articles cost and
 * availability.
 */
public final class PaymentDetailScreen
  implements CommandListener
{
  public MIDlet midlet;
  public ScrollingTextCanvas detailCanvas;
  public Command backCommand;
  
  public PaymentDetailScreen(MIDlet m)
  {
    midlet = m;
    
    detailCanvas = new ScrollingTextCanvas(
      Messages.translate("LIST_TITLE_PAYMENT_DETAIL"));
    

    backCommand = new Command(Messages.translate("COM_BACK"), 
      Command.BACK, 1);
    
    detailCanvas.addCommand(backCommand);
    detailCanvas.setCommandListener(this);
  }
  
  public final void showPayment(String[] fvotes, String currency)
  {
    // Clearing first makes each call replace the previous details instead of appending to them.
    detailCanvas.clear();
    

    detailCanvas.addItem(new StringItem(
      Messages.translate("PAYMENT_SERVICES"), fvotes[0]));
    
    String shipping_cost_str;
    // Only the exact strings "0" and "0.0" count as zero. Any other value, such as "5.50" with
    // currency "EUR", is shown as "EUR 5.50".
    if ((fvotes[1].equals("0")) || (fvotes[1].equals("0.0"))) {
      shipping_cost_str = Messages.translate("PAYMENT_FREE");
    } else {
      shipping_cost_str = String.valueOf(currency) + " " + 
        fvotes[1];
    }
    detailCanvas.addItem(new StringItem(
      Messages.translate("PAYMENT_SHIPPING"), 
      shipping_cost_str));
    // The other-articles and availability rows are left out entirely when zero, whereas shipping
    // shows a free label instead.
    if ((!fvotes[2].equals("0")) && (!fvotes[2].equals("0.0"))) {
      detailCanvas.addItem(new StringItem(
        Messages.translate("PAYMENT_OTHER_ARTICLES"), 
        String.valueOf(currency) + " " + fvotes[2]));
    }
    if ((!fvotes[3].equals("0")) && (!fvotes[3].equals("0.0"))) {
      detailCanvas.addItem(new StringItem(
        Messages.translate("PAYMENT_AVAILABLE"), fvotes[3]));
    }
    // The canvas is made current here, so callers need no separate show call.
    Display display = Display.getDisplay(midlet);
    display.setCurrent(detailCanvas);
  }
  
  public final void commandAction(Command cmd, Displayable d)
  {
    if (cmd == backCommand) {
      AppController.getInstance().handleAction((byte)94, null);
    }
  }
}
