import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;

/**
 * Canvas with a title bar and a scrollable list of label and text pairs. addItem wraps each
 * StringItem into lines and stores three parallel vectors holding each line's text, pixel height
 * and font, then adds a short spacer line. paint walks these vectors starting at the scroll
 * offset, and keyPressed moves the offset by half a line. The three vectors must stay the same
 * length, because paint reads all of them at the same index.
 */
public final class ScrollingTextCanvas
  extends Canvas
{
  public Vector lines;
  public Vector lineHeights;
  public Vector lineFonts;
  private int titleHeight;
  /**
   * Width of each coloured side bar; the text starts 4 pixels inside it.
   */
  private int sideMargin = 16;
  private int viewHeight;
  private int textWidth;
  private int lineHeight;
  private int firstLine = 0;
  /**
   * Pixel shift applied to the text: 0 at rest, negative once scrolled down, and clamped so it
   * never goes above 0.
   */
  private int scrollOffset = 0;
  private Font normalFont;
  private Font boldFont;
  private String title = "";
  
  public ScrollingTextCanvas(String str)
  {
    title = str;
    
    normalFont = Font.getFont(64, 0, 8);
    boldFont = Font.getFont(64, 1, 8);
    
    lines = new Vector();
    lineHeights = new Vector();
    lineFonts = new Vector();
    
    // The title bar is one and a half bold lines tall, so a 16-pixel font gives 24.
    titleHeight = (boldFont.getHeight() + boldFont
      .getHeight() / 2);
    // The view is the area below the title bar and a 2-pixel gap. Text width leaves both margins
    // plus 8 pixels, so a 240-wide screen gives 240 - 32 - 8 = 200.
    viewHeight = (getHeight() - titleHeight - 2);
    textWidth = (getWidth() - sideMargin * 2 - 8);
    lineHeight = normalFont.getHeight();
    
    new Command(Messages.translate("COM_SELECT"), Command.ITEM, 0);
  }
  
  public final void clear()
  {
    lines = new Vector();
    lineHeights = new Vector();
    lineFonts = new Vector();
    
    firstLine = 0;
    scrollOffset = 0;
  }
  
  public final void addItem(StringItem item)
  {
    String label = item.getLabel();
    String[] labelLines = wrapText(label, boldFont, textWidth);
    for (int j = 0; j < labelLines.length; j++)
    {
      lines.addElement(labelLines[j]);
      lineHeights.addElement(new Integer(boldFont.getHeight()));
      lineFonts.addElement(boldFont);
    }
    String text = item.getText();
    String[] textLines = wrapText(text, normalFont, textWidth);
    for (int j = 0; j < textLines.length; j++)
    {
      lines.addElement(textLines[j]);
      lineHeights.addElement(new Integer(normalFont.getHeight()));
      lineFonts.addElement(normalFont);
    }
    // spacer line between items
    lines.addElement(new String(""));
    // The spacer is empty and a third of a normal line tall, which leaves a small gap between
    // items.
    lineHeights.addElement(new Integer(lineHeight / 3));
    lineFonts.addElement(normalFont);
  }
  
  public final void keyRepeated(int keyCode)
  {
    // Holding a key scrolls again and again by reusing the press handling.
    keyPressed(keyCode);
  }
  
  public final void keyPressed(int keyCode)
  {
    if ((keyCode == getKeyCode(UP)) || (keyCode == -1))
    {
      // Scrolling up shifts the content down by half a line. The clamp at 0 stops the first line
      // from moving below its start.
      scrollOffset += lineHeight / 2;
      if (scrollOffset > 0) {
        scrollOffset = 0;
      }
      repaint();
    }
    else if ((keyCode == getKeyCode(DOWN)) || (keyCode == -2))
    {
      // The total height is summed on every press, since lines can be added at any time.
      int totalHeight = 0;
      for (int j = 0; j < lineHeights.size(); j++) {
        totalHeight += ((Integer)lineHeights.elementAt(j)).intValue();
      }
      // When the content already ends above the bottom of the view, there is nothing further to
      // scroll down to.
      if (scrollOffset + totalHeight < viewHeight) {
        return;
      }
      scrollOffset -= lineHeight / 2;
      // This clamp makes the last line end exactly at the bottom of the view. For example, total
      // 300, view 200 and offset -105 give -105 + (200 - 195) = -100.
      if (scrollOffset + totalHeight < viewHeight) {
        scrollOffset += viewHeight - (scrollOffset + totalHeight);
      }
      repaint();
    }
  }
  
  public final void paint(Graphics g)
  {
    // The title uses the bold font that sized the title bar in the constructor; each text line is
    // drawn with the font stored for it in lineFonts.
    normalFont = Font.getFont(64, 0, 8);
    boldFont = Font.getFont(64, 1, 8);
    
    g.setColor(0xffffff);
    g.setClip(0, 0, getWidth(), getHeight());
    g.fillRect(0, 0, getWidth(), getHeight());
    
    g.setColor(9415366);
    g.fillRect(sideMargin, 0, getWidth() - 
      sideMargin * 2, titleHeight);
    
    g.setColor(14016491);
    g.fillRect(0, 0, sideMargin, getHeight());
    
    g.fillRect(getWidth() - sideMargin, 0, sideMargin, 
      getHeight());
    

    int titleX = getWidth() / 2 - boldFont.stringWidth(title) / 2;
    int titleY = titleHeight / 2 - boldFont.getHeight() / 2;
    g.setFont(boldFont);
    g.setColor(0xffffff);
    g.drawString(title, titleX, titleY, Graphics.TOP | Graphics.LEFT);
    
    int xPos = sideMargin + 4;
    int yPos = scrollOffset + titleHeight + 2;
    int screenHeight = getHeight();
    
    // The clip stops scrolled lines from drawing over the title bar.
    g.setClip(0, titleHeight + 2, getWidth(), viewHeight);
    for (int j = firstLine; j < lines.size(); j++)
    {
      Integer height = (Integer)lineHeights.elementAt(j);
      // Lines entirely above the top or off the bottom are not drawn but still advance yPos. Once
      // a line starts past the bottom of the screen, the loop stops.
      if ((yPos + height.intValue() < 0) || 
        (yPos >= screenHeight)) {
        if (yPos > screenHeight) {
          break;
        }
      }
      else
      {
        Font lineFont = ((Font)lineFonts.elementAt(j));
        g.setFont(lineFont);
        String text = (String)lines.elementAt(j);
        g.setColor(0, 0, 0);
        g.drawString(text, xPos, yPos, Graphics.TOP | Graphics.LEFT);
      }
      yPos += height.intValue();
    }
  }
  
  // Splits the text into lines no wider than maxWidth, breaking at spaces where possible.
  public static final String[] wrapText(String str, Font font, int maxWidth)
  {
    int pivot;
    String input;
    // Text that fits, including an empty string, is returned as a single line.
    if (font.stringWidth(str) <= maxWidth)
    {
      String[] singleLine = new String[1];
      singleLine[0] = new String(str);
      return singleLine;
    }
    int totalLines = 0;
    int lastSpace = -1;
    
    String input2 = str;
    // The first pass only counts lines so the array can be sized. The second pass repeats the same
    // break logic to fill it, so the two loops must stay identical.
    while (str.length() > 0)
    {
      int i = 0;
      lastSpace = -1;
      // The prefix grows one char at a time until it no longer fits, and the last space seen is
      // noted. The loop stops one char past the longest prefix that fits, so pivot is that
      // prefix's length.
      do
      {
        if (i < str.length()) {
          if (str.charAt(i) == ' ') {
            lastSpace = i;
          }
        }
        i++;
      } while ((i <= str.length()) && 
        (font.stringWidth(str.substring(0, i)) <= maxWidth));
      
      pivot = i - 1;
      // With no space seen, the line breaks mid-word at the width limit. Otherwise it breaks after
      // the last space, which stays on the line. For example, "ab cd" where only "ab c" fits gives
      // lastSpace 2, line "ab " and remainder "cd".
      if ((pivot == str.length()) || (lastSpace < 0))
      {
        input = str.substring(pivot, str.length());
      }
      else
      {
        pivot = lastSpace + 1;
        input = str.substring(pivot, str.length());
      }
      str = input;
      totalLines++;
    }
    String[] wrappedLines = new String[totalLines];
    
    int lineIndex = 0;
    
    str = input2;
    while (str.length() > 0)
    {
      int i = 0;
      lastSpace = -1;
      do
      {
        if (i < str.length()) {
          if (str.charAt(i) == ' ') {
            lastSpace = i;
          }
        }
        i++;
      } while ((i <= str.length()) && 
        (font.stringWidth(str.substring(0, i)) <= maxWidth));
      
      pivot = i - 1;
      if ((pivot == str.length()) || (lastSpace < 0))
      {
        input = str.substring(pivot, str.length());
      }
      else
      {
        pivot = lastSpace + 1;
        input = str.substring(pivot, str.length());
      }
      wrappedLines[(lineIndex++)] = new String(str.substring(0, pivot));
      str = input;
    }
    return wrappedLines;
  }
}
