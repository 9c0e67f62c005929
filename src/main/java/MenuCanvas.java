/*
 * Draws a menu as a column of centred, labelled boxes under an optional logo, moved through with
 * the up and down keys, which wrap at both ends. Sizes are computed once in the constructor from
 * the canvas size. paint first calls scrollToSelection to move firstVisible so the selected row is
 * on screen, then draws rows from there. Fire passes selectCommand and the selected Item to the
 * owner listener; the item is otherwise used only for its label.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;

/**
 * Canvas showing a vertical list of labelled items below a logo image.
 */
public final class MenuCanvas extends Canvas
{
	/**
	 * <I>Select</I> command.
	 */
	public Command selectCommand;

	/**
	 * <I>Item</I>s to display.
	 */
	public Vector items;

	/**
	 * Height of list drawing area.
	 */
	private int listAreaHeight;

	/**
	 * Width of list items.
	 */
	private int itemWidth;

	/**
	 * Height of list items.
	 */
	private int itemHeight;

	/**
	 * Distance between top rows of two consecutive list items
	 */
	private int rowStep;

	/**
	 * Index of first row to draw.
	 */
	private int firstVisible = 0;

	/**
	 * Currently selected row.
	 */
	public int    selectedIndex = -1;

	/**
	 * Font of list items.
	 */
	private Font font = Font.getDefaultFont();

	/**
	 * Gets every fire press on a selected item from keyPressed.
	 */
	private ItemCommandListener owner;

	private Image image = null;

	private int margin;

	/**
	 * Creates a new instance of <I>MenuCanvas</I>.
	 *
	 * @param comListener	Listener to which item selections of this
	 *	canvas are delegated.
	 */
	public MenuCanvas(ItemCommandListener comListener)
	{
		selectCommand = new Command(Messages.translate("COM_SELECT"), Command.ITEM, 0);
		owner = comListener;
		items = new Vector();

		try
		{
			// A missing resource makes createImage throw IOException; image stays null, and the
			// list gets the logo's space.
			image = Image.createImage("/myspike.png");
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}

		// 16 pixels are kept back, matching the 8-pixel start used in paint. Example: height 320
		// with a 60-pixel logo gives listAreaHeight 244.
		this.listAreaHeight = getHeight() - 16;
		if (image != null)
			listAreaHeight -= image.getHeight();

		// determine width and height
		if (this.getWidth() <= 135)
		{
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			this.itemWidth = this.getWidth() - 16;
			this.margin = 8;
		}
		else
		{
			this.itemWidth = this.getWidth() - 32;
			this.margin = 16;
		}
		// Taller screens fit more rows. Example: height 320 and listAreaHeight 244 give itemHeight
		// 30.
		if (this.getHeight() > 250)
		{
			this.itemHeight = this.listAreaHeight / 8;
		}
		else if (this.getHeight() > 180)
		{
			this.itemHeight = this.listAreaHeight / 6;
		}
		else if (this.getHeight() > 96)
		{
			this.itemHeight = this.listAreaHeight / 4;
		}
		else
		{
			this.itemHeight = this.listAreaHeight / 2;
		}
		// Rows are 8 pixels apart, so the example gives rowStep 38.
		this.rowStep = this.itemHeight + 8;

		// add initial commands
		addCommand(selectCommand);
	}

	/**
	 * Adds an item to the item list.
	 *
	 * @param item	<I>Item</I> to add.
	 *
	 */
	public final void addItem(Item item)
	{
		items.addElement(item);
		// The first item added becomes selected. An empty menu keeps -1, so fire does nothing.
		if (items.size() == 1)
		{
			selectedIndex = 0;
		}
	}

