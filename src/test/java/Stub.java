import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

/**
 * Test helper: runs the stand-in service (stubs/AuctionService.java) on a free port, points the
 * app's HTTP at it and keeps what it logs.
 */
public final class Stub {
    public final List<String> log = new Vector<String>();
    private final Process process;

    /** With the data file, each replacement given as "old", "new" applied to it. */
    public Stub(String... replacements) throws Exception {
        String data = new String(Files.readAllBytes(new File("stubs/auction-data.txt").toPath()), "UTF-8");
        for (int i = 0; i < replacements.length; i += 2) {
            data = data.replace(replacements[i], replacements[i + 1]);
        }
        File file = new File("target/auction-data-" + System.nanoTime() + ".txt");
        Files.write(file.toPath(), data.getBytes("UTF-8"));
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AuctionService.java", "0",
                file.getPath()).redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        String first = out.readLine();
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

    /** The logged requests of one call, e.g. "ApiCall=Search2". */
    public List<String> requests(String call) {
        List<String> found = new Vector<String>();
        for (String line : log) {
            if (line.indexOf(call + ",") >= 0 || line.indexOf(call + "}") >= 0) {
                found.add(line);
            }
        }
        return found;
    }

    /** What the stand-in answered to the last request of that call. */
    public String reply(String call) {
        List<String> found = requests(call);
        String line = log.get(log.lastIndexOf(found.get(found.size() - 1)) + 1);
        return line.substring(line.indexOf("-> ") + 3);
    }

    public void stop() {
        process.destroy();
    }
}
