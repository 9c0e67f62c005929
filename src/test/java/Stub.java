/*
 * Runs the auction service script as a child Java process with a private copy of its data file,
 * then records every line the process prints. The constructor blocks until the process announces
 * its port, then routes the app's HTTP there through the proxy properties; from then on a daemon
 * thread fills the log. requests and reply first wait for the log to settle, then read it. A
 * request line is any line not starting with "  -> ", and its reply is the line right after it.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

/**
 * Test helper: runs the stand-in service (stubs/AuctionService.java) on a free port, points the
 * app's HTTP at it and keeps what it logs.
 */
public final class Stub {
    /**
     * A synchronized Vector, since the reader thread adds lines while tests read them.
     */
    public final List<String> log = new Vector<String>();
    private final Process process;

    /** With the data file, each replacement given as "old", "new" applied to it. */
    public Stub(String... replacements) throws Exception {
        String data = new String(Files.readAllBytes(new File("stubs/auction-data.txt").toPath()), "UTF-8");
        // Arguments come in pairs; each pair replaces every occurrence of the old text, applied in
        // order.
        for (int i = 0; i < replacements.length; i += 2) {
            data = data.replace(replacements[i], replacements[i + 1]);
        }
        // A new file for each Stub, named by nanoTime, so edited data never touches the shared
        // data file.
        File file = new File("target/auction-data-" + System.nanoTime() + ".txt");
        Files.write(file.toPath(), data.getBytes("UTF-8"));
        // Launched with the running JVM's own java binary, with error output merged into the same
        // stream.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AuctionService.java", "0",
                file.getPath()).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        String first = out.readLine();
        // The first line must announce the port; its last word is the port number used below.
        if (first == null || !first.startsWith("AuctionService listening on port ")) {
            throw new IllegalStateException("stand-in did not start: " + first);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", first.substring(first.lastIndexOf(' ') + 1));
        Thread reader = new Thread() {
            public void run() {
                try {
                    for (String line; (line = out.readLine()) != null;) {
                        log.add(line);
                    }
                } catch (Exception e) {
                    // the process ended
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    /** Waits until the log has caught up with the stand-in: every request with its reply. */
    private void settle() throws InterruptedException {
        int size = -1;
        // Loops at most 50 times at 100 ms. It stops once the size stayed the same over one sleep
        // and the log is empty or ends with a reply; starting at -1 forces at least one sleep.
        for (int i = 0; i < 50 && (size != log.size() || !log.isEmpty() && !log.get(log.size() - 1).startsWith("  -> ")); i++) {
            size = log.size();
            Thread.sleep(100);
        }
    }

    /** The logged requests of one call, e.g. "ApiCall=Search2" or "Images.aspx". */
    public List<String> requests(String call) throws InterruptedException {
        settle();
        List<String> found = new Vector<String>();
        for (String line : log) {
            if (!line.startsWith("  -> ") && line.indexOf(call) >= 0) {
                found.add(line);
            }
        }
        return found;
    }

    /** What the stand-in answered to the last request of that call. */
    public String reply(String call) throws InterruptedException {
        List<String> found = requests(call);
        // Needs at least one matching request; the reply is the line just after the last one.
        String line = log.get(log.lastIndexOf(found.get(found.size() - 1)) + 1);
        return line.substring(line.indexOf("-> ") + 3);
    }

    /** Calls the service as another client would, e.g. call("ApiCall", "PlaceOffer2", ...). */
    public String call(String... parameters) throws Exception {
        WebRequest request = new WebRequest();
        for (int i = 0; i < parameters.length; i += 2) {
            request.addParameter(parameters[i], parameters[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.auction-service.example/Service_API.asmx/eBay").openConnection();
        c.setDoOutput(true);
        // '+' is sent as %2b so that form decoding does not turn it into a space.
        c.getOutputStream().write(("xml=" + TextUtils.replaceAll(request.toXml(), "+", "%2b") + "&cryptlevel=3").getBytes());
        String body = new String(c.getInputStream().readAllBytes(), "ISO-8859-1");
        // The answer is the text inside the string element, decrypted.
        return TextUtils.decrypt(body.substring(body.indexOf('>', body.indexOf("<string")) + 1, body.indexOf("</string>")));
    }

    public void stop() {
        // The proxy properties still point at the port of the ended process.
        process.destroy();
    }
}
