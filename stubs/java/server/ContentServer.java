/*
 * Stand-in for the app's content server: a small static HTTP server on this machine over a data
 * folder (stubs/data). In the text files it serves (.json, .php, .html) every "{BASE}" becomes
 * its own address, so each URL in them points back at it. Run it alone with
 * `java server.ContentServer [port] [data folder]`.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ContentServer implements HttpHandler {
    private final File root;
    private final HttpServer server;
    private final String baseUrl;

    private ContentServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Serves the data folder on the given port (0: any free port). */
    public static ContentServer start(int port, File dataFolder) throws IOException {
        return new ContentServer(dataFolder, port);
    }

    /** Serves stubs/data of the working directory on the given port (0: any free port). */
    public static ContentServer start(int port) throws IOException {
        return start(port, new File("stubs/data"));
    }

    /** The address the server puts in place of {BASE}, ending with "/". */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        byte[] body;
        int code = 200;
        if (!file.getPath().startsWith(root.getPath()) || !file.isFile()) {
            code = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        } else {
            body = Files.readAllBytes(file.toPath());
            String name = file.getName();
            if (name.endsWith(".json") || name.endsWith(".php") || name.endsWith(".html")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{BASE}", baseUrl).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", contentType(name));
        }
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg")) {
            return "image/jpeg";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/json; charset=utf-8";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ContentServer server = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("Content server at " + server.baseUrl());
    }
}
