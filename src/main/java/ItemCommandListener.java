import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;

/**
 * ItemCommandListener - Listener für ein Kommando, welches vom Benutzer für ein
 * Item desselben Formulars ausgelößt wurde.
 */
public interface ItemCommandListener
{
  /**
   * The method in the application that will accept the command issued for
   * an item.
   */
  void onItemCommand(Command c, Item item);
}
