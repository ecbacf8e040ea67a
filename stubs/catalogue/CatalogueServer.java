package catalogue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the book catalogue server (the real one can't be had): a plain JDK HTTP server on
 * this machine that answers from the catalogue data file in its data folder.
 * <ul>
 *   <li>GET /books/{isbn}: the book as JSON; coverUrl, bookUrl and sound name files of the data
 *   folder and are answered as their /files/ addresses on this server. 404 for an unknown ISBN.</li>
 *   <li>GET /files/{name}: a file of the data folder (the PDFs, covers and recordings); 404 for
 *   any other.</li>
 * </ul>
 * Run alone: {@code mvn -q compile exec:java@catalogue} (port 8080, or -Dcatalogue.port=N).
 */
public final class CatalogueServer {

    private static final String[] FILE_KEYS = {"coverUrl", "bookUrl", "sound"};

    private final HttpServer server;
    private final File folder;
    private final Map<String, JsonObject> books = new HashMap<>();

    private CatalogueServer(File folder, int port) throws IOException {
        this.folder = folder;
        try (Reader reader = Files.newBufferedReader(new File(folder, "catalogue.json").toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement book : new Gson().fromJson(reader, JsonArray.class)) {
                books.put(book.getAsJsonObject().get("isbn").getAsString(), book.getAsJsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/books/", this::book);
        server.createContext("/files/", this::file);
        server.start();
    }

    /**
     * Starts the server on [port] of the loopback address (0: a free port), serving [folder].
     */
    public static CatalogueServer start(File folder, int port) throws IOException {
        return new CatalogueServer(folder, port);
    }

    /**
     * The data folder shipped with the stand-in, relative to the project.
     */
    public static File defaultFolder() {
        return new File(System.getProperty("catalogue.data", "stubs/catalogue/data"));
    }

    /**
     * The server's address, ending in a slash.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void book(HttpExchange exchange) throws IOException {
        JsonObject book = books.get(name(exchange, "/books/"));
        if (book == null) {
            send(exchange, 404, "application/json", "{\"error\":\"no such book\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject answer = book.deepCopy();
        String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        for (String key : FILE_KEYS) {
            if (answer.has(key) && !answer.get(key).isJsonNull()) {
                answer.addProperty(key, files + answer.get(key).getAsString());
            }
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = name(exchange, "/files/");
        File file = new File(folder, name);
        if (name.isEmpty() || name.contains("/") || name.equals("catalogue.json") || !file.isFile()) {
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "audio/wav";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static String name(HttpExchange exchange, String prefix) {
        return exchange.getRequestURI().getPath().substring(prefix.length());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        CatalogueServer server = start(defaultFolder(), Integer.getInteger("catalogue.port", 8080));
        System.out.println("[catalogue] serving " + defaultFolder() + " at " + server.url());
    }
}
