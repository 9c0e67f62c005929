import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that paints itself white and draws the image centred. The image must be set before
 * painting, because paint reads its size directly.
 */
public final class ImageCanvas
  extends Canvas
{
  public Image image = null;
  
  public final void paint(Graphics g)
  {
    g.setColor(0xffffff);
    
    g.setClip(0, 0, getWidth(), getHeight());
    g.fillRect(0, 0, getWidth(), getHeight());
    
    int w = image.getWidth();
    int h = image.getHeight();
    

    // For example, a 300-tall canvas and a 100-tall image give y = 150 - 50 = 100.
    int y = getHeight() / 2 - h / 2;
    
    int x = getWidth() / 2 - w / 2;
    
    g.drawImage(image, x, y, 0);
  }
}
