/*
 * Shows a seller's return policy and its details on a scrolling canvas, and returns to
 * AppController with action code 50 on back. showInfo clears and refills the canvas on every call
 * before making it current.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

public final class RebuyInfoForm implements CommandListener {
    public javax.microedition.midlet.MIDlet midlet;
    public ScrollingTextCanvas form;
    public Command backCommand;

    public RebuyInfoForm(javax.microedition.midlet.MIDlet micro) {
        midlet = micro;
        form = new ScrollingTextCanvas(Messages.translate("MORE_INFOS_REBUY"));

        backCommand = new Command(Messages.translate("COM_BACK"),
                                  Command.BACK, 1);
        form.addCommand(backCommand);
        form.setCommandListener(this);
    }

    public final void showInfo(SellerInfo seller) {
        form.clear();

        // Empty policy texts are left out, so the canvas may end up with no items. A null text
        // would throw a NullPointerException here.
        if (!seller.returnPolicy.equals(""))
            form.addItem(new StringItem(Messages.translate("PAYMENT_SELLER_REBUY"), seller.returnPolicy));
        if (!seller.returnPolicyDetails.equals(""))
            form.addItem(new StringItem(Messages.translate("PAYMENT_SELLER_REBUY_MORE"), seller.returnPolicyDetails));

        Display.getDisplay(midlet).setCurrent(form);
    }

    public final void commandAction(Command comm, Displayable disp) {
        if (comm == this.backCommand) {
            // Back goes to AppController with code 50, the same code PaymentMethodForm sends for
            // back.
            AppController.getInstance().handleAction((byte) 50, null);
        }
    }
}
