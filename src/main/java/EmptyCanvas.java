import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas whose paint method draws nothing at all.
 */
public final class EmptyCanvas
  extends Canvas
{
  public final void paint(Graphics g) {}
}
