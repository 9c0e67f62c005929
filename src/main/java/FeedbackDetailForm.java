/*
 * Shows the fields of one FeedbackEntry as labelled text items on a scrolling canvas that has a
 * single back command. showFeedback rebuilds the item list on every call and then makes the canvas
 * current. commandAction passes the back command on to AppController. All labels come from
 * Messages.translate.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

public final class FeedbackDetailForm implements CommandListener {
    public javax.microedition.midlet.MIDlet midlet;
    public ScrollingTextCanvas form;
    public Command backCommand;

    public FeedbackDetailForm(javax.microedition.midlet.MIDlet micro) {
        midlet = micro;
        form = new ScrollingTextCanvas(Messages.translate("LIST_TITLE_FEEDBACK_DETAIL"));

        backCommand = new Command(Messages.translate("COM_BACK"),
                                  Command.BACK, 1);
        form.addCommand(backCommand);
        form.setCommandListener(this);
    }

    public final void showFeedback(FeedbackEntry feedback) {
        // Items from an earlier entry are removed, so each call shows only the given feedback.
        form.clear();

        String typeText = "";
        // Ratings 0, 1 and 2 map to negative, neutral and positive. Any other value leaves the
        // type text empty.
        switch(feedback.rating){
            case 0:
                typeText = Messages.translate("FEEDBACK_TYPE_NEG");
                break;
            case 1:
                typeText = Messages.translate("FEEDBACK_TYPE_NEU");
                break;
            case 2:
                typeText = Messages.translate("FEEDBACK_TYPE_POS");
                break;
        }

        String roleText = "";
        // Role 0 is buyer and role 1 is seller. Any other value shows an empty role.
        switch(feedback.role){
            case 0:
                roleText = Messages.translate("FEEDBACK_ROLE_BUYER");
                break;
            case 1:
                roleText = Messages.translate("FEEDBACK_ROLE_SELLER");
                break;
        }

        form.addItem(new StringItem(Messages.translate("FEEDBACK_TYPE"), typeText));
        form.addItem(new StringItem(Messages.translate("FEEDBACK_COMMENT"), feedback.comment));        
        form.addItem(new StringItem(Messages.translate("FEEDBACK_ROLE"), roleText));
        form.addItem(new StringItem(Messages.translate("FEEDBACK_ITEMID"), feedback.itemNumber));
        form.addItem(new StringItem(Messages.translate("FEEDBACK_USER"), feedback.user));
	// The date is formatted using the configuration code as an hour shift. formatDateShifted
	// lowers that shift by one before applying it.
	form.addItem(new StringItem(Messages.translate("FEEDBACK_DATE"), TextUtils.formatDateShifted(feedback.date, AppController.getInstance().getConfigCode())));

    	Display.getDisplay(midlet).setCurrent(form);
    }

    public final void commandAction(Command comm, Displayable disp) {
        if (comm == this.backCommand) {
            // Control goes back through AppController with action code 91 and no argument.
            AppController.getInstance().handleAction((byte) 91, null);
        }
    }
}
