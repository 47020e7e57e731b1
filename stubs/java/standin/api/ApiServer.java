/*
 * Stand-in for the app's backend API server, which can't be had. It serves the paths that
 * com.brarorio.rusvpo.data.utils.cloud.IRestApi declares, on 127.0.0.1, on the JDK's own HTTP
 * server, and keeps everything in memory: anonymous (device) and e-mail accounts, tokens, the
 * countries and hotspots of stubs/api/countries.json (read on each request), the flag images of
 * the flags folder beside it, an OpenVPN profile per hotspot made for the local VPN server, given
 * to active (paid) accounts only, and purchase verification. Every account it makes is unpaid;
 * only a direct call of knowPurchase by a test lets a verified purchase make one paid.
 *
 * Run: java stubs/java/standin/api/ApiServer.java PORT [countries.json]
 * (with jackson-databind on the class path).
 */
package standin.api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.vpn.VpnServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {

    /** One account; paidUntil stays null until a known purchase is verified for it. */
    public static final class Account {
        public String email;
        public String password;
        public boolean fake;
        public Date paidUntil;
        public String referrer;

        Account(String email, String password, boolean fake) {
            this.email = email;
            this.password = password;
            this.fake = fake;
        }
    }

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final File countriesFile;
    private final VpnServer vpn;
    private final Map<String, Account> accountsByToken = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsByEmail = new ConcurrentHashMap<>();
    private final Map<String, Date> knownPurchases = new ConcurrentHashMap<>();
    /** The hotspot whose profile was asked for last; read by tests. */
    public volatile int lastProfileHotspot;

    /**
     * port 0 takes any free port. The hotspots' profiles lead to the given VPN server; with none,
     * they name 127.0.0.1 without keys and no connection is possible.
     */
    public ApiServer(int port, File countriesFile, VpnServer vpn) throws IOException {
        this.countriesFile = countriesFile;
        this.vpn = vpn;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's api_base_url setting takes. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Account getAccount(String email) {
        return accountsByEmail.get(email);
    }

    /**
     * For tests only: lets a later verification of this purchase token make the caller's account
     * paid until the given date.
     */
    public void knowPurchase(String purchaseToken, Date paidUntil) {
        knownPurchases.put(purchaseToken, paidUntil);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Map<String, String> form = readForm(exchange);
            Account caller = accountsByToken.get(bearer(exchange));
            String method = exchange.getRequestMethod();
        if (method.equals("POST") && path.startsWith("auth/")) {
                handleAuth(exchange, path, form, caller);
            } else if (method.equals("GET") && path.matches("flags/640x480/[a-z]+\\.png")) {
                File flag = new File(new File(countriesFile.getAbsoluteFile().getParentFile(), "flags"), path.substring(path.lastIndexOf('/') + 1));
                if (flag.isFile())
                    sendBytes(exchange, Files.readAllBytes(flag.toPath()), "image/png");
                else
                    send(exchange, 404, error("No flag"));
            } else if (caller == null) {
                send(exchange, 401, error("Unauthorized"));
            } else if (method.equals("GET") && path.equals("user")) {
                send(exchange, 200, wrap(user(caller)));
            } else if (method.equals("GET") && path.equals("user/ip")) {
                send(exchange, 200, wrap(wrap(ipInfo(exchange))));
            } else if (method.equals("POST") && path.equals("logout")) {
                accountsByToken.remove(bearer(exchange));
                send(exchange, 200, wrap(null));
            } else if (method.equals("POST") && path.equals("referrer")) {
                caller.referrer = form.get("referrer");
                send(exchange, 200, wrap(null));
            } else if (method.equals("GET") && path.equals("countries")) {
                send(exchange, 200, wrap(countryList()));
            } else if (method.equals("GET") && path.matches("hotspots/\\d+/config") && !isActive(caller)) {
                send(exchange, 403, error("No active subscription"));
            } else if (method.equals("GET") && path.matches("hotspots/\\d+/config")) {
                String profile = profile(Integer.parseInt(path.split("/")[1]));
                if (profile == null)
                    send(exchange, 404, error("Unknown hotspot"));
                else
                    sendText(exchange, profile);
            } else if (method.equals("POST") && path.equals("purchases/verify")) {
                Date paidUntil = knownPurchases.get(String.valueOf(form.get("token")));
                if (form.get("product_id") == null || paidUntil == null) {
                    send(exchange, 400, error("Unknown purchase"));
                } else {
                    caller.paidUntil = paidUntil;
                    send(exchange, 200, wrap(null));
                }
            } else {
                send(exchange, 404, error("Not found"));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private void handleAuth(HttpExchange exchange, String path, Map<String, String> form, Account caller) throws IOException {
        String email = form.get("email");
        switch (path) {
            case "auth/device": {
                if (form.get("device_id") == null) {
                    send(exchange, 400, error("No device id"));
                    return;
                }
                send(exchange, 200, wrap(issueToken(new Account(null, null, true))));
                return;
            }
            case "auth/check":
                if (!isEmail(email)) {
                    send(exchange, 400, error("Malformed e-mail"));
                    return;
                }
                send(exchange, 200, wrap(accountsByEmail.containsKey(email)));
                return;
            case "auth/register": {
                if (!isEmail(email)) {
                    send(exchange, 400, error("Malformed e-mail"));
                } else if (accountsByEmail.containsKey(email)) {
                    send(exchange, 409, error("Already registered"));
                } else {
                    // With attach, the caller's anonymous account takes the e-mail.
                    Account account = Boolean.parseBoolean(form.get("attach")) && caller != null && caller.fake
                            ? caller : new Account(null, null, false);
                    account.email = email;
                    account.fake = false;
                    account.password = Long.toString(Math.abs(RANDOM.nextLong()), 36).substring(0, 8);
                    accountsByEmail.put(email, account);
                    System.out.println("ApiServer: password for " + email + " is " + account.password);
                    send(exchange, 200, wrap(issueToken(account)));
                }
                return;
            }
            case "auth/login": {
                Account account = email == null ? null : accountsByEmail.get(email);
                if (account == null)
                    send(exchange, 404, error("Unknown e-mail"));
                else if (!account.password.equals(form.get("password")))
                    send(exchange, 401, error("Wrong password"));
                else
                    send(exchange, 200, wrap(issueToken(account)));
                return;
            }
            default:
                send(exchange, 404, error("Not found"));
        }
    }

    /** For tests only: makes the account of this e-mail or token paid until the given date. */
    public void makePaid(String emailOrToken, Date paidUntil) {
        Account account = accountsByEmail.get(emailOrToken);
        (account != null ? account : accountsByToken.get(emailOrToken)).paidUntil = paidUntil;
    }

    /** Test helper: the password that registration gave this e-mail. */
    public String passwordOf(String email) {
        Account account = accountsByEmail.get(email);
        return account == null ? null : account.password;
    }

    private String issueToken(Account account) {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes)
            token.append(String.format("%02x", b));
        accountsByToken.put(token.toString(), account);
        return token.toString();
    }

    private static boolean isActive(Account account) {
        return account.paidUntil != null && account.paidUntil.after(new Date());
    }

    private ObjectNode user(Account account) {
        ObjectNode user = JSON.createObjectNode();
        user.put("email", account.email);
        user.put("active", isActive(account));
        user.put("fake", account.fake);
        if (account.paidUntil != null) {
            ObjectNode endsAt = JSON.createObjectNode();
            endsAt.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.000000", Locale.US).format(account.paidUntil));
            ObjectNode subscription = JSON.createObjectNode();
            subscription.set("ends_at", endsAt);
            subscription.put("created", true);
            user.set("subscription", wrap(subscription));
        }
        return user;
    }

    /**
     * Loopback and private callers have no country; they are reported as "ZZ". A caller counts as
     * connected while the VPN server has a peer from its address.
     */
    private ObjectNode ipInfo(HttpExchange exchange) {
        InetAddress address = exchange.getRemoteAddress().getAddress();
        ObjectNode info = JSON.createObjectNode();
        info.put("ip", address.getHostAddress());
        boolean local = address.isLoopbackAddress() || address.isSiteLocalAddress();
        info.put("country", local ? "Локальная сеть" : "Неизвестно");
        info.put("iso_code", "ZZ");
        info.put("connected", vpn != null && vpn.hasPeer(address.getHostAddress()));
        return info;
    }

    /** The data file is read on each request, so it can change while the server runs. */
    private JsonNode countries() throws IOException {
        return JSON.readTree(countriesFile);
    }

    private ArrayNode countryList() throws IOException {
        ArrayNode list = JSON.createArrayNode();
        for (JsonNode country : countries()) {
            ObjectNode copy = ((ObjectNode) country).deepCopy();
            ArrayNode hotspots = (ArrayNode) copy.remove("hotspots");
            for (JsonNode hotspot : hotspots)
                ((ObjectNode) hotspot).put("country_code", country.get("code").asText());
            copy.set("hotspots", wrap(hotspots));
            list.add(copy);
        }
        return list;
    }

    /** A client profile for the local VPN server; null for an unknown hotspot. */
    private String profile(int hotspotId) throws IOException {
        for (JsonNode country : countries())
            for (JsonNode hotspot : country.get("hotspots"))
                if (hotspot.get("id").asInt() == hotspotId) {
                    lastProfileHotspot = hotspotId;
                    StringBuilder profile = new StringBuilder()
                            .append("# ").append(hotspot.get("name").asText()).append('\n')
                            .append("tls-client\ndev null\nproto tcp-client\nnobind\nremote-cert-tls server\n")
                            .append("remote 127.0.0.1 ").append(vpn == null ? 1194 : vpn.getPort()).append('\n')
                            .append("verb 3\n");
                    for (String[] block : new String[][]{{"ca", "ca.crt"}, {"cert", "client.crt"}, {"key", "client.key"}}) {
                        File file = vpn == null ? null : new File(vpn.getDir(), block[1]);
                        if (file != null && file.exists())
                            profile.append('<').append(block[0]).append(">\n")
                                    .append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim())
                                    .append("\n</").append(block[0]).append(">\n");
                    }
                    return profile.toString();
                }
        return null;
    }

    private static boolean isEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static ObjectNode wrap(Object data) {
        ObjectNode node = JSON.createObjectNode();
        node.set("data", JSON.valueToTree(data));
        return node;
    }

    private static ObjectNode error(String message) {
        ObjectNode node = wrap(null);
        node.put("message", message);
        return node;
    }

    private static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
        byte[] bytes = JSON.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendText(HttpExchange exchange, String text) throws IOException {
        sendBytes(exchange, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    private static void sendBytes(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File countriesFile = new File(args.length > 1 ? args[1] : "stubs/api/countries.json");
        ApiServer server = new ApiServer(port, countriesFile, null).start();
        System.out.println("ApiServer listening on " + server.getBaseUrl());
    }
}
