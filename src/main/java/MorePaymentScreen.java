import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public final class MorePaymentScreen implements CommandListener
{
    public ScrollingTextCanvas paymentForm;
    public Command backCommand;
    public MIDlet midlet;

    /**
     * Creates a new payment screen
     * - Handling both the shipping and duty&tax information
     */
    public MorePaymentScreen(MIDlet midlet)
    {
        this.midlet = midlet;
        paymentForm = new ScrollingTextCanvas(Messages.translate("COM_MORE_PAYMENT"));
        backCommand = new Command(Messages.translate("COM_BACK"), Command.BACK, 1);
        paymentForm.addCommand(backCommand);
        paymentForm.setCommandListener(this);
    }

    /**
     * Updates this form with the payments information of the given item
     * @param sellerInfo The payment information to show
     */
    public final void showPaymentInfo(SellerInfo sellerInfo)
    {
        // The form is cleared first so rows from a previously shown seller do not remain.
        String text;
        paymentForm.clear();
        paymentForm.addItem(new StringItem(Messages.translate("PAYMENT_SHIPPING_TO"), sellerInfo.shipTo));
        // Tax type 1 fills one placeholder with the rate. Type 2 fills %to% with the region and
        // %tax% with the rate. Any other type shows only the shipping row.
        switch (sellerInfo.taxType)
        {
            case 1:
            {
                //Duty&tax
                text = Messages.translate("PAYMENT_DUTY_TAX_TEXT");

                
                text = TextUtils.replaceAll(text, "%value%", sellerInfo.taxRate);

                paymentForm.addItem(new StringItem(Messages.translate("PAYMENT_DUTY_TAX"), text));
                break;
            }
            case 2:
            {
                //Duty&tax
                text = Messages.translate("PAYMENT_DUTY_TAX_TEXT_COMPLEX");

                text = TextUtils.replaceAll(text,"%to%", sellerInfo.taxRegion);

                text = TextUtils.replaceAll(text,"%tax%", sellerInfo.taxRate);

                paymentForm.addItem(new StringItem(Messages.translate("PAYMENT_DUTY_TAX"), text));
                break;
            }
        }
        Display.getDisplay(midlet).setCurrent(paymentForm);
    }

    public final void commandAction(Command c, Displayable d)
    {
        if (c == backCommand)
        {
            // Back is reported to the controller as action 50 instead of switching screens here.
            AppController.getInstance().handleAction((byte) 50, null);
        }
    }
}
