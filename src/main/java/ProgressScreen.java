/*
 * Shows a wrapped, centred message with a progress bar below it, and keeps redrawing it while it
 * is on screen. The screen is itself a TimerTask, scheduled from the constructor every 50 ms on
 * its own Timer. run repaints the canvas only while the canvas is the current displayable. Each
 * paint reads the percentage from AppController.getUpdateState, so progress is pulled at draw time
 * rather than pushed. The optional cancel command sends action code 104 to AppController.
 */
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * 
 * Ein Formular, welches eine Nachricht und darunter einen Fortschrittsbalken zeigt. Der Balken wird entsprechend
 * dem Update-Zustand gefuellt.
 *
 */
public final class ProgressScreen extends TimerTask implements CommandListener {
	private ProgressCanvas canvas;
	private MIDlet midlet;
	
	/**
	 * Command, mit dem das Update abgebrochen werden kann
	 */
	private Command cancelCommand;
	
	private Timer timer;
	
	/**
	 * Macht ein Canvas fuer eine ProgressBar. 
	 */
	public ProgressScreen(MIDlet midlet, String smallTitle, String title, boolean interruptable) {
		super();
		
		this.timer = new Timer();
		this.midlet = midlet;
		this.canvas = new ProgressCanvas();
		cancelCommand = new Command(Messages.translate("COM_CANCEL"), Command.BACK, 1);
		this.canvas.setMessage(title);
		// Without interruptable, no command is added to the canvas at all.
		if (interruptable)
			this.canvas.addCommand(cancelCommand);
		this.canvas.setCommandListener(this);

		//Neuzeichnen alle 50 ms
		timer.schedule(this, 0, 50);
	}
	/**
	 * Anzeigen des Formulars; muss vorher mit der Titelzeile erstellt worden sein.
	 */
	public final void show() {
		Display d = Display.getDisplay(midlet);

		d.setCurrent(canvas);

	}
	/**
	 * The ProgressCanvas class shows a message and a progress bar. 
	 */
	private static final class ProgressCanvas extends Canvas {
		
		/**
		 * Font, die im Canvas verwendet wird
		 */
	    private Font font;

		
		/**
		 * Zaehler, der bei jedem Timer-Schritt erhoeht wird
		 */
		private int scrollOffset = 0;

		
		/**
		 * Text, welche angezeigt wird
		 */
		private String message;
		
		/**
		 * Breite des Canvas
		 */
		private int canvasWidth;
				
		/**
		 * Hoehe des Canvas
		 */
		private int canvasHeight;
		
		
		/**
		 * halfWidth is taken once, in the constructor, from the width at that time. It serves both
		 * as the bar's width and as the basis for centring the bar.
		 */
		private int halfWidth;
		private int progressPercent;
		private int barY;
		private int barX;
		/**
		 * Position der aktuell gezeichneten Textzeile
		 */
		private int textX, textY;
		
		
		/**
		 * Defaultkonstruktor; initialisiert den Font.
		 */
		ProgressCanvas() {
			super();
			
			// Die Breite des Balkens ist die Haelfte der Gesamtbreite
			halfWidth = this.getWidth() / 2;
			
			// Initialisere den Font
			font = Font.getDefaultFont();
		}
		
		/**
		 * Setzt die Nachricht des ProgressCanvas.
		 * 
		 * @param value
		 */
		public final void setMessage(final String value)	{
			this.message = value;
			// repaint only queues a redraw, so the new text appears on the next paint.
			this.repaint();
		}
		
		/**
		 * Erhoeht den Zaehler um einen Schritt.
		 */
		public final void advance() {
			// Called from run on each 50 ms tick while the canvas is shown.
			this.scrollOffset += 10;
		}

		/**
		 * Malt alles auf den Bildschirm
		 */
		public final void paint(final Graphics g) {
			// The canvas size is re-read on every paint.
			this.canvasWidth = this.getWidth();
			this.canvasHeight = this.getHeight();

			g.setFont(font);
			
			// Loesche Hintergrund
			g.clipRect(0, 0, this.canvasWidth, this.canvasHeight);
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
					
			// zeichne Nachricht
			g.setColor(0x000000);
			
			textX = (this.canvasWidth >> 1) - (font.stringWidth(this.message) >> 1);
			textY = (this.canvasHeight >> 1) - (font.getHeight() >> 1);		
			
			//Mögliche Zeile wrappen, damit der Text bei der Darstellung nicht abgeschnitten wird					
			Vector vLine = TextUtils.wrapText(message, font, this.getWidth()-16);
			
			// Lines are wrapped 16 pixels narrower than the canvas, and the block of lines is
			// centred vertically, each line taking the font height plus 2. Example: 3 lines in a
			// 14-pixel font on a 200-pixel canvas start at 100 - 48 / 2 = 76.
			textY = this.getHeight()/2 - ((vLine.size()*(font.getHeight()+2))/2) ;
			

			//Jede wrap Zeile wird in einer neuen Zeile hingeschrieben.
			for (int i = 0; i < vLine.size(); i++) {
				String s = (String) vLine.elementAt(i);
				textX = this.getWidth()/2 - (font.stringWidth(s))/2;

				g.drawString(s, textX, textY,Graphics.TOP | Graphics.LEFT);
				textY += font.getHeight()+2;
			}
			
			
			// The bar starts right under the last line, because textY has already advanced past
			// it.
			barY = textY;
			barX = (this.canvasWidth >> 1) - (halfWidth >> 1);
			
			// The value is used as a percentage from 0 to 100. The frame drawn next sits one pixel
			// outside the 8-pixel-high bar on every side.
			progressPercent = AppController.getInstance().getUpdateState();
			
			
			//zeichne Rahmen
			g.drawRect(barX-1, barY-1, halfWidth+1, 9);		
			
			//zeichne Strich
			g.setColor(0x99CCFF);
			// Multiplying before dividing keeps small percentages from truncating to zero. With
			// halfWidth 120 and 50 percent, the fill is 60 pixels wide.
			g.fillRect(barX, barY, (halfWidth*progressPercent/100), 8);
			
			g.setColor(0x7FC817);

		}
	}
	public final void commandAction(Command com, Displayable disp) {
		if (com == cancelCommand)
			AppController.getInstance().handleAction((byte) 104, null);	
		
	}	
	/**
	 * Setzt die Nachricht und zeigt das Formular an
	 */	
	public final void updateMessage(String message) {
		// erst die Message uebertragen und danach "show" aufrufen
		canvas.setMessage(message);
		// show is called after the message is set, so the screen becomes current already showing
		// the new text.
		this.show();
	}	
	public final void run() {
		// The timer keeps firing while another screen is shown, but only a visible canvas is
		// advanced and repainted.
		if (Display.getDisplay(midlet).getCurrent() == canvas) {
			// Call "advance" -- this increments the scroll amount
			this.canvas.advance();
			this.canvas.repaint();
		}	
		
	}
}
