/*
 * Draws a scrollable settings form of LCDUI items on a Canvas and edits them through separate
 * TextBox and List screens. A TextField is edited as text or, when labelled "Selection", as a
 * choice from an IndexedStringList. StringItems labelled "Button" act as a save button, and other
 * StringItems are shown as a label followed by text. keyPressed moves selectedIndex and removes
 * the row commands, and paint adds back the one matching the selected row. Edit screens report
 * back to commandAction, which writes the result into the selected item; commands it does not
 * handle go to the listener given to the constructor.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public final class SettingsCanvas extends Canvas implements CommandListener
{
    /**
     * Face 0, style 0 and size 0 are the system face, plain style and medium size; boldFont
     * differs only in its bold style.
     */
    private Font plainFont = Font.getFont(0, 0, 0);
    private Font boldFont = Font.getFont(0, 1, 0);
    public int maxVisibleRows = 6;
    private final String modifyLabel;
    private final String selectionLabel;
    private final String buttonLabel;
    private int viewHeight;
    private int reservedHeight;
    private int itemHeight;
    private int scrollOffset = 0;
    private TextBox textBox;
    private List optionList;
    private int selectedIndex;
    private Command okCommand;
    private Command listOkCommand;
    private Command listBackCommand;
    private Command modifyCommand;
    private Command buttonCommand;
    private Command selectCommand;
    private CommandListener listener;
    private MIDlet midlet;
    private Vector items;
    private Vector options;
    private int titleBarHeight;
    private String title;

    public SettingsCanvas(String title, MIDlet midlet, CommandListener listener)
    {
        this.midlet = midlet;
        this.listener = listener;
        if (title != null)
        {
            this.title = title;
        }

        // For example, a 320-pixel canvas with a 16-pixel plain font gives viewHeight 304,
        // reservedHeight 37 and itemHeight 41; scrollToSelection uses these to decide how many
        // rows fit.
        this.viewHeight = this.getHeight() - 16;
        this.reservedHeight = this.plainFont.getHeight() * 2 + 5;
        this.itemHeight = this.reservedHeight + 4;
        this.modifyLabel = Messages.translate("SETTING_MODIFY");
        this.selectionLabel = Messages.translate("SETTING_SELECTION");
        this.buttonLabel = Messages.translate("SETTING_BUTTON");
        this.items = new Vector();
        this.options = new Vector();
        // The three row commands share Command.OK and priority 1 and are added only by paint for
        // the selected row; commandAction tells them apart by label.
        this.modifyCommand = new Command(this.modifyLabel, Command.OK, 1);
        this.buttonCommand = new Command(this.buttonLabel, Command.OK, 1);
        this.selectCommand = new Command(this.selectionLabel, Command.OK, 1);
        this.setCommandListener(this);
        // The title bar is one and a half bold lines tall, e.g. 24 pixels for a 16-pixel bold
        // font.
        this.titleBarHeight = this.boldFont.getHeight() + this.boldFont.getHeight() / 2;
    }

    public final void addItem(Item item)
    {
        this.items.addElement(item);
        if (this.items.size() == 1)
        {
            this.selectedIndex = 0;
        }
    }

    /**
     * Options are addressed by position: a Selection field with max size n uses the option added
     * n-th.
     */
    public final void addOption(IndexedStringList option)
    {
        this.options.addElement(option);
    }

    /**
     * okCommand is replaced on every call and commandAction matches it by identity, so only the
     * latest TextBox's OK writes back.
     */
    public final void showTextInput(String label, String text, CommandListener inputListener, int constraints, int maxSize)
    {
        this.okCommand = new Command(Messages.translate("COM_OK"), Command.OK, 1);
        // The capacity is 50, or maxSize where that is larger, so a text saved here fits when it is
        // edited again. TextBox throws IllegalArgumentException if the text is longer than that or
        // breaks the constraints. setMaxSize then truncates the contents if maxSize is smaller.
        this.textBox = new TextBox(label, text, Math.max(50, maxSize), constraints);
        this.textBox.setMaxSize(maxSize);
        this.textBox.setCommandListener(inputListener);
        this.textBox.addCommand(this.okCommand);
        Display.getDisplay(this.midlet).setCurrent(this.textBox);
    }

    public final void showOptionList(String label, IndexedStringList option, CommandListener listListener)
    {
        this.listOkCommand = new Command(Messages.translate("COM_OK"), Command.OK, 1);
        this.listBackCommand = new Command(Messages.translate("COM_BACK"), Command.BACK, 2);
        // Type 3 is List.IMPLICIT, so picking an entry also sends List.SELECT_COMMAND, which
        // commandAction treats like the OK command.
        this.optionList = new List(label, 3);
        this.optionList.setCommandListener(listListener);
        this.optionList.addCommand(this.listOkCommand);
        this.optionList.addCommand(this.listBackCommand);
        Vector entries = option.items;

        for (int i = 0; i < entries.size(); i++)
        {
            String entry = (String) entries.elementAt(i);
            this.optionList.append(entry, null);
        }

        this.optionList.setSelectedIndex(option.index, true);
        Display.getDisplay(this.midlet).setCurrent(this.optionList);
    }

    public final void paint(Graphics graphics)
    {
        this.scrollToSelection();
        graphics.setColor(0xffffff);
        graphics.setClip(0, 0, this.getWidth(), this.getHeight());
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setColor(9415366);
        graphics.fillRect(0, 0, this.getWidth(), this.titleBarHeight);
        // Centers the title. A null title, which the constructor keeps when given null, makes
        // stringWidth throw NullPointerException.
        int titleX = this.getWidth() / 2 - this.boldFont.stringWidth(this.title) / 2;
        int titleY = this.titleBarHeight / 2 - this.boldFont.getHeight() / 2;
        graphics.setFont(this.boldFont);
        graphics.setColor(0xffffff);
        graphics.drawString(this.title, titleX, titleY, Graphics.TOP | Graphics.LEFT);
        graphics.setFont(this.plainFont);
        graphics.setColor(0, 0, 0);
        int width = 0;
        // Rows are drawn from scrollOffset to the end of items with y growing downward; rows past
        // the bottom land outside the clip.
        int y = 5 + this.titleBarHeight;

        for (int index = this.scrollOffset; index < this.items.size(); index++)
        {
            Item item;
            // Types are matched by exact class name, so a subclass of TextField or StringItem is
            // drawn by neither branch.
            if ((item = (Item) this.items.elementAt(index)).getClass().getName().compareTo("javax.microedition.lcdui.TextField") == 0)
            {
                TextField field;
                if ((field = (TextField) item).getLabel().equals("Selection"))
                {
                    // A "Selection" field's max size holds the 1-based index of its option list
                    IndexedStringList option = (IndexedStringList) this.options.elementAt(field.getMaxSize() - 1);
                    graphics.drawString(option.name, 4, y, Graphics.TOP | Graphics.LEFT);
                    y += this.plainFont.getHeight() + 2;
                    if (index == this.selectedIndex)
                    {
                        // The selected row gets a second rectangle one pixel larger, making a
                        // thicker border, and its command is added; re-adding a command already
                        // present has no effect.
                        graphics.drawRect(4, y, this.getWidth() / 4 * 3 + 1, this.plainFont.getHeight() + 1);
                        this.addCommand(this.selectCommand);
                    }

                    graphics.drawRect(4, y, this.getWidth() / 4 * 3, this.plainFont.getHeight());
                    graphics.drawString(option.getCurrent(), 7, y + 1, Graphics.TOP | Graphics.LEFT);
                    // Each TextField row, Selection or not, takes two plain lines of fontHeight +
                    // 2, e.g. 36 pixels for a 16-pixel font.
                    y += this.plainFont.getHeight() + 2;
                }
                else
                {
                    graphics.drawString(field.getLabel(), 4, y, Graphics.TOP | Graphics.LEFT);
                    y += this.plainFont.getHeight() + 2;
                    if (index == this.selectedIndex)
                    {
                        graphics.drawRect(4, y, this.getWidth() / 4 * 3 + 1, this.plainFont.getHeight() + 1);
                        this.addCommand(this.modifyCommand);
                    }

                    graphics.drawRect(4, y, this.getWidth() / 4 * 3, this.plainFont.getHeight());
                    String masked;
                    // A password is drawn as one asterisk per character.
                    if ((field.getConstraints() & TextField.PASSWORD) != 0)
                    {
                        masked = "";
                        String text = field.getString();

                        for (int n = 0; n < text.length(); n++)
                        {
                            masked = new StringBuffer(String.valueOf(masked)).append("*").toString();
                        }

                        graphics.drawString(masked, 7, y + 1, Graphics.TOP | Graphics.LEFT);
                    }
                    else if (this.plainFont.stringWidth(field.getString()) > this.getWidth() / 4 * 3)
                    {
                        // Text wider than the box, which is three quarters of the canvas width,
                        // shows only its first wrapped line; on a 240-pixel canvas the box is 180
                        // pixels.
                        graphics.drawString((String) TextUtils.wrapText(field.getString(), this.plainFont, this.getWidth() / 4 * 3).elementAt(0), 7, y + 1, Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                        graphics.drawString(field.getString(), 7, y + 1, Graphics.TOP | Graphics.LEFT);
                    }

                    y += this.plainFont.getHeight() + 2;
                }
            }
            else if (!item.getClass().isInstance(new IndexedStringList(null, null, 0)) && item.getClass().getName().compareTo("javax.microedition.lcdui.StringItem") == 0)
            {
                StringItem stringItem;
                if ((stringItem = (StringItem) item).getLabel().equals("Button"))
                {
                    y += 4;
                    if (index == this.selectedIndex)
                    {
                        graphics.setColor(0x4e85bf);
                    }
                    else
                    {
                        graphics.setColor(213, 223, 235);
                    }

                    // The button is half the canvas wide, or the text width plus 6 when the text
                    // is wider: on a 240-pixel canvas, a 150-pixel text gives a 156-pixel button.
                    width = this.getWidth() / 2;
                    if (this.plainFont.stringWidth(stringItem.getText()) > width)
                    {
                        width = this.plainFont.stringWidth(stringItem.getText()) + 6;
                    }

                    int buttonHeight = this.plainFont.getHeight() + 2;
                    graphics.fillRect(4, y, width, buttonHeight);
                    if (index == this.selectedIndex)
                    {
                        graphics.setColor(0);
                        graphics.drawLine(4, y, 4 + width, y);
                        graphics.drawLine(4, y + buttonHeight, 4 + width, y + buttonHeight);
                        graphics.drawLine(4, y, 4, y + buttonHeight);
                        graphics.drawLine(4 + width, y, 4 + width, y + buttonHeight);
                        this.addCommand(this.buttonCommand);
                    }

                    graphics.setFont(this.plainFont);
                    int textX = width / 2 - this.plainFont.stringWidth(stringItem.getText()) / 2;
                    int textY = buttonHeight / 2 - this.plainFont.getHeight() / 2;
                    if (index == this.selectedIndex)
                    {
                        graphics.setColor(0xffffff);
                    }
                    else
                    {
                        graphics.setColor(0, 0, 0);
                    }

                    graphics.drawString(stringItem.getText(), textX + 4, textY + y, Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(0, 0, 0);
                    y += buttonHeight;
                }
                else
                {
                    // Label and text are measured together in bold. Only when their sum is wider
                    // than the canvas is the label wrapped to width - 4, each line moving y down
                    // by a bold line plus 2.
                    width = this.boldFont.stringWidth((new StringBuffer(String.valueOf(stringItem.getLabel()))).append(stringItem.getText()).toString()) + 2;
                    graphics.setFont(this.boldFont);
                    int line;
                    if (width > this.getWidth())
                    {
                        Vector labelLines = TextUtils.wrapText(stringItem.getLabel(), this.boldFont, this.getWidth() - 4);
                        line = 0;

                        while (line < labelLines.size())
                        {
                            graphics.drawString((String) labelLines.elementAt(line), 4, y, Graphics.TOP | Graphics.LEFT);
                            y = y + this.boldFont.getHeight() + 2;
                            ++line;
                        }
                    }
                    else
                    {
                        graphics.drawString(stringItem.getLabel(), 4, y, Graphics.TOP | Graphics.LEFT);
                    }

                    // The text starts 2 pixels after the one-line label width, past the 4-pixel
                    // margin, even when the label was wrapped onto several lines above.
                    int textX = 4 + (this.boldFont.stringWidth(stringItem.getLabel()) + 2);
                    graphics.setFont(this.plainFont);
                    if (this.boldFont.stringWidth(stringItem.getText()) + 2 > this.getWidth())
                    {
                        Vector textLines = TextUtils.wrapText(stringItem.getText(), this.plainFont, this.getWidth() - 4);
                        line = 0;

                        while (line < textLines.size())
                        {
                            graphics.drawString((String) textLines.elementAt(line), textX, y, Graphics.TOP | Graphics.LEFT);
                            y += this.plainFont.getHeight() + 2;
                            ++line;
                        }
                    }
                    else
                    {
                        graphics.drawString(stringItem.getText(), textX, y, Graphics.TOP | Graphics.LEFT);
                    }

                    // Moves below the last text line; after wrapped text this leaves one blank
                    // line, since each wrapped line has already advanced y.
                    y += this.plainFont.getHeight() + 2;
                }
            }
        }
    }

    /**
     * The row commands are matched by label rather than identity because fire and the recursive
     * calls below send fresh Command objects with the same labels.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        if (command.getLabel().compareTo(this.modifyLabel) == 0)
        {
            TextField field = (TextField) this.items.elementAt(this.selectedIndex);
            // The TextBox gets the field's own constraints and max size and reports back to this
            // canvas, whose okCommand branch copies the text into the field.
            this.showTextInput(field.getLabel(), field.getString(), this, field.getConstraints(), field.getMaxSize());
        }
        else if (command.getLabel().compareTo(this.selectionLabel) == 0)
        {
            TextField field = (TextField) this.items.elementAt(this.selectedIndex);
            // The list reports back here: its OK or an implicit select stores the choice, while
            // Back keeps the old one.
            IndexedStringList option = (IndexedStringList) this.options.elementAt(field.getMaxSize() - 1);
            this.showOptionList(option.name, option, this);
        }
        else if ((command.getLabel().compareTo("fired") == 0) || (command.getLabel().compareTo(this.buttonLabel) == 0))
        {
            Item item;
            // Fire on a TextField re-enters this method with the matching row command, so the fire
            // key and the soft command take the same path.
            if ((item = (Item) this.items.elementAt(this.selectedIndex)).getClass().getName().compareTo("javax.microedition.lcdui.TextField") == 0)
            {
                if (item.getLabel().equals("Selection"))
                {
                    this.commandAction(new Command(this.selectionLabel, Command.OK, 1), null);
                }
                else
                {
                    this.commandAction(new Command(this.modifyLabel, Command.OK, 1), null);
                }
            }
            else
            {
                StringItem stringItem;
                if ((item.getClass().getName().compareTo("javax.microedition.lcdui.StringItem") == 0) && (stringItem = (StringItem) item).getLabel().equals("Button"))
                {
                    // Only a Button row reaches the outer listener, as a new Command labelled with
                    // the translated SETTING_SAVE text and a null displayable; fire on other
                    // StringItems does nothing.
                    this.listener.commandAction(new Command(Messages.translate("SETTING_SAVE"), Command.OK, 1), null);
                }
            }
        }
        else if (command == this.okCommand)
        {
            ((TextField) this.items.elementAt(this.selectedIndex)).setString(this.textBox.getString());
            // setString above throws IllegalArgumentException if the text breaks the field's
            // constraints or size; otherwise the canvas is shown again and repainted with the new
            // value.
            Display.getDisplay(this.midlet).setCurrent(this);
            this.repaint();
        }
        else if ((command == this.listOkCommand) || (command == List.SELECT_COMMAND))
        {
            TextField field = (TextField) this.items.elementAt(this.selectedIndex);
            ((IndexedStringList) this.options.elementAt(field.getMaxSize() - 1)).index = this.optionList.getSelectedIndex();
            // The chosen position was stored in the option's index above, which showOptionList
            // highlights the next time it is opened.
            Display.getDisplay(this.midlet).setCurrent(this);
            this.repaint();
        }
        else if (command == this.listBackCommand)
        {
            Display.getDisplay(this.midlet).setCurrent(this);
            this.repaint();
        }
        else
        {
            // Any other command, such as one the owner added to this canvas, goes to the outer
            // listener unchanged.
            this.listener.commandAction(command, displayable);
        }
    }

    public final void keyRepeated(int keyCode)
    {
        this.keyPressed(keyCode);
    }

    public final void keyPressed(int keyCode)
    {
        // Each direction is accepted either as the device's key code for that game action or as
        // the fixed raw code compared beside it.
        if (keyCode != this.getKeyCode(UP) && keyCode != -1)
        {
            if (keyCode != this.getKeyCode(FIRE) && keyCode != -5)
            {
                if (keyCode != this.getKeyCode(DOWN) && keyCode != -2)
                {
                    return;
                }

                // Down stops at the last item or at index maxVisibleRows - 1, whichever is lower;
                // with the default 6 and 10 items, it stops at index 5.
                if (this.selectedIndex < this.items.size() - 1 && this.selectedIndex < this.maxVisibleRows - 1)
                {
                    ++this.selectedIndex;
                }

                // Removing all three row commands before repaint lets paint add back only the one
                // for the new row.
                this.removeCommand(this.modifyCommand);
                this.removeCommand(this.buttonCommand);
                this.removeCommand(this.selectCommand);
                this.repaint();
                return;
            }

            // Fire acts only on an existing row; with no items, selectedIndex 0 is out of range
            // and nothing happens.
            if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size())
            {
                this.commandAction(new Command("fired", Command.OK, 1), this);
                return;
            }
        }
        else
        {
            if (this.selectedIndex > 0)
            {
                --this.selectedIndex;
            }

            this.removeCommand(this.modifyCommand);
            this.removeCommand(this.buttonCommand);
            this.removeCommand(this.selectCommand);
            this.repaint();
        }
    }

    public final void resetSelection()
    {
        // scrollOffset is left as it is; the next paint's scrollToSelection moves it back to 0,
        // because the offset then exceeds the selection.
        this.selectedIndex = 0;
    }

    private void scrollToSelection()
    {
        if (this.selectedIndex >= 0)
        {
            // i is how many item heights fit below the reserved space; with the constructor
            // example, (304 - 37) / 41 = 6.
            int i = (this.viewHeight - this.reservedHeight) / this.itemHeight;
            // Scrolls only when the selection is above the view or too far below scrollOffset:
            // with offset 0, index 7 gives 7 * 41 = 287 > 267 and scrolls, while index 6 gives 246
            // and stays.
            if (this.scrollOffset > this.selectedIndex || (this.selectedIndex - this.scrollOffset) * this.itemHeight > this.viewHeight - this.reservedHeight)
            {
                if (this.selectedIndex > this.scrollOffset && this.selectedIndex + i < this.items.size())
                {
                    // Equals scrollOffset = selectedIndex - i, making the selection the last row
                    // that fits: offset 0, index 7 and 20 items give offset 1.
                    this.scrollOffset += this.selectedIndex - (this.scrollOffset + i);
                    return;
                }

                if (this.selectedIndex < this.scrollOffset && this.selectedIndex + i < this.items.size())
                {
                    this.scrollOffset += this.selectedIndex - this.scrollOffset;
                    return;
                }

                // Near the end of the list, the selection is placed i rows below the top, clamped
                // so the offset never drops below 0.
                this.scrollOffset = this.selectedIndex - i;
                if (this.scrollOffset < 0)
                {
                    this.scrollOffset = 0;
                }
            }
        }
    }
}
