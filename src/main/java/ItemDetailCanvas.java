/*
 * Paints the label of the public item as wrapped, centered rows of black text on a white
 * background. The constructor leaves item null, and paint calls item.getLabel(), so item must be
 * set before the canvas is shown.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;

public final class ItemDetailCanvas extends Canvas
{

    public Item item;
    private Font font = Font.getDefaultFont();

    public ItemDetailCanvas()
    {
        item = null;
    }

    public final void paint(Graphics g)
    {
        g.setColor(0xffffff);
        g.setClip(0, 0, getWidth(), getHeight());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(font);
        g.setColor(0, 0, 0);
        // Split string for wrapping
        Vector texts = TextUtils.wrapText(item.getLabel(), font, getWidth() - 16);
        // Centers the text block vertically: each row takes the font height plus 2. With height
        // 200, three rows and font height 14, y = 100 - 48 / 2 = 76.
        int y = (getHeight() / 2) - (texts.size() * (font.getHeight() + 2)) / 2;
        // Draw every text row
        for (int i = 0; i < texts.size(); ++i)
        {
            String text = (String) texts.elementAt(i);
            int x = getWidth() / 2 - font.stringWidth(text) / 2;
            g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
            y += (font.getHeight() + 2);
        }
    }
}