	/**
	 * Processes user-input to allow list navigation and item
	 * selection.
	 *
	 * @param code	Code of pressed key.
	 */
	public final void keyPressed(int code)
	{
		// The fixed codes -1, -5 and -2 are checked as well as the mapped game keys.
		if (code == getKeyCode(UP) || code == -1)
		{
			// From index 0, up wraps to the last item. On an empty list this gives -1 again.
			if (this.selectedIndex - 1 < 0)
			{
				this.selectedIndex = this.items.size() - 1;
			}
			else if (this.selectedIndex > 0)
			{
				this.selectedIndex--;
			}
			repaint();
		}
		else if (code == getKeyCode(FIRE) || code == -5)
		{
			// The bounds check keeps fire from doing anything while no item is selected.
			if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size())
			{
				owner.onItemCommand(this.selectCommand, (Item)this.items.elementAt(this.selectedIndex));
			}
		}
		else if (code == getKeyCode(DOWN) || code == -2)
		{
			// Down from the last item wraps to the first.
			if (this.selectedIndex + 1 == this.items.size())
			{
				this.selectedIndex = 0;
			}
			else if (this.selectedIndex < this.items.size() - 1)
			{
				this.selectedIndex++;
			}
			repaint();
		}
	}

	public final void paint(Graphics g)
	{
		// Scrolling is settled here, not in keyPressed, so firstVisible changes only when the
		// canvas is repainted.
		this.scrollToSelection();
		// fill the drawing area white
		g.setColor(0xffffff);
		g.setClip(0, 0, getWidth(), getHeight());
		g.fillRect(0, 0, getWidth(), getHeight());

		// Rows start 8 pixels below the logo, or 8 pixels below the top edge when there is none.
		int top = 8;
		if (image != null)
		{
			// logo centred at the top
			g.drawImage(image, (getWidth() >> 1) - (image.getWidth() >> 1), 0, 0);
			top += image.getHeight();
		}

		// Rows below the bottom edge are still drawn, and the screen edge cuts them off.
		for (int i = this.firstVisible;  i < this.items.size() ; i++)
		{
			int left = margin;
			if (i == this.selectedIndex)
			{
				g.setColor(159, 167, 176);
			}
			else
			{
				g.setColor(213, 223, 235);
			}
			g.fillRect(left, top, this.itemWidth, this.itemHeight);

			// draw item border lines if neccessary
			if (i == this.selectedIndex)
			{
				g.setColor(0);
				g.drawLine(left, top, left + this.itemWidth, top);
				g.drawLine(left, top + this.itemHeight, left + this.itemWidth, top + this.itemHeight);
				g.drawLine(left, top, left, top + this.itemHeight);
				g.drawLine(left + this.itemWidth, top, left + this.itemWidth, top + this.itemHeight);
			}

			g.setFont(this.font);
			Item currentItem = (Item)this.items.elementAt(i);
			// The label is centred in its box. Example: itemWidth 144 and text width 40 give 72 -
			// 20 = 52 pixels into the box, then left is added.
			int textStartX = this.itemWidth / 2 - this.font.stringWidth(currentItem.getLabel()) / 2;
			int textStartY = this.itemHeight / 2 - this.font.getHeight() / 2;
			g.setColor(0, 0, 0);
			// write the label
			g.drawString(currentItem.getLabel(), textStartX + left, textStartY + top, Graphics.TOP | Graphics.LEFT);

			top += this.rowStep;
		}
	}

	/**
	 * Scroll current content by changing the value of
	 * <I>firstVisible</I>, i. e. the index of the first drawn row,
	 * until the <I>selectedIndex</I>'s row is whithin the
	 * actual canvas.
	 *
	 * @see #firstVisible
	 * @see #selectedIndex
	 */
	private void scrollToSelection()
	{
		if (this.selectedIndex < 0)
		{
			return;
		}
		// Counts how many rows fit after the first one. Example: (244 - 30) / 38 = 5.
		int numVisibleRows = ((this.listAreaHeight - this.itemHeight) / this.rowStep);

		// The window moves only when the selection is above it, or when the selection's top would
		// lie more than listAreaHeight - itemHeight below the first row.
		if (this.firstVisible > this.selectedIndex
				|| (this.selectedIndex - this.firstVisible) * this.rowStep > this.listAreaHeight - this.itemHeight)
		{
			if (this.selectedIndex > this.firstVisible && this.selectedIndex + numVisibleRows < this.items.size())
			{
				// Scrolling down puts the selection on the last fitting row. Example: firstVisible
				// 0, five rows, selection 6 of 20 gives firstVisible 1.
				this.firstVisible += this.selectedIndex - (this.firstVisible + numVisibleRows);
			}
			else if (this.selectedIndex < this.firstVisible && this.selectedIndex + numVisibleRows < this.items.size())
			{
				// Scrolling up puts the selection on the top row.
				this.firstVisible += this.selectedIndex - this.firstVisible;
			}
			else
			{
				// Near the end of the list, as after wrapping up from 0 to 19 of 20, firstVisible
				// becomes 19 - 5 = 14. Short lists are clamped at 0.
				this.firstVisible = this.selectedIndex - numVisibleRows;
				if (this.firstVisible < 0)
				{
					this.firstVisible = 0;
				}
			}
		}
	}
}
