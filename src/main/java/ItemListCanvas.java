/*
 * Draws a scrollable list of labelled rows, each with one of four dot icons. A header shows the
 * title and the item count. Up and down keys move selectedIndex. Fire forwards selectCommand to
 * the given listener. Every paint first calls scrollToSelected to adjust scrollOffset, then draws
 * rows from that offset on.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemListCanvas extends Canvas 
{

	
	/**
	 * Parallel vectors: the label and the icon index of a row share the same position.
	 */
	public Vector labels;
	public Vector iconIndexes;
	
	private int rowHeight;
	private int rowStep;
	private int listHeight;
	private int listWidth;
	private int headerHeight;
	private String title;
	private int scrollOffset = 0;
	/**
	 * -1 means no selection; the first addItem sets it to 0.
	 */
	public int selectedIndex = -1;
	private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	public Image[] icons;
	private CommandListener listener;
	
	public Command selectCommand;
	
	
	public ItemListCanvas(String title, CommandListener listener)
	{
		this.listener = listener;
		this.selectCommand = new Command(Messages.translate("COM_SELECT"), Command.ITEM, 0);
		this.labels = new Vector();
		this.iconIndexes = new Vector();
		
		this.title = title;
		// Sizes are taken once, when the canvas is built. A 12-pixel font gives a header of 20 and
		// rows of 22, with no gap between rows.
		headerHeight = font.getHeight() + 8;
		listHeight = getHeight() - headerHeight;
		listWidth = getWidth();
		rowHeight = font.getHeight() + 10;
		rowStep = rowHeight + 0;
		
		this.addCommand(selectCommand);
		
		// Each row's iconIndex must be 0 to 3, or paint throws.
		icons = new Image[4];
		try
		{
			icons[0] = Image.createImage("/dot.png");
			icons[1] = Image.createImage("/dot_green.png");
			icons[2] = Image.createImage("/dot_grau.png");
			icons[3] = Image.createImage("/dot_red.png");
		}
		catch (Exception e)
		{
			// If any image fails to load, all four become blank 12x12 images.
			icons[0] = Image.createImage(12, 12);
			icons[1] = Image.createImage(12, 12);
			icons[2] = Image.createImage(12, 12);
			icons[3] = Image.createImage(12, 12);
			e.printStackTrace();
		}
	}
	
	public final void addItem(String label, Image icon, int iconIndex)
	{
		this.labels.addElement(label);
		this.iconIndexes.addElement(new Integer(iconIndex));
		if (this.labels.size() == 1)
		{
			selectedIndex = 0;
		}
	}
	
	public final void clear()
	{
		labels.removeAllElements();
		iconIndexes.removeAllElements();
	}

	public final void setSelectedIndex(int i)
	{
		if (i >= 0 && i < labels.size())
		{
			selectedIndex = i;
			repaint();
		}
	}

	public final void keyRepeated(int keyCode)
	{
		keyPressed(keyCode);
	}

	public final void keyPressed(int keyCode)
	{
		// The raw codes -1, -2 and -5 are accepted next to the mapped game keys.
		if (keyCode == getKeyCode(UP) || keyCode == -1)
		{
			if (selectedIndex > 0)
			{
				selectedIndex--;
			}
			repaint();
		}
		else if (keyCode == getKeyCode(FIRE) || keyCode == -5) 
		{
			// The listener is only told when the selection points at an existing row.
			if (selectedIndex >= 0 && selectedIndex < labels.size())
			{
				listener.commandAction(selectCommand, this);
			}
		}
		else if (keyCode == getKeyCode(DOWN) || keyCode == -2) 
		{
			if (selectedIndex < labels.size() - 1)
			{
				selectedIndex++;
			}
			repaint();
		}
	}

	public final void paint(Graphics g)
	{
		scrollToSelected();
		g.setFont(font);
		g.setColor(0xffffff);
		g.setClip(0, 0, getWidth(), getHeight());
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), font.getHeight() + 8);
		g.setColor(0, 0, 0);
		// The title is centred by its own width; the appended count is not counted in that width.
		g.drawString(title + " (" + labels.size() + ")",
				getWidth() / 2 - font.stringWidth(title) / 2, 4,
				Graphics.TOP | Graphics.LEFT);

		int y = headerHeight;
		int ofs;

		int rightEdge = getWidth() - 4;
		int border = 0;
		// Draws every row from scrollOffset to the end; rows below the screen fall outside the
		// clip.
		for (int i=scrollOffset; i < labels.size(); i++)
		{
			// The selected row is highlighted. The other rows alternate shades by even or odd
			// index.
			if (i == selectedIndex)
			{
				g.setColor(0x8faac6);
			}
			else if ((i & 1) == 0)
			{
				g.setColor(0xeaeff4);
			}
			else
			{
				g.setColor(0xffffff);
			}
			g.fillRect(0, y, listWidth, rowHeight);
			
			int iconIndex = ((Integer)iconIndexes.elementAt(i)).intValue();
			// Centres the icon vertically: a row of 22 with a 12-pixel icon gives 11 - 6 = 5.
			ofs = (rowHeight >> 1)
					- (icons[iconIndex].getHeight() >> 1);
			g.drawImage(icons[iconIndex], 2, y + ofs, 0);
			ofs = (rowHeight >> 1) - (font.getHeight() >> 1);
			String s = (String) labels.elementAt(i);
			if (i == selectedIndex)
			{
				g.setColor(0xffffff);
			}
			else
			{
				g.setColor(0x000000);
			}
			
			// Text starts after the icon plus 7 pixels. On a width of 176 with a 12-pixel icon,
			// the text starts at x 19 and may be up to 153 wide.
			g.drawString(truncate(font, s, rightEdge - 3 - 4
							- icons[iconIndex].getWidth()),
					3 + border + 4 + icons[iconIndex].getWidth(),
					y + ofs,
					Graphics.TOP | Graphics.LEFT);
			
			y += rowStep;
		}
		 
	}

	

	// Adjusts the scroll offset so that the selected row stays visible.
	private final void scrollToSelected()
	{
		if (selectedIndex >= 0)
		{
			// For example, listHeight 200 and rowHeight 22 give 178 / 22 = 8.
			int rowsPerPage = (listHeight - rowHeight) / rowStep;
			// Acts only when the selection is above the offset or too far below it to show.
			if (scrollOffset > selectedIndex
					|| (selectedIndex - scrollOffset) * rowStep > listHeight
							- rowHeight)
			{
				if (selectedIndex > scrollOffset
						&& selectedIndex + rowsPerPage < labels.size())
				{
					// With 8 rows per page, offset 0, selection 10 and 20 items, the offset
					// becomes 2, so row 10 lands 176 pixels down.
					scrollOffset += selectedIndex
							- (scrollOffset + rowsPerPage);
				}
				else if (selectedIndex < scrollOffset
						&& selectedIndex + rowsPerPage < labels.size())
				{
					// Scrolling up puts the selected row at the top; with offset 5 and selection
					// 4, the offset becomes 4.
					scrollOffset += selectedIndex - scrollOffset;
				}
				else
				{
					// Near the end, selection 15 of 20 items gives an offset of 7, clamped to 0
					// when negative.
					scrollOffset = selectedIndex - rowsPerPage;
					if (scrollOffset < 0)
					{
						scrollOffset = 0;
					}
				}
			}
		}
	}

	public static final String truncate(Font font, String t, int maxWidth)
	{
		// With maxWidth 50 the limit is 46. The text is shortened until both it and its "..." form
		// are narrower than that.
		if (font.stringWidth(t) > maxWidth - 4)
		{
			// drop two characters at a time until the text plus "..." fits
			do
			{
				t = t.substring(0, t.length() - 2);
			}
			while (font.stringWidth(t) >= maxWidth - 4
					|| font.stringWidth(t + "...") >= maxWidth - 4);
			t += "...";
		}
		return t;
	}

}
