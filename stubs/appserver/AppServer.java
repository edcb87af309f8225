/*
 * Stand-in for the app's server: a small upload and download server on 127.0.0.1.
 * A multipart/form-data POST to any path stores its part named "file" in the folder and answers
 * {"name": stored name, "size": bytes, "path": "/files/<name>"}; a GET of that path returns the
 * bytes. Alone: java -cp target/classes appserver.AppServer <port> <folder>
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {
    private static final Pattern FILE_PART =
            Pattern.compile("Content-Disposition: form-data; name=\"file\"; filename=\"([^\"]*)\"");
    private final HttpServer server;
    private final File folder;

    private AppServer(int port, File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Port 0 takes a free one. */
    public static AppServer start(int port, File folder) throws IOException {
        return new AppServer(port, folder);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
            if (!path.startsWith("/files/") || !file.isFile()) {
                answer(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                answer(exchange, 200, Files.readAllBytes(file.toPath()));
            }
            return;
        }
        // ISO-8859-1 keeps one char per byte, so the part's bytes come back unchanged.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher part = FILE_PART.matcher(body);
        if (contentType == null || !contentType.contains("boundary=") || !part.find()) {
            answer(exchange, 400, "no part named file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String boundary = "\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        int start = body.indexOf("\r\n\r\n", part.end()) + 4;
        byte[] data = body.substring(start, body.indexOf(boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
        String name = new File(part.group(1)).getName().replaceAll("[^\\w.-]", "_");
        Files.write(new File(folder, name).toPath(), data);
        String json = String.format("{\"name\":\"%s\",\"size\":%d,\"path\":\"/files/%s\"}", name, data.length, name);
        answer(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("serving " + args[1] + " at " + server.url("/"));
    }
}
