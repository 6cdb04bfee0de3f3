/*
 * Stand-in for the app's backend servers, which cannot be reached from here: the lesson backend
 * (lessons-backend.example), the remote config (config.example), the splash ping target
 * (share.america.gov), the dictionary (dict.example) and the media host (media.example).
 * One JDK HttpsServer on port 443 answers all five, told apart by the Host header. The JVM's hosts
 * file (-Djdk.net.hosts.file) points the names at this machine and its trust store
 * (-Djavax.net.ssl.trustStore, made by keytool at build time) holds the certificate served here.
 * Everything it answers comes from its data folder (stubs/server/data, or -Dstub.data):
 * songs.txt (the lessons), acfg_env.txt (the config), words.txt (the dictionary), media/ (files).
 * Started by tests (StandInServer.start()) and by the README's start command, never by the app.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    private static final String SONGS_PATH = "/_ah/api/bbc_english/v1/category/songsfull/";
    private static HttpsServer server;
    private static File data;

    private StandInServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            data = new File(System.getProperty("stub.data", "stubs/server/data")).getAbsoluteFile();
            String keyStore = System.getProperty("javax.net.ssl.trustStore", "target/stub.p12");
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(keyStore)) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            InetAddress address = InetAddress.getByName("lessons-backend.example");
            HttpsServer s = HttpsServer.create(new InetSocketAddress(address, 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ctx));
            s.setExecutor(Executors.newCachedThreadPool());
            s.createContext("/", StandInServer::handle);
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Runs the server until the process is stopped. */
    public static void main(String[] args) {
        start();
        System.out.println("Stand-in server on " + server.getAddress());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            if (host.equals("lessons-backend.example") && path.startsWith(SONGS_PATH)) {
                String[] parts = path.substring(SONGS_PATH.length()).split("/");
                if (parts.length == 2) {
                    send(exchange, 200, "application/json", songs(parts[0], parts[1]).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else if (host.equals("config.example") && path.equals("/transcript/acfg_env.txt")) {
                send(exchange, 200, "application/json", Files.readAllBytes(new File(data, "acfg_env.txt").toPath()));
                return;
            } else if (host.equals("share.america.gov")) {
                send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
                return;
            } else if (host.equals("dict.example") && path.matches("/dict/[^/]+/[^/]+")) {
                String[] parts = path.split("/");
                send(exchange, 200, "text/html", entry(parts[2], parts[3]).getBytes(StandardCharsets.UTF_8));
                return;
            } else if (host.equals("media.example")) {
                File file = new File(data, "media" + path);
                if (!path.contains("..") && file.isFile()) {
                    send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** {"data":[...]} with the songs of songs.txt whose category and year match. */
    private static String songs(String category, String year) throws IOException {
        StringBuilder sb = new StringBuilder("{\"data\":[");
        boolean first = true;
        for (String line : Files.readAllLines(new File(data, "songs.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", 3);
            if (f.length == 3 && f[0].equals(category) && f[1].equals(year)) {
                sb.append(first ? "" : ",").append(f[2]);
                first = false;
            }
        }
        return sb.append("]}").toString();
    }

    /** The entry of words.txt for the word, as HTML linking its related words; "" when not listed. */
    private static String entry(String lang, String word) throws IOException {
        for (String line : Files.readAllLines(new File(data, "words.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length == 4 && !line.startsWith("#") && f[0].equalsIgnoreCase(word.trim())) {
                StringBuilder sb = new StringBuilder("<div class=\"entry\" lang=\"" + lang + "\">\n<h2>" + f[0]
                        + "</h2>\n<i>" + f[1] + "</i>\n<p>" + f[2] + "</p>\n<p>See also:");
                for (String related : f[3].split(",")) {
                    String href = "https://dict.example/dict/" + lang + "/"
                            + URLEncoder.encode(related, "UTF-8").replace("+", "%20");
                    sb.append(" <a href=\"").append(href).append("\">").append(related).append("</a>");
                }
                return sb.append("</p>\n</div>\n").toString();
            }
        }
        return "";
    }

    private static String contentType(String name) {
        if (name.endsWith(".html")) return "text/html";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".wav")) return "audio/wav";
        return "text/plain";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("text") || type.endsWith("json") ? "; charset=utf-8" : ""));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
