import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDletStateChangeException;

public class MIDlet extends javax.microedition.midlet.MIDlet implements CommandListener
{
  private boolean started = false;

  public final void startApp() throws MIDletStateChangeException
  {
    // startApp runs again when the MIDlet resumes from pause, so the flag keeps the one-time setup
    // below from repeating; a resume only fetches the screen manager.
    if (started)
    {
      ScreenManager.getInstanceAfterGc();
    }
    else
    {
      final AppInfo app = new AppInfo();

      // Initialize AppController singleton with texts instance
      AppController.getInstance().texts = Messages.getTable(0);

      // Initialize with MIDlet instance
      AppController.getInstance().midlet = this;

      // Appliziere Werte aus der JAR-Datei
      app.version = this.getAppProperty("version");

      // Begin display initialization
      AppController.getInstance().connectionManager = new ConnectionManager();
      AppController.getInstance().display = ScreenManager.getInstance(this, this);

      // Lade die Konfiguration und initialisiere AppController, bei Fehlschlag ein zweiter Versuch
      if (AppController.getInstance().init(app) == -1)
      {
        // The result of this second attempt is not checked; startup goes on either way.
        AppController.getInstance().init(app);
      }

      // Set only after setup finishes, so an exception during setup leaves the flag false and the
      // next startApp runs the full setup again.
      started = true;
    }
  }

  public final void restartApp()
  {
    // Clearing the flag makes startApp repeat the full setup.
    started = false;
    try
    {
      startApp();
    }
    catch (MIDletStateChangeException e)
    {
      e.printStackTrace();
      shutdown();
    }
  }

  public final void pauseApp()
  {
  }

  public final void destroyApp(final boolean unconditional) throws MIDletStateChangeException
  {
    AppController.getInstance().refreshDisplay();
  }

  /**
   * Rueckstandslose Beendigung der Applikation und beenden dieses MIDlets.
   */
  public final void shutdown()
  {
    try
    {
      destroyApp(true);
    }
    catch (final MIDletStateChangeException e)
    {
      e.printStackTrace();
    }
    // Reached even when destroyApp throws, because that exception is caught above.
    this.notifyDestroyed();
  }

  // Implementierung von javax.microedition.lcdui.CommandListener:
  public final void commandAction(final Command c, final Displayable d)
  {
    // Jedes Kommando -> ENDE!
    shutdown();
  }
}
