// STAND-IN: a small replacement for the auction service the app calls, which can't be had.
// Written from the app's own requests and parsers; it keeps its state in memory while it runs and
// reads its users, items, pages, feedback and payment details from auction-data.txt beside it.
// Run from the project root: java stubs/AuctionService.java [port] [data file]; the app reaches it through
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>, so every service host lands here.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AuctionService {
    /** The request cipher's key (and IV), as in the app's TextUtils. */
    static final byte[] KEY = "CHANGEME".getBytes(StandardCharsets.ISO_8859_1);
    static final String[][] UMLAUTS = {{"ß", "&#225"}, {"ä", "&#132"}, {"ö", "&#148"}, {"ü", "&#129"},
            {"Ä", "&#142"}, {"Ö", "&#153"}, {"Ü", "&#154"}};
    static final SimpleDateFormat DATE = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);

    static class Item {
        String number, site, category, title, seller, picture, description, highBidder = "";
        long startPrice, buyNowPrice, price;
        int quantity, bids;
        Date created, end;
        Map<String, Integer> buyers = new LinkedHashMap<>();
        List<String> bidders = new ArrayList<>();

        boolean running() {
            return quantity > 0 && end.after(new Date());
        }

        long minimumBid() {
            return bids == 0 ? startPrice : price + (price < 1000 ? 50 : 100);
        }
    }

    /** The pictures lie beside this file; it runs from the project's root. */
    static final File PICTURES = new File("stubs");
    final long started = System.currentTimeMillis();
    String version = "", updateUrl = "";
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, List<String>> watchLists = new HashMap<>();
    final Map<String, Item> items = new LinkedHashMap<>();
    final Map<String, String[]> pages = new HashMap<>();
    final Map<String, List<String[]>> feedback = new HashMap<>();
    final Map<String, String[]> payments = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final List<String> sessions = new ArrayList<>();

    AuctionService(File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\s*\\|\\s*", -1);
            switch (f[0]) {
                case "version" -> { version = f[1]; updateUrl = f[2]; }
                case "user" -> passwords.put(f[1], f[2]);
                case "watch" -> watchLists.put(f[1], new ArrayList<>(List.of(f[2].split(","))));
                case "item" -> {
                    Item i = new Item();
                    i.number = f[1]; i.site = f[2]; i.category = f[3]; i.title = f[4]; i.seller = f[5];
                    i.startPrice = cents(f[6]); i.price = i.startPrice; i.buyNowPrice = cents(f[7]);
                    i.quantity = Integer.parseInt(f[8]);
                    i.end = new Date(started + (long) (Double.parseDouble(f[9]) * 3600000));
                    i.created = new Date(i.end.getTime() - 7L * 24 * 3600000);
                    i.picture = f[10]; i.description = f[11];
                    items.put(i.number, i);
                }
                case "bid" -> placeBid(items.get(f[1]), f[2], cents(f[3]));
                case "buy" -> buy(items.get(f[1]), f[2], Integer.parseInt(f[3]));
                case "page" -> pages.put(f[1], new String[] {f[2], f[3]});
                case "feedback" -> feedback.computeIfAbsent(f[1], k -> new ArrayList<>()).add(java.util.Arrays.copyOfRange(f, 2, 8));
                case "payment" -> payments.put(f[1], java.util.Arrays.copyOfRange(f, 2, 13));
                default -> throw new IOException("unknown line: " + line);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AuctionService service = new AuctionService(new File(args.length > 1 ? args[1] : "stubs/auction-data.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", service::handle);
        server.start();
        System.out.println("AuctionService listening on port " + server.getAddress().getPort());
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        byte[] body;
        String type = "text/xml; charset=utf-8";
        try {
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            if (ex.getRequestURI().getPath().endsWith("/Images.aspx")) {
                System.out.println(ex.getRequestURI() + " " + form);
                body = picture(form);
                System.out.println("  -> " + body.length + " bytes of PNG");
                type = "image/png";
            } else {
                Map<String, String> req = parameters(decrypt(form.get("xml")));
                System.out.println(ex.getRequestURI() + " " + req);
                String reply = answer(req);
                System.out.println("  -> " + reply.replace("\n", "\\n"));
                body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
                        + encrypt(reply) + "</string>").getBytes(StandardCharsets.ISO_8859_1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    String answer(Map<String, String> r) {
        String call = r.getOrDefault("ApiCall", "");
        switch (call) {
            case "AppStart2": {
                String sid = r.getOrDefault("vSid", "");
                if (!sessions.contains(sid)) {
                    sid = "S" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                    sessions.add(sid);
                }
                String app = r.getOrDefault("Version", "");
                if (compareVersions(app, version) < 0) {
                    String major = version.split("\\.")[0];
                    return sid + "|1|" + (app.startsWith(major + ".") ? "0" : "1") + "|" + version + "|" + updateUrl;
                }
                return sid + "|0";
            }
            case "GetToken2": {
                String user = r.getOrDefault("UserId", "");
                if (!passwords.containsKey(user) || !passwords.get(user).equals(r.get("Password"))) {
                    return "-1";
                }
                String token = "T" + UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user);
                return token;
            }
            case "MyeBay2": {
                String user = tokens.get(r.getOrDefault("Token", ""));
                if (user == null) {
                    return "-1|Invalid token, please load it again.";
                }
                Predicate<Item> which;
                if ("true".equals(r.get("Watching"))) {
                    List<String> watched = watchLists.getOrDefault(user, List.of());
                    which = i -> watched.contains(i.number);
                } else if ("true".equals(r.get("Bidding"))) {
                    which = i -> i.running() && i.bidders.contains(user);
                } else if ("true".equals(r.get("Won"))) {
                    which = i -> i.buyers.containsKey(user) || !i.running() && user.equals(i.highBidder);
                } else if ("true".equals(r.get("Selling"))) {
                    which = i -> i.running() && i.seller.equals(user);
                } else {
                    which = i -> !i.running() && i.seller.equals(user) && (!i.highBidder.isEmpty() || !i.buyers.isEmpty());
                }
                return lines(which, r);
            }
            case "Search2": {
                List<String> words = List.of(r.getOrDefault("Query", "").toLowerCase().split("\\s+"));
                boolean inDescription = "true".equals(r.get("Description"));
                String category = r.get("CategId");
                String min = r.getOrDefault("PriceMin", ""), max = r.getOrDefault("PriceMax", "");
                boolean buyNowOnly = "true".equals(r.get("BuyItNowOnly"));
                return lines(i -> {
                    String text = (i.title + (inDescription ? " " + i.description : "")).toLowerCase();
                    long price = i.startPrice > 0 ? i.price : i.buyNowPrice;
                    return i.site.equals(r.get("SiteId")) && words.stream().allMatch(text::contains)
                            && (category == null || i.category.equals(category))
                            && (min.isEmpty() || price >= cents(min)) && (max.isEmpty() || price <= cents(max))
                            && (!buyNowOnly || i.buyNowPrice > 0);
                }, r);
            }
            case "GetItem2": {
                Item i = items.get(r.getOrDefault("ItemNumber", ""));
                return i == null ? "-1|Unknown item." : line(i);
            }
            case "GetDescription": {
                Item i = items.get(r.getOrDefault("ItemNumber", ""));
                if (i == null) {
                    return "-1|Unknown item.";
                }
                return i.description + "|@|" + (i.picture.isEmpty() ? "" : pictureUrl(i.picture));
            }
            case "GetMyPage": {
                String[] page = pages.get(r.getOrDefault("UserId", ""));
                if (page == null) {
                    return "0";
                }
                StringBuilder urls = new StringBuilder();
                for (String p : page[1].split(",")) {
                    urls.append(urls.length() > 0 ? "|" : "").append(pictureUrl(p.trim()));
                }
                return page[0] + "|@|" + urls;
            }
            case "GetFeedback": {
                List<String[]> entries = feedback.get(r.getOrDefault("UserId", ""));
                if (entries == null) {
                    return "-1|There is no feedback for this member.";
                }
                StringBuilder sb = new StringBuilder();
                for (String[] e : entries) {
                    sb.append(sb.length() > 0 ? "\n" : "").append(String.join("|;|", e));
                }
                return sb.toString();
            }
            case "GetPaymentInfo": {
                Item i = items.get(r.getOrDefault("ItemNumber", ""));
                String[] p = i == null ? null : payments.get(i.seller);
                if (p == null) {
                    return "-1|No payment details for this item.";
                }
                String[] fields = p.clone();
                fields[1] = fields[1].replace("+", "|");
                return String.join("|;|", fields);
            }
            case "PlaceOffer2": {
                String user = tokens.get(r.getOrDefault("Token", ""));
                Item i = items.get(r.getOrDefault("ItemNumber", ""));
                if (user == null) {
                    return "-1|Invalid token, please load it again.";
                }
                if (i == null || !i.running()) {
                    return "-1|This item can no longer be bought or bid on.";
                }
                String bidder = r.getOrDefault("UserId", user);
                if ("true".equals(r.get("Bid"))) {
                    long amount;
                    try {
                        amount = cents(r.getOrDefault("PriceToBid", ""));
                    } catch (NumberFormatException e) {
                        return "-1|Not an amount: " + r.get("PriceToBid");
                    }
                    placeBid(i, bidder, amount);
                } else {
                    buy(i, bidder, Integer.parseInt(r.getOrDefault("Quantity", "0")));
                }
                return line(i);
            }
            default:
                return "-1|Unknown call " + call;
        }
    }

    /** A bid at or above the minimum leads; a lower one changes nothing. */
    void placeBid(Item i, String user, long amount) {
        if (amount >= i.minimumBid()) {
            i.price = amount;
            i.highBidder = user;
            i.bids++;
            if (!i.bidders.contains(user)) {
                i.bidders.add(user);
            }
        }
    }

    /** A buy of at most what is left; the item ends when none is left. */
    void buy(Item i, String user, int quantity) {
        if (i.buyNowPrice > 0 && quantity >= 1 && quantity <= i.quantity) {
            i.quantity -= quantity;
            i.buyers.merge(user, quantity, Integer::sum);
            i.highBidder = user;
            if (i.quantity == 0) {
                i.end = new Date();
            }
        }
    }

    String lines(Predicate<Item> which, Map<String, String> r) {
        int max = Integer.parseInt(r.getOrDefault("Results", "30"));
        StringBuilder sb = new StringBuilder();
        for (Item i : items.values()) {
            if (max > 0 && which.test(i)) {
                sb.append(sb.length() > 0 ? "\n" : "").append(line(i));
                max--;
            }
        }
        return sb.toString();
    }

    /** One item in the app's 27-field list layout. */
    String line(Item i) {
        String[] f = new String[27];
        java.util.Arrays.fill(f, "");
        f[0] = i.number;
        f[1] = i.site;
        f[2] = i.title.replace("&", "&amp;");
        f[3] = i.startPrice > 0 ? amount(i.price) : "0";
        f[4] = amount(i.buyNowPrice);
        f[5] = i.startPrice > 0 ? amount(i.minimumBid()) : "0";
        f[6] = "http://auction.example/item/" + i.number;
        f[9] = DATE.format(i.end);
        f[10] = DATE.format(i.created);
        f[11] = Integer.toString(i.bids);
        f[12] = i.category;
        f[13] = Integer.toString(i.quantity);
        f[14] = i.seller;
        f[15] = i.highBidder;
        f[20] = i.picture.isEmpty() ? "" : pictureUrl(i.picture);
        f[23] = i.running() ? "True" : "False";
        f[24] = "1";
        List<String[]> given = feedback.getOrDefault(i.seller, List.of());
        if (!given.isEmpty()) {
            int positive = 0, negative = 0;
            for (String[] e : given) {
                positive += e[4].equals("2") ? 1 : 0;
                negative += e[4].equals("0") ? 1 : 0;
            }
            f[25] = Integer.toString(positive - negative);
            f[26] = Integer.toString(positive * 100 / given.size());
        }
        return String.join("|;|", f);
    }

    /** Pictures are named by a URL with a query, which the app escapes on its way to Images.aspx. */
    static String pictureUrl(String file) {
        return "http://pictures.example/show.aspx?file=" + file + "&size=big";
    }

    byte[] picture(Map<String, String> form) throws IOException {
        String url = form.get("image").replace("_u_", "&").replace("_g_", "=").replace("_f_", "?");
        Matcher m = Pattern.compile("[?&]file=([^&]+)").matcher(url);
        BufferedImage src = ImageIO.read(new File(PICTURES, new File(m.find() ? m.group(1) : url).getName()));
        double scale = Math.min(1, Math.min(Double.parseDouble(form.get("width")) / src.getWidth(),
                Double.parseDouble(form.get("height")) / src.getHeight()));
        int w = Math.max(1, (int) (src.getWidth() * scale)), h = Math.max(1, (int) (src.getHeight() * scale));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "png", bytes);
        return bytes.toByteArray();
    }

    /** Amounts as the app reads them: digits, one "," or "." and one or two decimals. */
    static long cents(String value) {
        String v = value.trim().replace(',', '.');
        if (!v.matches("\\d+(\\.\\d{1,2})?")) {
            throw new NumberFormatException(value);
        }
        int dot = v.indexOf('.');
        if (dot < 0) {
            return Long.parseLong(v) * 100;
        }
        String decimals = (v.substring(dot + 1) + "0").substring(0, 2);
        return Long.parseLong(v.substring(0, dot)) * 100 + Long.parseLong(decimals);
    }

    static String amount(long cents) {
        return cents == 0 ? "0" : cents / 100 + "." + String.format("%02d", cents % 100);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && x[k].matches("\\d+") ? Integer.parseInt(x[k]) : 0;
            int q = k < y.length && y[k].matches("\\d+") ? Integer.parseInt(y[k]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
            }
        }
        return map;
    }

    /** The parameters of the app's request document, read as XML: one element each under Request. */
    static Map<String, String> parameters(String xml) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(umlauts(xml, false)))).getDocumentElement().getChildNodes();
        for (int k = 0; k < nodes.getLength(); k++) {
            map.put(nodes.item(k).getNodeName(), nodes.item(k).getTextContent());
        }
        return map;
    }

    static String umlauts(String s, boolean encode) {
        for (String[] u : UMLAUTS) {
            s = encode ? s.replace(u[0], u[1]) : s.replace(u[1], u[0]);
        }
        return s;
    }

    static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY, "DES"), new IvParameterSpec(KEY));
        return c;
    }

    static String decrypt(String base64) throws Exception {
        byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(base64));
        return new String(plain, StandardCharsets.ISO_8859_1);
    }

    static String encrypt(String text) throws Exception {
        if (text.isEmpty()) {
            return "";
        }
        byte[] plain = umlauts(text, true).getBytes(StandardCharsets.ISO_8859_1);
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain));
    }
}
