/*
 * Shows a splash screen of two stacked images centered on a Canvas. The constructor first calls
 * AppController.getInstance(), then loads both images from the application's resources. A load
 * failure is printed and leaves the image null, and paint skips a null image. showNotify schedules
 * a TimerTask to run 3000 ms later.
 */
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class SplashCanvas extends Canvas
{
    private Timer timer = new Timer();
    private MIDlet midlet;

    private Image topImage = null;
    private Image bottomImage = null;

    public SplashCanvas(MIDlet midlet)
    {
        AppController.getInstance();
        this.midlet = midlet;
        try
        {
            topImage = Image.createImage("/splash_top.png");
            bottomImage = Image.createImage("/splash_bot_ebay.png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public final void show()
    {
        Display.getDisplay(this.midlet).setCurrent(this);
    }

    public final void paint(Graphics graphics)
    {
        int centerX = this.getWidth() / 2;
        int halfHeight = this.getHeight() / 2;
        // The top image starts 70 pixels above the vertical center, e.g. at y = 50 on a
        // 240-pixel-high canvas.
        int topY = halfHeight - 70;

        if (topImage != null)
        {
            graphics.drawImage(topImage, centerX, topY, Graphics.HCENTER | Graphics.TOP);
        }

        // On canvases 128 pixels high or less, the bottom image overlaps the top one by 15 pixels;
        // taller ones place it directly below.
        if (this.getHeight() <= 128)
        {
            // Both images load in one try block, so bottomImage is non-null only when topImage
            // loaded first, and topImage.getHeight() always has an image.
            if (bottomImage != null)
            {
                graphics.drawImage(bottomImage, centerX, (halfHeight - 70) + topImage.getHeight() - 15, Graphics.HCENTER | Graphics.TOP);
            }
        } else
        {
            if (bottomImage != null)
            {
                graphics.drawImage(bottomImage, centerX, (halfHeight - 70) + topImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
            }
        }
    }

    public final void pointerPressed(int x, int y)
    {
    }

    public final void showNotify()
    {
        this.timer.schedule(new TimerTask()
        {
            public final void run()
            {
            }
        }, 3000L);
    }
}
